package com.telriren;

import android.content.Context;

public final class KeyboardInfoProvider
        implements ValueProvider
{
    public final Context context;
    
    public KeyboardInfoProvider(final Context context) {
        this.context = context;
    }
    
    @Override
    public final Object get() {
        final Context context = this.context;
        final String[] values = ProbeConstants.VALUES;
        // Returns the current Configuration's keyboard type constant, boxed as an Integer.
        return context.getResources().getConfiguration().keyboard;
    }
    
    @Override
    public int[] getValues() {
        return ArrayAccessor.getValues(this);
    }
}
