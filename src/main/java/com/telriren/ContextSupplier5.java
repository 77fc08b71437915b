package com.telriren;

import android.content.Context;

public final class ContextSupplier5 implements ValueProvider {
    public final Context context;

    public ContextSupplier5(Context context) {
        this.context = context;
    }

    @Override
	public final Object get() {
        // Each get() runs DeviceProbe.collect again. Nothing is cached here.
        return DeviceProbe.collect(this.context);
    }

    @Override
    public int[] getIndexes() {
    	return ArrayAccessor.getValues(this);
    }
}
