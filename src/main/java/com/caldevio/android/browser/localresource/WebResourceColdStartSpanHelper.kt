/*
 * Starts a tracing transaction as soon as it is constructed. Whichever of abort or hit first wins
 * the atomic flag finishes it, so it is finished at most once.
 */
package com.caldevio.android.browser.localresource

import io.sentry.ITransaction
import io.sentry.Sentry
import io.sentry.SpanStatus
import java.util.concurrent.atomic.AtomicBoolean

class WebResourceColdStartSpanHelper(
    name: String,
    operation: String
) {
    private var coldStartSpan: ITransaction = Sentry.startTransaction(name, operation)
    private var traceColdStart: AtomicBoolean = AtomicBoolean(true)

    fun abortColdStart() {
        // This clears the flag, so the transaction is finished at most once.
        if (traceColdStart.compareAndSet(true, false)) {
            coldStartSpan.finish(SpanStatus.ABORTED)
        }
    }

    fun hitResource(source: String? = null) {
        // This uses the same compare-and-set as abortColdStart. After either method has run, later
        // calls do nothing, so the origin tag is only set on the winning call.
        if (traceColdStart.compareAndSet(true, false)) {
            if (source != null) {
                coldStartSpan.setTag("webResourceOrigins", source)
            }
            coldStartSpan.finish(SpanStatus.OK)
        }
    }
}
