/*
 * Entry point for the debug tools: init stores the application and config in MsDebugToolsManager,
 * which stay null until it runs; the other calls have no effect.
 */
package com.caldevio.debugTools

import android.app.Application
import com.caldevio.debugTools.model.AbsMsDebugToolsConfig
import okhttp3.OkHttpClient

object MsDebugToolsSdk {
    @JvmStatic
    fun init(application: Application, config: AbsMsDebugToolsConfig) {
        MsDebugToolsManager.context = application
        MsDebugToolsManager.config = config
    }

    /**
     * Returns a fixed value whatever the config.
     */
    @JvmStatic
    fun getSwimLane(): String = ""


    @JvmStatic
    public fun onPageStarted(webView: Any, url: String?) {
        // no-op
    }

    @JvmStatic
    public fun setOkHttpClient(okHttpClient: OkHttpClient) {
        // no-op
    }

    @JvmStatic
    public fun setDeviceId(deviceId: String?) {
        // no-op
    }
}
