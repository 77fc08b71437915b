/*
 * Wraps a stream so that closing it also marks an optional tracing span as successful and, only in
 * debug mode, runs an optional callback.
 */
package com.caldevio.android.browser.localresource

import com.caldevio.android.browser.FbManager
import io.sentry.ISpan
import io.sentry.SpanStatus
import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream

class MonitorInputStream(
    private val inputStream: InputStream,
    private val span: ISpan?,
    private val onClose: (() -> Unit)?
) : FilterInputStream(inputStream) {
    @Throws(IOException::class)
    override fun close() {
        // If closing the underlying stream throws, the span stays open and the callback is
        // skipped.
        super.close()
        span?.finish(SpanStatus.OK)
        if (FbManager.debugMode) {
            onClose?.invoke()
        }
    }
}
