/*
 * Chooses a tracing monitor when the Sentry hub has tracing enabled and a no-op one otherwise, so
 * callers can start traces without checking.
 */
package com.lanvano.idnbaselib.webview.performance;

import android.content.Context;

import io.sentry.Sentry;

public class NativePerformanceMonitorHelper {

    public static NativePerformanceMonitorInterface createMonitor(
            Context context, String identifyTag, String tracingName) {
        if (Sentry.getCurrentHub().getOptions().isTracingEnabled()) {
            return new NativePerformanceMonitor(context, identifyTag, tracingName);
        } else {
            return new NativePerformanceMonitorNull();
        }
    }

}
