package com.telriren;

import android.content.Context;

public final class SettingValueSupplier implements ValueProvider {
    public final Context context;

    public SettingValueSupplier(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        // Any failure returns null instead of throwing, so callers must handle a null value.
        try {
            return SettingsReader.queryGlobalSetting(context, DeviceProbe.decode("32181d010a111a2c211a", 89), true);
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public int[] codes() {
        return ValueProviders.codes(this);
    }
}
