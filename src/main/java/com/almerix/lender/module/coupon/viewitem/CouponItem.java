/*
 * Turns one typed coupon into ready-to-display row data: each constructor copies identity and
 * status, formats an amount text and an expiry line from string resources, and decides whether the
 * row can be picked. Selectability needs VALID status plus, when forCurrentInvest is true, the
 * coupon's validForCurrentInvest flag. Equality and hashing use couponId alone, so two items for
 * the same coupon match even if their other fields differ.
 */
package com.almerix.lender.module.coupon.viewitem;

import android.content.Context;

import androidx.annotation.StringRes;

import com.almerix.lender.R;
import com.almerix.lender.module.coupon.model.CouponStatus;
import com.almerix.lender.module.coupon.model.ExtraRateCoupon;
import com.almerix.lender.module.coupon.model.MoneyGiveCoupon;
import com.almerix.lender.module.coupon.model.MoneyOffCoupon;
import com.lanvano.idnbaselib.utils.EcFormatUtil;

import java.text.MessageFormat;
import java.util.Objects;

public class CouponItem {
    public final String couponId;
    public final String couponName;
    public final String validDateText;
    public final String description;
    public final String amountText;
    public final boolean selectable;
    /**
     * Starts true for every item, even one that is not selectable; it is the only mutable field.
     */
    public boolean selected = true;
    public final CouponStatus status;

    /**
     * Holds the typed coupon given to the constructor; readers must check its class before
     * casting.
     */
    public final Object coupon;


    public CouponItem(Context context, ExtraRateCoupon coupon, boolean forCurrentInvest) {
        this.coupon = coupon;
        couponId = coupon.id;
        couponName = coupon.name;
        status = coupon.status;
        // Example: 30 extra days gives the formatted percent, then " | ", then lender_days filled
        // with 30; with zero or negative days only the percent shows.
        if (coupon.extraDays > 0) {
            amountText = EcFormatUtil.formatPercent(coupon.extraRate) + " | "
                    + MessageFormat.format(getString(context, R.string.lender_days), coupon.extraDays);
        } else {
            amountText = EcFormatUtil.formatPercent(coupon.extraRate);
        }
        validDateText = MessageFormat.format(getString(context, R.string.lender_coupon_valid_date),
                EcFormatUtil.formatDateFromMillis(coupon.expiredAt));
        description = coupon.description;
        // Example: a VALID coupon with validForCurrentInvest false is selectable when
        // forCurrentInvest is false but not when it is true; any other status is never selectable.
        selectable = coupon.status == CouponStatus.VALID
                && (!forCurrentInvest || coupon.validForCurrentInvest);
    }

    public CouponItem(Context context, MoneyOffCoupon coupon, boolean forCurrentInvest) {
        this.coupon = coupon;
        couponId = coupon.id;
        couponName = coupon.name;
        status = coupon.status;
        amountText = EcFormatUtil.formatMoneyNoTrailingZeros(coupon.deductAmount);
        validDateText = MessageFormat.format(getString(context, R.string.lender_coupon_valid_date),
                EcFormatUtil.formatDateFromMillis(coupon.expiredAt));
        description = coupon.description;
        selectable = coupon.status == CouponStatus.VALID
                && (!forCurrentInvest || coupon.validForCurrentInvest);
    }

    public CouponItem(Context context, MoneyGiveCoupon coupon, boolean forCurrentInvest) {
        this.coupon = coupon;
        couponId = coupon.id;
        couponName = coupon.name;
        status = coupon.status;
        amountText = EcFormatUtil.formatMoneyNoTrailingZeros(coupon.givenAmount);
        validDateText = MessageFormat.format(getString(context, R.string.lender_coupon_valid_date),
                EcFormatUtil.formatDateFromMillis(coupon.expiredAt));
        description = coupon.description;
        selectable = coupon.status == CouponStatus.VALID
                && (!forCurrentInvest || coupon.validForCurrentInvest);
    }


    private String getString(Context context, @StringRes int id) {
        return context.getResources().getString(id);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CouponItem that = (CouponItem) o;
        // couponId must be non-null here or equals throws NullPointerException.
        return couponId.equals(that.couponId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(couponId);
    }
}
