/*
 * Wraps a Context as a ValueProvider whose get() returns DeviceProbe.getDeviceId for that context;
 * getValues delegates to ArrayAccessor.
 */
package com.telriren;

import android.content.Context;

public final class DeviceIdSupplier implements ValueProvider {
    public final Context context;

    public DeviceIdSupplier(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        return DeviceProbe.getDeviceId(this.context);
    }

    @Override
    public int[] getValues() {
        return ArrayAccessor.getValues(this);
    }
}
