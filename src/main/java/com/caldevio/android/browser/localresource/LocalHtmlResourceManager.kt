/*
 * Serves cached HTML pages to the web engine from per-key folders under the app's files directory,
 * and keeps those copies fresh in the background. request turns an incoming URL path into a key
 * through the configured mapping and checks the URL's host against the known host. On a match it
 * returns key/cache.html as a monitored stream and starts a refetch for that key, with at most one
 * refetch per key running at a time. syncFromServer downloads every mapped page when the
 * configuration changes, and schedulePolling runs updateHtml on a fixed delay to redownload pages
 * older than a quarter of the polling interval. All background work runs in one IO scope whose
 * handler wipes the cache folder on an uncaught failure, and each new sync or poll job first
 * cancels and joins the one before it.
 */
package com.caldevio.android.browser.localresource

import android.content.Context
import android.net.Uri
import androidx.annotation.MainThread
import com.caldevio.android.browser.FbManager
import com.caldevio.android.browser.debugTools.VConsoleTools
import com.caldevio.android.browser.models.LocalWebResourceConfig
import com.caldevio.android.browser.models.VConsoleData
import com.caldevio.android.browser.models.WebResource
import com.caldevio.android.browser.utils.DevUtil
import com.caldevio.android.browser.utils.FbLogReporter
import com.caldevio.android.browser.utils.Logger
import io.sentry.ISpan
import io.sentry.MeasurementUnit
import io.sentry.Sentry
import io.sentry.SpanStatus
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class LocalHtmlResourceManager(context: Context) {
    /**
     * Root of the cache; each mapping key gets a subfolder holding cache.html, version.txt and,
     * during a refetch, the update marker file.
     */
    private val htmlDir: File = File(context.filesDir, "html_resource").apply {
        mkdirs()
    }
    /**
     * Guards lastSyncConfig so that two syncFromServer calls cannot both decide the config is new.
     */
    private val syncLock = Object()

    private var lastSyncConfig: LocalWebResourceConfig? = null
    /**
     * An uncaught failure in any coroutine of the scope deletes the whole cache, so a half-written
     * page is never served afterwards.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        deleteHtmlDir()
    }
    /**
     * SupervisorJob keeps one failed download from cancelling the other jobs in the scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + exceptionHandler)
    /**
     * Guards scheduledFuture and pollingInterval across schedulePolling and stopPolling.
     */
    private val pollingLock = Object()
    private val pollingScheduler = Executors.newSingleThreadScheduledExecutor()
    /**
     * Seconds; 0 means no polling is scheduled.
     */
    private var pollingInterval = 0L

    /**
     * Written from IO coroutines and read on the request thread, hence volatile; its host is what
     * request compares against and its string is the prefix of every download URL.
     */
    @Volatile
    private var uri: Uri? = null
    private var syncJob: Job? = null
    private var pollingJob: Job? = null

    init {
        // Runs off the constructing thread, so the directory check does not block construction.
        scope.launch {
            clearStaleHtmlDir()
        }
    }

    private var scheduledFuture: ScheduledFuture<*>? = null

    private fun deleteHtmlDir() {
        htmlDir.deleteRecursively()
    }

    /**
     * A cancellation is recorded as CANCELLED with no log; any other error gets a fresh trace id
     * on the span and, when an error code is given, is sent to the server log with the extra
     * params before the span finishes as INTERNAL_ERROR.
     */
    private fun finishSpanWithError(
        span: ISpan,
        exception: Throwable,
        errorCode: FbLogReporter.ErrorCode?,
        vararg params: Pair<String, Any>
    ) {
        if (exception is CancellationException) {
            span.finish(SpanStatus.CANCELLED)
        } else {
            errorCode?.let {
                val traceId = UUID.randomUUID().toString()
                span.setData("errorTraceId", traceId)
                val msg = exception.toLogMessage()
                sendServerLog(it, msg, "errorTraceId" to traceId, *params)
            }
            span.finish(SpanStatus.INTERNAL_ERROR)
        }
    }

    /**
     * Returns the first key, in the map's iteration order, whose path list holds the exact path.
     * For example, with {"home": ["/a", "/b"]} and path "/b" it returns "home"; an unlisted path
     * gives null.
     */
    private fun findMappingKey(mappings: Map<String, List<String>>, path: String): String? {
        mappings.forEach { (key, paths) ->
            if (paths.contains(path)) return key
        }
        return null
    }

    /**
     * Two configs count as the same when the switch, the host and the polling interval match and
     * the mappings for the current config version hold the same keys. Each key must have the same
     * set of paths, ignoring order and duplicates, so ["/a","/b"] equals ["/b","/a","/a"].
     */
    private fun isSameConfig(old: LocalWebResourceConfig?, config: LocalWebResourceConfig?): Boolean {
        return when {
            old == null && config == null -> true
            old == null || config == null -> false

            old.htmlPreloadSwitch != config.htmlPreloadSwitch -> false
            old.htmlMapping == null && config.htmlMapping == null -> true
            old.htmlMapping == null || config.htmlMapping == null -> false
            old.htmlMapping.host != config.htmlMapping.host -> false
            old.htmlMapping.htmlPollingInterval != config.htmlMapping.htmlPollingInterval -> false
            else -> {
                val oldMapping = old.htmlMapping.getHtmlMapping(FbManager.configVersion.toString())
                val newMapping = config.htmlMapping.getHtmlMapping(FbManager.configVersion.toString())
                // Together with the key lookup below, the size check makes sure the new mapping
                // holds no extra keys.
                if (oldMapping.size != newMapping.size) return false
                oldMapping.all { (key, oldList) ->
                    val newList = newMapping[key] ?: return@all false
                    oldList.toSet() == newList.toSet()
                }
            }
        }
    }

    /**
     * Background refresh of one key's page; version is the version text read before the refresh
     * and is compared with the downloader's result to report whether the served copy was out of
     * date.
     */
    private fun reFetchHtml(
        version: String,
        key: String,
        url: String,
        resourcePath: String,
        hitResource: Boolean
    ) {
        val markFile = File(htmlDir, "$key/$UPDATE_MARK_FILE")
        markFile.parentFile?.mkdirs()
        // createNewFile fails when the marker already exists, so a second request for the same key
        // skips the refetch while one is running.
        if (!markFile.createNewFile()) return
        scope.launch {
            try {
                val downloader = HtmlResourceDownloader(htmlDir, key, url)
                try {
                    downloader.suspendFetch(init = false)
                    val expired = version != downloader.newVersion
                    recordHtmlUpdate(resourcePath, key, expired, hitResource)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } finally {
                // Removing the marker in finally lets the next request refetch even if the
                // download threw or was cancelled.
                markFile.delete()
            }
        }
    }

    private fun clearStaleHtmlDir() {
        // 20 minutes, or 1,200,000 ms; the check uses only the directory's own modification time.
        val threshold = System.currentTimeMillis() - (1000 * 60 * 20)
        if (htmlDir.exists() && htmlDir.lastModified() < threshold) {
            deleteHtmlDir()
        }
    }

    private fun startSpan(name: String?, op: String): ISpan = Sentry.startTransaction(
        name ?: "local_web_resource", op
    ).apply {
        setTag("webResourceOrigins", "server")
    }

    /**
     * Download errors are caught inside the async block and end up only on the span, so await
     * throws here only when the caller is cancelled. In that case the downloader's cancel is
     * called before the cancellation is rethrown.
     */
    private suspend fun HtmlResourceDownloader.suspendFetch(init: Boolean) = coroutineScope {
        val task = async {
            val span = startSpan(null, "html_download")
            span.setTag("resourcePath", url)
            span.setTag("status", if (init) "init" else "update")
            try {
                download()
                span.finish(SpanStatus.OK)
            } catch (e: Exception) {
                // An interrupted download is recorded as cancelled, not as an error.
                if (e is HtmlResourceDownloader.WebResourceDownloadInterruptedException) {
                    span.finish(SpanStatus.CANCELLED)
                } else {
                    span.finish(SpanStatus.INTERNAL_ERROR)
                }
                e.printStackTrace()
            }
        }

        try {
            task.await()
        } catch (e: CancellationException) {
            this@suspendFetch.cancel()
            throw e
        }
    }

    /**
     * Records a zero-length span that only carries the outcome tags of a refetch.
     */
    private fun recordHtmlUpdate(resourcePath: String, key: String, htmlExpired: Boolean, hitResource: Boolean) {
        val span = startSpan(resourcePath, "html_update")
        span.setTag("resourcePath", resourcePath)
        span.setTag("webHTMLCacheExpired", htmlExpired.toString())
        span.setTag("key", key)
        span.setTag("hitResource", hitResource.toString())
        span.finish(SpanStatus.OK)
    }

    /**
     * One polling pass; it waits for the previous pass and any running sync, so passes never
     * overlap a full sync.
     */
    private fun updateHtml() {
        if (!FbManager.isResourcePreloadEnabled()) return

        val lastJob = pollingJob
        pollingJob = scope.launch {
            try {
                lastJob?.cancelAndJoin()
            } catch (e: Throwable) {
                DevUtil.throwIfDebug(e)
            }
            try {
                syncJob?.join()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val config = FbManager.getConfigCache()
            val htmlMapping = config.htmlMapping
            val interval = config.htmlPollingInterval
            val needDownloadList = HashMap<String, String>()
            htmlMapping?.forEach { (key, path) ->
                val html = File(htmlDir, "$key/cache.html")
                if (!html.exists()) {
                    needDownloadList[key] = "${uri}${path.first()}"
                } else {
                    // The age limit is a quarter of the interval: with a 60 s interval, a page
                    // written 10 s ago is skipped and one written 20 s ago is downloaded again.
                    if (System.currentTimeMillis() - html.lastModified() > (interval * 0.25 * 1000)) {
                        needDownloadList[key] = "${uri}${path.first()}"
                    } else {
                        Logger.getInstance().log("文件刚刚更新，本次跳过")
                    }
                }
            }
            // Pages are fetched one after another inside a child job, so cancelling pollingJob
            // also stops the remaining downloads.
            val downloadJob = launch {
                needDownloadList.map { (key, url) -> HtmlResourceDownloader(htmlDir, key, url) }
                    .forEach {
                        it.suspendFetch(init = true)
                    }
            }
            downloadJob.join()
        }
    }

    /**
     * 按间隔 N 秒轮询 Http 接口，更新本地 Html 资源，N 由接口返回
     */
    fun schedulePolling() {
        synchronized(pollingLock) {
            val config = FbManager.getConfigCache()
            // A disabled switch or a non-positive interval tears down any running schedule and
            // resets the state to "not polling".
            if (!config.htmlPreloadSwitch || config.htmlPollingInterval <= 0) {
                scheduledFuture?.cancel(true)
                pollingJob?.cancel()
                scheduledFuture = null
                pollingInterval = 0
                return
            }

            val interval = config.htmlPollingInterval
            // An active schedule with the same interval is kept, so repeated calls do not restart
            // the timer.
            if (scheduledFuture?.isCancelled == false && pollingInterval == interval) {
                return
            }

            scheduledFuture?.cancel(true)
            pollingJob?.cancel()
            scheduledFuture = null
            pollingInterval = interval

            // The first pass runs after 1 s, and each later pass starts interval seconds after the
            // previous one ended.
            scheduledFuture = pollingScheduler.scheduleWithFixedDelay(
                { updateHtml() },
                1,
                pollingInterval,
                TimeUnit.SECONDS
            )
        }
    }

    /**
     * 请求本地资源
     * @param resourceUrl Web 内核请求的资源路径
     * @return 命中的本地缓存资源
     */
    fun request(
        resourceUrl: String?,
        isTbsBrowser: Boolean,
        vConsoleTools: VConsoleTools?
    ): WebResource? {
        if (!FbManager.isResourcePreloadEnabled()) return null
        // Only the encoded path is used for matching, so query strings and fragments do not affect
        // the key lookup.
        val resourcePath = resourceUrl?.toHttpUrlOrNull()?.encodedPath ?: return null
        val config = FbManager.getConfigCache()
        // With the switch off, the miss is still recorded as a cancelled intercept span.
        if (!config.htmlPreloadSwitch) {
            val span = startSpan(resourcePath, "html_intercept")
            span.setTag("resourcePath", resourcePath)
            span.setTag("isTbsBrowser", isTbsBrowser.toString())
            span.finish(SpanStatus.CANCELLED)
            return null
        }
        val key = config.htmlMapping?.let { findMappingKey(it, resourcePath) }
        if (key.isNullOrEmpty()) return null
        // The host is taken from the config lazily when no sync has set it yet; while it stays
        // null, the host check below rejects every URL.
        if (uri == null) {
            if (config.htmlHost?.isNotEmpty() == true) {
                uri = Uri.parse(config.htmlHost)
            }
        }
        val host = resourceUrl.toHttpUrlOrNull()?.host
        if (host != uri?.host) return null
        val interceptSpan = startSpan(resourcePath, "html_intercept")
        interceptSpan.setTag("resourcePath", resourcePath)
        interceptSpan.setTag("isTbsBrowser", isTbsBrowser.toString())
        val cache = File(htmlDir, "$key/cache.html")
        val versionFile = File(htmlDir, "$key/version.txt")
        // Read before serving, so the background refetch can tell whether the copy just served was
        // already outdated.
        val preversion = if (versionFile.exists()) versionFile.readText() else ""
        var vConsoleHtmlData: VConsoleData.ResourceItem? = null
        if (FbManager.debugMode) {
            vConsoleHtmlData = VConsoleData.ResourceItem(resourceUrl)
        }
        return if (cache.exists()) {
            val fileSize = cache.length()
            interceptSpan.setMeasurement("file_size", fileSize, MeasurementUnit.Information.BYTE)
            vConsoleHtmlData?.size = fileSize
            vConsoleHtmlData?.status = VConsoleData.Status.success
            // Opening the file can fail if it disappears after the exists check; the error is
            // reported and the engine falls back to the network.
            val response = try {
                WebResource(
                    "text/html",
                    MonitorInputStream(
                        BufferedInputStream(FileInputStream(cache)),
                        interceptSpan
                    ) {
                        // 完成回调
                        val duration = (interceptSpan.finishDate?.diff(interceptSpan.startDate)) ?: 0L
                        // The span dates differ in nanoseconds, so 250,000,000 is shown as
                        // "250ms".
                        vConsoleHtmlData?.duration =
                            "${TimeUnit.NANOSECONDS.toMillis(duration)}ms"
                        vConsoleTools?.updateHtml(true, vConsoleHtmlData)
                    },
                    "utf-8",
                    mapOf(
                        "Yqg_From_App_Cache" to "true",
                        "Access-Control-Allow-Origin" to "*"
                    )
                )
            } catch (e: Exception) {
                if (FbManager.debugMode) Sentry.captureException(e)
                vConsoleHtmlData?.status = VConsoleData.Status.internal_error
                vConsoleTools?.updateHtml(false, vConsoleHtmlData)
                finishSpanWithError(
                    interceptSpan,
                    e,
                    FbLogReporter.ErrorCode.WEB_LOCAL_HTML_INTERCEPT,
                    "resourceUrl" to resourceUrl,
                    "url" to resourceUrl
                )
                return null
            }
            // Starts only after the stream is built, so the old copy is served now and replaced
            // for the next request.
            reFetchHtml(preversion, key, resourceUrl, resourcePath, true)
            response
        } else {
            // 重新拉取资源
            reFetchHtml(preversion, key, resourceUrl, resourcePath, false)
            vConsoleHtmlData?.status = VConsoleData.Status.not_found
            vConsoleTools?.updateHtml(false, vConsoleHtmlData)
            interceptSpan.finish(SpanStatus.NOT_FOUND)
            null
        }
    }

    /**
     * 停止轮询
     */
    fun stopPolling() = synchronized(pollingLock) {
        scheduledFuture?.cancel(true)
        pollingJob?.cancel()
        scheduledFuture = null
        pollingInterval = 0
    }

    /**
     * 从配置中拉取最新 Html 资源
     */
    @MainThread
    fun syncFromServer() {
        if (!FbManager.isResourcePreloadEnabled()) return
        val configCache = FbManager.getConfigCache()
        // lastSyncConfig is updated before the download job runs, so a repeat call with the same
        // config returns at once, even while the first download is still in progress.
        val isSame = synchronized(syncLock) {
            if (isSameConfig(lastSyncConfig, configCache.rawConfig)) {
                return@synchronized true
            }
            lastSyncConfig = configCache.rawConfig
            return@synchronized false
        }
        if (isSame) return

        val oldJob = syncJob
        // The new job cancels and waits for the previous sync first, so at most one sync downloads
        // at a time.
        syncJob = scope.launch {
            try {
                oldJob?.cancelAndJoin()
            } catch (e: Throwable) {
                DevUtil.throwIfDebug(e)
            }
            val config = configCache.rawConfig
            // 更新 host 确保下载地址是正确的
            if (config?.htmlMapping == null) return@launch
            // The host is updated before the switch check, so request and polling use the new host
            // even when preloading is off.
            uri = Uri.parse(config.htmlMapping.host)

            if (!configCache.htmlPreloadSwitch) return@launch

            val currentHtmlMapping = configCache.htmlMapping
            // Downloads run one at a time in a child job, so cancelling syncJob also stops the
            // remaining downloads.
            val downloadJob = launch {
                currentHtmlMapping?.map { (key, paths) ->
                    HtmlResourceDownloader(htmlDir, key, "$uri${paths.first()}")
                }?.forEach {
                    it.suspendFetch(init = true)
                }
            }
            downloadJob.join()
        }
    }

    companion object {

        /**
         * Marker file created per key while a refetch runs; its presence blocks further refetches
         * of that key.
         */
        private const val UPDATE_MARK_FILE = "resource.updating"
    }
}
