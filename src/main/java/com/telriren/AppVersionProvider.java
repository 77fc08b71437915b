/*
 * Produces one string made of this app's package name and its version name. The version comes from
 * a reflective call through SettingsQueryHelper, which takes a PackageArgument built from the
 * context and the package name. get() returns null if any step throws, and getValues() hands the
 * provider to ArrayAccessor.
 */
package com.telriren;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.HashMap;

public final class AppVersionProvider implements ValueProvider
{
    public final Context context;
    
    public AppVersionProvider(final Context context) {
        this.context = context;
    }
    
    @Override
    public final Object get() {
        final Context context = this.context;
        final String[] strings = DeviceProbe.stringTable;
        final HashMap map = EnvironmentInfo2.cache;
        try {
            final String packageName = context.getPackageName();
            final PackageInfo packageInfo = (PackageInfo)SettingsQueryHelper.invokeMethod(SettingsQueryHelper.names, SettingsQueryHelper.names[0], new PackageArgument(context, packageName));
            // A null PackageInfo gives an empty version name rather than a failure, so the result
            // still starts with the package name.
            final String string = packageInfo != null ? packageInfo.versionName : "";
            // The text between the name and the version comes from EnvironmentInfo2.decode and is
            // not visible here.
            return packageName + EnvironmentInfo2.decode("5b79", 21) + string;
        }
        catch (Exception ex) {
            EnvironmentInfo2.decode("212d1e14161a1e595213101443", 124);
            // Any exception in the lookup ends with null instead of a partial string.
            return null;
        }
    }
    
    @Override
    public int[] getValues() {
        return ArrayAccessor.getValues((ValueProvider)this);
    }
}
