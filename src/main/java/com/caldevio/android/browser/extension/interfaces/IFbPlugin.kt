package com.caldevio.android.browser.extension.interfaces

import android.content.Context
import android.net.http.SslError
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.caldevio.android.browser.interfaces.IFbBasePlugin

/**
 * Adds WebView error and interception callbacks to the IFbBasePlugin hooks. Every parameter is
 * nullable, so implementations must accept null.
 */
interface IFbPlugin : IFbBasePlugin {


    /**
     * 当webview产生HTTP错误信息时回调.
     *
     * @param webView  -- 发生错误的webview,
     * @param webResourceRequest  -- 发起请求的参数
     * @param webResourceResponse  -- 响应的结果
     */
    fun onReceivedHttpError(
        webView: WebView?,
        webResourceRequest: WebResourceRequest?,
        webResourceResponse: WebResourceResponse?
    )

    /**
     * 当webView需要载入你的资源时调用.
     *
     * @param resourceUrl 需要拦截的URL路径，可能不等于当前页面的URL.
     */
    fun shouldInterceptRequest(pageUrl: String?, resourceUrl: String?): WebResourceResponse?

    /**
     * webView遭遇错误时被调用.
     *
     * @param errorCode [WebView] 的 错误码标识
     * @param description 错误描述字符串
     * @param failingUrl 发生错误时访问的 URL
     */
    fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?)

    /**
     * webView遭遇SSL错误时被调用.
     */
    fun onReceivedSslError(view: WebView?, error: SslError?)

    /**
     * This overload takes the request and error objects, and FbPlugin reports it to the same
     * monitor as the others.
     */
    fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?)
}
