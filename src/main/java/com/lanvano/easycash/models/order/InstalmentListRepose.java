/*
 * Wraps the instalment list body; success needs the inherited check and a non-null body.
 */
package com.lanvano.easycash.models.order;

import com.lanvano.idnbaselib.model.IdnBaseResult;

public class InstalmentListRepose extends IdnBaseResult {
    public InstalmentListBody body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

}
