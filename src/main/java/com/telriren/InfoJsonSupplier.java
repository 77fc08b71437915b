package com.telriren;

import android.content.Context;

/**
 * Each get() call runs DeviceProbe.probe again with the held context and config. Nothing is cached
 * between calls.
 */
public final class InfoJsonSupplier implements ValueProvider {
    public final Context context;
    public final ReportConfig config;

    public InfoJsonSupplier(Context context, ReportConfig config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public final Object get() {
        return DeviceProbe.probe(context, config);
    }

    @Override
    public int[] getIndexes() {
        return ArrayAccessor.getValues(this);
    }
}
