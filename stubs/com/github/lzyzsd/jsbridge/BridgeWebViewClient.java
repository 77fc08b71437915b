/*
 * Stand-in for the JsBridge library's BridgeWebViewClient (com.github.lzyzsd.jsbridge, not served): not the real
 * library. Catches the page's bridge URLs (yy://...) and hands their messages to the BridgeWebView, and installs
 * the page side of the bridge when a page has loaded.
 */
package com.github.lzyzsd.jsbridge;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith(BridgeWebView.SCHEME)) {
            if (url.startsWith(BridgeWebView.RETURN_PREFIX)) {
                webView.handleMessages(url.substring(BridgeWebView.RETURN_PREFIX.length()));
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        webView.onBridgePageStarted();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.onBridgePageFinished();
    }
}
