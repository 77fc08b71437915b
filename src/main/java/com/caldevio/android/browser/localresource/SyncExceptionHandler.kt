/*
 * Coroutine exception handler bound to the manager and registered under the key the caller
 * supplies; it reacts to uncaught sync failures.
 */
package com.caldevio.android.browser.localresource

import com.caldevio.android.browser.utils.FbLogReporter
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class SyncExceptionHandler(key: CoroutineExceptionHandler.Key, private val manager: LocalWebResourceManager) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        /**
         * 同步过程中，任何时候发生异常都导致同步失败
         * 失败后，启用功能设为false，清空缓存
         */
        manager.enabled.set(false)
        manager.clearPackages()
        // The span is copied to a local so the null check and the report see one value; without a
        // span, nothing is reported.
        val span = manager.syncSpan
        if (span != null) manager.reportErrorOf(span, exception, FbLogReporter.ErrorCode.WEB_LOCAL_RESOURCE_SYNC)
    }
}
