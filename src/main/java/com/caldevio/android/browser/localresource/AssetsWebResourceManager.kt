/*
 * Serves web resources from zip packages bundled in the app's assets. syncFromAssets extracts
 * those packages into a private files directory on an IO coroutine scope. request then answers a
 * page's resource lookup with a stream over the extracted file of the same name. An AtomicBoolean
 * lets request serve files only after a sync pass has finished, and it is cleared when the assets
 * hold no zip or when the scope's handler catches a failure. Each new sync cancels the previous
 * job and waits on a one-permit semaphore, while Sentry transactions time both the sync and each
 * intercept.
 */
package com.caldevio.android.browser.localresource

import android.content.Context
import com.caldevio.android.browser.FbManager
import com.caldevio.android.browser.debugTools.VConsoleTools
import com.caldevio.android.browser.models.VConsoleData
import com.caldevio.android.browser.models.WebResource
import com.caldevio.android.browser.utils.FbLogReporter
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
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class AssetsWebResourceManager(context: Context) {

    /**
     * Extracted files sit flat in this directory and request looks them up by the last URL path
     * segment only, so equal file names under different URL paths resolve to the same file.
     */
    private val releasedDir = File(context.filesDir, "assets_web_resource")
    /**
     * Read by request and written from the coroutine scope, which is why it is atomic.
     */
    private val enabled = AtomicBoolean(false)

    /**
     * 协程异常处理器
     */
    private val exceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        // Any uncaught failure in a sync job lands here: serving is turned off and the extracted
        // directory is deleted, so request cannot read a partly extracted set, and the sync span
        // is finished as an error.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            enabled.set(false)
            clearReleasedFiles()
            syncSpan?.finishSpanWithError(exception, FbLogReporter.ErrorCode.WEB_LOCAL_RESOURCE_SYNC)
        }
    }
    /**
     * Written only by syncFromAssets, which captures the previous value before launching so the
     * new job can cancel it.
     */
    private var syncJob: Job? = null
    /**
     * One permit, held around each package extraction and briefly taken by cancelLastJob to wait
     * for the running extraction to let go.
     */
    private val releasingSemaphore = Semaphore(1)
    /**
     * SupervisorJob keeps one failed sync from cancelling the scope, so later syncFromAssets calls
     * can still launch.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + exceptionHandler)
    @Volatile
    private var syncSpan: ISpan? = null

    /**
     * Cancellation is cooperative, so taking and at once returning the permit makes the new job
     * wait until the old one leaves its current extraction block before it clears the directory.
     */
    private suspend fun cancelLastJob(job: Job) {
        job.cancel()
        // 等待当前释放动作完结
        releasingSemaphore.withPermit { }
    }

    private fun clearReleasedFiles() {
        releasedDir.deleteRecursively()
    }

    private fun ISpan.finishSpanWithError(exception: Throwable, errorCode: FbLogReporter.ErrorCode? = null, vararg params: Pair<String, Any?>) {
        // Cancellation is not treated as an error: the span is marked cancelled and no server log
        // is sent.
        when (exception) {
            is CancellationException -> {
                finish(SpanStatus.CANCELLED)
            }
            else -> {
                if (errorCode != null) {
                    // A random id is stored on the span and sent with the server log so the two
                    // can be matched.
                    val errorTraceId = UUID.randomUUID().toString()
                    setData("errorTraceId", errorTraceId)
                    val logMessage = exception.toLogMessage()
                    sendServerLog(
                        errorCode, logMessage,
                        "errorTraceId" to errorTraceId,
                        *params
                    )
                }
                finish(SpanStatus.INTERNAL_ERROR)
            }
        }
    }

    /**
     * An empty list allows every path; otherwise a path matches when it contains any entry, e.g.
     * entry "/loan" matches "/app/loan/home", and a null path matches only the empty list.
     */
    private fun List<String>.matchesWhiteList(path: String?): Boolean {
        if (isEmpty()) {
            return true
        }
        return any { path?.contains(it) == true }
    }

    private fun ISpan.setFileNameTag(value: String?) {
        value?.let { setTag("fileName", value) }
    }

    private fun startTransactionOf(op: String): ISpan {
        val span = Sentry.startTransaction("local_web_resource", op).apply {
            setTag("webResourceOrigins", "local")
        }
        return span
    }

    /**
     * Extraction runs in a child launch under its own transaction while this coroutine joins it
     * under a child span of syncSpan. If the waiting coroutine is cancelled, the package is told
     * to cancel before rethrowing; a failure in the child marks its transaction INTERNAL_ERROR and
     * rethrows out of coroutineScope.
     */
    private suspend fun suspendRelease(resourcePackage: AssetsWebResourcePackage, context: Context) {
        coroutineScope {
            val releaseJob = launch {
                startTransactionOf("sync.decompression").let { span ->
                    span.setFileNameTag(resourcePackage.fileName)
                    try {
                        resourcePackage.release(context)
                        span.finish(SpanStatus.OK)
                    } catch (e: Exception) {
                        span.finish(SpanStatus.INTERNAL_ERROR)
                        throw e
                    }
                }
            }
            var releaseSpan: ISpan? = null
            try {
                releaseSpan = syncSpan?.startChild("decompression")?.apply {
                    setTag("webResourceOrigins", "local")
                    setFileNameTag(resourcePackage.fileName)
                }
                releaseJob.join()
            } catch (e: CancellationException) {
                resourcePackage.cancel()
                throw e
            }
            try {
                releaseSpan?.finish(SpanStatus.OK)
            } catch (e: CancellationException) {
                resourcePackage.cancel()
                throw e
            }
        }
    }

    /**
     * Returns null whenever the resource should be fetched normally: feature off, unparseable page
     * URL, page path not whitelisted, unparseable resource URL, preload switch off or sync
     * unfinished, empty file name, missing file, or an exception while opening. Only the first
     * three exits skip the intercept span; every later null exit finishes it with its own status.
     */
    fun request(pageUrl: String?, resourceUrl: String?, isTbsBrowser: Boolean, vConsoleTools: VConsoleTools?): WebResource? {
        // 资源预加载功能开启
        if (!FbManager.isResourcePreloadEnabled()) {
            return null
        }
        // 当前页面地址验证
        val url = pageUrl?.toHttpUrlOrNull() ?: return null
        val pagePath = url.encodedPath
        val configCache = FbManager.getConfigCache()
        // 需要在白名单中
        if (!configCache.whiteList.matchesWhiteList(pagePath)) {
            return null
        }
        val interceptSpan = startTransactionOf("intercept").apply {
            setTag("pagePath", pagePath)
            setTag("isTbsBrowser", isTbsBrowser.toString())
        }
        // 资源路径验证
        val resourcePath = resourceUrl?.toHttpUrlOrNull()?.encodedPath
        if (resourcePath == null) {
            interceptSpan.finish(SpanStatus.INVALID_ARGUMENT)
            return null
        }
        interceptSpan.setTag("resourcePath", resourcePath)
        // 在当前白名单内，且预加载开关打开、资源包已预释放成功
        if (!configCache.preloadSwitch || !enabled.get()) {
            interceptSpan.finish(SpanStatus.CANCELLED)
            return null
        }
        // Fb 预加载功能开启
        val resourceFileName = resourcePath.substringAfterLast('/')
        if (resourceFileName.isEmpty()) {
            interceptSpan.finish(SpanStatus.INVALID_ARGUMENT)
            return null
        }
        // With no dot, substringAfterLast returns the whole name, so "readme" becomes the
        // extension; a name ending in '.' gives an empty string, which becomes null and leaves
        // mimeType null.
        val resourceExtensionName = resourceFileName.substringAfterLast(".").takeIf { it.isNotEmpty() }
        val file = File(releasedDir, resourceFileName)
        // The vConsole record exists only in debug mode; otherwise it is null and every later ?.
        // update is skipped.
        val vConsoleHtmlData = if (FbManager.debugMode) {
            VConsoleData.ResourceItem(
                url = resourceUrl,
                fileName = resourceFileName,
                origin = "local"
            )
        } else {
            null
        }
        if (!file.exists()) { // 资源不存在，直接上报 vconsole 后返回
            vConsoleHtmlData?.status = VConsoleData.Status.not_found
            vConsoleTools?.updateJsCss(false, vConsoleHtmlData)
            interceptSpan.finish(SpanStatus.NOT_FOUND)
            return null
        }
        return try {
            val mimeType = resourceExtensionName?.lowercase()?.let { FbManager.mimeTypeMapper.getMimeTypeFromExtensionWithFallBack(it) }
            val fileSize = file.length()
            interceptSpan.setMeasurement("file_size", fileSize, MeasurementUnit.Information.BYTE)
            vConsoleHtmlData?.size = fileSize
            vConsoleHtmlData?.status = VConsoleData.Status.success
            // The intercept span is handed to MonitorInputStream rather than finished here;
            // finishListener reads its finishDate, falling back to 0 ms when that is null.
            val fileInputStream = FileInputStream(file)
            val bufferedInputStream = BufferedInputStream(fileInputStream)
            // span finish 时更新到一起才上报
            val finishListener: () -> Unit = {
                val nanos = interceptSpan.finishDate?.diff(interceptSpan.startDate) ?: 0L
                vConsoleHtmlData?.duration = "${TimeUnit.NANOSECONDS.toMillis(nanos)}ms"
                vConsoleTools?.updateJsCss(true, vConsoleHtmlData)
            }
            val monitorInputStream = MonitorInputStream(
                inputStream = bufferedInputStream,
                span = interceptSpan,
                onClose = finishListener
            )
            // The first header marks the response as served from the app cache; the wildcard CORS
            // header lets pages from any origin read it.
            val resHeaders = mapOf(
                "Yqg_From_App_Cache" to "true",
                "Access-Control-Allow-Origin" to "*",
            )
            WebResource(
                mimeType = mimeType,
                inputStream = monitorInputStream,
                encoding = "utf-8",
                extraHeader = resHeaders
            )
        } catch (e: Exception) {
            vConsoleHtmlData?.status = VConsoleData.Status.internal_error
            vConsoleTools?.updateJsCss(false, vConsoleHtmlData)
            interceptSpan.finishSpanWithError(
                e, FbLogReporter.ErrorCode.WEB_LOCAL_RESOURCE_INTERCEPT,
                "resourceUrl" to resourceUrl,
                "url" to pageUrl,
            )
            return null
        }
    }

    /**
     * Each call replaces syncJob. With no zips it clears and disables; with every package already
     * released it enables without extracting; otherwise it wipes the directory and extracts every
     * package.
     */
    fun syncFromAssets(context: Context, rootDir: String) {
        val lastJob = syncJob
        syncJob = scope.launch {
            if (lastJob != null) {
                cancelLastJob(lastJob)
            }
            syncSpan = startTransactionOf("sync")
            // assets.list may return null, and null is treated the same as a list with no zips.
            val children = context.assets.list(rootDir)?.filter { it.endsWith(ZIP_SUFFIX) }
            // 一个都没有，需要清理文件夹
            if (children.isNullOrEmpty()) {
                clearReleasedFiles()
                enabled.set(false)
                syncSpan?.finish(SpanStatus.OK)
                return@launch
            }
            val assetsWebResourcePackages = children.map { AssetsWebResourcePackage(releasedDir, rootDir, it) }
            // 已解压那些可以不用重复解压了
            val noReleasedList = assetsWebResourcePackages.filter { !it.isReleased() }
            if (noReleasedList.isEmpty()) {
                enabled.set(true)
                syncSpan?.finish(SpanStatus.OK)
                return@launch
            }
            // 若需要解压文件，清空当前状态
            clearReleasedFiles()
            // 处理初始解压流程
            assetsWebResourcePackages.forEach {
                // 目前逻辑暂时避免重复解压任务问题
                releasingSemaphore.withPermit {
                    suspendRelease(it, context)
                }
            }
            syncSpan?.finish(SpanStatus.OK)
            // 确认上述文件已完成解压再开启
            enabled.set(true)
        }
    }

    companion object {
        /**
         * Only asset names ending with this suffix are treated as packages.
         */
        const val ZIP_SUFFIX = ".zip"
    }

}
