/*
 * Synchronises the on-disk web resource packages with the package list in the remote config, using
 * the manager's transaction span to report the outcome. Reading local packages runs in parallel
 * with the config checks. A download switched off in the config, or a config with no version
 * section, disables the manager and returns early. Otherwise stale local packages are deleted and
 * missing ones are downloaded. Packages to be released flow through one channel to a single
 * release loop, and the manager is enabled only after every job has finished.
 */
package com.caldevio.android.browser.localresource

import com.caldevio.android.browser.FbManager
import com.caldevio.android.browser.utils.FbWebUtils
import com.caldevio.android.browser.utils.LocalWebResourceConfigCache
import io.sentry.SpanStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withPermit

internal suspend fun CoroutineScope.runSyncFromServer(
    lastJob: Job?,
    m: LocalWebResourceManager,
    cache: LocalWebResourceConfigCache
) {
    // Cancel the previous sync first, so two syncs never run against the same package directories.
    lastJob?.let { m.cancelLastSyncOf(it) }
    m.syncSpan = m.startTransactionFor("sync")

    // Preload packages from disk in parallel
    val preloadedDeferred = async {
        m.cleanupPackagesOf()
        m.getLocalPackages()
    }

    if (!cache.preloadSwitch) {
        //配置说要关闭下载功能
        m.enabled.set(false)

        m.syncSpan?.finish(SpanStatus.OK)
        return
    }

    val config = cache.rawConfig
    if (config?.webResourceVersion == null) {
        m.enabled.set(false)
        m.syncSpan?.finish(SpanStatus.INTERNAL_ERROR)
        return
    }


    val versionConfig = config.webResourceVersion!!
    val chromeWebViewVersion = FbWebUtils.getWebViewChromeVersion(FbManager.applicationContext)
    // Keep only entries that have a URL and whose condition matches this device's WebView Chrome
    // version.
    val remotePackages =
        (versionConfig.resourceList ?: emptyList())
            .asSequence()
            .filter { o -> o != null && !o.url.isNullOrEmpty() }
            .filter { remote ->
                m.isChromeVersionMatch(
                    chromeWebViewVersion,
                    remote?.condition
                )
            }
            .filterNotNull()
            .toList()

    val remotePackageNames = remotePackages.asSequence().map { it.name }.toSet()

    val preloadedPackages = preloadedDeferred.await()

    // Every local package is expected to have a name, because a null name throws here.
    val localPackageNames = preloadedPackages.asSequence().map { it.packageName!! }.toSet()


    // For example, remote {a, b} and local {b, c} give stale [c], up to date [b], and a to fetch.
    val (stalePackages, upToDatePackages) = preloadedPackages
        .partition { it.packageName!! !in remotePackageNames }


    // With capacity 1, senders suspend while the release loop is busy, so at most one package
    // waits in the queue.
    val unreleasedCh = Channel<WebResourcePackage>(1)

    // 删除所有已经过时不用的本地资源包
    val jobDeleteDiscarded = if (stalePackages.isNotEmpty()) {
        for (stalePkg in stalePackages) {
            stalePkg.deletePackageDir()
        }

        // Released state is cleared after deletion, so the packages that are still current are
        // sent again to be re-released.
        m.clearReleasedOf()

        // Re-release the packages that are still current
        if (upToDatePackages.isNotEmpty()) launch {
            for (pkg in upToDatePackages) {
                unreleasedCh.send(pkg)
            }
        } else null
    } else null


    // 下载缺失包
    val toBeFetchedPackages = remotePackages.asSequence()
        .filter { it.name !in localPackageNames }
        .map { WebResourcePackage(m, it.type).createDownloader(it.url) }
        .toList()


    // Start release job
    val jobPackageRelease = launch {
        for (needRelease in unreleasedCh) {
            // The semaphore limits how many releases run at once.
            m.releasingSemaphore.withPermit { m.suspendReleaseOf(needRelease) }
        }
    }


    // Start download job
    val jobDownlaodPackages = launch {
        fetchPackages(toBeFetchedPackages, m, unreleasedCh)
    }

    // The channel is closed only after both producers finish, because a send on a closed channel
    // throws, and closing it is what ends the release loop.
    jobDeleteDiscarded?.join()
    jobDownlaodPackages.join()
    unreleasedCh.close()
    jobPackageRelease.join()

    m.syncSpan?.finish(SpanStatus.OK)
    m.enabled.set(true)

}
