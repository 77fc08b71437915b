/*
 * Process-wide holder for the application context and debug-tools config, which
 * MsDebugToolsSdk.init assigns.
 */
package com.caldevio.debugTools

import android.annotation.SuppressLint
import android.content.Context
import com.caldevio.debugTools.model.AbsMsDebugToolsConfig

@SuppressLint("StaticFieldLeak")
object MsDebugToolsManager {
    var context: Context? = null
    var config: AbsMsDebugToolsConfig? = null
    var deviceId: String = ""
}
