/*
 * Response wrapper whose isSuccess also requires a non-null body, so a successful base result with
 * no AmountCenterInfo still counts as a failure.
 */
package com.lanvano.easycash.models.me;

import com.lanvano.idnbaselib.model.IdnBaseResult;

public class AmountCenterEntranceResponse extends IdnBaseResult {
    public AmountCenterInfo body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }
}
