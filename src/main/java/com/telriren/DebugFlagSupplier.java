package com.telriren;

import android.content.Context;

public final class DebugFlagSupplier implements ValueProvider {
    public final Context context;

    public DebugFlagSupplier(Context context) {
        super();
        this.context = context;
    }

    /**
     * Returns true when the setting is non-zero. A missing setting falls back to a default string.
     * A non-numeric value makes parseInt throw, and that is not caught here.
     */
    @Override
    public final Object get() {
        Context context = this.context;
        String value = SettingsQueryHelper.readSetting(context,
                DeviceProbe.decode("3e151b1f2324141b15020a1116", 89),
                false);
        if (value == null) {
            value = DeviceProbe.decode("63", 101);
        }
        return Integer.parseInt(value) != 0;
    }

    @Override
    public int[] getFlags() {
        return ValueProviderDefaults.flags(this);
    }

}
