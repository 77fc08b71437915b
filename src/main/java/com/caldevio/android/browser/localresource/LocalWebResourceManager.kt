/*
 * Serves page sub-resources from files cached on device, and keeps that cache in step with the
 * server config. syncFromServer compares the config with the last snapshot and, only when it
 * differs, turns serving off and launches a coroutine on an IO scope. That coroutine waits for the
 * previous sync to stop, cleans up packages whose zip and released state disagree, downloads every
 * listed resource at the same time (at most five at once), extracts the results one by one, and
 * then turns serving back on. request runs on each resource load and streams a file from
 * releasedDir only when preload is on, the page is whitelisted, a sync has finished and a file
 * with the resource's last path segment exists. Sentry transactions trace both paths, and syncSpan
 * is shared so that download and extraction spans attach to the sync currently running.
 */
package com.caldevio.android.browser.localresource

import android.content.Context
import androidx.annotation.MainThread
import com.caldevio.android.browser.FbManager
import com.caldevio.android.browser.debugTools.VConsoleTools
import com.caldevio.android.browser.models.LocalWebResourceConfig
import com.caldevio.android.browser.models.VConsoleData
import com.caldevio.android.browser.models.WebResource
import com.caldevio.android.browser.utils.DevUtil
import com.caldevio.android.browser.utils.FbLogReporter
import com.caldevio.android.browser.utils.TraceSampleRateUtils
import io.sentry.ISpan
import io.sentry.MeasurementUnit
import io.sentry.Sentry
import io.sentry.SpanStatus
import java.io.File
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Exposes the three cache directories through LocalWebResourceContext; WebResourcePackage and
 * WebResourceDownloader are built with this instance as their context.
 */
class LocalWebResourceManager(context: Context) : LocalWebResourceContext {
    companion object {
    }

    /**
     * The job of the most recent sync; the next syncFromServer passes it to cancelLastSync before
     * doing any work of its own.
     */
    @Volatile
    private var syncJob: Job? = null

    /**
     * Transaction of the running sync; suspendFetch and suspendRelease start their child spans on
     * it, and exceptionHandler reports to it. It is written on an IO thread and read from others,
     * hence Volatile.
     */
    @Volatile
    private var syncSpan: ISpan? = null

    // 最后一次同步的配置快照。syncFromServer 用它做对比，配置没有实质变化时直接跳过。
    private var lastSyncConfig: LocalWebResourceConfig? = null

    /**
     * releasedDir holds the extracted files as a flat set, so request finds a file by name alone;
     * packagesDir holds one directory per package.
     */
    override val rootDir = File(context.filesDir, "web_resource")
    override val packagesDir = File(rootDir, "packages")
    override val releasedDir = File(rootDir, "released")

    /**
     * False from the moment a changed config arrives until a sync finishes without error; while it
     * is false, request serves nothing.
     */
    private var enabled = AtomicBoolean(false)

    /**
     * Catches failures that escape coroutines in scope, such as the background delete in
     * clearReleasedResource, and marks the current sync span failed without sending a server log.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        syncSpan?.let { reportSpanError(it, throwable, null) }
    }
    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later syncs and deletes
     * can still launch.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + exceptionHandler)

    /**
     * One extraction at a time and up to five downloads at a time; cancelLastSync depends on these
     * exact permit counts.
     */
    private var releasingSemaphore = Semaphore(1)
    private var downloadingSemaphore = Semaphore(5)

    // 保护 lastSyncConfig 的对比与更新，以及 enabled 的复位。
    private val syncLock = Any()

    init {
        rootDir.mkdirs()
        packagesDir.mkdirs()
        releasedDir.mkdirs()
    }

    private fun setFileNameTag(span: ISpan, value: String?) {
        value?.let { span.setTag("fileName", it) }
    }

    private fun startTransaction(op: String): ISpan {
        return Sentry.startTransaction("local_web_resource", op).apply {
            setTag("webResourceOrigins", "server")
        }
    }

    /**
     * The download runs in a child coroutine under a download permit, and the span starts even
     * while that child still waits for a permit. If the caller is cancelled during await,
     * downloader.cancel() is called before the exception is rethrown, so the transfer stops as
     * well. Any other failure from download() passes through unchanged to the sync's catch.
     */
    private suspend fun suspendFetch(downloader: WebResourceDownloader) = coroutineScope {
        val task = async {
            downloadingSemaphore.withPermit {
                downloader.download()
            }
        }
        return@coroutineScope try {
            val span = syncSpan?.startChild("download")?.apply {
                setTag("webResourceOrigins", "server")
                setFileNameTag(this, downloader.fileNameFromUrl)
            }
            task.await().also {
                span?.finish(SpanStatus.OK)
            }
        } catch (e: CancellationException) {
            downloader.cancel()
            throw e
        }
    }

    /**
     * Same pattern as suspendFetch, applied to extraction: the single release permit unpacks
     * packages one at a time, and on cancellation wrp.stop() halts the extraction in progress.
     */
    private suspend fun suspendRelease(wrp: WebResourcePackage) = coroutineScope {
        val task = launch {
            releasingSemaphore.withPermit {
                wrp.extract()
            }
        }
        return@coroutineScope try {
            val span = syncSpan?.startChild("decompression")?.apply {
                setTag("webResourceOrigins", "server")
                setFileNameTag(this, wrp.packageName)
            }
            task.join()
            span?.finish(SpanStatus.OK)
        } catch (e: CancellationException) {
            wrp.stop()
            throw e
        }
    }

    /**
     * cancelAndJoin waits for the old coroutine tree to end. Taking all download permits and the
     * release permit then shows that no download or extraction still holds one. Any Throwable,
     * cancellation included, goes to DevUtil.throwIfDebug and is otherwise ignored.
     */
    private suspend fun cancelLastSync(job: Job) {
        try {
            // 等待上一次同步任务及其子协程全部退出后再执行接下来的操作
            job.cancelAndJoin()

            // 这里5是 downloadingSemaphore 的许可数，全部拿到即说明下载都已退出
            var taken = 0
            try {
                repeat(5) {
                    downloadingSemaphore.acquire()
                    taken++
                }
            } finally {
                // Hand back every permit taken, even if this wait is cancelled; otherwise the
                // semaphore stays short and later downloads suspend forever.
                repeat(taken) { downloadingSemaphore.release() }
            }

            // releasingSemaphore 并发为1，拿到即说明解压已退出
            releasingSemaphore.acquire()
            // Released at once; the permit was taken only to show that no extraction is running.
            releasingSemaphore.release()
        } catch (t: Throwable) {
            DevUtil.throwIfDebug(t)
            // ignore
        }
    }

    /**
     * Wipes all local state: the package directories and, through clearReleasedResource, the
     * extracted files.
     */
    private fun clearPackages() {
        packagesDir.deleteRecursively()
        clearReleasedResource()
    }

    /**
     * Renames releasedDir to a sibling such as released_bak_<millis> and recreates an empty
     * releasedDir at once, so request finds no files while the slow recursive delete runs in the
     * background. If the rename fails, the live releasedDir itself is deleted in the background.
     */
    private fun clearReleasedResource() {
        var target = releasedDir
        val tempRelease = File(releasedDir.parent, "released_bak_${System.currentTimeMillis()}")
        if (target.renameTo(tempRelease)) {
            target = tempRelease
            releasedDir.mkdirs()
        }

        scope.launch {
            target.deleteRecursively()
        }
    }

    /**
     * A package is consistent when its zip and its released state agree. If listing fails, or any
     * package has a zip but is not released, or is released without a zip, the whole cache is
     * cleared. For example, A (zip, released) plus B (zip, not released) wipes both. Otherwise
     * packages with a zip keep it and drop stale files, and packages without one lose their
     * directory.
     */
    private fun cleanupPackages() {
        val packages = runCatching {
            listLocalPackages()
        }.getOrElse {
            clearPackages()
            return
        }

        if (packages.isNotEmpty() && packages.any { it.hasLocalZip() && !it.isReleased() }) {
            clearPackages()
            return
        }
        if (packages.isNotEmpty() && packages.any { !it.hasLocalZip() && it.isReleased() }) {
            clearPackages()
            return
        }

        packages.forEach { wrp ->
            if (wrp.hasLocalZip()) {
                wrp.deleteStaleFiles()
            } else {
                wrp.deletePackageDir()
            }
        }
    }

    /**
     * A cancelled span ends CANCELLED and sends no log. Otherwise, when errorCode is given, a
     * random errorTraceId is stored on the span and sent with the log so the two can be matched;
     * either way the span ends INTERNAL_ERROR.
     */
    private fun reportSpanError(
        span: ISpan,
        exception: Throwable,
        errorCode: FbLogReporter.ErrorCode?,
        vararg params: Pair<String, Any?>
    ) {
        if (exception is CancellationException) {
            span.finish(SpanStatus.CANCELLED)
            return
        }

        if (errorCode != null) {
            val traceId = UUID.randomUUID().toString()
            span.setData("errorTraceId", traceId)
            sendServerLog(errorCode, exception, "errorTraceId" to traceId, *params)
        }

        span.finish(SpanStatus.INTERNAL_ERROR)
    }

    private fun matchesChromeCondition(chromeVersion: Int, condition: LocalWebResourceConfig.Condition?): Boolean {
        if (condition == null) return true
        // 缺省的上下限直接写回 condition
        if (condition.minChrome == null) {
            condition.minChrome = 0
        }
        if ((condition.maxChrome ?: 0) <= 0) {
            condition.maxChrome = Int.MAX_VALUE
        }
        return chromeVersion in condition.minChrome!! until condition.maxChrome!!
    }

    /**
     * An empty whitelist allows every page. Otherwise the path must contain some entry as a
     * substring, so '/app/home' matches '/app', and a null path never matches.
     */
    private fun isPathWhitelisted(path: String?, whiteList: List<String>): Boolean {
        return whiteList.isEmpty() || whiteList.any { path?.contains(it) ?: false }
    }

    /**
     * Two conditions are equal when their chrome bounds match, treating a missing min
     * as 0 and a missing max as Int.MAX_VALUE.
     */
    private fun conditionsEqual(
        old: LocalWebResourceConfig.Condition?,
        condition: LocalWebResourceConfig.Condition?
    ): Boolean {
        if (old == null && condition == null) return true
        // A null condition and a condition with both bounds missing count as different, even
        // though their ranges would be the same.
        if (old == null || condition == null) return false
        if ((old.minChrome ?: 0) != (condition.minChrome ?: 0)) return false
        if ((old.maxChrome ?: Int.MAX_VALUE) != (condition.maxChrome ?: Int.MAX_VALUE)) return false
        return true
    }

    /**
     * 判断新旧 LocalWebResourceConfig 是否等价，可安全跳过一次 syncFromServer。
     *
     * 比对范围：
     * - preloadSwitch
     * - webResourceVersion.whiteListV2 的 whitelist（按 FbManager.configVersion 取）
     * - resourceList 按 name key 一一对应，每个条目的 name + url + type + condition
     */
    private fun configsEqual(
        old: LocalWebResourceConfig?,
        config: LocalWebResourceConfig?
    ): Boolean {
        if (old == null && config == null) return true
        if (old == null || config == null) return false

        if (old.preloadSwitch != config.preloadSwitch) return false

        val oldVersion = old.webResourceVersion
        val newVersion = config.webResourceVersion
        // When both configs lack webResourceVersion, they count as equal once preloadSwitch
        // matches.
        if (oldVersion == null && newVersion == null) return true
        if (oldVersion == null || newVersion == null) return false

        // Only the whitelist under the current configVersion key is compared, as a set, so order
        // and duplicates don't matter.
        val currentWhiteListKey = FbManager.configVersion.toString()
        val oldWhiteList = oldVersion.whiteListV2.getWhiteList(currentWhiteListKey).toSet()
        val newWhiteList = newVersion.whiteListV2.getWhiteList(currentWhiteListKey).toSet()
        if (oldWhiteList != newWhiteList) return false

        val oldResources = oldVersion.resourceList.orEmpty()
        val newResources = newVersion.resourceList.orEmpty()
        // Size is taken on the raw lists, nulls included. associateBy keeps the last entry for
        // each name, so [a@u1, a@u2] and [a@u2, a@u2] compare equal.
        if (oldResources.size != newResources.size) return false

        val oldByName = oldResources.filterNotNull().associateBy { it.name }
        val newByName = newResources.filterNotNull().associateBy { it.name }
        if (oldByName.keys != newByName.keys) return false

        for ((name, oldInfo) in oldByName) {
            val newInfo = newByName[name] ?: return false
            if (oldInfo.url != newInfo.url) return false
            if (oldInfo.type != newInfo.type) return false
            if (!conditionsEqual(oldInfo.condition, newInfo.condition)) return false
        }
        return true
    }

    /**
     * Each subdirectory becomes a package named after it; plain files are skipped, and a missing
     * directory yields an empty list because listFiles returns null.
     */
    private fun listLocalPackages(): List<WebResourcePackage> {
        return packagesDir
            .listFiles()
            .orEmpty()
            .asSequence()
            .filter { it.isDirectory }
            .map { WebResourcePackage(this, it.name) }
            .toList()
    }

    fun request(pageUrl: String?, resourceUrl: String?, isTbsBrowser: Boolean, vConsoleTools: VConsoleTools?): WebResource? {
        if (!FbManager.isResourcePreloadEnabled()) {
            return null
        }

        val pagePath = (pageUrl ?: return null).toHttpUrlOrNull()?.encodedPath ?: return null
        val resourcePath = resourceUrl?.let {
            it.toHttpUrlOrNull()?.encodedPath
        }

        val configCache = FbManager.getConfigCache()
        if (!configCache.preloadSwitch) {
            startTransaction("intercept").apply {
                setTag("pagePath", pagePath)
                setTag("resourcePath", resourcePath ?: "")
                setTag("isTbsBrowser", isTbsBrowser.toString())
            }.finish(SpanStatus.CANCELLED)
            return null
        }

        if (!isPathWhitelisted(pagePath, configCache.whiteList)) {
            return null
        }

        val span = startTransaction("intercept").apply {
            setTag("pagePath", pagePath)
            setTag("isTbsBrowser", isTbsBrowser.toString())
        }

        if (resourcePath == null) {
            span.finish(SpanStatus.INVALID_ARGUMENT)
            return null
        }
        span.setTag("resourcePath", resourcePath)

        // 以下检查需要在配置和全局环境检查完毕后
        if (!enabled.get()) {
            span.finish(SpanStatus.CANCELLED)
            return null
        }

        // A path ending in '/', such as /static/, gives an empty name and ends the span
        // OUT_OF_RANGE.
        val fileName = resourcePath.substringAfterLast('/')
        if (fileName.isEmpty()) {
            span.finish(SpanStatus.OUT_OF_RANGE)
            return null
        }

        // With no dot, substringAfterLast returns the whole name, so 'LICENSE' gives the extension
        // 'LICENSE'.
        val ext = fileName.substringAfterLast(".").takeIf { it.isNotEmpty() }

        val file = File(releasedDir, fileName)


        var vConsoleItem: VConsoleData.ResourceItem? = null
        // Filled in along the way and handed to vConsoleTools once the outcome is known.
        if (FbManager.debugMode) {
            vConsoleItem = VConsoleData.ResourceItem(
                url = resourceUrl,
                fileName = fileName,
                origin = "server"
            )
        }


        if (file.exists()) {
            try {
                val mimeType = ext?.let { FbManager.mimeTypeMapper.getMimeTypeFromExtensionWithFallBack(it.lowercase()) }
                val size = file.length()

                span.setMeasurement("file_size", size, MeasurementUnit.Information.BYTE)
                vConsoleItem?.size = size
                vConsoleItem?.status = VConsoleData.Status.success
                // The stream is returned open; the span finishes OK only through the callback
                // given to MonitorInputStream.
                val input = file.inputStream().buffered()

                return WebResource(
                    mimeType = mimeType,
                    encoding = "utf-8",
                    inputStream = MonitorInputStream(input, span) {
                        span.finish(SpanStatus.OK)
                        vConsoleTools?.updateJsCss(true, vConsoleItem)
                    },
                    extraHeader = mapOf(
                        "Yqg_From_App_Cache" to "true",
                        "Access-Control-Allow-Origin" to "*",
                    )
                )
            } catch (e: Exception) {
                vConsoleItem?.status = VConsoleData.Status.internal_error
                vConsoleTools?.updateJsCss(false, vConsoleItem)
                // After this report, control reaches the final return null, so the load falls back
                // to the network.
                reportSpanError(
                    span, e,
                    FbLogReporter.ErrorCode.WEB_LOCAL_RESOURCE_INTERCEPT,
                    "resourceUrl" to resourceUrl,
                    "url" to pageUrl
                )
            }
        } else {

            // 目前只对 js css 做采样
            if ((resourcePath.endsWith(".js") || resourcePath.endsWith(".css")) &&
                TraceSampleRateUtils.isSample(1)
            ) {
                // For sampled js or css misses, the span records the names of the files in
                // releasedDir, showing what was on disk when the lookup failed.
                releasedDir.listFiles()?.let { files ->
                    span.setTag("isSample", "true")
                    span.setData("files", files.map { file -> file.name })
                }
            }

            vConsoleItem?.status = VConsoleData.Status.not_found
            vConsoleTools?.updateJsCss(false, vConsoleItem)
            span.finish(SpanStatus.NOT_FOUND)
        }
        return null
    }

    /**
     * Downloads for all listed resources run together; only once every download has finished are
     * the packages extracted, in list order. A failure anywhere leaves enabled false until a later
     * sync succeeds.
     */
    @MainThread
    fun syncFromServer() {
        // 配置没有实质变化时直接跳过，避免重复取消并重跑下载/解压流程。
        // lastSyncConfig 的对比、更新与 enabled 的复位在 syncLock 内完成。
        val configCache = FbManager.getConfigCache()
        synchronized(syncLock) {
            if (configsEqual(lastSyncConfig, configCache.rawConfig)) {
                return
            }
            lastSyncConfig = configCache.rawConfig
            // Serving stops before cleanup can delete files, so request never opens a file that is
            // being removed.
            enabled.set(false)
        }

        // 上一次同步任务在新协程里取消并等待退出，不阻塞主线程。
        val cancelJob = syncJob
        syncJob = scope.launch {
            cancelJob?.let { cancelLastSync(it) }
            val span = startTransaction("sync")
            // Published only after the previous sync has stopped, so every span started from here
            // on attaches to this transaction.
            syncSpan = span
            try {
                cleanupPackages()
                val resources = configCache.rawConfig?.webResourceVersion?.resourceList.orEmpty().filterNotNull()
                // If one download throws, the other downloads are cancelled and awaitAll rethrows
                // into the catch below.
                resources.map { info ->
                    async { suspendFetch(WebResourceDownloader(this@LocalWebResourceManager, info.url, info.type)) }
                }.awaitAll().forEach { suspendRelease(it) }
                enabled.set(true)
                span.finish(SpanStatus.OK)
            } catch (e: Throwable) {
                // A failed sync forgets its config so that a later call with the same config runs
                // again; a newer sync's config is left untouched.
                synchronized(syncLock) {
                    // The identity check works because a newer syncFromServer will already have
                    // stored its own config object.
                    if (lastSyncConfig === configCache.rawConfig) {
                        lastSyncConfig = null
                    }
                }
                // With a null errorCode no log is sent; a sync cancelled by a newer one ends
                // CANCELLED here.
                reportSpanError(span, e, null)
            }
        }
    }
}
