/*
 * Gives Java callers a static way to run a script in a BridgeWebView.
 */
package tech.almerix.android.browser.extension.utils

import com.github.lzyzsd.jsbridge.BridgeWebView

object BridgeWebViewUtils {
    /**
     * 用于执行 JavaScript 脚本的适配器函数，支持 Java 调用
     */
    @JvmStatic
    fun evaluateJavascript(
        webView: BridgeWebView,
        script: String?,
    ) {
        // Returns before touching the WebView when there is no script.
        if (script == null || script.isEmpty()) {
            return
        }

        // The callback is null, so the script's result is discarded.
        webView.evaluateJavascript(script, null)
    }
}
