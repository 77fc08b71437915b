package com.brinomex.verify

import android.util.Log

/**
 * The SDK's log, off until MTVerifyApi.setLogEnable(true).
 */
internal object Logger {
    @Volatile
    private var enabled = false

    @JvmStatic
    fun setEnabled(enable: Boolean) {
        enabled = enable
    }

    fun d(tag: String, msg: String) {
        if (enabled) Log.d(tag, msg)
    }

    fun i(tag: String, msg: String) {
        if (enabled) Log.i(tag, msg)
    }

    fun e(tag: String, msg: String, t: Throwable? = null) {
        if (enabled) Log.e(tag, msg, t)
    }

    fun info(tag: String, msg: String) = i(tag, msg)

    fun error(tag: String, msg: String) = e(tag, msg)

    fun log(tag: String, msg: String) = d(tag, msg)
}
