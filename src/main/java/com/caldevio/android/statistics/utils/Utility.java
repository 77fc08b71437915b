/*
 * Small static helpers: closing a Closeable quietly, and argument guards that return their input.
 */
package com.caldevio.android.statistics.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;

public class Utility {
    public static void closeQuietly(Closeable x) {
        // Null is skipped and only IOException is swallowed; runtime exceptions thrown by close
        // still propagate.
        if (x != null)
            try {
                x.close();
            } catch (IOException ignored) {
            }
    }

    public static String checkNotEmpty(@Nullable String text, String message) {
        // Only null or zero-length text fails; text made only of spaces passes.
        if (TextUtils.isEmpty(text))
            throw new IllegalArgumentException(message);
        return text;
    }

    public static <T> T checkNotNull(@Nullable T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }
}
