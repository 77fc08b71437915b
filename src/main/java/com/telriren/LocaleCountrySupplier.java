/*
 * Supplies the default locale's country code as its value; it is an empty string when that locale
 * has no country set.
 */
package com.telriren;

import java.util.Locale;

public final class LocaleCountrySupplier
implements ValueProvider {
    @Override
    public final Object get() {
        String[] strings = DeviceProbe.encodedStrings;
        String country = Locale.getDefault().getCountry();
        return country;
    }

    @Override
    public int[] getValues() {
        return ArrayAccessor.getValues(this);
    }
}
