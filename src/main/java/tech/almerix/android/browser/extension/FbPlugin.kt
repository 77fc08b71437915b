/*
 * Reports WebView SSL, load, per-request and HTTP errors to performanceMonitor2, and answers
 * resource interception with a locally resolved WebResource. Each error callback turns its raw
 * WebView arguments into report parameters through WebViewErrorParamsCreateUtils and then forwards
 * them. Interception asks resolveWebResource for a match and wraps any hit as a
 * WebResourceResponse. Page lifecycle, initialization and destroy come from FbBasePlugin.
 */
package tech.almerix.android.browser.extension

import android.net.http.SslError
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import tech.almerix.android.browser.FbBasePlugin
import tech.almerix.android.browser.extension.interfaces.IFbPlugin
import tech.almerix.android.browser.extension.utils.WebViewErrorParamsCreateUtils
import tech.almerix.android.browser.models.WebResource

/**
 * 上报WebView错误并拦截资源请求的插件
 */
class FbPlugin : FbBasePlugin(), IFbPlugin {
    /**
     * Copies the resource's MIME type, encoding and stream into the response, so the WebView reads
     * the body straight from resource.inputStream.
     */
    private fun toWebResourceResponse(resource: WebResource) =
        WebResourceResponse(
            resource.mimeType,
            resource.encoding,
            resource.inputStream
        ).apply {
            // Headers are set after construction because the three-argument constructor takes
            // none.
            responseHeaders = resource.extraHeader
        }

    override fun onReceivedSslError(
        view: WebView?,
        error: SslError?,
    ) {
        performanceMonitor2.reportError(WebViewErrorParamsCreateUtils.createSslErrorParams(view, error))
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?,
    ) {
        performanceMonitor2.reportError(
            WebViewErrorParamsCreateUtils.createReceivedErrorParams(
                view,
                errorCode,
                description,
                failingUrl
            )
        )
    }

    override fun onReceivedRequestError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        performanceMonitor2.reportError(WebViewErrorParamsCreateUtils.createRequestErrorParams(view, request, error))
    }

    /**
     * A non-null result is served in place of the network load; null leaves loading to the
     * WebView.
     */
    override fun shouldInterceptRequest(
        url: String?,
        path: String?,
    ): WebResourceResponse? {
        // Both url and path may be null; how a match is found is left to resolveWebResource.
        val resource = resolveWebResource(url, path)
        return if (resource != null) {
            toWebResourceResponse(resource)
        } else {
            // No local resource was found, so the request goes to the network as usual.
            null
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        response: WebResourceResponse?,
    ) {
        performanceMonitor2.reportError(WebViewErrorParamsCreateUtils.createHttpErrorParams(view, request, response))
    }
}
