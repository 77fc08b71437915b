/*
 * Uses activity lifecycle events to drive config refreshes and the polling of local HTML
 * resources. Each activity creation may ask FbManager's refresh observer to reload configs,
 * throttled by a delay that grows with every refresh. A started-activity counter starts or stops
 * polling as the app moves from no started activities to one and back. All of this state lives in
 * this singleton object.
 */
package com.caldevio.android.browser.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import com.caldevio.android.browser.FbManager
import com.caldevio.android.browser.nsr.NsrConfigCenter
import io.sentry.Sentry
import io.sentry.SpanStatus

object FbActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    private var startedActivityCount = 0
    private var firstStartPending = true
    private var lastRefreshTime = 0L
    private var refreshRetryCount = 0
    /**
     * These are activity classes treated as launch entries: creating one clears the cached configs
     * and suppresses the ProcessRestart transaction.
     */
    var launchPages: Array<Class<Any>>? = null

    private fun refreshConfigsIfNeeded() {
        val now = SystemClock.elapsedRealtime()
        // exponential backoff between refreshes, capped at one minute
        val retryDelayMs = Math.min(5000 * (1 shl Math.min(refreshRetryCount, 4)), 60000)
        if (now - lastRefreshTime < retryDelayMs) return

        with(FbManager) {
            // A lastRefreshTime of 0 means no refresh has run yet, so the first pass requests all
            // three configs whatever their current state.
            if (rawConfig == null || lastRefreshTime == 0L) {
                configRefreshNeededObserver?.onResourcePreloadConfigRefreshNeeded()
            }
            if (prefetchApiConfig == null || lastRefreshTime == 0L) {
                configRefreshNeededObserver?.onPrefetchApiConfigRefreshNeeded()
            }
            if (!NsrConfigCenter.getInstance().isServerConfigLoaded || lastRefreshTime == 0L) {
                configRefreshNeededObserver?.onNsrConfigRefreshNeeded()
            }
        }

        refreshRetryCount++
        lastRefreshTime = now
    }

    override fun onActivityStarted(activity: Activity) {
        // The first activity start in a process records a ProcessRestart transaction, unless a
        // launch page was created first and cleared this flag in onActivityCreated.
        if (firstStartPending) {
            Sentry.startTransaction(
                "ProcessRestart",
                "monitor"
            ).finish(SpanStatus.OK)
            firstStartPending = false
        }

        // Polling is decided only on the move from zero started activities, and the preload flag
        // is read again each time the app comes to the foreground.
        if (startedActivityCount == 0) {
            if (FbManager.isResourcePreloadEnabled()) FbManager.localHtmlResourceManager?.schedulePolling()
            else FbManager.localHtmlResourceManager?.stopPolling()
        }
        ++startedActivityCount
    }

    override fun onActivityStopped(activity: Activity) {
        --startedActivityCount
        // Polling stops once no activity is started.
        if (startedActivityCount == 0) {
            FbManager.localHtmlResourceManager?.stopPolling()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        launchPages?.let {
            for (page in it) {
                if (page == activity.javaClass) {
                    firstStartPending = false
                    ConfigCacheUtils.clearCachedConfigs()
                }
            }
        }
        // This runs on every activity creation, and the backoff inside decides whether anything is
        // requested.
        refreshConfigsIfNeeded()
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
}
