package com.telriren;

import android.content.Context;

public final class PackageInfoSupplier2 implements PackageInfoSource {

    public final Context context;

    public PackageInfoSupplier2(Context ctx) {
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
