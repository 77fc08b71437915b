/*
 * Fetches PackageInfo for the first entry of SettingsQueryHelper.packageNames and returns, as a
 * Boolean, whether bits in its applicationInfo.flags are set.
 */
package com.telriren;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class DebugFlagChecker implements ValueProvider {

    public final Context context;
    
    public DebugFlagChecker(Context context) {
        this.context = context;
    }
    
    @Override
    public final Object get() {
        boolean isDebuggable;
        PackageInfo packageInfo;
        Context context = this.context;
        String[] names = DeviceProbe.names;
        try {
            packageInfo = SettingsQueryHelper.getPackageInfo(SettingsQueryHelper.packageNames, SettingsQueryHelper.packageNames[0], new PackageInfoSupplier3(context));
        } catch (Throwable e) {
            DeviceProbe.decode("347566505d7d70667f5b46773d", 57);
            ReportBuffer.append(e).toString();
            packageInfo = null;
        }
        isDebuggable = false;
        if (packageInfo != null) {
            // Bit 0x1 of ApplicationInfo.flags is the value Android assigns to FLAG_SYSTEM, so
            // this tests that bit.
            if ((packageInfo.applicationInfo.flags & 1) == 1) {
                isDebuggable = true;
            } else if ((packageInfo.applicationInfo.flags & 128) == 1) {
                isDebuggable = true;
            }
        }
        return isDebuggable;
    }

    @Override
    public int[] getValues() {
        return ArrayAccessor.getValues(this);
    }
}
