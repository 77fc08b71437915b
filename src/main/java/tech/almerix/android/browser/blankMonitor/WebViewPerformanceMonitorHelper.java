/*
 * Picks the Sentry-backed monitor when tracing is enabled in the current hub's options, and
 * otherwise a monitor that ignores every callback.
 */
package tech.almerix.android.browser.blankMonitor;

import io.sentry.Sentry;

public class WebViewPerformanceMonitorHelper {
    public static WebViewPerformanceMonitorInterface create() {
        if (Sentry.getCurrentHub().getOptions().isTracingEnabled()) {
            return new WebViewPerformanceMonitor();
        } else {
            return new WebViewPerformanceMonitorNull();
        }
    }
}
