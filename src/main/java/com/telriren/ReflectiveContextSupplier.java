package com.telriren;

import android.content.Context;

public final class ReflectiveContextSupplier implements ValueProvider {
    public final Context context;

    public ReflectiveContextSupplier(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        ReflectiveInvoker invoker = (ClassInvoker) ReflectionCache.getInvoker(StringDecoder.decode("157876372e727372736475727e6e6e7275343b7b7e626972793e2a65767c7e72767d716e7373293d2a743c3c2a74623c743c62623c2a623c3c5a7b68", 22));
        // Returns "" when no invoker is found or the call returns null. A non-String result throws
        // ClassCastException, which is not caught here.
        String deviceId = invoker == null ? null : (String) invoker.invoke(ClassInvoker.decode("5812", 73), new Class[]{Context.class}, new Object[]{context});
        return deviceId == null ? "" : deviceId;
    }

    @Override
    public int[] codes() {
        return ValueProviders.codes(this);
    }
}
