/*
 * Returns the Sentry-backed monitor when tracing is enabled in the current hub's options, and
 * otherwise a monitor that does nothing.
 */
package com.caldevio.android.browser.blankMonitor;

import io.sentry.Sentry;

public class WebViewPerformanceMonitorHelper {
    public static WebViewPerformanceMonitorInterface create() {
        if (Sentry.getCurrentHub().getOptions().isTracingEnabled()) {
            return new WebViewPerformanceMonitor();
        }
        return new WebViewPerformanceMonitorNull();
    }
}
