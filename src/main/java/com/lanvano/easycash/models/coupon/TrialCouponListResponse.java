/*
 * Trial coupon response that splits coupons into enabled and disabled lists.
 */
package com.lanvano.easycash.models.coupon;

import com.lanvano.easycash.models.Coupon;
import com.lanvano.easycash.models.NoProguard;
import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.io.Serializable;
import java.util.List;

public class TrialCouponListResponse extends IdnBaseResult{

    public Body body;

    /**
     * True only when the base result succeeds and body is present; either list inside may still be
     * null.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

    @NoProguard
    public static class Body implements Serializable{

        public List<Coupon> disabledCoupons;
        public List<Coupon> enabledCoupons;

    }
}
