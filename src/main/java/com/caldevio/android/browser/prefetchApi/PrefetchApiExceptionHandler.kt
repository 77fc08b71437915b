/*
 * Handles an uncaught failure in a prefetch run by storing an InternalError result with no data on
 * the manager. It then finishes the manager's span, if one exists, with a status chosen by the
 * type of the exception.
 */
package com.caldevio.android.browser.prefetchApi

import com.caldevio.android.browser.models.PrefetchApiException
import com.caldevio.android.browser.models.PrefetchApiNetworkException
import com.caldevio.android.browser.models.PrefetchApiResult
import com.caldevio.android.browser.models.PrefetchApiResultStatus
import io.sentry.Sentry
import io.sentry.SpanStatus
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class PrefetchApiExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val manager: PrefetchApiManager,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        manager.setPrefetchApiResult(PrefetchApiResult(PrefetchApiResultStatus.InternalError, null))
        // Network failures finish the span as OUT_OF_RANGE and are not sent to Sentry. Any other
        // failure finishes it as INTERNAL_ERROR and is reported wrapped in PrefetchApiException.
        if (exception is PrefetchApiNetworkException) {
            manager.span?.finish(SpanStatus.OUT_OF_RANGE)
        } else {
            manager.span?.finish(SpanStatus.INTERNAL_ERROR)
            Sentry.captureException(PrefetchApiException(exception))
        }
    }
}
