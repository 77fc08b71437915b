/*
 * Names the states a trade record can be in, parsed from the raw status string.
 */
package com.almerix.lender.module.traderecord.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public enum TransactionStatus {
    COMPLETE,
    FAILED,
    INIT,
    LOCKING,
    UNKNOWN;

    public static TransactionStatus fromName(String name) {
        for (TransactionStatus e : values()) {
            // An exact, case-sensitive match. Calling equals on the constant's name means a null
            // input falls through to UNKNOWN without an error.
            if (e.name().equals(name)) {
                return e;
            }
        }
        return UNKNOWN;
    }
}
