/*
 * Wraps billing order details; success needs both the inherited check and a non-null body before
 * body is read.
 */
package com.lanvano.easycash.models.order;

import com.lanvano.idnbaselib.model.IdnBaseResult;

public class BillingOrderDetailResponse extends IdnBaseResult {

    public BillingOrderDetailInfo body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

}
