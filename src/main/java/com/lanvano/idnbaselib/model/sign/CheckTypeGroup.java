/*
 * Groups of check types, with no string lookup helper of its own.
 */
package com.lanvano.idnbaselib.model.sign;

public enum CheckTypeGroup {
    FUND,
    OTP,
    DEBT,
    SIGNATURE,
    UNKNOWN;

    CheckTypeGroup() {
    }
}
