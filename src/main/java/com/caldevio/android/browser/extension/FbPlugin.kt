/*
 * Forwards WebView error callbacks to the performance monitor inherited from FbBasePlugin and
 * turns locally matched resources into WebView responses. Each error callback builds a parameter
 * object with WebViewErrorParamsCreateUtils and passes it to reportError. Request interception
 * hands lookup to the inherited shouldInterceptRequestCommon and converts any WebResource it
 * returns.
 */
package com.caldevio.android.browser.extension

import android.net.http.SslError
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.caldevio.android.browser.FbBasePlugin
import com.caldevio.android.browser.extension.interfaces.IFbPlugin
import com.caldevio.android.browser.extension.utils.WebViewErrorParamsCreateUtils
import com.caldevio.android.browser.models.WebResource

/**
 * @suppress
 */
class FbPlugin : FbBasePlugin(), IFbPlugin {
    /**
     * Variant that carries only a numeric code, a description and the failing URL, so it uses the
     * common error parameter builder.
     */
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        webViewPerformanceMonitor.reportError(
            WebViewErrorParamsCreateUtils.createCommonErrorParams(
                view,
                errorCode,
                description,
                failingUrl
            ))
    }
    override fun onReceivedSslError(view: WebView?, error: SslError?) {
        webViewPerformanceMonitor.reportError(
            WebViewErrorParamsCreateUtils.createSslErrorParams(
                view,
                error
            ))
    }
    override fun onReceivedHttpError(
        webView: WebView?,
        webResourceRequest: WebResourceRequest?,
        webResourceResponse: WebResourceResponse?
    ) {
        webViewPerformanceMonitor.reportError(
            WebViewErrorParamsCreateUtils.createHttpErrorParams(
                webView,
                webResourceRequest,
                webResourceResponse
            ))
    }
    override fun shouldInterceptRequest(
        pageUrl: String?,
        resourceUrl: String?
    ): WebResourceResponse? {
        // If the lookup returns null, the safe call keeps the result null and no response object
        // is built.
        return shouldInterceptRequestCommon(pageUrl, resourceUrl)?.createResponse()
    }
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        webViewPerformanceMonitor.reportError(
            WebViewErrorParamsCreateUtils.create(
                view,
                request,
                error
            ))
    }

    /**
     * The constructor used here takes only mime type, encoding and data, so the extra headers are
     * applied afterwards in apply.
     */
    private fun WebResource.createResponse(): WebResourceResponse {
        return WebResourceResponse(mimeType, encoding, inputStream).apply {
            setResponseHeaders(extraHeader)
        }
    }
}
