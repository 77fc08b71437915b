/*
 * Static helpers around SharedPreferences that store each string in a private preferences file
 * named after its own key, so getString and putString with the same key meet in the same file,
 * while clearPreferences empties or removes a named file.
 */
package com.caldevio.android.browser.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class SharedPreferenceUtils {
    public static String getString(Context context, String key, String def) {
        SharedPreferences prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        return prefs.getString(key, def);
    }

    public static void putString(Context context, String key, String s) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
        prefs.putString(key, s);
        // apply writes to disk asynchronously, but the in-memory value is updated at once, so a
        // getString right after already sees it.
        prefs.apply();
    }

    public static void clearPreferences(Context context, String prefername) {
        // From API 24 the whole preferences file can be deleted; older versions can only clear its
        // entries, which leaves an empty file behind.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.deleteSharedPreferences(prefername);
        }else{
            context.getSharedPreferences(prefername, Context.MODE_PRIVATE).edit().clear().apply();
        }

    }
}
