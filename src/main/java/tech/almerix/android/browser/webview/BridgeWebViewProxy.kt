/*
 * Declares a class with no members beyond Kotlin's default no-argument constructor.
 */
package tech.almerix.android.browser.webview

class BridgeWebViewProxy
