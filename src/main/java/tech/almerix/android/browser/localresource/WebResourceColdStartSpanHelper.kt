package tech.almerix.android.browser.localresource

import io.sentry.ITransaction
import io.sentry.Sentry
import io.sentry.SpanStatus
import java.util.concurrent.atomic.AtomicBoolean

internal class WebResourceColdStartSpanHelper(name: String, operation: String) {

    private var transaction: ITransaction = Sentry.startTransaction(name, operation)
    private var originPending = AtomicBoolean(true)

    fun finish(webOrigin: String? = null) {
        // compareAndSet lets only the first finish run, even across threads. Later calls do
        // nothing.
        if (originPending.compareAndSet(true, false)) {
            webOrigin?.let { transaction.a("webResourceOrigins", it) }
            transaction.o(SpanStatus.OK)
        }
    }

    fun abort() {
        // After finish this does nothing. It clears the flag, so the transaction ends at most once.
        if (originPending.compareAndSet(true, false)) {
            transaction.o(SpanStatus.ABORTED)
        }
    }
}
