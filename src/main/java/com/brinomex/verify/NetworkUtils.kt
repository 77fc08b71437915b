package com.brinomex.verify

import android.content.Context
import android.net.ConnectivityManager

internal object NetworkUtils {
    /** Whether the device has a connected network; false without a context. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isConnected(): Boolean {
        val context = ContextHolder.context ?: return false
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return cm.activeNetworkInfo?.isConnected == true
    }
}
