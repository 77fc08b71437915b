/*
 * Reads and writes single string values in a private SharedPreferences file named by prefKey. A
 * null context makes reads return "" and writes do nothing.
 */
package com.caldevio.android.networklib.domain.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    public static String getPreference(Context context, String prefKey, String key) {
        if (context == null) {
            return "";
        }

        SharedPreferences sharedPrefs = context.getSharedPreferences(
                prefKey, Context.MODE_PRIVATE);
        String value = sharedPrefs.getString(key, null);
        // A missing key also comes back as "", so callers cannot tell it apart from a stored empty
        // string.
        value = value != null ? value : "";
        return value;
    }

    public static void putPreference(Context context, String prefKey, String key, String value) {
        if (context == null) {
            return;
        }

        SharedPreferences sharedPrefs = context.getSharedPreferences(
                prefKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(key, value);
        // apply updates the in-memory preferences at once and writes to disk in the background,
        // without reporting failure.
        editor.apply();
    }
}
