/*
 * Stores and reads single string preferences. Each value lives in its own private preferences file
 * whose name equals its key, and a separate helper wipes a whole file.
 */
package tech.almerix.android.browser.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class SharedPreferenceUtils {

    public static void clearPreferences(Context context, String PREFERENCE_NAME) {
        // From API 24 the whole file is deleted; older releases only empty its contents.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.deleteSharedPreferences(PREFERENCE_NAME);
        } else {
            context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().clear().apply();
        }
    }

    public static String getStringPreference(Context context, String key_name, String defaultValue) {
        // The key doubles as the file name, so each key has its own file.
        SharedPreferences prefs = context.getSharedPreferences(key_name, Context.MODE_PRIVATE);
        return prefs.getString(key_name, defaultValue);
    }

    public static void putStringPreference(Context context, String key_name, String value) {
        SharedPreferences prefs = context.getSharedPreferences(key_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key_name, value);
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }
}
