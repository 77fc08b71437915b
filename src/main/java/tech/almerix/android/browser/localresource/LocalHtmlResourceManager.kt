/*
 * Serves cached HTML pages from app storage in place of network loads and keeps that cache
 * refreshed in the background. syncFromServer stores the host and a key-to-paths mapping from the
 * config, then downloads every mapped page one after another. request matches an intercepted URL's
 * path and host against that mapping, streams the key's cache.html when it exists, and starts a
 * background refetch either way. startPolling schedules updateHtml, which waits for any running
 * sync and then redownloads pages whose cache is missing or old; every download runs in one IO
 * coroutine scope whose exception handler deletes the whole cache directory.
 */
package tech.almerix.android.browser.localresource

import android.content.Context
import android.net.Uri
import androidx.annotation.MainThread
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
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.io.deleteRecursively
import kotlin.io.readText
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import tech.almerix.android.browser.FbManager
import tech.almerix.android.browser.debugTools.VConsoleTools
import tech.almerix.android.browser.models.LocalWebResourceConfig
import tech.almerix.android.browser.models.VConsoleData
import tech.almerix.android.browser.models.WebResource
import tech.almerix.android.browser.utils.FbLogReporter
import tech.almerix.android.browser.utils.Logger

internal class LocalHtmlResourceManager(context: Context) {

  /**
   * Maps a cache key, which is also the page's subdirectory name, to the URL paths it serves; the
   * first path is the one downloaded. Null until syncFromServer or the first request fills it.
   */
  @Volatile
  private var htmlMapping: Map<String, List<String>>? = null

  @Volatile
  private var hostUri: Uri? = null // 拦截的 url 应该与此地址匹配

  private var syncJob: Job? = null // 同步配置的任务，定时更新前会等待其完成

  private var updateJob: Job? = null // 管理更新中任务，定时任务可能会执行覆盖
  /**
   * Non-null while polling is scheduled, so startPolling does nothing until stopPolling clears it.
   */
  private var pollingFuture: ScheduledFuture<*>? = null

  /**
   * Each key gets its own subdirectory holding cache.html, version.txt and, while a refresh runs,
   * a resource.updating marker.
   */
  private val resourceDir = File(context.filesDir, "html_resource")
  /**
   * Any exception escaping a coroutine launched in scope deletes the entire cache directory; the
   * SupervisorJob keeps sibling coroutines running after such a failure.
   */
  private val exceptionHandler =
    object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
      CoroutineExceptionHandler {
      override fun handleException(context: CoroutineContext, exception: Throwable) {
        clearCache()
      }
    }
  private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + exceptionHandler)
  /**
   * A single thread, so scheduled updateHtml calls never overlap here; each call only launches a
   * coroutine and returns.
   */
  private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

  init {
    resourceDir.mkdirs()
    scope.launch {
      clearStaleCache()
    }
  }

  private fun clearCache() {
    resourceDir.deleteRecursively()
  }

  /**
   * Returns the first key whose path list contains the exact path, e.g. {"a": ["/x"], "b": ["/y"]}
   * with "/y" gives "b". An unmapped path gives null.
   */
  private fun findHtmlKey(htmlMapping: Map<String, List<String>>, path: String): String? {
    return htmlMapping.entries.find {
      it.value.contains(path)
    }?.key
  }

  /**
   * Download failures are recorded on the span and swallowed, so one failed page does not stop a
   * serial loop over the others. If the waiting coroutine is cancelled, the downloader is
   * cancelled before the cancellation is rethrown.
   */
  private suspend fun suspendFetch(downloader: HtmlResourceDownloader, init: Boolean) {
    coroutineScope {
      val task = async {
        val span = startSpan(null, "html_download")
        span.a("resourcePath", downloader.url)
        span.a("status", if (init) "init" else "update")
        try {
          downloader.download()
          span.o(SpanStatus.OK)
        } catch (e: Exception) {
          when (e) {
            is HtmlResourceDownloader.WebResourceDownloadInterruptedException ->
              span.o(SpanStatus.CANCELLED)

            else ->
              span.o(SpanStatus.INTERNAL_ERROR)
          }
          e.printStackTrace()
        }
      }
      try {
        task.await()
      } catch (e: CancellationException) {
        downloader.cancel()
        throw e
      }
    }
  }

  private fun reFetchHtml(
    lastVersion: String,
    htmlKey: String,
    resourceUrl: String,
    resourcePath: String,
    hitResource: Boolean,
  ) {
    // createNewFile is atomic, so while the marker exists a second request for the same key
    // returns at once and only one refresh per key runs. The finally block removes the marker even
    // when the download fails.
    val updatingFile = File(resourceDir, "$htmlKey/resource.updating")
    updatingFile.parentFile?.mkdirs()
    if (!updatingFile.createNewFile()) return // 标记正在更新，避免重复拉取
    scope.launch {
      val downloader = HtmlResourceDownloader(resourceDir, htmlKey, resourceUrl)
      try {
        // 检查这个资源是否更新
        suspendFetch(downloader, false)
        // Reports whether the downloaded remote version differs from the version read before the
        // request.
        reportHtmlUpdate(
          resourcePath = resourcePath,
          key = htmlKey,
          webHTMLCacheExpired = lastVersion != downloader.remoteVersion,
          hitResource = hitResource,
        )
      } catch (e: Exception) {
        e.printStackTrace()
      } finally {
        updatingFile.delete()
      }
    }
  }

  private fun clearStaleCache() {
    // Clears the cache when the directory was last modified more than 20 × 60 × 1000 = 1,200,000
    // ms (20 minutes) ago.
    if (resourceDir.exists() && resourceDir.lastModified() < System.currentTimeMillis() - 20 * 60 * 1000) {
      clearCache()
    }
  }

  private fun startSpan(name: String?, operation: String): ISpan {
    // Every span is a new Sentry transaction; a null name falls back to "local_web_resource".
    val span = Sentry.startTransaction(name ?: "local_web_resource", operation)
    span.a("webResourceOrigins", "server")
    return span
  }

  private fun finishSpanWithError(
    span: ISpan,
    e: Throwable,
    code: FbLogReporter.ErrorCode?,
    vararg extras: Pair<String, Any?>,
  ) {
    // Cancellation only marks the span cancelled. Other errors with a code get a random trace id
    // on the span and in the report. Errors without a code are just marked as internal errors.
    when (e) {
      is CancellationException -> span.o(SpanStatus.CANCELLED)
      else -> {
        if (code != null) {
          val traceId = UUID.randomUUID().toString()
          span.l("errorTraceId", traceId)
          report(
            code,
            errorMessage(e),
            "errorTraceId" to traceId,
            *extras,
          )
        }
        span.o(SpanStatus.INTERNAL_ERROR)
      }
    }
  }

  /**
   * 上报 html 更新结果
   */
  private fun reportHtmlUpdate(resourcePath: String, key: String, webHTMLCacheExpired: Boolean, hitResource: Boolean) {
    // Always finishes OK; the result being reported is carried by webHTMLCacheExpired.
    val span = startSpan(resourcePath, "html_update")
    span.a("resourcePath", resourcePath)
    span.a("webHTMLCacheExpired", webHTMLCacheExpired.toString())
    span.a("key", key)
    span.a("hitResource", hitResource.toString())
    span.o(SpanStatus.OK)
  }

  /**
   * 定时更新 html
   */
  private fun updateHtml() {
    // The previous update is cancelled from inside the new coroutine. Joining syncJob first makes
    // the loop see the htmlMapping and hostUri of the latest sync; failures of that join are only
    // logged.
    val preJob = updateJob
    updateJob = scope.launch {
      preJob?.cancel()
      try {
        syncJob?.join()
      } catch (e: Exception) {
        e.printStackTrace()
      }
      val needDownloadList = HashMap<String, String>()
      htmlMapping?.let { htmlMap ->
        for (entry in htmlMap) {
          val file = File(resourceDir, "${entry.key}/cache.html")
          if (file.exists()) {
            // The file's age in seconds is compared with a quarter of the polling interval. With
            // an interval of 600 s, a file written 100 s ago is skipped (100 ≤ 150), and one
            // written 200 s ago is downloaded again.
            if (((System.currentTimeMillis() - file.lastModified()) / 1000.0) > FbManager.instance.localWebResourceConfig!!.htmlMapping!!.htmlPollingInterval * 0.25) {
              needDownloadList[entry.key] = hostUri.toString() + entry.value.first()
            } else {
              // 文件刚刚更新，本次跳过
              Logger.getInstance().logDebug("文件刚刚更新，本次跳过")
            }
          } else {
            needDownloadList[entry.key] = hostUri.toString() + entry.value.first()
          }
        }
      }
      // 串行下载
      launch {
        val downloaders = needDownloadList.entries.map {
          HtmlResourceDownloader(
            resourceDir = resourceDir,
            directoryName = it.key,
            url = it.value,
          )
        }
        downloaders.forEach {
          suspendFetch(it, true)
        }
      }.join()
    }
  }

  /**
   * Returns null, letting the load proceed normally, when the URL doesn't parse, the switch isn't
   * on, the path is unmapped, the host differs, the file is missing or opening it fails.
   */
  fun request(
    resourceUrl: String?,
    isTbsBrowser: Boolean,
    vConsoleTools: VConsoleTools?,
  ): WebResource? {
    if (resourceUrl == null) return null
    val httpUrl = resourceUrl.toHttpUrlOrNull() ?: return null
    val resourcePath = httpUrl.e()
    val manager = FbManager.instance
    val config = manager.localWebResourceConfig

    // 判断开关
    if (config?.htmlPreloadSwitch != true) {
      val span = startSpan(resourcePath, "html_intercept")
      span.a("resourcePath", resourcePath)
      span.a("isTbsBrowser", isTbsBrowser.toString())
      span.o(SpanStatus.CANCELLED)
      return null
    }

    // Filled lazily from the config when no sync has run yet; the app version string selects the
    // mapping.
    if (htmlMapping == null) {
      htmlMapping =
        config?.htmlMapping?.getHtmlMapping(manager.version.toString())
    }
    val htmlKey = htmlMapping?.let {
      findHtmlKey(it, resourcePath)
    }
    if (htmlKey.isNullOrEmpty())
      return null

    if (hostUri == null) {
      val host = config?.htmlMapping?.host
      if (!host.isNullOrEmpty()) hostUri = Uri.parse(host)
    }
    if (httpUrl.j() != hostUri?.host) {
      // html host 和拦截 url 不一致
      return null
    }

    val span = startSpan(resourcePath, "html_intercept")
    span.a("resourcePath", resourcePath)
    span.a("isTbsBrowser", isTbsBrowser.toString())
    val htmlFile = File(resourceDir, "$htmlKey/cache.html")
    val versionFile = File(resourceDir, "$htmlKey/version.txt")
    // Empty when no version file exists; passed on so the refetch can compare versions.
    val lastVersion = if (versionFile.exists()) versionFile.readText() else ""

    // vConsole item
    var resourceItem: VConsoleData.ResourceItem? = null
    if (manager.isInitialized) {
      resourceItem = VConsoleData.ResourceItem(resourceUrl)
    }

    return if (htmlFile.exists()) {
      val size = htmlFile.length()
      span.setMeasurement("file_size", size, MeasurementUnit.Information.BYTE)
      resourceItem?.setSize(size)
      resourceItem?.setStatus(VConsoleData.Status.success)
      val resource = try {
        // The callback records the vConsole item's duration from the span, falling back to 0 ms
        // when that call yields null, and adds the item as a success. MonitorInputStream decides
        // when it runs.
        MonitorInputStream(
          stream = BufferedInputStream(FileInputStream(htmlFile)),
          span = span,
        ) {
          resourceItem?.setDuration(
            TimeUnit.NANOSECONDS.toMillis(span.w()?.b(span.z()) ?: 0L)
              .toString() + "ms"
          )
          vConsoleTools?.addHtmlResource(true, resourceItem)
        }.let {
          WebResource(
            mimeType = "text/html",
            encoding = "utf-8",
            data = it,
            additionalHeaders = mapOf(
              "Yqg_From_App_Cache" to "true",
              "Access-Control-Allow-Origin" to "*",
            )
          )
        }
      } catch (e: Exception) {
        // A failure while opening the file returns null without starting a refetch.
        if (manager.isInitialized) Sentry.captureException(e)
        resourceItem?.setStatus(VConsoleData.Status.internal_error)
        vConsoleTools?.addHtmlResource(false, resourceItem)

        finishSpanWithError(
          span = span,
          e = e,
          code = FbLogReporter.ErrorCode.WEB_LOCAL_HTML_INTERCEPT,
          "resourceUrl" to resourceUrl,
          "url" to resourceUrl,
        )
        return null
      }
      // Even on a hit a refetch starts, so later requests can get newer content; the stream
      // already returned keeps reading the current file.
      reFetchHtml(lastVersion, htmlKey, resourceUrl, resourcePath, true)
      resource
    } else {
      // A missing file starts a download, marked as a miss through hitResource = false.
      reFetchHtml(lastVersion, htmlKey, resourceUrl, resourcePath, false)
      resourceItem?.setStatus(VConsoleData.Status.not_found)
      vConsoleTools?.addHtmlResource(false, resourceItem)
      span.o(SpanStatus.NOT_FOUND)
      null
    }
  }

  /**
   * 定时检测 html 内容并更新
   */
  fun startPolling() {
    if (pollingFuture != null) return
    val manager = FbManager.instance
    val config = manager.localWebResourceConfig
    val htmlMapping = config?.htmlMapping
    // Unlike request, a null switch still allows polling; only an explicit false, a missing
    // mapping or a non-positive interval prevents it.
    if (config != null && config.htmlPreloadSwitch != false
      && htmlMapping != null && htmlMapping.htmlPollingInterval > 0
    ) {
      // The first run comes after 1 second, then each run follows the previous one by the interval
      // in seconds.
      pollingFuture = scheduler.scheduleWithFixedDelay(
        { updateHtml() },
        1,
        manager.localWebResourceConfig!!.htmlMapping!!.htmlPollingInterval,
        TimeUnit.SECONDS
      )
    }
  }

  fun stopPolling() {
    // Interrupts the scheduled task and cancels any in-flight update; a running sync is left
    // alone, and clearing the future lets startPolling schedule again.
    pollingFuture?.cancel(true)
    updateJob?.cancel()
    pollingFuture = null
  }

  @MainThread
  fun syncFromServer(config: LocalWebResourceConfig?) {
    val preJob = syncJob
    syncJob = scope.launch {
      // The previous sync is cancelled inside the new coroutine. A null config or mapping leaves
      // all state unchanged; the host is updated even when the switch is false, but the mapping is
      // not.
      preJob?.cancel()
      if (config == null) return@launch
      val htmlMapping = config.htmlMapping ?: return@launch

      hostUri = Uri.parse(htmlMapping.host)
      if (config.htmlPreloadSwitch == false) return@launch

      this@LocalHtmlResourceManager.htmlMapping =
        htmlMapping.getHtmlMapping(FbManager.instance.version.toString())
      // 串行下载
      launch {
        val map = this@LocalHtmlResourceManager.htmlMapping ?: return@launch
        val downloaders = map.entries.map {
          HtmlResourceDownloader(
            resourceDir = resourceDir,
            directoryName = it.key,
            url = hostUri.toString() + it.value.first(),
          )
        }
        downloaders.forEach {
          suspendFetch(it, true)
        }
      }.join()
    }
  }

  companion object
}
