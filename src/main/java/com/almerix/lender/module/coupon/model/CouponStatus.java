/*
 * Lists the coupon states, each tied to a string resource for its display label.
 */
package com.almerix.lender.module.coupon.model;

import androidx.annotation.StringRes;

import com.almerix.lender.R;
import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public enum CouponStatus {
    VALID(R.string.lender_coupon_status_valid),
    USED(R.string.lender_coupon_status_used),
    EXPIRED(R.string.lender_coupon_status_expired),
    INVALID(R.string.lender_coupon_status_invalid),
    /**
     * LOCKED is in neither CouponStatusGroup.
     */
    LOCKED(R.string.lender_coupon_status_locked),
    ;

    /**
     * Android string resource id, to be resolved against a Context by the caller.
     */
    @StringRes
    public final int displayTextId;

    CouponStatus(@StringRes int displayTextId) {
        this.displayTextId = displayTextId;
    }
}
