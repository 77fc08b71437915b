/*
 * Coupon response that is successful only when the base result succeeds and its body is non-null.
 */
package com.lanvano.easycash.models.order;

import com.lanvano.idnbaselib.model.IdnBaseResult;

public class BillCouponResponse extends IdnBaseResult {
    public BillCouponInfo body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }
}
