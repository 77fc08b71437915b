/*
 * Response wrapper counted as successful only when the base result succeeds and the MeInfo body is
 * non-null.
 */
package com.lanvano.easycash.models.me;

import com.lanvano.idnbaselib.model.IdnBaseResult;

public class MeResponse extends IdnBaseResult {
    public MeInfo body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() & body != null;
    }
}
