/*
 * Adapts a Context into a ValueProvider whose get delegates to DeviceProbe.probeContext on each
 * call, with getValues taken from ValueProviderDefaults.
 */
package com.telriren;

import android.content.Context;

/**
 * 基于Context的信息提供者
 */
public final class ContextSupplier3 implements ValueProvider {
    public final Context context;

    public ContextSupplier3(Context context) {
        this.context = context;
    }

    /**
     * 获取Context信息
     */
    @Override
    public final Object get() {
        return DeviceProbe.probeContext(context);
    }

    @Override
    public int[] getValues() {
        return ValueProviderDefaults.defaultValues(this);
    }
}
