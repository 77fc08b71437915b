package com.caldevio.android.browser.extension.utils

import com.github.lzyzsd.jsbridge.BridgeWebView

/**
 * @suppress
 */
object BridgeWebViewUtils {

  /**
   * 执行 BridgeWebView 中的 JavaScript 代码。
   *
   * @param webView BridgeWebView 实例。
   * @param script 需要执行的 JavaScript 代码。
   */
  @JvmStatic
  public fun evaluateJavascript(webView: BridgeWebView, script: String?) {
    // Null or empty scripts are skipped. The result callback is null, so any value the script
    // returns is discarded.
    if (!script.isNullOrEmpty()) {
      webView.evaluateJavascript(script, null)
    }
  }
}
