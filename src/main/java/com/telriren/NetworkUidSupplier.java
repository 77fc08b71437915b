/*
 * ValueProvider that holds a Context and a ConnectivityManager and hands both to DeviceProbe.probe
 * each time get() is called. getValues defers to ArrayAccessor with this supplier.
 */
package com.telriren;

import android.content.Context;
import android.net.ConnectivityManager;

public final class NetworkUidSupplier implements ValueProvider {
    public final Context context;
    public final ConnectivityManager connectivityManager;

    public NetworkUidSupplier(Context ctx, ConnectivityManager cm) {
        this.context = ctx;
        this.connectivityManager = cm;
    }

    @Override
    public final Object get() {
        // Nothing is cached, so every call probes again.
        return DeviceProbe.probe(context, connectivityManager);
    }

    @Override
    public int[] getValues() {
        return ArrayAccessor.getValues(this);
    }
}
