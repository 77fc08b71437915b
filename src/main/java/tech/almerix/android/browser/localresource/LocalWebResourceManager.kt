/*
 * Downloads offline web resource packages listed in a server config, unpacks them into a local
 * "released" folder, and answers WebView resource requests from that folder. syncFromServer runs
 * one sync coroutine that cleans local packages, downloads up to five packages at once through
 * suspendFetch, and passes them over a channel to suspendRelease, which unpacks one at a time.
 * request serves files only after a sync has set syncReady. A new sync first cancels the previous
 * one and waits until it has returned every download permit and the sync lock. Each stage records
 * Sentry spans, and errors go through reportError.
 */
package tech.almerix.android.browser.localresource

import android.content.Context
import androidx.annotation.MainThread
import io.sentry.ISpan
import io.sentry.MeasurementUnit
import io.sentry.Sentry
import io.sentry.SpanStatus
import java.io.File
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import tech.almerix.android.browser.FbManager
import tech.almerix.android.browser.debugTools.VConsoleTools
import tech.almerix.android.browser.models.LocalWebResourceConfig
import tech.almerix.android.browser.models.VConsoleData
import tech.almerix.android.browser.models.WebResource
import tech.almerix.android.browser.utils.FbLogReporter
import tech.almerix.android.browser.utils.FbWebUtils
import tech.almerix.android.browser.utils.TraceSampleRateUtils

/**
 * Each WebResourcePackage built here gets this manager as its LocalWebResourceContext, which gives
 * it resourceDir and cacheDir.
 */
class LocalWebResourceManager(context: Context) : LocalWebResourceContext {
    val rootDir = File(context.filesDir, "web_resource")
    private val packagesDir = File(rootDir, "packages")
    private val releasedDir = File(rootDir, "released")

    /**
     * Volatile because the exception handler and the sync coroutines on Dispatchers.Default read
     * the span that syncFromServer writes.
     */
    @Volatile
    private var currentSpan: ISpan? = null
    private var syncJob: Job? = null
    /**
     * request reads this from any thread and only serves files while it is true; only the end of a
     * completed sync sets it to true.
     */
    private val syncReady = AtomicBoolean(false)

    /**
     * Runs when a sync coroutine fails with an uncaught exception: it stops serving, wipes the
     * packages and released folders, and reports to the current sync span.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        syncReady.set(false)
        clearPackages()
        currentSpan?.let { span ->
            span.reportError(exception, FbLogReporter.ErrorCode.WEB_LOCAL_RESOURCE_SYNC)
        }
    }

    /**
     * With SupervisorJob, a failed sync does not cancel the scope, so later syncs and the
     * background folder deletions can still launch.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob() + exceptionHandler)
    /**
     * Held for each decompression, so only one package is unpacked at a time; cancelLastSync also
     * takes it to wait for a running unpack.
     */
    private val syncLock = Semaphore(1)

    init {
        rootDir.mkdirs()
        packagesDir.mkdirs()
        releasedDir.mkdirs()
    }

    /**
     * Volatile because syncFromServer replaces it on Dispatchers.Default while request reads it on
     * the caller's thread.
     */
    @Volatile
    private var whiteList: List<String> = emptyList()

    /**
     * The count of 5 must match repeat(5) in cancelLastSync, or that method will either stop
     * waiting too early or block forever.
     */
    private val downloadPermits = Semaphore(5)

    /**
     * An empty list matches every path. With a non-empty list, a null path never matches;
     * otherwise the path must contain at least one entry as a substring.
     */
    private fun String?.matchWhiteList(): Boolean {
        return whiteList.isEmpty() || whiteList.any { this?.contains(it) ?: false }
    }

    /**
     * Each subdirectory of the packages folder becomes one package named after the directory; a
     * null listFiles result gives an empty list.
     */
    private fun listLocalPackages(): List<WebResourcePackage> {
        val dirs = packagesDir.listFiles() ?: emptyArray()

        return dirs.asSequence().filter { it.isDirectory }.map { WebResourcePackage(this, it.name) }
            .toList()
    }

    private fun ISpan.tagFileName(fileName: String?) {
        fileName?.let { this.a("fileName", it) }
    }

    /**
     * Each call starts a new, separate Sentry transaction named local_web_resource, with the given
     * operation.
     */
    private fun startSpan(name: String): ISpan =
        Sentry.startTransaction("local_web_resource", name).apply {
            a("webResourceOrigins", "server")
        }

    /**
     * Returns the downloaded package, or null when the download fails or is interrupted, so one
     * bad download does not stop the others.
     */
    private suspend fun suspendFetch(downloader: WebResourceDownloader) = coroutineScope {
        val job = async {
            val span = startSpan("sync.download")
            span.tagFileName(downloader.c())
            try {
                val result = downloader.b()
                span.o(SpanStatus.OK)
                result
            } catch (e: Exception) {
                if (e !is WebResourceDownloader.WebResourceDownloadInterruptedException) {
                    span.reportError(
                        e,
                        FbLogReporter.ErrorCode.WEB_LOCAL_RESOURCE_DOWNLOAD,
                        "name" to downloader.c()
                    )
                } else {
                    span.o(SpanStatus.CANCELLED)
                }
                null
            }
        }
        // The optional child of currentSpan wraps only the await; if the caller is cancelled,
        // downloader.a() runs before the cancellation is rethrown.
        try {
            val span = currentSpan?.h("download")?.apply {
                a("webResourceOrigins", "server")
            }
            span?.tagFileName(downloader.c())
            job.await().also {
                span?.o(SpanStatus.OK)
            }
        } catch (e: CancellationException) {
            downloader.a()
            throw e
        }
    }

    /**
     * A failure in the launched unpack cancels this scope, so join throws a cancellation and
     * pkg.a() runs. The original error then leaves coroutineScope and reaches exceptionHandler.
     */
    private suspend fun suspendRelease(pkg: WebResourcePackage) = coroutineScope {
        val job = launch {
            val span = startSpan("sync.decompression")
            span.tagFileName(pkg.f())
            try {
                pkg.i()
                span.o(SpanStatus.OK)
            } catch (e: Exception) {
                span.reportError(
                    e,
                    FbLogReporter.ErrorCode.WEB_LOCAL_RESOURCE_DECOMPRESSION,
                    "name" to pkg.f()
                )
                throw e
            }
        }
        try {
            val span = currentSpan?.h("decompression")?.apply {
                a("webResourceOrigins", "server")
            }
            span?.tagFileName(pkg.f())
            job.join()
            span?.o(SpanStatus.OK)
        } catch (e: CancellationException) {
            pkg.a()
            throw e
        }
    }

    /**
     * Taking all five permits can only succeed once every download from the cancelled sync has
     * released its permit. The permits are given back at once, even if the wait is itself
     * cancelled.
     */
    private suspend fun cancelLastSync(lastSync: Job) {
        lastSync.cancel()
        // 等待上一次同步占用的下载和解压许可全部归还
        var taken = 0
        try {
            repeat(5) {
                downloadPermits.acquire()
                taken++
            }
        } finally {
            repeat(taken) { downloadPermits.release() }
        }
        // Taking and releasing the lock at once waits for any unpack that is still running.
        syncLock.acquire()
        syncLock.release()
    }

    private fun clearPackages() {
        packagesDir.deleteRecursively()
        clearReleasedResource()
    }

    /**
     * Renaming to a timestamped folder and then recreating an empty released folder lets new files
     * land there at once, while the old contents are deleted in the background. If the rename
     * fails, the live folder itself is deleted asynchronously.
     */
    private fun clearReleasedResource() {
        // 整理 released 文件夹，并在子线程删除文件夹
        val bak = File(releasedDir.parent, "released_bak_${System.currentTimeMillis()}")
        val deleteFolder = if (releasedDir.renameTo(bak)) {
            releasedDir.mkdirs()
            bak
        } else {
            releasedDir
        }
        scope.launch {
            deleteFolder.deleteRecursively()
        }
    }

    /**
     * Any package where e() and h() differ causes a full wipe. If none do, each package gets b()
     * when e() is true and d() when it is false. A listing error also wipes everything.
     */
    private fun cleanUpPackages() {
        val localPackages = try {
            listLocalPackages()
        } catch (e: Throwable) {
            clearPackages()
            return
        }
        val orphanPackages = localPackages.any { it.e() && !it.h() }
        val pendingPackages = localPackages.any { !it.e() && it.h() }
        if (orphanPackages || pendingPackages) {
            clearPackages()
        } else {
            for (pkg in localPackages) {
                if (pkg.e()) {
                    pkg.b()
                } else {
                    pkg.d()
                }
            }
        }
    }

    /**
     * Cancellations only mark the span CANCELLED and are not logged. Other errors with a code get
     * a random errorTraceId, which is stored on the span and in the log entry so the two can be
     * matched.
     */
    private fun ISpan.reportError(
        e: Throwable,
        code: FbLogReporter.ErrorCode?,
        vararg args: Pair<String, Any?>
    ) {
        if (e is CancellationException) {
            o(SpanStatus.CANCELLED)
            return
        }
        code?.let {
            val errorTraceId = UUID.randomUUID().toString()
            setData("errorTraceId", errorTraceId)
            this@LocalWebResourceManager.logError(
                code,
                e,
                "errorTraceId" to errorTraceId,
                *args
            )
        }
        o(SpanStatus.INTERNAL_ERROR)
    }

    /**
     * Missing bounds are written back into the condition itself. For example, minChrome null and
     * maxChrome 0 become 0 and Int.MAX_VALUE, so version 90 matches. With min 60 and max 90, 90 is
     * excluded because the upper bound is exclusive.
     */
    private fun Int.chromeVersionMatch(condition: LocalWebResourceConfig.Condition?): Boolean {
        if (condition == null) {
            return true
        }
        if (condition.minChrome == null) {
            condition.minChrome = 0
        }
        if (condition.maxChrome == null || (condition.maxChrome ?: 0) <= 0) {
            condition.maxChrome = Int.MAX_VALUE
        }
        return (this < (condition.maxChrome ?: Int.MAX_VALUE)) && (this >= (condition.minChrome
            ?: 0))
    }

    /**
     * Packages use these through LocalWebResourceContext: released files live in resourceDir, and
     * package data lives in cacheDir.
     */
    override val resourceDir: File
        get() = releasedDir
    override val cacheDir: File
        get() = packagesDir

    /**
     * Returns null in every case except a file that exists in the released folder. Each early exit
     * ends the intercept span with a different status, except when the whitelist does not match.
     */
    fun request(
        rawUrl: String?,
        rawResourceUrl: String?,
        isTbsBrowser: Boolean,
        vConsoleTools: VConsoleTools?
    ): WebResource? {
        if (rawUrl == null) {
            return null
        }
        val url = rawUrl.toHttpUrlOrNull() ?: return null
        val path = url.e() ?: return null
        val resourceUrl = rawResourceUrl?.toHttpUrlOrNull()?.e()

        // 是否需要预加载
        val needPreloadAll = FbManager.instance.localWebResourceConfig?.preloadSwitch == true
        // When preloading is off, every request still records a short intercept span marked
        // CANCELLED.
        if (!needPreloadAll) {
            startSpan("intercept").apply {
                a("pagePath", path)
                a("resourcePath", if (resourceUrl != null) resourceUrl as String else "")
                a("isTbsBrowser", isTbsBrowser.toString())
                o(SpanStatus.CANCELLED)
            }
            return null
        }
        // path 不在离线包白名单中，直接返回
        if (!path.matchWhiteList()) {
            return null
        }

        val span = startSpan("intercept").apply {
            a("pagePath", path)
            a("isTbsBrowser", isTbsBrowser.toString())
        }

        if (resourceUrl == null) {
            span.o(SpanStatus.INVALID_ARGUMENT)
            return null
        }

        span.a("resourcePath", resourceUrl)

        // 离线包没准备好，直接返回
        if (!syncReady.get()) {
            span.o(SpanStatus.CANCELLED)
            return null
        }

        // Only the last path segment is used, so "/static/app.js" maps to released/app.js.
        // Resources with the same file name in different directories share one file.
        val fileName = resourceUrl.substringAfterLast('/')
        if (fileName.isEmpty()) {
            span.o(SpanStatus.OUT_OF_RANGE)
            return null
        }

        // For example, app.js gives "js", which is lowercased and passed to the mime type mapper.
        val mimeType = fileName.substringAfterLast(".").takeIf { it.isNotEmpty() }
        val file = File(releasedDir, fileName)
        // A console item is only created once FbManager is initialized; otherwise every item
        // update below is skipped.
        val item = if (FbManager.instance.isInitialized) VConsoleData.ResourceItem(
            url = rawResourceUrl, filePath = fileName, who = "server"
        )
        else null
        return if (file.exists()) {
            try {
                val contentType = mimeType?.let {
                    FbManager.instance.mimeTypeMapper.getMimeType(it.lowercase())
                }
                val length = file.length()
                span.setMeasurement("file_size", length, MeasurementUnit.Information.BYTE)
                item?.size = length
                item?.status = VConsoleData.Status.success
                // The stream is wrapped so the span stays open while the WebView reads it. The
                // lambda then records the duration and reports the item to the console.
                WebResource(
                    contentType,
                    MonitorInputStream(file.inputStream().buffered(), span) {
                        // The duration is in nanoseconds and is shown in milliseconds; for
                        // example, 2,500,000 becomes "2ms". If w() returns null, 0 is used.
                        val duration = span.w()?.b(span.z()) ?: 0L
                        item?.duration = "${TimeUnit.NANOSECONDS.toMillis(duration)}ms"
                        vConsoleTools?.addJsCssResource(true, item)
                    },
                    "utf-8",
                    headers = mapOf(
                        "Yqg_From_App_Cache" to "true",
                        "Access-Control-Allow-Origin" to "*"
                    )
                )
            } catch (e: Exception) {
                item?.status = VConsoleData.Status.internal_error
                vConsoleTools?.addJsCssResource(false, item)
                span.reportError(
                    e,
                    FbLogReporter.ErrorCode.WEB_LOCAL_RESOURCE_INTERCEPT,
                    "resourceUrl" to rawResourceUrl,
                    "url" to rawUrl
                )
                null
            }
        } else {
            // For a missing .js or .css file, when TraceSampleRateUtils.shouldSample(1) returns
            // true, the names of all released files are attached to the span.
            if ((resourceUrl.endsWith(".js") || resourceUrl.endsWith(".css")) && TraceSampleRateUtils.shouldSample(
                    1
                )
            ) {
                releasedDir.listFiles()?.let { files ->
                    span.a("isSample", "true")
                    span.setData("files", files.map { it.name })
                }
            }
            item?.status = VConsoleData.Status.not_found
            vConsoleTools?.addJsCssResource(false, item)
            span.o(SpanStatus.NOT_FOUND)
            null
        }
    }

    /**
     * Stops serving right away and chains a new sync after the previous one. A null config or a
     * disabled switch still runs package cleanup, because the launch waits for its async child.
     */
    @MainThread
    fun syncFromServer(config: LocalWebResourceConfig?) {
        syncReady.set(false)
        val lastSync = syncJob
        syncJob = scope.launch {
            lastSync?.let { cancelLastSync(it) }
            currentSpan = startSpan("sync")

            // Local cleanup and listing run alongside the config checks below and are awaited only
            // when the local package list is needed.
            val localPackagesDeferred = async {
                cleanUpPackages()
                listLocalPackages()
            }

            // 离线包关闭
            if (config == null || (config.preloadSwitch != true)) {
                syncReady.set(false)
                currentSpan?.o(SpanStatus.OK)
                return@launch
            }

            // 离线包版本不对，不预加载
            val webResourceVersion = config.webResourceVersion
            if (webResourceVersion == null) {
                syncReady.set(false)
                currentSpan?.o(SpanStatus.INTERNAL_ERROR)
                return@launch
            }

            // The whitelist is chosen for the current app version, and request uses it from then
            // on.
            whiteList =
                webResourceVersion.whiteListV2.getWhiteList(FbManager.instance.version.toString())

            // ChromeVersionCondition 预加载判断
            val chromeVersion = FbWebUtils.instance.getWebViewMajorVersion(FbManager.instance.context)
            // Keeps only entries that are not null, have a URL, and whose condition fits the
            // WebView's major version.
            val resources = webResourceVersion.resourceList?.asSequence()?.filter {
                // Only entries with a URL can be downloaded.
                it?.url.isNullOrEmpty().not()
            }?.filter { chromeVersion.chromeVersionMatch(it?.condition) }?.filterNotNull()?.toList()
                ?: emptyList()

            // 获取远程任务列表
            val remoteTasks = mutableSetOf<String>()
            resources.forEach {
                remoteTasks.add(it.name)
            }

            val localPackages = localPackagesDeferred.await()

            // 获取本地任务列表
            val localTasks = mutableSetOf<String>()
            localPackages.forEach {
                // Throws if f() returns null, which fails the sync and triggers exceptionHandler.
                localTasks.add(it.f()!!)
            }

            // 清理不关联的目录
            val (orphanPackages, packages) = localPackages.partition {
                // Packages whose name no longer appears in the remote list are orphans.
                it.f()!! !in remoteTasks
            }

            // With capacity 1, downloaders suspend on send while the single consumer is busy
            // unpacking.
            val pendingDecompressionChannel = Channel<WebResourcePackage>(1)

            // Removing orphans wipes the whole released folder, so every package that is kept is
            // queued again to be unpacked and rebuild it. With no orphans, the existing released
            // files stay.
            val sendJob = if (orphanPackages.isNotEmpty()) {
                orphanPackages.forEach {
                    it.d()
                }
                clearReleasedResource()
                if (packages.isNotEmpty()) {
                    launch {
                        packages.forEach {
                            pendingDecompressionChannel.send(it)
                        }
                    }
                } else {
                    null
                }
            } else {
                null
            }

            // Only resources whose name is not already present locally are downloaded.
            val downloaderList = resources
                .filter {
                    it.name !in localTasks
                }
                .map {
                    WebResourcePackage(this@LocalWebResourceManager, it.type).c(it.url)
                }
            // Unpacks packages strictly one after another, in the order they arrive, under
            // syncLock.
            val consumeJob = launch {
                for (pkg in pendingDecompressionChannel) {
                    syncLock.withPermit {
                        suspendRelease(pkg)
                    }
                }
            }

            // 并发执行下载任务，通过 pendingDecompressionChannel 分发给解压任务
            val produceJob = launch {
                for (downloader in downloaderList) {
                    // The permit is taken before each launch, so at most five downloads run at
                    // once.
                    downloadPermits.acquire()
                    // ATOMIC start means the coroutine cannot be cancelled before its body starts,
                    // so the finally always releases the permit.
                    launch(start = CoroutineStart.ATOMIC) {
                        try {
                            val pkg = suspendFetch(downloader)
                            pkg?.let { pendingDecompressionChannel.send(it) }
                        } finally {
                            downloadPermits.release()
                        }
                    }
                }
            }

            // Every sender must finish before the channel is closed; a send after close would
            // throw.
            sendJob?.join()
            produceJob.join()
            pendingDecompressionChannel.close()

            // Waits until every queued package is unpacked; only then is the released folder
            // complete.
            consumeJob.join()

            currentSpan?.o(SpanStatus.OK)
            // Reached only if nothing above failed or was cancelled, so request never serves a
            // partly built folder.
            syncReady.set(true)
        }
    }

    companion object {}
}
