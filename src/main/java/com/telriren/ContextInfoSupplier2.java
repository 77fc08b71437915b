package com.telriren;

import android.content.Context;

public final class ContextInfoSupplier2 implements ValueProvider {

    public final Context context;
    public final ReportConfig config;

    public ContextInfoSupplier2(Context ctx, ReportConfig cfg) {
        this.context = ctx;
        this.config = cfg;
    }

    @Override
    public final Object get() {
        return DeviceProbe.probe(this.context, this.config);
    }

    @Override
    public int[] codes() {
        return ValueProviderDefaults.codes(this);
    }
}
