/*
 * Response wrapping a coupon list, with @NoProguard on both the response and its body.
 */
package com.lanvano.easycash.models.response;

import com.lanvano.easycash.models.Coupon;
import com.lanvano.easycash.models.NoProguard;
import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.io.Serializable;
import java.util.List;

@NoProguard
public class CouponListResponse extends IdnBaseResult {

    public Body body;

    /**
     * Only body is checked, so coupons can still be null when this returns true.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }


    @NoProguard
    public static class Body implements Serializable {
        public List<Coupon> coupons;
    }
}
