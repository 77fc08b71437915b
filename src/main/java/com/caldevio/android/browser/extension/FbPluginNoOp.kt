/*
 * Implements each IFbPlugin member with no effect. Callbacks return Unit, both hit checks report
 * false, and interception returns null, so callers can invoke it through the same interface as a
 * working plugin.
 */
package com.caldevio.android.browser.extension

import android.content.Context
import android.net.http.SslError
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.caldevio.android.browser.extension.interfaces.IFbPlugin

/**
 * @suppress
 */
class FbPluginNoOp : IFbPlugin {
    /**
     * Reporting false means neither local nor HTML resources are ever counted as hits by this
     * implementation.
     */
    override fun isLocalResourceHit(): Boolean = false
    override fun isHtmlResourceHit(): Boolean = false
    override fun onActivityCreate(context: Context, url: String?) = Unit
    override fun onWebViewInit(url: String?) = Unit
    override fun onWebViewInitEnd(webView: BridgeWebView?, url: String?) = Unit
    /**
     * Returns null for every page and resource URL, so it never supplies a substitute response.
     */
    override fun shouldInterceptRequest(pageUrl: String?, resourceUrl: String?): WebResourceResponse? = null
    override fun onPageStarted(webView: View, url: String?) = Unit
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) = Unit
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) = Unit
    override fun onReceivedSslError(view: WebView?, error: SslError?) = Unit
    override fun onReceivedHttpError(
        webView: WebView?,
        webResourceRequest: WebResourceRequest?,
        webResourceResponse: WebResourceResponse?
    ) = Unit
    override fun onPageFinished(url: String?) = Unit
    override fun onPageReady(url: String?, data: String?) = Unit
    override fun onLoadUrl(url: String?)  = Unit
    /**
     * Empty block body, which has the same effect as the members above that return Unit.
     */
    override fun onDestroy(){}
}
