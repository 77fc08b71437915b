/*
 * Deprecated helper whose only method ignores its context and returns a constant string.
 */
package com.almerix.lender.module.utils;

import android.content.Context;

/**
 * 同盾 删除
 */
@Deprecated
public class TongDunHelper {
    public static String getBlackBox(Context context) {
        return "";
    }
}
