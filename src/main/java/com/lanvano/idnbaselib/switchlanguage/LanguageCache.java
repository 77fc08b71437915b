/*
 * Saves and reads the chosen language code in shared preferences under "debug_selected_language".
 * An empty string is passed as the default on read.
 */
package com.lanvano.idnbaselib.switchlanguage;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

public class LanguageCache {

    public static void setLanguage(Context context, String language) {
        SharedPreferenceUtils.saveString(context, "debug_selected_language", language);
    }

    @NonNull
    public static String getLanguage(Context context) {
        return SharedPreferenceUtils.getString2(context, "debug_selected_language", "");
    }
}
