package com.telriren;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageInfoProvider2 implements PackageInfoSource {
    public final Context context;
    public final String packageName;

    public PackageInfoProvider2(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    /**
     * Returns PackageInfo including signatures, or null when the lookup throws. Callers must
     * expect null.
     */
    @Override
    public final Object get() {
        try {
            return this.context.getPackageManager().getPackageInfo(this.packageName, PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            return null;
        }
    }
}
