/*
 * Extends the base plugin lifecycle with WebView error callbacks for SSL, general, per-request and
 * HTTP errors, plus a hook for intercepting resource requests. FbPlugin reports the errors and
 * serves local resources, while FbPluginNoOp ignores all of them.
 */
package tech.almerix.android.browser.extension.interfaces

import android.net.http.SslError
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import tech.almerix.android.browser.interfaces.IFbBasePlugin

/**
 * 监听webview各种错误的插件接口
 */
interface IFbPlugin : IFbBasePlugin {
    fun onReceivedSslError(
        view: WebView?,
        error: SslError?,
    )

    fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?,
    )

    fun onReceivedRequestError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    )

    /**
     * Returns a response to use instead of loading the url or path from the network, or null to
     * let the WebView load it.
     */
    fun shouldInterceptRequest(
        url: String?,
        path: String?,
    ): WebResourceResponse?

    fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        response: WebResourceResponse?,
    )
}
