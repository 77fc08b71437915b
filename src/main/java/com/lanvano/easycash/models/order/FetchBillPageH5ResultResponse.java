/*
 * Wraps the bill page result; success needs the inherited check and a non-null body.
 */
package com.lanvano.easycash.models.order;

import com.lanvano.idnbaselib.model.IdnBaseResult;

public class FetchBillPageH5ResultResponse extends IdnBaseResult {

    public FetchBillPageH5Result body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }
}
