/*
 * Wraps the billing count tip; isSuccess also requires a non-null body, so body can be read once
 * it passes.
 */
package com.lanvano.easycash.models.order;

import com.lanvano.idnbaselib.model.IdnBaseResult;

public class BillingOrderCountTipResponse extends IdnBaseResult {

    public BillingOrderCountTipInfo body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }
}
