package com.caldevio.android.browser.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.caldevio.android.browser.FbManager;

public class FbUtils {
    /**
     * Same preference file as FbManager's resource preload switch, written by the debug tools.
     */
    private static final String DEBUG_PREFERENCE_NAME = "debug_preference";
    private static final String KEY_NSR_ENABLE = "nsrEnable";
    private static final String KEY_NSR_TOAST_ENABLE = "nsrToastEnable";

    /**
     * Path of the url, e.g. "https://h.example/loan/apply?x=1" gives "/loan/apply". Null for an
     * empty url.
     */
    public static String getPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return Uri.parse(url).getPath();
    }

    /**
     * Debug switch for NSR; on unless turned off.
     */
    public static boolean getNsrEnableDebugSwitch() {
        return getDebugSwitch(KEY_NSR_ENABLE, true);
    }

    /**
     * Debug switch for the NSR route toasts; off unless turned on.
     */
    public static boolean getNsrToastEnableDebugSwitch() {
        return getDebugSwitch(KEY_NSR_TOAST_ENABLE, false);
    }

    private static boolean getDebugSwitch(String key, boolean defaultValue) {
        Context context = FbManager.INSTANCE.getApplicationContext();
        if (context == null) {
            return defaultValue;
        }
        return context.getSharedPreferences(DEBUG_PREFERENCE_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
