/*
 * Implements every monitor callback with an empty body, so hosts can call it unconditionally when
 * Sentry tracing is off. The helper returns it in that case, and no span, tracer or error report
 * is ever created.
 */
package tech.almerix.android.browser.blankMonitor;

import android.content.Context;
import android.view.View;

public class WebViewPerformanceMonitorNull implements WebViewPerformanceMonitorInterface {
    @Override
    public void onLoadFinished(String url, String properties) {
    }

    @Override
    public void onPageInit(String url) {
    }

    @Override
    public void onPageLoadEnd(String url) {
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public void onPageStart(String url) {
    }

    @Override
    public void onWebViewReady(View view, String originalUrl) {
    }

    @Override
    public void onWebViewCreated(Context context, String url) {
    }

    @Override
    public void onError(WebViewErrorParams params) {
    }

    @Override
    public void onDestroy() {
    }
}
