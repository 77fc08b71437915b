package com.lanvano.idnbaselib.utils;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;

/**
 * Parses a color string, returning the default when the string is null or empty, or when
 * Color.parseColor throws.
 */
public class ColorUtil {

    @ColorInt
    public static int safeGetColorFromString(String colorString, @ColorInt int defaultColor) {
        try {
            if (!TextUtils.isEmpty(colorString)) {
                return Color.parseColor(colorString);
            }
        } catch (Exception ignore) {
        }
        return defaultColor;
    }

}
