/*
 * Picks the monitor implementation. When the current Sentry hub has tracing disabled, callers get
 * the no-op monitor; otherwise they get a real monitor that samples errors at
 * GlobalConfig.errorReportRate.
 */
package com.lanvano.idnbaselib.webview.performance;

import android.content.Context;

import com.open.sentryconfig.models.SentrySampleConfig;

import io.sentry.Sentry;

public class WebViewPerformanceMonitorHelper {
    public static class GlobalConfig {
        public static double errorReportRate;

        public static void applyConfig(SentrySampleConfig.BlankScreenMonitorConfig config) {
            if (config == null) {
                return;
            }
            errorReportRate = config.errorReportRate;
        }
    }

    public static WebViewPerformanceMonitorInterface createMonitor(Context context, String appCode, String sceneName) {
        if (!Sentry.getCurrentHub().getOptions().isTracingEnabled()) {
            return new WebViewPerformanceMonitorNull();
        }
        // The rate is copied when the monitor is created, so applyConfig must run before
        // createMonitor to affect this monitor.
        return new WebViewPerformanceMonitor(context, GlobalConfig.errorReportRate, appCode, sceneName);
    }
}
