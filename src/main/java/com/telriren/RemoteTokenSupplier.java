package com.telriren;

import android.content.Context;

public final class RemoteTokenSupplier implements ValueProvider {

    public final Context context;

    public RemoteTokenSupplier(Context context) {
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
