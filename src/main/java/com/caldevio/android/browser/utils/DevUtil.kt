/*
 * Rethrows the given throwable in debug mode; otherwise it reports the throwable to Sentry and
 * returns normally.
 */
package com.caldevio.android.browser.utils

import com.caldevio.android.browser.FbManager
import io.sentry.Sentry

object DevUtil {

    @JvmStatic
    fun throwIfDebug(throwable: Throwable) {
        if (FbManager.debugMode) {
            throw throwable
        }
        Sentry.captureException(throwable)
    }
}
