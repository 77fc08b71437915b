package com.caldevio.android.browser.interfaces;

/**
 * FbWebView calls onRouteFailed on route timeout or a non-SUCCESS reply.
 */
public interface NsrWebViewHandler {
    /**
     * nsr路由失败或超时时调用
     */
    void onRouteFailed(IFbWebView webView, String url);

    void onRouteSuccess(IFbWebView webView, String url);

    void onPageReleased(IFbWebView webView);
}
