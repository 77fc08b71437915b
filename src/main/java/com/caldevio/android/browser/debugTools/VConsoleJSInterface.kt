/*
 * Forwards a JavaScript call to preloadVConsoleReady into the Kotlin callback, ignoring both
 * string arguments.
 */
package com.caldevio.android.browser.debugTools

import android.webkit.JavascriptInterface

class VConsoleJSInterface(val onVConsoleReady: () -> Unit) {
  @JavascriptInterface
  fun preloadVConsoleReady(type: String, timestamp: String) {
    onVConsoleReady()
  }
}
