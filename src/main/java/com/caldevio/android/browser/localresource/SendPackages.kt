/*
 * Sends each kept package to the release channel in list order.
 */
package com.caldevio.android.browser.localresource

import kotlinx.coroutines.channels.Channel

suspend fun sendPackages(
    keep: List<WebResourcePackage>,
    releasingChannel: Channel<WebResourcePackage>
) {
    keep.forEach {
        releasingChannel.send(it)
    }
}
