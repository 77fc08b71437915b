/*
 * Lists coupon kinds, each with a fixed descriptive label in desc.
 */
package com.almerix.lender.module.coupon.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public enum CouponType {
    /**
     * No CouponInfo converter accepts CASH_GIFT.
     */
    CASH_GIFT("奖励金｜体验金"),
    EXTRA_INTEREST_RATE("加息券"),
    MONEY_OFF("满减券"),
    MONEY_GIVEN("满赠券"),
    ;
    public final String desc;

    CouponType(String desc) {
        this.desc = desc;
    }
}
