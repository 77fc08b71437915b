package com.caldevio.android.browser.prefetchApi

import android.net.Uri
import android.view.View

import com.github.lzyzsd.jsbridge.BridgeWebView
import com.caldevio.android.browser.debugTools.VConsoleTools

object PrefetchApiManagerHolder {

    // 缓存 Map，以页面URL的path为key
    private val prefetchApiManagerCache = HashMap<String, PrefetchApiManager>()

    private fun extractPath(url: String): String {
        val uri = Uri.parse(url)
        // A URL without a path falls back to one shared empty key.
        return uri.path ?: ""
    }

    /**
     * onPageStarted 事件
     * @param url 当前Web页面的完整URL
     */
    fun onPageStarted(url:String?) {
        // Only a manager already cached for this path is notified, and a null url is ignored.
        url?.also {
            val key = extractPath(url)
            prefetchApiManagerCache[key]?.apply {
                onPageStarted(url)
            }
        }
    }

    /**
     * webView 创建事件
     * @param webView webView 对象
     * @param url 当前Web页面的完整URL
     */
    fun onWebViewCreate(webView:View?, url: String?, vConsoleTools: VConsoleTools?) {
        url?.also {
            val key = extractPath(url)
            prefetchApiManagerCache[key]?.vConsoleTools = vConsoleTools // 在 onWebViewCreate 之前设置vConsoleTools
            prefetchApiManagerCache[key]?.onWebViewCreate(webView)
        }
    }

    /**
     * webView 销毁事件
     * @param url 当前Web页面的完整URL
     */
    fun onWebViewDestroy(url:String?){
        url?.also {
            val key = extractPath(url)
            prefetchApiManagerCache[key]?.apply {
                // The manager is cancelled before it is removed, so its pending requests stop
                // along with the WebView.
                cancel()
                prefetchApiManagerCache.remove(key) // webView已经销毁，释放缓存
            }
        }
    }

    /**
     * 发起页面的预加载接口请求
     * @param webPageUriStr 当前Web页面的完整URL
     */
    fun prefetchApi(webPageUriStr: String?, webview: BridgeWebView?){
        webPageUriStr?.also {
            val key = extractPath(webPageUriStr)
            // Without a WebView, an existing manager for the path is reused and given another
            // prefetch; one is created only if none exists.
            if(webview == null) {
                if(prefetchApiManagerCache[key] == null) {
                    prefetchApiManagerCache[key] = PrefetchApiManager()
                }
                prefetchApiManagerCache[key]?.apply {
                    prefetchApi(webPageUriStr)
                }
            } else {
                // With a WebView, any earlier manager for the path is cancelled and replaced, so
                // the results belong to this WebView.
                prefetchApiManagerCache[key]?.cancel()
                prefetchApiManagerCache[key] = PrefetchApiManager()
                prefetchApiManagerCache[key]?.apply {
                    prefetchApi(webPageUriStr)
                }
                // WebView creation and page start are replayed at once on the new manager, in the
                // same order as the separate events.
                prefetchApiManagerCache[key]?.onWebViewCreate(webview)
                prefetchApiManagerCache[key]?.onPageStarted(webPageUriStr)
            }
        }
    }

    fun removeCache(url: String?){
        url?.also {
            val key = extractPath(url)
            // Unlike onWebViewDestroy, this removes the manager without cancelling it.
            val manager = prefetchApiManagerCache.remove(key)
        }
    }
}
