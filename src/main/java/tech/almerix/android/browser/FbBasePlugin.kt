/*
 * Intercepts WebView resource requests and serves them from the HTML, server-cache or asset
 * managers held by FbManager, recording which kinds loaded and finishing cold-start spans on hits.
 * bindWebView must run before onPageStarted or onReceivedError, which dereference the bound view,
 * and it also sets up vConsole debugging. Page lifecycle callbacks go to the performance monitor.
 * onPageFinished clears the load flags, and onDestroy tears down prefetch state and aborts both
 * spans.
 */
package tech.almerix.android.browser

import android.content.Context
import android.net.Uri
import android.view.View
import com.github.lzyzsd.jsbridge.BridgeWebView
import io.sentry.Sentry
import java.io.IOException
import tech.almerix.android.browser.blankMonitor.WebViewPerformanceMonitorHelper
import tech.almerix.android.browser.blankMonitor.WebViewPerformanceMonitorInterface
import tech.almerix.android.browser.debugTools.VConsoleJSInterface
import tech.almerix.android.browser.debugTools.VConsoleTools
import tech.almerix.android.browser.debugTools.VConsoleUtils
import tech.almerix.android.browser.localresource.WebResourceColdStartSpanHelper
import tech.almerix.android.browser.models.WebResource
import tech.almerix.android.browser.prefetchApi.PrefetchApiManagerHolder

/**
 * Base plugin class for the browser.
 * Manages WebView initialization, resource loading, performance monitoring,
 * and cold start tracking.
 */
open class FbBasePlugin {

    /**
     * Set by loadLocalResource or loadServerResource on a hit and cleared by resetLoadState, so it
     * reports whether any sub-resource was served since the last page finish.
     */
    private var resourceLoaded = false
    private var htmlResourceLoaded = false

    private var initialUrl: String? = null
    private var currentUrl: String? = null

    private var vConsoleTools: VConsoleTools? = null
    private var webView: BridgeWebView? = null

    private val performanceMonitor: WebViewPerformanceMonitorInterface =
        WebViewPerformanceMonitorHelper.getPerformanceMonitor()

    /**
     * finish is called on every matching hit, with a source tag for sub-resources, and onDestroy
     * calls abort on both.
     */
    private var h5ColdStartHelper: WebResourceColdStartSpanHelper? =
        WebResourceColdStartSpanHelper("cold_start_cache_h5", "cache")
    private var htmlColdStartHelper: WebResourceColdStartSpanHelper? =
        WebResourceColdStartSpanHelper("cold_start_cache_html", "cache")

    protected val performanceMonitor2: WebViewPerformanceMonitorInterface
        get() = performanceMonitor

    private fun initVConsoleTools(webView: BridgeWebView?) {
        if (!FbManager.isInitialized || webView == null) {
            return
        }

        // Lists the asset root and checks for the preload script. A listing failure counts as
        // missing, so initialization throws below.
        val hasVConsoleScript = try {
            webView.context.assets.list("")?.let { assets ->
                assets.contains("vconsole-almerix-preload.min.js")
            } ?: false
        } catch (e: Exception) {
            false
        }

        if (!hasVConsoleScript) {
            throw IllegalStateException("请参考接入文档在assets目录下添加vconsole-almerix-preload.min.js文件")
        }

        this.vConsoleTools = VConsoleTools(webView)

        // The JS callback reads vConsoleTools when invoked, so it enables whatever instance is
        // current at that time.
        webView.addJavascriptInterface(
            VConsoleJSInterface { this.vConsoleTools?.enable() },
            "AndroidVConsole"
        )
    }

    fun onResourceRequest(data: String?, url: String?) {
        performanceMonitor.onResourceRequest(data, url)
    }

    fun onReceivedError(webView: View, url: String?) {
        // Requires a prior bindWebView call, since the bound view is dereferenced with !!.
        VConsoleUtils.injectVConsole(this.webView!!)
        PrefetchApiManagerHolder.onPageLoad(currentUrl)
        performanceMonitor.onReceivedError(url)
    }

    fun onPageFinished(url: String?) {
        performanceMonitor.onPageFinished(url)
        resetLoadState()
    }

    fun onPageStarted(url: String?) {
        VConsoleUtils.injectVConsole(this.webView!!)
        performanceMonitor.onPageStarted(url)
    }

    fun initialize(context: Context, url: String?) {
        initialUrl = url
        currentUrl = url
        performanceMonitor.initialize(context, url)
    }

    fun onUrlChanged(url: String?) {
        performanceMonitor.onUrlChanged(url)
    }

    fun isResourceLoaded(): Boolean = resourceLoaded

    fun isHtmlResourceLoaded(): Boolean = htmlResourceLoaded

    fun bindWebView(webView: BridgeWebView?, url: String?) {
        this.webView = webView
        currentUrl = url
        initVConsoleTools(webView)
        PrefetchApiManagerHolder.attachView(webView, currentUrl)
        performanceMonitor.bindWebView(webView, url)
    }

    protected fun resolveWebResource(url: String?, requestUrl: String?): WebResource? {
        if (requestUrl.isNullOrEmpty() || url.isNullOrEmpty()) {
            return null
        }

        try {
            val currentPagePath = Uri.parse(url).path ?: ""
            val requestPath = Uri.parse(requestUrl).path ?: ""

            // API, event upload and metrics paths are never intercepted.
            if (requestPath.contains("/api/") ||
                requestPath.contains("/event/uploadEvents/v2") ||
                requestPath.contains("/logMetrics")
            ) {
                return null
            }

            if (requestPath == currentPagePath) {
                return loadHtmlResource(requestUrl)
            }

            // Static assets try the server cache first, then bundled assets. For example,
            // /app/main.js with page /app/index.html lands here.
            if (requestPath.endsWith(".js") ||
                requestPath.endsWith(".css") ||
                requestPath.endsWith(".woff2") ||
                requestPath.endsWith(".png")
            ) {
                return loadServerResource(url, requestUrl)
                    ?: loadLocalResource(url, requestUrl)
            }

            // Any other path tries the HTML manager, then the server cache, then assets, returning
            // the first non-null result.
            return loadHtmlResource(requestUrl)
                ?: loadServerResource(url, requestUrl)
                    ?: loadLocalResource(url, requestUrl)
        } catch (e: Exception) {
            // Catches the IllegalStateException the loaders throw when FbManager is initialized
            // without a manager, plus IOException and parse errors, and reports them to Sentry
            // before returning null.
            Sentry.captureException(e)
            return null
        }
    }

    protected fun loadLocalResource(data: String?, url: String?): WebResource? {
        // Throws only when the SDK is marked initialized but this manager is missing; before
        // initialization a missing manager just returns null. loadHtmlResource and
        // loadServerResource follow the same rule.
        if (FbManager.isInitialized && FbManager.assetsWebResourceManager == null) {
            throw IllegalStateException("请先调用FbSdk.init()方法")
        }

        val assetsWebResourceManager = FbManager.assetsWebResourceManager
        if (assetsWebResourceManager == null) {
            return null
        }

        // FbManager.isEnabled and vConsoleTools are passed through to the manager; vConsoleTools
        // is null if bindWebView did not set one.
        val resourceResponse = assetsWebResourceManager.interceptRequest(
            data, url, FbManager.isEnabled, vConsoleTools
        )
        if (resourceResponse != null) {
            resourceLoaded = true
            // Tags the cold-start span with the source that served the resource;
            // loadServerResource uses "server".
            h5ColdStartHelper?.finish("local")
        }
        return resourceResponse
    }

    @Throws(IOException::class)
    protected fun loadHtmlResource(url: String?): WebResource? {
        if (FbManager.isInitialized && FbManager.localHtmlResourceManager == null) {
            throw IllegalStateException("请先调用FbSdk.init()方法")
        }

        val localHtmlResourceManager = FbManager.localHtmlResourceManager
        if (localHtmlResourceManager == null) {
            return null
        }

        val resourceResponse = localHtmlResourceManager.intercept(
            url, FbManager.isEnabled, vConsoleTools
        )
        if (resourceResponse != null) {
            htmlResourceLoaded = true
            htmlColdStartHelper?.finish()
        }
        return resourceResponse
    }

    protected fun loadServerResource(data: String?, url: String?): WebResource? {
        if (FbManager.isInitialized && FbManager.localWebResourceManager == null) {
            throw IllegalStateException("请先调用FbSdk.init()方法")
        }

        val localWebResourceManager = FbManager.localWebResourceManager
        if (localWebResourceManager == null) {
            return null
        }

        val resourceResponse = localWebResourceManager.interceptRequest(
            data, url, FbManager.isEnabled, vConsoleTools
        )
        if (resourceResponse != null) {
            resourceLoaded = true
            h5ColdStartHelper?.finish("server")
        }
        return resourceResponse
    }

    /**
     * Called from onPageFinished, so both flags describe only the load in progress.
     */
    fun resetLoadState() {
        resourceLoaded = false
        htmlResourceLoaded = false
    }

    fun onDestroy() {
        // Uses currentUrl, the URL last given to bindWebView or initialize, to pick the prefetch
        // manager to destroy.
        PrefetchApiManagerHolder.destroyManager(currentUrl)
        performanceMonitor.onDestroy()
        htmlColdStartHelper?.abort()
        h5ColdStartHelper?.abort()
    }
}
