/*
 * Result wrapper carrying a coupon list in its body.
 */
package com.almerix.lender.module.coupon.model;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.util.List;

@NoProguard
public class CouponInfoResponse extends IdnBaseResult {

    public Body body;

    @Override
    public boolean isSuccess() {
        // Fails when body is null even if the base result succeeded; the coupons list inside may
        // still be null.
        return super.isSuccess() && body != null;
    }

    @NoProguard
    public static class Body implements Serializable {
        public List<CouponInfo> coupons;
    }
}
