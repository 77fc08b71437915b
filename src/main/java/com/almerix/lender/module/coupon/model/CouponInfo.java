/*
 * Holds one coupon record with the fields of every coupon kind, and its static converters turn it
 * into a typed view. Each converter checks type and returns a new typed object built from the
 * record, or null when the input is null or of another type. A CASH_GIFT record yields null from
 * all three converters.
 */
package com.almerix.lender.module.coupon.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.math.BigDecimal;

@NoProguard
public class CouponInfo implements Serializable {
    public String id;
    public String name;
    public CouponStatus status;
    public CouponType type;
    public BigDecimal principal;
    public BigDecimal extraRate;
    public int extraDays;
    public BigDecimal givenAmount;
    public BigDecimal deductAmount;
    public String description;
    /**
     * CouponItem passes this to EcFormatUtil.formatDateFromMillis to build the expiry text.
     */
    public long expiredAt;
    public boolean validForCurrentInvest;

    /**
     * Example: a record whose type is MONEY_OFF returns null here, while asMoneyOffCoupon returns
     * a MoneyOffCoupon for the same record.
     */
    public static ExtraRateCoupon asExtraRateCoupon(CouponInfo couponInfo) {
        if (couponInfo == null || couponInfo.type != CouponType.EXTRA_INTEREST_RATE) {
            return null;
        }
        return new ExtraRateCoupon(couponInfo);
    }

    public static MoneyGiveCoupon asMoneyGiveCoupon(CouponInfo couponInfo) {
        if (couponInfo == null || couponInfo.type != CouponType.MONEY_GIVEN) {
            return null;
        }
        return new MoneyGiveCoupon(couponInfo);
    }

    public static MoneyOffCoupon asMoneyOffCoupon(CouponInfo couponInfo) {
        if (couponInfo == null || couponInfo.type != CouponType.MONEY_OFF) {
            return null;
        }
        return new MoneyOffCoupon(couponInfo);
    }
}
