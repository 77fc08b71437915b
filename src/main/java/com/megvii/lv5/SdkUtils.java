package com.megvii.lv5;

/**
 * Argument checks shared by the SDK's value classes.
 */
public final class SdkUtils {

    private SdkUtils() {
    }

    public static <T> T checkNotNull(T obj, String name) {
        if (obj == null) {
            throw new IllegalArgumentException(name + " may not be null");
        }
        return obj;
    }

    public static int checkNotNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " may not be negative");
        }
        return value;
    }
}
