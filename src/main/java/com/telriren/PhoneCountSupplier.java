/*
 * Returns the device's phone count from the given TelephonyManager, autoboxed to an Integer
 * through the Object return type.
 */
package com.telriren;

import android.telephony.TelephonyManager;

public final class PhoneCountSupplier implements CountSource {

    public final TelephonyManager telephony;

    public PhoneCountSupplier(TelephonyManager telephony) {
        this.telephony = telephony;
    }

    @Override
    public final Object get() {
        return telephony.getPhoneCount();
    }
}
