/*
 * Reads the major version of the device's current WebView provider, and passes scripts to a bridge
 * web view for evaluation. A number is returned only when the provider is one of the two listed
 * packages. A null context, a missing package, any other package, or any exception all fall back
 * to Int.MAX_VALUE - 1.
 */
package com.caldevio.android.browser.utils

import android.content.Context
import androidx.webkit.WebViewCompat
import com.github.lzyzsd.jsbridge.BridgeWebView
import io.sentry.Sentry
import com.caldevio.android.browser.extension.utils.BridgeWebViewUtils

internal object FbWebUtils {
    fun getWebViewChromeVersion(context: Context?): Int {
        if (context == null) {
            return Int.MAX_VALUE - 1
        }
        try {
            val webViewPackage = WebViewCompat.getCurrentWebViewPackage(context)
            if (webViewPackage == null) {
                return Int.MAX_VALUE - 1
            }
            val packageName = webViewPackage.packageName
            val versionName = webViewPackage.versionName
            val isChrome =
                "com.android.chrome" == packageName || "com.google.android.webview" == packageName
            Logger.getInstance()
                .log("packageName: $packageName, versionName: $versionName, isChrome: $isChrome")
            if (isChrome) {
                // Keeps the text before the first dot, so a versionName of 120.0.6099.43 yields
                // 120. A null or non-numeric name throws here, is sent to Sentry, and ends in the
                // fallback below.
                return versionName!!.split(".")[0].toInt()
            }
        } catch (e : Exception) {
            Sentry.captureException(e)
        }
        return Int.MAX_VALUE - 1
    }

    fun invokeEvaluateJavascript(view: BridgeWebView?, script: String) {
        // A null view makes this a no-op, so callers can pass a web view that may already be gone.
        if (null == view) {
            return
        }
        BridgeWebViewUtils.evaluateJavascript(view, script)
    }
}
