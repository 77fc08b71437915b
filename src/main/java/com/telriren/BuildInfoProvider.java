package com.telriren;

import android.content.Context;

public final class BuildInfoProvider implements ValueProvider{
    public final Context context;
    public final boolean flag;

    public BuildInfoProvider(Context context,boolean flag){
        this.context =context;
        this.flag = flag;
    }

    @Override
    public final Object get() {
        // The check runs again on each call, using the flag given at construction.
        return EnvironmentChecker.check(context,flag);
    }

    @Override
    public int[] getIds() {
        return ValueProviderDefaults.getIds(this);
    }
}
