package com.brinomex.verify

import android.content.Context

/**
 * The application context the SDK works with, kept from the first context it is given.
 */
internal object ContextHolder {
    @Volatile
    var context: Context? = null
        private set

    /** Keeps the application context of a non-null context; returns the one kept (null if none yet). */
    @JvmStatic
    fun cacheContext(context: Context?): Context? {
        if (context != null) {
            this.context = context.applicationContext ?: context
        }
        return this.context
    }
}
