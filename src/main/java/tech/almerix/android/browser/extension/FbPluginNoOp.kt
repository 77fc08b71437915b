/*
 * Implements IFbPlugin with every callback left empty and every query giving the "nothing here"
 * answer. Both resource-loaded checks report false, and interception returns null, so the WebView
 * loads every request itself. Using it in place of FbPlugin keeps the same call sequence for
 * callers while nothing is reported and no local resources are served.
 */
package tech.almerix.android.browser.extension

import android.content.Context
import android.net.http.SslError
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.github.lzyzsd.jsbridge.BridgeWebView
import tech.almerix.android.browser.extension.interfaces.IFbPlugin

class FbPluginNoOp : IFbPlugin {
    override fun onResourceRequest(
        url: String?,
        referrer: String?,
    ) {
    }

    override fun onPageFinished(url: String?) {
    }

    override fun onPageStarted(url: String?) {
    }

    override fun onReceivedSslError(
        view: WebView?,
        error: SslError?,
    ) {
    }

    override fun initialize(
        context: Context,
        configName: String?,
    ) {
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?,
    ) {
    }

    override fun onUrlChanged(url: String?) {
    }

    override fun onReceivedRequestError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
    }

    /**
     * Always false, so a caller waiting for resources would never see them as ready.
     */
    override fun isResourceLoaded(): Boolean {
        return false
    }

    override fun shouldInterceptRequest(
        url: String?,
        path: String?,
    ): WebResourceResponse? {
        // Null tells the WebView to fetch the request normally.
        return null
    }

    /**
     * Like isResourceLoaded, HTML is never reported as loaded.
     */
    override fun isHtmlResourceLoaded(): Boolean {
        return false
    }

    override fun bindWebView(
        view: BridgeWebView?,
        url: String?,
    ) {
    }

    override fun onPageError(
        webView: View,
        url: String?,
    ) {
    }

    override fun onDestroy() {
        // No-op
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        response: WebResourceResponse?,
    ) {
    }
}
