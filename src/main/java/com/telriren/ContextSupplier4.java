/*
 * Adapts DeviceProbe.getDeviceInfo to the ValueProvider interface by holding the Context it needs
 * and passing it along on each get call.
 */
package com.telriren;

import android.content.Context;

public final class ContextSupplier4
implements ValueProvider {
    public final Context context;

    public ContextSupplier4(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        return DeviceProbe.getDeviceInfo(this.context);
    }

    @Override
    public int[] getValues() {
        return ArrayAccessor.getValues(this);
    }
}
