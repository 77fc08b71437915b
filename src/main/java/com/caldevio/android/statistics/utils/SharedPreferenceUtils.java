/*
 * Reads and writes single int and String values in private SharedPreferences. The key names both
 * the preferences file and the entry inside it, so each key sits in its own separate file.
 */
package com.caldevio.android.statistics.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtils {
    public static  int readInt(Context context, String key, int defValue) {
        // getInt throws ClassCastException if this key was last written as a String by
        // writeString.
        SharedPreferences preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        return preferences.getInt(key, defValue);
    }

    public static  void writeInt(Context context, String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // readInt right afterwards already sees the new value.
        editor.apply();
    }

    public static String readString(Context context, String key, String defValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defValue);
    }

    public static void writeString(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sharedPreferences.edit();
        edt.putString(key, value);
        edt.apply();
    }
}
