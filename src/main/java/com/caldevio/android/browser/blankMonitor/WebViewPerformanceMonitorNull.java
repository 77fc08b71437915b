/*
 * Implements the monitor interface with empty methods, so callers can invoke every callback
 * without null checks when Sentry tracing is off. WebViewPerformanceMonitorHelper returns it in
 * that case. It holds no state and records, sends or schedules nothing.
 */
package com.caldevio.android.browser.blankMonitor;

import android.content.Context;
import android.view.View;

public class WebViewPerformanceMonitorNull implements WebViewPerformanceMonitorInterface {
    @Override
    public void onStart(Context context, String url) {
        // do nothing
    }

    @Override
    public void onWebViewInit(String url) {
        // do nothing
    }

    @Override
    public void onLoadUrl(String url) {
        // do nothing
    }

    @Override
    public void onViewReady(View view, String url) {
        // do nothing
    }

    @Override
    public void onPageStarted(String url) {
        // do nothing
    }

    @Override
    public void onPageFinished(String url) {
        // do nothing
    }

    @Override
    public void onPageReady(String url, String detailJson) {
        // do nothing
    }

    @Override
    public void onDestroy() {
        // do nothing
    }

    @Override
    public void reportError(WebViewErrorParams params) {
        // do nothing
    }
}
