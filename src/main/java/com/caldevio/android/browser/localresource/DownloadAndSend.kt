/*
 * Fetches one package, queues it for release, and returns the download permit in every case.
 */
package com.caldevio.android.browser.localresource

import kotlinx.coroutines.channels.Channel

suspend fun downloadAndSend(
    manager: LocalWebResourceManager,
    downloader: WebResourceDownloader,
    releasingChannel: Channel<WebResourcePackage>
) {
    try {
        // A null fetch skips sending, and the permit is still released.
        val wrp = manager.suspendFetchOf(downloader) ?: return
        releasingChannel.send(wrp)
    } finally {
        manager.downloadingSemaphore.release()
    }
}
