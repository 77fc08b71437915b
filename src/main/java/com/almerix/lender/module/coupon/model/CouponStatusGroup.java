/*
 * Groups coupon statuses into ENABLED (only VALID) and DISABLED (USED, EXPIRED, INVALID); LOCKED
 * belongs to neither group.
 */
package com.almerix.lender.module.coupon.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@NoProguard
public enum CouponStatusGroup {
    ENABLED(CouponStatus.VALID),
    DISABLED(CouponStatus.USED, CouponStatus.EXPIRED, CouponStatus.INVALID),
    ;

    public final Set<CouponStatus> statusSet;

    CouponStatusGroup(CouponStatus... statusList) {
        // Wrapped as unmodifiable so the set shared by the enum constant cannot be altered;
        // repeated arguments collapse to one entry.
        this.statusSet = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(statusList)));
    }
}
