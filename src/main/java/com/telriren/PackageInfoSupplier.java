/*
 * Looks up the PackageInfo, with signature data, for the package named by AppInfo.packageName
 * through the PackageManager. It yields null instead of throwing if the lookup fails.
 */
package com.telriren;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageInfoSupplier implements PackageInfoSource {
    public final Context context;

    public PackageInfoSupplier(Context ctx) {
        this.context = ctx;
    }

    @Override
    public final Object get() {
        try {
            return context.getPackageManager().getPackageInfo(AppInfo.packageName, PackageManager.GET_SIGNATURES);
        } catch (Exception ignored) {
            return null;
        }
    }
}
