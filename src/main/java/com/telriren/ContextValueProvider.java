/*
 * Supplies an Integer parsed from a settings value read through SettingsQueryHelper, with a
 * decoded default used when the query returns null.
 */
package com.telriren;

import android.content.Context;

public final class ContextValueProvider implements ValueProvider {

    public final Context context;

    @Override
    public int[] getValues() {
        return ArrayAccessor.getValues(this);
    }

    public ContextValueProvider(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        String query = SettingsQueryHelper.query(this.context, DeviceProbe.decode("32080b303706020e03040c", 67), false);
        if (query == null) {
            query = DeviceProbe.decode("63", 27);
        }
        // A stored value that is not an integer throws NumberFormatException, which is not caught
        // here.
        return Integer.parseInt(query);
    }
}
