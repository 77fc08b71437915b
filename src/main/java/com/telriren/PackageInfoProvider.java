package com.telriren;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageInfoProvider implements PackageInfoSource {

    public final Context context;

    public PackageInfoProvider(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        try {
            // Requests signing data for AppConstants.PACKAGE_NAME. Any lookup failure, including a
            // missing package, yields null.
            return context.getPackageManager().getPackageInfo(AppConstants.PACKAGE_NAME, PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            return null;
        }
    }
}
