/*
 * Forwards a named event and its optional params to the tracker held by FbManager, and drops any
 * event whose name is null.
 */
package com.caldevio.android.browser.track

import com.caldevio.android.browser.FbManager

object FbThirdPartTracker {
    @JvmStatic
    @JvmOverloads
    fun trackEvent(eventName: String?, params: Map<String, Any>? = null) {
        if (eventName != null) {
            FbManager.thirdPartTracker?.trackEvent(eventName, params)
        }
    }
}
