/*
 * Keeps web resource packages in the app cache and serves their extracted files to a WebView.
 * syncFromServer runs on a supervised IO scope. It waits for any earlier sync to stop, cleans
 * local packages while it reads the server config, and deletes packages the server no longer
 * lists. It then downloads missing packages at most five at a time and passes each one through a
 * one-slot channel to a single extraction loop. interceptRequest serves files from the released
 * directory only after a sync has finished and set the shared ready flag; an uncaught failure in
 * the scope clears that flag and wipes the cache.
 */
package com.almerix.web.preloadresource.localresource

import android.content.Context
import android.webkit.MimeTypeMap
import android.webkit.WebResourceResponse
import androidx.annotation.MainThread
import com.caldevio.android.bananalibrary.net.InternalOkHttpClientFactory
import io.reactivex.Flowable
import io.sentry.ISpan
import io.sentry.Sentry
import io.sentry.SpanStatus
import java.io.File
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Singleton
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Semaphore
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient

/**
 * Owns the cache layout, sync state and request interception; sync coroutines write whiteList,
 * syncSpan and ready, and interceptRequest reads whiteList and ready on the WebView's thread.
 */
@Singleton
class LocalWebResourceManager(
    context: Context,
    val env: WebResourceEnv,
    private val okHttpClientFactory: InternalOkHttpClientFactory,
    private val configFetcher: Flowable<LocalWebResourceConfig>
) : LocalWebResourceContext {
    /**
     * Layout is cacheDir/web_resource, with downloaded packages under packages and the extracted
     * files under released.
     */
    val cacheWebResourceDir = File(context.cacheDir, "web_resource")
    override val webResourceDir = File(cacheWebResourceDir, "packages")
    override val unpackDir = File(cacheWebResourceDir, "released")
    /**
     * Built on first use from the factory's client, so the factory is not called until a download
     * needs it.
     */
    private val _okHttpClient by lazy {
        okHttpClientFactory.getClient(true).newBuilder().build()
    }

    override val httpClient: OkHttpClient
        get() = _okHttpClient

    class WebResourceEnv(val appId: Int, val sdkType: String)

    /**
     * Results of mkdirs are ignored; a directory that already exists is fine.
     */
    init {
        cacheWebResourceDir.mkdirs()
        webResourceDir.mkdirs()
        unpackDir.mkdirs()
    }

    /**
     * False from the start of every sync until that sync completes, and reset by the exception
     * handler, so interceptRequest serves nothing from a half-built released directory.
     */
    private var ready = AtomicBoolean(false)

    /**
     * An empty list allows every page; otherwise a page passes if its path contains any entry as a
     * substring, and a null path never passes.
     */
    private fun isWhiteListed(referer: String?): Boolean =
        if (whiteList.isEmpty())
            true
        else
            whiteList.any {
                referer?.contains(it) == true
            }


    /**
     * Receives failures that no coroutine in the scope caught. It marks the cache not ready,
     * deletes all packages and extracted files, and reports against the current sync span.
     */
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ready.set(false)
            clearLocalResources()

            syncSpan?.let {
                it.reportSpanError(exception, LogReporter.ErrorCode.WEB_LOCAL_RESOURCE_SYNC)
            }
        }
    }
    /**
     * SupervisorJob keeps one failed sync from cancelling the scope, so later calls to
     * syncFromServer can still launch.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + exceptionHandler)
    /**
     * One permit, so only one package is extracted into the shared released directory at a time.
     */
    private var releaseLock = Semaphore(1)
    /**
     * Caps concurrent downloads at 5; cancelLastSync depends on this exact count.
     */
    private var downloadPermits = Semaphore(5)

    /**
     * Replaced on each sync from an IO thread and read during interception, hence volatile.
     */
    @Volatile
    private var whiteList = emptyList<String>()

    /**
     * Read and replaced only inside syncFromServer, which is meant for the main thread.
     */
    private var syncJob: Job? = null

    // Root span of the sync that is currently running
    @Volatile
    private var syncSpan: ISpan? = null

    /**
     * Each subdirectory of the packages directory becomes one package named after it; a failed
     * listing (null) yields an empty list.
     */
    private fun listLocalPackages() = (webResourceDir.listFiles() ?: arrayOf())
        .asSequence()
        .filter { it.isDirectory }
        .map { WebResourcePackage(this, it.name) }
        .toList()


    private fun tagFileName(span: ISpan, fileName: String?) {
        if (fileName != null) {
            span.setTag("fileName", fileName)
        }
    }

    /**
     * Every stage opens its own transaction under the same name with a stage-specific op, so the
     * stages can be traced apart from the sync span.
     */
    private fun startTransaction2(op: String): ISpan {
        return Sentry.startTransaction("local_web_resource", op)
    }

    /**
     * Runs the download in a child coroutine that records its own transaction, while the caller
     * times it as a child of the sync span. A download that throws becomes null so the sync skips
     * that package; an interrupted download is recorded as cancelled, not as an error.
     */
    private suspend fun suspendFetch(
        downloader: WebResourceDownloader
    ): WebResourcePackage? = coroutineScope {
        val task = async {
            val downloadSpan = startTransaction2("sync.download").apply {
                tagFileName(this, downloader.fileName)
            }
            try {
                return@async downloader.download().apply {
                    downloadSpan.finish(SpanStatus.OK)
                }
            }
            catch (e: Exception) {
                if(e is WebResourceDownloader.WebResourceDownloadInterruptedException) {
                    downloadSpan.finish(SpanStatus.CANCELLED)
                }
                else {
                    downloadSpan.reportSpanError(e, LogReporter.ErrorCode.WEB_LOCAL_RESOURCE_DOWNLOAD, "download.error" to downloader.fileName)
                }
                return@async null
            }
        }
        try {
            val span = syncSpan?.startChild("download")?.apply {
                tagFileName(this, downloader.fileName)
            }
            return@coroutineScope task.await().also {
                span?.finish(SpanStatus.OK)
            }
        } catch (e: CancellationException) {
            // Cancelling the awaiting coroutine does not by itself stop the downloader, so it is
            // told to stop before the cancellation is rethrown.
            downloader.cancel()
            throw e
        }
    }

    /**
     * Extracts one package, tracing it like suspendFetch. An extraction error is reported and
     * rethrown, which fails the sync coroutine and lets the exception handler wipe the cache.
     */
    private suspend fun suspendRelease(wrp: WebResourcePackage) {
        coroutineScope {
            val task = launch {
                val unpackSpan = startTransaction2("sync.decompression").apply {
                    tagFileName(this, wrp.version)
                }

                try {
                    wrp.extract()
                    unpackSpan.finish(SpanStatus.OK)
                } catch (e: Exception) {
                    unpackSpan.reportSpanError(e, LogReporter.ErrorCode.WEB_LOCAL_RESOURCE_DECOMPRESSION, "name" to wrp.version)
                    throw e
                }
            }
            try {
                val span = syncSpan?.startChild("decompression")?.apply {
                    tagFileName(this, wrp.version)
                }

                task.join()
                span?.finish(SpanStatus.OK)
            } catch (e: CancellationException) {
                // Stops the package's extraction when the sync is cancelled while waiting on it.
                wrp.cancel()
                throw e
            }
        }
    }

    /**
     * Cancels the previous sync and then waits for its downloads and extraction to let go of
     * shared files. This way the new sync's cleanup does not run while those files are still being
     * written.
     */
    private suspend fun cancelLastSync(job: Job) {
        job.cancel()
        // taking every permit waits until running downloads and releases have finished
        var taken = 0
        try {
            repeat(5) {
                downloadPermits.acquire()
                taken++
            }
        } finally {
            // Returns only the permits actually taken, so being cancelled part-way through the
            // loop leaves the count at 5.
            repeat(taken) { downloadPermits.release() }
        }
        // Acquiring and releasing at once just waits for any extraction still holding the lock.
        releaseLock.acquire()
        releaseLock.release()
    }

    private fun clearLocalResources() {
        webResourceDir.deleteRecursively()
        clearReleasedResource()
    }

    /**
     * Renames released to a sibling such as released_bak_<millis> and deletes it in the
     * background, so a new empty released directory is usable at once. If the rename fails, the
     * released directory itself is deleted in the background.
     */
    private fun clearReleasedResource() {
        val backup = File(unpackDir.parent, "released_bak_${System.currentTimeMillis()}")
        val rename = unpackDir.renameTo(backup)
        val dir: File
        if (rename) {
            dir = backup
            unpackDir.mkdirs()     // 重命名后需要重新创建目录才能在后面下载文件解压缩的时候创建成功
        }
        else {
            dir = unpackDir
        }
        scope.launch {
            dir.deleteRecursively()
        }
    }

    /**
     * Checks that downloaded and extracted state agree for every package. A package with a
     * resource file that is not released, or a released package with no resource file, makes it
     * wipe everything. If listing throws, it also wipes everything.
     */
    private fun cleanupPackages() {
        runCatching {
            listLocalPackages()
        }.getOrElse {
            clearLocalResources()
            return
        }.run {
            if (any { it.hasResourceFile() && !it.isReleased } ||
                any { !it.hasResourceFile() && it.isReleased }) {
                clearLocalResources()
            }
            else {
                // Example: package A has its file and is released, and B has neither; A loses only
                // its stale files and B is deleted.
                forEach {
                    if (it.hasResourceFile()) {
                        it.deleteStaleFiles()
                    } else {
                        it.delete()
                    }
                }
            }
        }
    }

    /**
     * Cancellations end the span as CANCELLED without a report. Other errors with a code get a
     * random trace id, which is stored on the span and sent with the report so the two can be
     * matched; the span then ends as INTERNAL_ERROR.
     */
    private fun ISpan.reportSpanError(
        e: Throwable,
        code: LogReporter.ErrorCode?,
        vararg extra: Pair<String, Any?>
    ) {
        if (e is CancellationException) {
            finish(SpanStatus.CANCELLED)
        }
        else {
            val index = code
            if (index != null) {
                val errorTraceId = UUID.randomUUID().toString()
                setData("errorTraceId", errorTraceId)
                this@LocalWebResourceManager.reportError(env, index, e, "errorTraceId" to errorTraceId, *extra)
            }
            finish(SpanStatus.INTERNAL_ERROR)
        }
    }

    fun interceptRequest(
        pageUrl: String?, resourceUrl: String?, isTbsBrowser: Boolean
    ): WebResourceResponse? {
        val url = pageUrl ?: return null
        val pagePath = url.toHttpUrlOrNull()?.encodedPath ?: return null
        if (!ready.get() || !isWhiteListed(pagePath) || resourceUrl == null) {
            return null
        }

        val resourcePath = resourceUrl.toHttpUrlOrNull()?.encodedPath ?: return null
        val fileName = resourcePath.substringAfterLast('/')
        if(fileName.isEmpty()) {
            return null
        }
        val interceptSpan = startTransaction2("intercept").apply {
            setTag("resourcePath", resourcePath)
            setTag("pagePath", pagePath)
            setTag("isTbsBrowser", isTbsBrowser.toString())
        }
        // With no dot, substringAfterLast returns the whole name, so a file named bundle is looked
        // up as extension bundle; a name ending in a dot gives null and no MIME type.
        val contentType = fileName.substringAfterLast(".")
            .takeIf { it.isNotEmpty() }
        val file = File(unpackDir, fileName).takeIf { it.exists() } ?: run {
            interceptSpan.finish(SpanStatus.NOT_FOUND)
            return null
        }
        return try {
            // The extension is lowercased before the lookup, so Main.JS looks up js.
            val type = contentType?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.lowercase()) }
            WebResourceResponse(type, "utf-8", file.inputStream())
        }
        catch (e: Exception) {
            interceptSpan.reportSpanError(e, LogReporter.ErrorCode.WEB_LOCAL_RESOURCE_INTERCEPT, "resourceUrl" to resourceUrl, "url" to pageUrl)
            null
        }?.apply {
            // add response headers to response header fields
            setResponseHeaders(mapOf("Yqg_From_App_Cache" to "true"))
        }?.also {
            interceptSpan.finish(SpanStatus.OK)
        }
    }

    /**
     * Can be called again while a sync runs: the new job first cancels and drains the previous
     * one. ready is cleared at once, so interception stops for the whole sync.
     */
    @MainThread
    fun syncFromServer() {
        ready.set(false)
        val lastJob = syncJob
        syncJob = scope.launch {
            if (lastJob != null) {
                cancelLastSync(lastJob)
            }

            syncSpan = startTransaction2("sync")
            // Local cleanup runs alongside the config fetch, and its result is awaited only once
            // server names are known.
            val localPackagesDeferred = async {
                cleanupPackages()
                listLocalPackages()
            }

            val fetchConfigSpan = syncSpan?.startChild("fetch_config")
            // Blocks this IO thread until the config source emits; an error thrown here fails the
            // sync and reaches the exception handler.
            val config = configFetcher.blockingFirst()
            fetchConfigSpan?.finish(SpanStatus.OK)
            // With preloading switched off, the sync ends with ready left false, so nothing is
            // intercepted.
            if (config.preloadSwitch.not()) {
                ready.set(false)
                syncSpan?.finish(SpanStatus.OK)
                return@launch
            }
            val versions = config.webResourceVersion ?: run {
                ready.set(false)
                syncSpan?.finish(SpanStatus.INTERNAL_ERROR)
                return@launch
            }
            whiteList = versions.whiteListV2
                .getWhiteList(env.appId.toString())

            // Drops null entries and entries without a URL, since they cannot be downloaded.
            val serverPackages = versions.resourceList.orEmpty()
                .asSequence()
                .filter { it?.url.isNullOrEmpty().not() }
                .filterNotNull()
                .toList()

            val availableSetKey = mutableSetOf<String>()
            serverPackages.forEach {
                availableSetKey.add(it.name)
            }

            val localPackages = localPackagesDeferred.await()

            // Local packages are matched against server entries by version and name; a local one
            // the server no longer lists is removed.
            val localPackageNames = localPackages.map { it.version!! }.toSet()
            val removeCache = localPackages.filterNot { availableSetKey.contains(it.version!!) }
            val keep = localPackages.filter { availableSetKey.contains(it.version!!) }
            // Capacity 1 makes downloaders and the re-extraction sender suspend while the
            // extractor is busy.
            val releasingChannel = Channel<WebResourcePackage>(1)
            // Removing any package clears released, so every kept package must be extracted again.
            // If nothing is removed, the kept packages' extracted files stay as they are.
            val releaser = if (removeCache.isNotEmpty()) {
                removeCache.forEach { pkg ->
                    pkg.delete()
                }

                clearReleasedResource()

                // the released directory was cleared, so the kept packages have to be extracted again
                if (keep.isNotEmpty()) {
                    launch {
                        keep.forEach {
                            releasingChannel.send(it)
                        }
                    }
                }
                else {
                    null
                }
            } else {
                null
            }

            // Only server entries with no local package of the same name are downloaded.
            val fetchers = serverPackages
                .asSequence()
                .filterNot { localPackageNames.contains(it.name) }
                .map { WebResourcePackage(this@LocalWebResourceManager, it.type).newDownloader(it.url) }
                .toList()

            // The single consumer of the channel; it runs each extraction under releaseLock so
            // cancelLastSync can wait for it.
            val releaseJob = launch {
                for (it in releasingChannel) {
                    releaseLock.acquire()
                    try {
                        suspendRelease(it)
                    } finally {
                        releaseLock.release()
                    }
                }
            }

            val downloadJob = launch {
                for (it in fetchers) {
                    // The permit is taken before the child starts, which caps parallel downloads
                    // at 5. The child starts atomically and returns it in finally, so a failed or
                    // cancelled download still frees its slot.
                    downloadPermits.acquire()
                    launch(start = CoroutineStart.ATOMIC) {
                        try {
                            // A null result means the download failed or was interrupted; that
                            // package is skipped and the rest of the sync continues.
                            val wrp = suspendFetch(it) ?: return@launch
                            releasingChannel.send(wrp)
                        } finally {
                            downloadPermits.release()
                        }
                    }
                }
            }

            // The channel is closed only after every sender is done, because sending to a closed
            // channel throws. The release loop then drains what is left, and only after that is
            // the cache marked ready.
            releaser?.join()
            downloadJob.join()
            releasingChannel.close()
            releaseJob.join()
            syncSpan?.finish(SpanStatus.OK)
            ready.set(true)
        }
    }

    companion object
}
