package com.telriren;

import android.content.Context;

/**
 * {@link ValueProvider} that returns the result of
 * {@link DeviceProbe#probe(Context, boolean)} for the given Android
 * {@link Context} and flag.
 */
public final class ContextProvider implements ValueProvider {
    public final Context context;
    public final boolean boolParam;

    public ContextProvider(Context ctx, boolean b) {
        this.context = ctx;
        this.boolParam = b;
    }

    @Override
    public final Object get() {
        // The probe runs again on every call, and nothing is cached.
        return DeviceProbe.probe(this.context, this.boolParam);
    }
}
