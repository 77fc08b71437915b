/*
 * Ties config refreshes and local HTML polling to activity lifecycle events. Each activity
 * creation may ask the observer to refresh configs, throttled by a growing delay on the
 * elapsed-realtime clock. A count of started activities starts polling when the first activity
 * starts and stops it when the count drops back to zero. Creating a tracked activity class clears
 * the config cache and suppresses the one-time ProcessRestart transaction.
 */
package tech.almerix.android.browser.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import io.sentry.Sentry
import io.sentry.SpanStatus
import tech.almerix.android.browser.FbManager

internal object FbActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    private var startedActivityCount = 0
    private var lastRefreshTime = 0L
    private var refreshAttempts = 0
    private var firstStart = true

    private fun maybeRefreshConfigs() {
        val ts = SystemClock.elapsedRealtime()
        // exponential backoff starting at 5 seconds, capped at one minute
        val minDelay = minOf((1 shl refreshAttempts.coerceAtMost(10)) * 5000, 60000)
        if (ts - lastRefreshTime < minDelay) {
            return
        }
        // While lastRefreshTime is still 0, both observers are called even if their configs are
        // loaded. After that, only a missing config triggers a request.
        if (FbManager.resourcePreloadConfigs == null || 0L == lastRefreshTime) {
            FbManager.configRefreshNeededObserver?.onResourcePreloadConfigRefreshNeeded()
        }
        if (FbManager.prefetchApiConfigs == null || 0L == lastRefreshTime) {
            FbManager.configRefreshNeededObserver?.onPrefetchApiConfigRefreshNeeded()
        }
        // Attempts grow on every call that passes the delay check, whether or not an observer
        // fired, so the delay only grows until it reaches the cap.
        refreshAttempts++
        lastRefreshTime = ts
    }

    private var trackedActivityClasses : Array<Class<Any>>? = null

    fun setTrackedActivityClasses(classes: Array<Class<Any>>?) {
        trackedActivityClasses = classes
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        trackedActivityClasses?.let { classes ->
            for (clazz in classes) {
                if (clazz == activity.javaClass) {
                    // Clearing firstStart here means the ProcessRestart transaction is skipped
                    // when a tracked activity is created.
                    firstStart = false
                    ConfigCacheUtils.clearCache()
                }
            }
        }
        maybeRefreshConfigs()
    }

    override fun onActivityStarted(activity: Activity) {
        if (firstStart) {
            Sentry.startTransaction("ProcessRestart", "monitor").finish(SpanStatus.OK)
            firstStart = false
        }
        if (0 == startedActivityCount) {
            FbManager.localHtmlResourceManager?.startPolling()
        }
        startedActivityCount++
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivityCount--
        if (0 == startedActivityCount) {
            FbManager.localHtmlResourceManager?.stopPolling()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
