/*
 * Wraps a Context as a ValueProvider whose get() delegates to DeviceProbe.probe, while getValues()
 * goes through ArrayAccessor as AppVersionProvider does.
 */
package com.telriren;

import android.content.Context;

public final class DeviceInfoProvider implements ValueProvider
{
    public final Context context;
    
    public DeviceInfoProvider(final Context context) {
        this.context = context;
    }
    
    @Override
    public final Object get() {
        return DeviceProbe.probe(this.context);
    }
    
    @Override
    public int[] getValues() {
        return ArrayAccessor.getValues((ValueProvider)this);
    }
}
