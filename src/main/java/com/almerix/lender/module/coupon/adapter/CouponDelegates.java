/*
 * Supplies a default answer for every CouponAdapter.Delegate method: status and select controls
 * hidden, nothing selected, both click callbacks doing nothing, and a fixed flag drawable. Each
 * default is a static method that takes the delegate instance as its first argument, which none of
 * them read. An implementation can forward to these for any methods it does not customise.
 */
package com.almerix.lender.module.coupon.adapter;

import androidx.annotation.DrawableRes;

import com.almerix.lender.R;
import com.almerix.lender.module.coupon.viewitem.CouponItem;

public final class CouponDelegates {

    public static boolean defaultIsCouponStatusVisible(final CouponAdapter.Delegate __this) {
        return false;
    }

    @DrawableRes
    public static int defaultCouponFlagSrcId(final CouponAdapter.Delegate __this) {
        // The only default that returns a resource. bindFlag applies it to the flag icon of every
        // row.
        return R.drawable.base_coupon_flag_ic;
    }

    public static void defaultOnCouponStatusClicked(final CouponAdapter.Delegate __this,
                                                    final CouponAdapter.CouponViewHolder holder,
                                                    final CouponItem couponItem) {
    }

    public static boolean defaultIsCouponSelectVisible(final CouponAdapter.Delegate __this) {
        return false;
    }

    public static boolean defaultIsCouponSelected(final CouponAdapter.Delegate __this,
                                                  final CouponAdapter.CouponViewHolder holder,
                                                  final CouponItem couponItem) {
        // Returning false makes bindSelect show the unchecked icon. With the default select
        // visibility, the icon is hidden anyway.
        return false;
    }

    public static void defaultOnCouponSelectClicked(final CouponAdapter.Delegate __this,
                                                    final CouponAdapter.CouponViewHolder holder,
                                                    final CouponItem couponItem) {
    }
}
