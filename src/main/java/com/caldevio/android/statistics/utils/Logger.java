package com.caldevio.android.statistics.utils;

import android.util.Log;

/**
 * The library's log: debug and info lines only when debug mode is on (MsAnalytics.setDebugMode),
 * errors always.
 */
public final class Logger {
    private static final String TAG = "MsAnalytics";
    private static final Logger INSTANCE = new Logger();

    private volatile boolean debugEnabled;

    public static Logger getInstance() {
        return INSTANCE;
    }

    private Logger() {
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public void debug(String message) {
        if (debugEnabled) {
            Log.d(TAG, message);
        }
    }

    public void info(String message) {
        if (debugEnabled) {
            Log.i(TAG, message);
        }
    }

    public void error(String message) {
        Log.e(TAG, message);
    }

    public void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
