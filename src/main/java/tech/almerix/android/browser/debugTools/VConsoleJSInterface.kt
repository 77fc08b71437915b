/*
 * Exposes one JavaScript-callable method that simply runs the callback given at construction.
 */
package tech.almerix.android.browser.debugTools

import android.webkit.JavascriptInterface

class VConsoleJSInterface(onVConsoleReady: () -> Unit) {
    private val _onReadyCallback = onVConsoleReady;

    @JavascriptInterface
    fun preloadVConsoleReady(type: String, timestamp: String) {
        _onReadyCallback()
    }
}
