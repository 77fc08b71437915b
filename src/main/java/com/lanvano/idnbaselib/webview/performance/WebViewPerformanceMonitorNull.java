/*
 * Implements every monitor callback as an empty method, so a host can make the same sequence of
 * calls whether tracing is on or off. WebViewPerformanceMonitorHelper returns this class when
 * Sentry tracing is disabled. Nothing is recorded or reported, and no state is kept.
 */
package com.lanvano.idnbaselib.webview.performance;

import android.content.Context;
import android.net.http.SslError;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * Has no fields, so calls can arrive in any order or number without setup or teardown.
 */
public class WebViewPerformanceMonitorNull implements WebViewPerformanceMonitorInterface {
    @Override
    public void startTransaction(Context context, String url) {

    }

    @Override
    public void onPageStarted(String url) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

    }

    @Override
    public void onPageReady(String url, String timestampStr) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onLoadUrl(String url) {

    }

    @Override
    public void onReceivedSslError(WebView view, SslError error) {

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }

    @Override
    public void traceBlankScreen(View view, String url) {

    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

    }
}
