/*
 * Connects a BridgeWebView's lifecycle and resource requests to offline H5 package serving,
 * performance tracking and a debug console. The lifecycle callbacks forward to the performance
 * monitor and the prefetch holder. onWebViewInitEnd stores the WebView that onPageStarted and
 * onPageFinished later dereference, so it must run before them. shouldInterceptRequestCommon
 * filters blocked and API URLs, then picks among the HTML, local and assets resource managers by
 * path. Any hit sets the flags read by isLocalResourceHit and isHtmlResourceHit and reports to a
 * cold-start span helper, and onLoadUrl clears those flags for each navigation.
 */
package com.caldevio.android.browser

import android.content.Context
import android.net.Uri
import android.view.View

import com.github.lzyzsd.jsbridge.BridgeWebView
import com.caldevio.android.browser.blankMonitor.WebViewPerformanceMonitorHelper
import com.caldevio.android.browser.blankMonitor.WebViewPerformanceMonitorInterface
import com.caldevio.android.browser.debugTools.VConsoleJSInterface
import com.caldevio.android.browser.debugTools.VConsoleTools
import com.caldevio.android.browser.debugTools.VConsoleUtils
import com.caldevio.android.browser.localresource.WebResourceColdStartSpanHelper
import com.caldevio.android.browser.models.WebResource
import com.caldevio.android.browser.prefetchApi.PrefetchApiManagerHolder

import io.sentry.Sentry

import java.io.ByteArrayInputStream
import java.io.IOException
import java.util.Locale

/**
 * FbBasePlugin 是离线H5资源处理的核心工具类
 * 主要提供以下功能：
 *
 * 1、离线H5包管理
 * 2、WebView相关控制
 * 3、WebRequest拦截
 *
 */
open class FbBasePlugin {

    /**
     * 是否使用了本地资源
     */
    private var localResourceHit: Boolean = false

    /**
     * 是否使用了本地HTML资源
     */
    private var htmlResourceHit: Boolean = false


    /**
     * Set only in onWebViewInitEnd; onPageStarted and onPageFinished apply !! to it, so they throw
     * if called before that or after null was passed.
     */
    private var webview: BridgeWebView? = null

    private var actionUrl: String? = null

    /**
     * 预请求API的URL地址，有别于actionUrl.
     */
    private var prefetchApiUrl: String? = null

    /**
     * Created only in debug mode by initVConsoleTools; otherwise it stays null and null is what
     * the resource managers and updateNsr receive.
     */
    private var vConsoleTools: VConsoleTools? = null

    private fun initVConsoleTools(webView: BridgeWebView?) {
        // 仅在调试模式下使用
        if (FbManager.debugMode && webView != null && vConsoleTools == null) {
            // Any failure to list the assets is treated the same as the script being absent.
            val assetList: Array<out String>? = try {
                webView.context.assets.list("")
            } catch (err: Exception) {
                null
            }

            // In debug mode a missing preload script stops WebView setup with an exception instead
            // of running without the console.
            if (assetList == null || !assetList.contains("vconsole-almerix-preload.min.js")) {
                throw IllegalStateException("请参考接入文档在assets目录下添加vconsole-almerix-preload.min.js文件")
            }

            vConsoleTools = VConsoleTools(webView)
            // 注册VConsole的事件
            webView.addJavascriptInterface(
                VConsoleJSInterface {
                    // Reads the field when the JavaScript side calls back, so it refreshes
                    // whichever instance is current at that time.
                    vConsoleTools?.refresh()
                },
                "AndroidVConsole"
            )
        }
    }

    /**
     * 首页性能的打点监控接口处理类
     */
    protected var webViewPerformanceMonitor: WebViewPerformanceMonitorInterface =
        WebViewPerformanceMonitorHelper.create()


    /**
     * Static resources and HTML each report hits into their own span, so one kind of hit does not
     * complete the other's measurement.
     */
    private var webResourceColdStartSpanHelper: WebResourceColdStartSpanHelper? =
        WebResourceColdStartSpanHelper("cold_start_cache_h5", "cache")

    private var htmlResourceColdStartSpanHelper: WebResourceColdStartSpanHelper? =
        WebResourceColdStartSpanHelper("cold_start_cache_html", "cache")

    /**
     * 部分进行webView初始化的设置
     */
    fun initJsBridge(bridgeWebView: BridgeWebView) {
    }

    /**
     * 注册UI层面的Listener，主要适用于
     * - H5页面加载白屏
     */
    fun onActivityCreate(context: Context, url: String?) {
        actionUrl = url
        // This is only the starting value; onWebViewInitEnd overwrites it, and onPageStarted and
        // onDestroy use whichever was set last.
        prefetchApiUrl = url
        webViewPerformanceMonitor.onStart(context, url)
    }

    /**
     * 销毁UI层面的Listener，主要适用于
     * - H5页面加载白屏
     */
    fun onDestroy() {
        PrefetchApiManagerHolder.onWebViewDestroy(prefetchApiUrl)
        webViewPerformanceMonitor.onDestroy()
        // Both spans are aborted on destroy whether or not a resource was hit.
        htmlResourceColdStartSpanHelper?.abortColdStart()
        webResourceColdStartSpanHelper?.abortColdStart()
    }


    /**
     * 加载URL执行的动作
     */
    fun onLoadUrl(url: String?) {
        webViewPerformanceMonitor.onLoadUrl(url)
        // Clearing here makes the hit flags describe only the most recent navigation.
        resetHitFlags()
    }

    /**
     * 页面加载完成执行的动作
     */
    fun onPageFinished(url: String?) {
        VConsoleUtils.injectVConsole(webview!!)
        webViewPerformanceMonitor.onPageFinished(url)
    }

    /**
     * 页面加载准备过程中执行的动作
     */
    fun onPageReady(url: String?, data: String?) {
        webViewPerformanceMonitor.onPageReady(url, data)
    }

    /**
     * 页面开始加载执行的动作
     */
    fun onPageStarted(webView: View, url: String?) {
        VConsoleUtils.injectVConsole(webview!!)
        PrefetchApiManagerHolder.onPageStarted(prefetchApiUrl)
        webViewPerformanceMonitor.onPageStarted(url)
    }


    fun onWebViewInit(url: String?) {
        webViewPerformanceMonitor.onWebViewInit(url)
    }
    fun onWebViewInitEnd(webView: BridgeWebView?, url: String?) {
        // The WebView is stored before the console is built from it, and the console is built
        // before the prefetch manager receives it, which may be null outside debug mode.
        webview = webView
        prefetchApiUrl = url
        initVConsoleTools(webView)

        PrefetchApiManagerHolder.onWebViewCreate(webView, prefetchApiUrl, vConsoleTools)
        webViewPerformanceMonitor.onViewReady(webView, url)
    }


    fun isLocalResourceHit(): Boolean {
        return localResourceHit
    }

    fun isHtmlResourceHit(): Boolean {
        return htmlResourceHit
    }

    fun resetHitFlags() {
        localResourceHit = false
        htmlResourceHit = false
    }

    /**
     * Debug mode throws if the manager was never set up, while release builds just return null; a
     * hit is tagged "local" on the static-resource span.
     */
    protected fun requestAssetsWebResource(pageUrl: String?, resourceUrl: String?): WebResource? {
        // 防止开发者没有正确初始化前端资源管理器
        if (FbManager.debugMode && FbManager.assetsWebResourceManager == null) {
            throw IllegalStateException("请先调用FbSdk.init()方法")
        }
        FbManager.assetsWebResourceManager?.let { resourceManager ->
            resourceManager.request(
                pageUrl,
                resourceUrl,
                FbManager.resourceCacheEnabled,
                vConsoleTools
            )?.let {
                localResourceHit = true
                webResourceColdStartSpanHelper?.hitResource("local")
                return it
            }
        }
        return null
    }

    /**
     * A hit sets htmlResourceHit instead of localResourceHit and reports to the HTML span.
     */
    @Throws(IOException::class)
    protected fun requestLocalHtmlResource(resourceUrl: String?): WebResource? {
        // 防止开发者没有正确初始化前端资源管理器
        if (FbManager.debugMode && FbManager.localHtmlResourceManager == null) {
            throw IllegalStateException("请先调用FbSdk.init()方法")
        }
        FbManager.localHtmlResourceManager?.let { resourceManager ->
            resourceManager.request(
                resourceUrl,
                FbManager.resourceCacheEnabled,
                vConsoleTools
            )?.let {
                htmlResourceHit = true
                htmlResourceColdStartSpanHelper?.hitResource()
                return it
            }
        }
        return null
    }

    /**
     * Same flow as the assets lookup, but the hit is tagged "server" on the shared static-resource
     * span.
     */
    protected fun requestLocalResource(pageUrl: String?, resourceUrl: String?): WebResource? {
        // 防止开发者没有正确初始化前端资源管理器
        if (FbManager.debugMode && FbManager.localWebResourceManager == null) {
            throw IllegalStateException("请先调用FbSdk.init()方法")
        }
        FbManager.localWebResourceManager?.let { resourceManager ->
            resourceManager.request(
                pageUrl,
                resourceUrl,
                FbManager.resourceCacheEnabled,
                vConsoleTools
            )?.let {
                localResourceHit = true
                webResourceColdStartSpanHelper?.hitResource("server")
                return it
            }
        }
        return null
    }

    /**
     * webView 被调用拦截资源请求, 本地文件代替, 通用逻辑
     *
     * @param pageUrl 当前页的URL
     * @param resourceUrl 被拦截的资源链接
     * @return WebResource 被替换后的本地资源，为空时走原逻辑
     */
    protected fun shouldInterceptRequestCommon(
        pageUrl: String?,
        resourceUrl: String?
    ): WebResource? {
        // Both URLs are needed because the HTML branch below compares their paths.
        if (resourceUrl.isNullOrEmpty() || pageUrl.isNullOrEmpty()) {
            return null
        }
        // Example: blocked ".../img/Logo.PNG" gives extension "png" for the mapper, while a path
        // with no dot gives "", which becomes null and falls back to octet-stream.
        if (FbManager.isUrlBlocked(resourceUrl)) {
            // 黑名单内容, 直接返回一个空内容
            val fileExtension = Uri.parse(resourceUrl).path
                ?.substringAfterLast('.', "")
                ?.lowercase(Locale.ROOT)
                ?.takeIf { it.isNotEmpty() }
            val mimeType = fileExtension
                ?.let { FbManager.mimeTypeMapper.getMimeTypeFromExtensionWithFallBack(it) }
                ?: "application/octet-stream"  // 默认 MIME 类型
            // An empty body, rather than null, keeps the blocked URL from being loaded by the
            // WebView's default path.
            return WebResource(
                mimeType = mimeType,
                inputStream = ByteArrayInputStream(ByteArray(0)),
                encoding = "utf-8",
                extraHeader = emptyMap()
            )
        }
        return try {
            val dstPath = Uri.parse(pageUrl).path ?: ""
            val resPath = Uri.parse(resourceUrl).path ?: ""
            // 接口请求与埋点上报请求不做拦截
            if (resPath.contains("/api/") || resPath.contains("/event/uploadEvents/v2") ||
                resPath.contains("/logMetrics")) {
                // API and reporting requests always go to the network, even if a local copy would
                // match.
                return null
            }
            when {
                // 直接命中 HtmlRes 分支
                resPath == dstPath -> {
                    requestLocalHtmlResource(resourceUrl)
                }
                // 静态资源按扩展名命中
                resPath.endsWith(".js") ||
                resPath.endsWith(".css") ||
                resPath.endsWith(".woff2") ||
                resPath.endsWith(".woff") ||
                resPath.endsWith(".png") ||
                resPath.endsWith(".ttf") -> {
                    // The locally stored package is tried first and the bundled assets are the
                    // fallback.
                    requestLocalResource(pageUrl, resourceUrl) ?:
                    requestAssetsWebResource(pageUrl, resourceUrl)
                }
                // 未知的资源, 尝试一下使用 htmlRes 兜底, 防止漏判
                else -> {
                    // For unknown types all three lookups run in order, stopping at the first
                    // non-null result.
                    requestLocalHtmlResource(resourceUrl) ?:
                    requestLocalResource(pageUrl, resourceUrl) ?:
                    requestAssetsWebResource(pageUrl, resourceUrl)
                }
            }
        } catch (err: Exception) {
            // Every exception ends here, including IOException from the HTML lookup and the
            // debug-mode IllegalStateException thrown by the request helpers, and the request then
            // falls back to default loading.
            Sentry.captureException(err)
            null
        }
    }


    /**
     * 更新资源命中状态显示
     */
    fun updateNsr(webView: BridgeWebView, hit: Boolean, url: String) {
        // Has an effect only when the debug console exists.
        vConsoleTools?.updateNsr(hit, url)
    }
}
