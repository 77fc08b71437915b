/*
 * Wraps an IdCardImageOptionV2Info body in a base result, and success also requires that body to
 * be non-null.
 */
package com.lanvano.easycash.models.ktp;

import com.lanvano.idnbaselib.model.IdnBaseResult;

public class IdCardImageOptionV2Response extends IdnBaseResult {
    public IdCardImageOptionV2Info body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }
}
