package com.telriren;

import android.content.Context;

/**
 * Collects afresh on every get. Nothing is cached between calls.
 */
public final class ContextValueSupplier implements ValueProvider {
    public final Context context;

    public ContextValueSupplier(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        return DeviceProbe.collect(this.context);
    }
}
