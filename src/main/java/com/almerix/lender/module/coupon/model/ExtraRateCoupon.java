/*
 * Typed view of an extra-rate coupon, built by copying the fields it needs out of a CouponInfo.
 */
package com.almerix.lender.module.coupon.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.math.BigDecimal;

@NoProguard
public class ExtraRateCoupon implements Coupon, Serializable {
    public String id;
    public String name;
    public CouponStatus status;
    public BigDecimal principal;
    public BigDecimal extraRate;
    /**
     * CouponItem appends a day count to the amount text only when this is above zero.
     */
    public int extraDays;
    public long expiredAt;
    public String description;
    public boolean validForCurrentInvest;

    /**
     * couponInfo must be non-null or this throws NullPointerException; type, givenAmount and
     * deductAmount are not carried over, and the BigDecimal fields share the source's references.
     */
    public ExtraRateCoupon(CouponInfo couponInfo) {
        this.id = couponInfo.id;
        this.name = couponInfo.name;
        this.status = couponInfo.status;
        this.principal = couponInfo.principal;

        this.extraRate = couponInfo.extraRate;
        this.extraDays = couponInfo.extraDays;
        this.expiredAt = couponInfo.expiredAt;
        this.description = couponInfo.description;
        this.validForCurrentInvest = couponInfo.validForCurrentInvest;
    }
}
