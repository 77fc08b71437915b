package ai.advance.common.utils;

import android.util.Log;

/**
 * The SDK's log, under one tag.
 */
public final class LogUtil {
    private static final String TAG = "AAI-Liveness";

    private LogUtil() {
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }
}
