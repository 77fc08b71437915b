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

    /**
     * FbWebViewClient calls this when a page starts loading in the view.
     */
    void onPageStarted(IFbWebView webView, String url);

    /**
     * WebViewFactory calls this after applying its default settings, before the client is set.
     */
    void setupWebView(IFbWebView webView);

    /**
     * WebViewCacheCenter calls this to prerender url in a pooled view.
     */
    void startRender(IFbWebView webView, String url);
}
