/*
 * Runs one download inside a tracing span tagged with the file name, and returns the package or
 * null. An interrupted download closes the span as cancelled. Any other exception is reported as a
 * download error and also yields null.
 */
package com.caldevio.android.browser.localresource

import com.caldevio.android.browser.utils.FbLogReporter
import io.sentry.SpanStatus

suspend fun fetchTask(
    manager: LocalWebResourceManager,
    fetcher: WebResourceDownloader
): WebResourcePackage? {
    val span = manager.startTransactionFor("sync.download")
    manager.tagFileName(span, fetcher.fileNameFromUrl)
    var wrp: WebResourcePackage?
    try {
        wrp = fetcher.download()
        span.finish(SpanStatus.OK)
    } catch (e: Exception) {
        // Interruption is treated as expected, so it is not reported as an error.
        if (e !is WebResourceDownloader.WebResourceDownloadInterruptedException) {
            wrp = null
            manager.reportErrorOf(
                span,
                e,
                FbLogReporter.ErrorCode.WEB_LOCAL_RESOURCE_DOWNLOAD,
                "name" to fetcher.fileNameFromUrl
            )
        } else {
            span.finish(SpanStatus.CANCELLED)
            // 下载中断
            wrp = null
        }
    }
    return wrp
}
