/*
 * Typed view of a money-given coupon, holding the given amount copied from a CouponInfo.
 */
package com.almerix.lender.module.coupon.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.math.BigDecimal;

@NoProguard
public class MoneyGiveCoupon implements Coupon, Serializable {
    public String id;
    public String name;
    public CouponStatus status;
    public BigDecimal principal;
    /**
     * CouponItem formats this without trailing zeros as the row's amount text.
     */
    public BigDecimal givenAmount;
    public long expiredAt;
    public String description;
    public boolean validForCurrentInvest;

    /**
     * couponInfo must be non-null; of the amount fields only givenAmount is copied, with no
     * extraRate, extraDays or deductAmount.
     */
    public MoneyGiveCoupon(CouponInfo couponInfo) {
        this.id = couponInfo.id;
        this.name = couponInfo.name;
        this.status = couponInfo.status;
        this.principal = couponInfo.principal;
        this.givenAmount = couponInfo.givenAmount;
        this.expiredAt = couponInfo.expiredAt;
        this.description = couponInfo.description;
        this.validForCurrentInvest = couponInfo.validForCurrentInvest;
    }
}
