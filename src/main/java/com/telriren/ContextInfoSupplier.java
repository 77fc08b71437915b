package com.telriren;

import android.content.Context;

public final class ContextInfoSupplier implements ValueProvider {

    public final Context context;

    public ContextInfoSupplier(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        Context context = this.context;
        String[] names = DeviceProbe.names;
        // Recomputed on every call. Nothing is cached between calls.
        return DeviceProbe.describe(EnvironmentInfo2.collect(context));
    }

    @Override
    public int[] getFlags() {
        return ValueProviderDefaults.getFlags(this);
    }
}
