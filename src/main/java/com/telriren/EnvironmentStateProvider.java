package com.telriren;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

public final class EnvironmentStateProvider implements ValueProvider {

    public final Context context;

    public EnvironmentStateProvider(Context context) {
        this.context = context;
    }

    @Override
    public Object get() {
        String[] table = StringResources.ENTRIES;
        String str = null;
        // Checks run in a fixed order and the first match wins, so reordering them changes which
        // code is returned when several markers are present.
        if (SecurityUtils.hasMarker(this.context, StringTable.decode("58307d672c2b3a203a7d7a202c2b3a203a", 53))) {
            StringResources.decode("10604c555e0b1b42465a0a", 1);
            return Integer.valueOf(1);
        }
        if (SecurityUtils.hasMarker(this.context, StringTable.decode("581f11504902181e151809494a0102020514", 27)) || SecurityUtils.hasMarker(this.context, StringTable.decode("58131d5c450e141219140545460d0e0e0918454203160d0011030412110c09", 23))) {
            StringResources.decode("10604c555e0b1b42465a0a", 1);
            return Integer.valueOf(3);
        }
        if (SecurityUtils.hasMarker(this.context, StringTable.decode("584a4405094b434d45454509055f5e04054f5218034a54525550", 78))) {
            StringResources.decode("10604c555e0b1b42465a0a", 1);
            return Integer.valueOf(4);
        }
        // Counts how many entries of PACKAGE_NAMES are present; three or more yields code 5, fewer
        // fall through to the later checks.
        int i = 0;
        for (String marker : StringTable.PACKAGE_NAMES) {
            if (SecurityUtils.hasMarker(this.context, marker)) {
                i++;
            }
        }
        if (i >= 3) {
            StringResources.decode("10604c555e0b1b42465a0a", 1);
            return Integer.valueOf(5);
        }
        Context context2 = this.context;
        // The service-based check runs only with a non-null context; otherwise it is skipped.
        if (context2 != null) {
            ActivityManager activityManager = (ActivityManager) context2.getSystemService(StringTable.decode("5a3e2b2123232131", 52));
            SdkMethodFilter filter = (SdkMethodFilter) HandlerRegistry.lookup(SecurityUtils.decode("156c62233a666766677061666a7a7a6661202f6f6a767d666d2a3e7162686a666269657a67673d293e6028283e60762860287676283e7628284e6f7c", 2));
            // With no registered filter, or a null result, str becomes empty and the code-7 check
            // cannot match.
            if (filter != null) {
                str = (String) filter.invoke(SdkMethodFilter.decode("5808", 82), new Class[]{Context.class, ActivityManager.class}, new Object[]{context2, activityManager});
            } else {
                str = null;
            }
            if (str == null) {
                str = "";
            }
            if (!TextUtils.isEmpty(str) && str.contains(StringTable.decode("58161859460d1b18151d13180d4658170e011711170d", 18))) {
                StringResources.decode("10604c555e0b1b42465a0a", 1);
                return Integer.valueOf(7);
            }
        }
        // Falls back to -1 if any of these three markers is present, else 23.
        int i2 = (SecurityUtils.hasMarker(this.context, StringTable.decode("58333d7c72303c252e757d322b24323432287e", 55)) || SecurityUtils.hasMarker(this.context, StringTable.decode("581c125352185a471c0b0d170b0d07", 24)) || SecurityUtils.hasMarker(this.context, StringTable.decode("58797736377d3f22796e686362716a7f73", 125))) ? -1 : 23;
        StringResources.decode("10604c555e0b1b42465a0a", 1);
        return Integer.valueOf(i2);
    }

    @Override
    public int[] getValues() {
        return ArrayAccessor.getValues(this);
    }

}
