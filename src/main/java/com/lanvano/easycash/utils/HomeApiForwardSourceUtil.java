/*
 * Maps how the home screen was reached to a source label; reload outranks first entry, so (true,
 * true) gives pull_refresh.
 */
package com.lanvano.easycash.utils;

public class HomeApiForwardSourceUtil {

    public static String getForwardSource(boolean isDataReload, boolean isFirstJumpIntoActivity) {
        if (isDataReload) {
            return "pull_refresh";
        } else if (isFirstJumpIntoActivity) {
            return "normal_enter";
        } else {
            return "no_retain_activity";
        }
    }
}
