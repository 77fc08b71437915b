/*
 * Reads two saved strings, stored under sp_adjust_id and sp_adjust_info, from shared preferences
 * through the application context, with an empty string as the default.
 */
package com.lanvano.easycash.utils;

import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;

public class AdjustInfoUtils {

    public static String getAdjustId() {
        return SharedPreferenceUtils.getString2(BananaBaseApplication.getContext(), "sp_adjust_id", "");
    }

    public static String getAdjustInfo() {
        return SharedPreferenceUtils.getString2(BananaBaseApplication.getContext(), "sp_adjust_info", "");
    }
}
