/*
 * Contract for a pluggable receiver of named events with optional parameter maps.
 */
package com.caldevio.android.browser.track

interface IThirdPartTracker {
    fun trackEvent(eventName: String, params: Map<String, Any>?)
}
