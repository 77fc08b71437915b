/*
 * Supplies PackageInfo for one fixed package name through the PackageInfoSource interface, with
 * get delegating to getPackageInfo.
 */
package com.telriren;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageInfoProvider3 implements PackageInfoSource {

    public final Context context;
    public final String packageName;

    public PackageInfoProvider3(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public final Object get() {
        return getPackageInfo();
    }

    public final Object getPackageInfo() {
        try {
            PackageManager pm = context.getPackageManager();
            // Flags 0 requests no extra data. A missing package or any other failure returns null
            // instead of throwing.
            return pm.getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

}
