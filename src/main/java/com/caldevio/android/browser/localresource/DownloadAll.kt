/*
 * Launches one child coroutine per downloader, suspending for a semaphore permit before each
 * launch.
 */
package com.caldevio.android.browser.localresource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

suspend fun CoroutineScope.downloadAll(
    fetchers: List<WebResourceDownloader>,
    manager: LocalWebResourceManager,
    releasingChannel: Channel<WebResourcePackage>
) {
    fetchers.forEach { downloader ->
        manager.downloadingSemaphore.acquire()
        // ATOMIC start means the child still reaches downloadAndSend, whose finally block returns
        // the permit, even if it is cancelled first.
        launch(start = CoroutineStart.ATOMIC) {
            downloadAndSend(manager, downloader, releasingChannel)
        }
    }
}
