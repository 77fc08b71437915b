/*
 * Extracts the .zip packages found under an assets folder into a private cache directory and
 * serves files from that cache as WebResource responses for intercepted web requests.
 * syncFromAssets runs on an IO coroutine scope. It cancels any earlier sync and reuses the cache
 * when every package is already extracted; otherwise it clears the cache and extracts the packages
 * one at a time under a semaphore. request serves a file only when preloading is enabled, the page
 * path passes the white list and a sync has set the syncing flag. Syncs and requests are traced
 * with Sentry spans, and failures are reported through FbLogReporter.
 */
package tech.almerix.android.browser.localresource

import android.content.Context
import io.sentry.ISpan
import io.sentry.MeasurementUnit
import io.sentry.Sentry
import io.sentry.SpanStatus
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import tech.almerix.android.browser.FbManager
import tech.almerix.android.browser.debugTools.VConsoleTools
import tech.almerix.android.browser.models.LocalWebResourceConfig
import tech.almerix.android.browser.models.VConsoleData
import tech.almerix.android.browser.models.WebResource
import tech.almerix.android.browser.utils.ConfigCacheUtils
import tech.almerix.android.browser.utils.FbLogReporter

class AssetsWebResourceManager(context: Context) {
    companion object;

    /**
     * This is a flat cache directory: request looks a resource up by its file name alone, so
     * /a/app.js and /b/app.js both map to the same cache file.
     */
    private val cacheDir = File(context.filesDir, "assets_web_resource")
    /**
     * Set to true only when a sync ends with a usable cache, and back to false when the assets
     * hold no packages or a sync fails; request serves nothing while it is false.
     */
    private val syncing = AtomicBoolean(false)

    /**
     * Runs for a sync job that fails with an uncaught exception: the cache may then hold a partial
     * extraction, so it is deleted and serving stops before the error is reported on the current
     * sync span.
     */
    private val exceptionHandler =
        CoroutineExceptionHandler { _, e ->
            syncing.set(false)
            deleteCacheDir()
            syncSpan?.let {
                reportSpanError(
                    it,
                    e,
                    FbLogReporter.ErrorCode.WEB_LOCAL_RESOURCE_SYNC,
                )
            }
        }
    private val decompressSemaphore = Semaphore(1) // 同一时间只允许一个 AssetsWebResourcePackage 解压
    /**
     * Uses the IO dispatcher because listing assets, deleting and extracting all block. The
     * SupervisorJob keeps the scope alive after a failed sync, so a later syncFromAssets can still
     * launch.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + exceptionHandler)
    private var syncJob: Job? = null
    /**
     * Volatile because the exception handler and later syncs read it from other threads; each sync
     * replaces it with a new transaction.
     */
    @Volatile
    private var syncSpan: ISpan? = null

    /**
     * Set together with whiteList by updateConfig, first from the cached config in init.
     */
    private var preloadEnabled = false
    @Volatile
    private var whiteList: List<String> = emptyList()

    private suspend fun cancelLastJob(job: Job) {
        job.cancel()
        // Job cancel 后 AssetsWebResourcePackage 不会立即结束, 需要等待其释放 Semaphore 后才可开始下一个 Job.
        // 这里 acquire & release 一次 Semaphore, 避免因为 AssetsWebResourcePackage 尚未完成, 导致之后的耗时解压提前发生.
        decompressSemaphore.acquire()
        decompressSemaphore.release()
    }

    private fun deleteCacheDir() {
        cacheDir.deleteRecursively()
    }

    private fun reportSpanError(
        span: ISpan,
        e: Throwable,
        code: FbLogReporter.ErrorCode?,
        vararg tags: Pair<String, Any?>,
    ) {
        // Cancellation is not reported as an error; the span only records that it was cancelled.
        if (e is CancellationException) {
            span.finish(SpanStatus.CANCELLED)
        } else {
            // With a null code nothing is reported, but the span still finishes as an internal
            // error. The same random id goes into the span tag and the report so the two can be
            // matched.
            code?.also {
                val errorTraceId = UUID.randomUUID().toString()
                span.setTag("errorTraceId", errorTraceId)
                report(it, describeError(e), "errorTraceId" to errorTraceId, *tags)
            }
            span.finish(SpanStatus.INTERNAL_ERROR)
        }
    }

    // 白名单为空时不做限制.
    private fun isWhiteListed(pagePath: String?): Boolean {
        // Matching is a substring test: with whiteList ["/loan"], the path "/app/loan/index"
        // passes, while a null path passes only when the list is empty.
        return whiteList.isEmpty() || whiteList.any { pagePath != null && pagePath.contains(it) }
    }

    private fun setSpanFileName(span: ISpan, fileName: String?) {
        if (fileName != null) span.setData("fileName", fileName)
    }

    /**
     * Each call starts a separate Sentry transaction named local_web_resource with the given
     * operation name.
     */
    private fun startNamedSpan(name: String): ISpan =
        Sentry.startTransaction("local_web_resource", name).apply {
            setData("webResourceOrigins", "local")
        }

    private suspend fun suspendRelease(
        awrp: AssetsWebResourcePackage,
        context: Context,
    ) {
        // coroutineScope makes this call return only after the child extraction finishes, and
        // rethrows the child's failure into the sync job.
        coroutineScope {
            val job =
                launch {
                    // 解压是阻塞调用, 放在子 coroutine 中执行, 取消时通过 stop() 中断.
                    val span = startNamedSpan("sync.decompression")
                    setSpanFileName(span, awrp.fileName)
                    try {
                        awrp.extractAssets(context)
                        span.finish(SpanStatus.OK)
                    } catch (e: Exception) {
                        span.finish(SpanStatus.INTERNAL_ERROR)
                        throw e
                    }
                }
            try {
                // A child of the current sync transaction measures the wait, alongside the
                // standalone sync.decompression transaction started by the worker.
                val span = syncSpan?.startChild("decompression")
                span?.setData("webResourceOrigins", "local")
                if (span != null) setSpanFileName(span, awrp.fileName)
                job.join()
                span?.finish(SpanStatus.OK)
            } catch (ce: CancellationException) {
                awrp.stop()
                throw ce
            }
        }
    }

    fun request(
        pageUrl: String?,
        resourceUrl: String?,
        isTbsBrowser: Boolean,
        vConsoleTools: VConsoleTools?,
    ): WebResource? {
        // Without a parsable page URL no span is started and nothing is intercepted.
        val pagePath = pageUrl?.toHttpUrlOrNull()?.encodedPath ?: return null
        if (!isWhiteListed(pagePath)) return null

        val span = startNamedSpan("intercept").apply {
            setData("pagePath", pagePath)
            setData("isTbsBrowser", isTbsBrowser.toString())
        }
        val resourcePath = resourceUrl?.toHttpUrlOrNull()?.encodedPath
        if (resourcePath == null) {
            span.finish(SpanStatus.INVALID_ARGUMENT)
            return null
        }
        span.setData("resourcePath", resourcePath)
        // Files are served only after a sync has marked the cache ready.
        if (!preloadEnabled || !syncing.get()) {
            span.finish(SpanStatus.CANCELLED)
            return null
        }

        // Only the last path segment is used, e.g. /static/js/app.123.js gives app.123.js; a path
        // ending in '/' gives an empty name.
        val fileName = resourcePath.substringAfterLast('/')
        if (fileName.isEmpty()) {
            span.finish(SpanStatus.INVALID_ARGUMENT)
            return null
        }

        val extension = fileName.substringAfterLast(".").ifEmpty { null }
        val cachedResourceFile = File(cacheDir, fileName)
        // The VConsole record is created only when FbManager is initialized; otherwise null is
        // passed on.
        val resourceItem =
            if (FbManager.instance.isInitialized) {
                VConsoleData.ResourceItem(resourceUrl, name = fileName, source = "local")
            } else {
                null
            }
        if (cachedResourceFile.exists()) {
            return try {
                val mimeType = extension?.let { FbManager.instance.mimeTypeMapper.getMimeType(it.lowercase()) }
                val size = cachedResourceFile.length()
                span.setMeasurement("file_size", size, MeasurementUnit.Information.BYTE)
                resourceItem?.size = size
                resourceItem?.status = VConsoleData.Status.success
                WebResource(
                    mimeType,
                    MonitorInputStream(BufferedInputStream(FileInputStream(cachedResourceFile)), span) {
                        // The duration comes from span.finishDate, so it is 0 if the span is not
                        // finished before this callback runs; diff gives nanoseconds, e.g. 2500000
                        // becomes "2ms".
                        val duration =
                            span.finishDate?.diff(span.startDate)
                                ?: 0
                        resourceItem?.duration = "${TimeUnit.NANOSECONDS.toMillis(duration)}ms"
                        vConsoleTools?.addJsCssResource(
                            true,
                            resourceItem,
                        )
                    },
                    "utf-8",
                    mapOf(
                        // 标记响应来自本地缓存.
                        "Yqg_From_App_Cache" to "true",
                        // 允许跨域.
                        "Access-Control-Allow-Origin" to "*",
                    ),
                )
            } catch (e: Exception) {
                // Reached when opening the file fails, for instance if it was deleted after the
                // exists check; the failure is recorded in VConsole and reported with both URLs as
                // tags.
                resourceItem?.status = VConsoleData.Status.internal_error
                vConsoleTools?.addJsCssResource(
                    false,
                    resourceItem,
                )
                reportSpanError(
                    span,
                    e,
                    FbLogReporter.ErrorCode.WEB_LOCAL_RESOURCE_INTERCEPT,
                    "resourceUrl" to resourceUrl,
                    "url" to pageUrl,
                )
                null
            }
        } else {
            // A missing file is not reported as an error; only VConsole and the span record it.
            resourceItem?.status = VConsoleData.Status.not_found
            vConsoleTools?.addJsCssResource(
                false,
                resourceItem,
            )
            span.finish(SpanStatus.NOT_FOUND)
            return null
        }
    }

    fun syncFromAssets(
        context: Context,
        rootDir: String,
    ) {
        // The previous job is captured before syncJob is replaced, so the new job can cancel it
        // and wait for its extraction to stop.
        val lastJob = syncJob
        syncJob =
            scope.launch {
                if (lastJob != null) cancelLastJob(lastJob)
                syncSpan = startNamedSpan("sync")
                // Only top-level entries ending in .zip are taken; if assets.list returns null or
                // nothing matches, the cache is removed and serving stops.
                val zipNames = context.assets.list(rootDir)?.filter { it.endsWith(".zip") }
                if (zipNames.isNullOrEmpty()) {
                    deleteCacheDir()
                    syncing.set(false)
                    syncSpan?.finish(SpanStatus.OK)
                    return@launch
                }
                val awrps = zipNames.map { AssetsWebResourcePackage(cacheDir, rootDir, it) }
                // If every package already has extracted files, the cache is served as it is;
                // otherwise the cache is cleared and every package is extracted again.
                val releasedAwrps = awrps.filter { !it.hasReleasedFile() }
                if (releasedAwrps.isEmpty()) {
                    syncing.set(true)
                    syncSpan?.finish(SpanStatus.OK)
                    return@launch
                }
                // Cleared before extraction so files from packages that are no longer present do
                // not stay in the cache.
                deleteCacheDir()
                awrps.forEach {
                    // Each package is extracted while holding the single permit, which
                    // cancelLastJob in a later sync waits on; the finally releases it even when
                    // extraction fails or is cancelled.
                    decompressSemaphore.acquire()
                    try {
                        suspendRelease(it, context)
                    } finally {
                        decompressSemaphore.release()
                    }
                }
                syncSpan?.finish(SpanStatus.OK)
                // Set only after every package has been extracted; a failure before this goes to
                // the exception handler, which sets it to false instead.
                syncing.set(true)
            }
    }

    fun updateConfig(
        preloadEnabled: Boolean,
        whiteList: List<String>,
    ) {
        // request reads both fields on every call, so new values apply from the next request.
        this.preloadEnabled = preloadEnabled
        this.whiteList = whiteList
    }

    init {
        // 从缓存配置中读取预加载开关和白名单.
        val config =
            try {
                ConfigCacheUtils.instance.getCachedConfig("localWebResourceConfig", LocalWebResourceConfig::class.java)
            } catch (e: Exception) {
                null
            }
        // A missing or unreadable config enables preloading, and with no white list every page
        // path passes.
        val preloadEnabled = config?.preloadSwitch != false
        // The white list is chosen by the FbManager version string; a null at any step gives an
        // empty list.
        val list = config?.webResourceVersion?.whiteListV2?.getWhiteList(FbManager.instance.version.toString()) ?: emptyList()
        updateConfig(preloadEnabled, list)
    }
}
