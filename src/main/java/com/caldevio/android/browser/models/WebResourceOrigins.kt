/*
 * Shared string constants naming where a resource came from: local or server.
 */
package com.caldevio.android.browser.models

object WebResourceOrigins {
    const val TAG = "webResourceOrigins"
    const val ORIGINS_LOCAL = "local"
    const val ORIGINS_SERVER = "server"
}
