/*
 * Lists the callbacks a WebView host forwards to a performance monitor: transaction start, the
 * page-load stages, page-ready with an optional timestamp, blank-screen tracing, teardown, and
 * four kinds of load error. WebViewPerformanceMonitor implements them with Sentry spans, and
 * WebViewPerformanceMonitorNull ignores them all.
 */
package com.lanvano.idnbaselib.webview.performance;

import android.content.Context;
import android.net.http.SslError;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface WebViewPerformanceMonitorInterface {
    void startTransaction(Context context, String url);
    void onPageStarted(String url);
    void onPageFinished(String url);
    void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);
    void onPageReady(String url, String timestampStr);
    void onDestroy();
    void onLoadUrl(String url);
    void onReceivedSslError(WebView view, SslError error);
    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
    void traceBlankScreen(View view, String url);
    void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);
}
