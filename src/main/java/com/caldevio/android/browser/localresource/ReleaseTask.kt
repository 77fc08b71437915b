/*
 * Extracts a downloaded package inside a decompression span tagged with its package name.
 */
package com.caldevio.android.browser.localresource

import com.caldevio.android.browser.utils.FbLogReporter
import io.sentry.SpanStatus

suspend fun releaseTask(manager: LocalWebResourceManager, wrp: WebResourcePackage) {
    val span = manager.startTransactionFor("sync.decompression")
    manager.tagFileName(span, wrp.packageName)
    try {
        wrp.extract()
        span.finish(SpanStatus.OK)
    } catch (ex: Exception) {
        manager.reportErrorOf(
            span,
            ex,
            FbLogReporter.ErrorCode.WEB_LOCAL_RESOURCE_DECOMPRESSION,
            "name" to wrp.packageName
        )
        // Rethrowing after the report lets the failure reach the caller, whereas fetchTask turns
        // errors into null.
        throw ex
    }
}
