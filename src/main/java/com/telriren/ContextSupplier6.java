package com.telriren;

import android.content.Context;

public final class ContextSupplier6 implements ValueProvider {

    public final Context context;

    public ContextSupplier6(Context context) {
        this.context = context;
    }

    /**
     * Delegates to RemoteTokenFetcher using the context given at construction.
     */
    @Override
    public Object get() {
        Context ctx = context;
        String[] names = DeviceProbe.names;
        return RemoteTokenFetcher.fetch(ctx);
    }

    @Override
    public int[] getIds() {
        return ValueProviders.defaultIds(this);
    }
}
