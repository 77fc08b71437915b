package com.telriren;

import android.content.Context;

public final class OwnPackageInfoSupplier implements PackageInfoSource {

    public final Context context;

    public OwnPackageInfoSupplier(Context ctx) {
        this.context = ctx;
    }

    @Override
    public final Object get() {
        // Returns null if the lookup throws, such as NameNotFoundException.
        try {
            return this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
