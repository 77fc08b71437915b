/*
 * Transfer actions an order may take, each tied to a string resource for its display label, with a
 * name lookup that falls back to UNKNOWN.
 */
package com.almerix.lender.module.orders.models;

import androidx.annotation.StringRes;

import com.almerix.lender.R;
import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public enum TransferType {
    REINVEST(R.string.lender_transfer_type_reinvest),
    REDEEM(R.string.lender_transfer_type_redeem),
    PENDING_SIGN(R.string.lender_sign),
    PENDING_REINVEST(R.string.lender_reinvest),
    PENDING_RESERVATION(R.string.lender_reservation),
    PENDING_TOPUP(R.string.lender_top_up),
    PENDING_WITHDRAW(R.string.lender_withdraw),
    /**
     * Carries 0 instead of a string resource, so descResId must be checked before resolving text
     * for this constant.
     */
    UNKNOWN(0);

    @StringRes
    public final int descResId;

    TransferType(@StringRes int descResId) {
        this.descResId = descResId;
    }

    /**
     * Compares each name exactly and case-sensitively with the constant as receiver, so a null
     * name falls through to UNKNOWN without throwing; e.g. "REDEEM" gives REDEEM, "redeem" gives
     * UNKNOWN.
     */
    public static TransferType fromName(String name) {
        if (REINVEST.name().equals(name)) {
            return REINVEST;
        }
        if (REDEEM.name().equals(name)) {
            return REDEEM;
        }
        if (PENDING_SIGN.name().equals(name)) {
            return PENDING_SIGN;
        }
        if (PENDING_REINVEST.name().equals(name)) {
            return PENDING_REINVEST;
        }
        if (PENDING_RESERVATION.name().equals(name)) {
            return PENDING_RESERVATION;
        }
        if (PENDING_TOPUP.name().equals(name)) {
            return PENDING_TOPUP;
        }
        if (PENDING_WITHDRAW.name().equals(name)) {
            return PENDING_WITHDRAW;
        }
        return TransferType.UNKNOWN;
    }
}
