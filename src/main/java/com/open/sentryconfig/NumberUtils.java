/*
 * Parses strings into numbers and returns a fallback for null or empty input, or when parsing
 * throws; in the throwing case the exception is also reported.
 */
package com.open.sentryconfig;

import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.lanvano.supertoolkit.customtools.CrashReporter;

import io.reactivex.functions.Function;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class NumberUtils {


    /**
     * For example, with parseDouble, "" returns the default without a report, "abc" reports a
     * NumberFormatException and returns the default, and "0.2" returns 0.2.
     */
    public static <T> T parseOrDefault(String value, T defaultValue,
                                                     Function<String, T> parseFunction){
        if (TextUtils.isEmpty(value)){
            return defaultValue;
        }

        T result;
        try {
            result = parseFunction.apply(value);
        } catch (Exception e) {
            CrashReporter.report(e);
            result = defaultValue;
        }

        return result;
    }

    public static double parseDoubleOrDefault(String value, double defaultValue){
        return parseOrDefault(value, defaultValue, Double::parseDouble);
    }

    public static float parseFloatOrDefault(String value, float defaultValue){
        return parseOrDefault(value, defaultValue, Float::parseFloat);
    }

    public static int parseIntOrDefault(String value, int defaultValue){
        return parseOrDefault(value, defaultValue,  Integer::parseInt);
    }

    public static long parseLongOrDefault(String value, long defaultValue){
        return parseOrDefault(value, defaultValue, Long::parseLong);
    }

}
