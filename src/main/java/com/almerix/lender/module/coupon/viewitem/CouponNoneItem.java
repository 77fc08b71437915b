/*
 * Row data holding only a string resource id for the text to display.
 */
package com.almerix.lender.module.coupon.viewitem;

import androidx.annotation.StringRes;

public class CouponNoneItem {
    @StringRes
    public final int displayResId;

    public CouponNoneItem(@StringRes int displayResId) {
        this.displayResId = displayResId;
    }
}
