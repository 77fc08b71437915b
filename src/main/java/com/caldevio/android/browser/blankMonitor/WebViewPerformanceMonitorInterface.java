/*
 * Callbacks a WebView host calls during loading and teardown to time the page, trace blank screens
 * and report load errors.
 */
package com.caldevio.android.browser.blankMonitor;

import android.content.Context;
import android.view.View;

public interface WebViewPerformanceMonitorInterface {
    void onStart(Context context, String url);

    void onWebViewInit(String url);

    void onLoadUrl(String url);

    void onViewReady(View view, String url);

    void onPageStarted(String url);

    void onPageFinished(String url);

    void onPageReady(String url, String detailJson);

    void onDestroy();

    void reportError(WebViewErrorParams params);
}
