/*
 * Turns system memory callbacks into a stream of low-memory flags: true on onLowMemory or on trim
 * levels at or above TRIM_MEMORY_RUNNING_LOW, and false for levels below it.
 */
package com.caldevio.android.browser.utils

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import io.reactivex.Observable
import io.reactivex.processors.PublishProcessor

object FbComponentCallbacks : ComponentCallbacks2 {

    private val lowMemoryProcessor = PublishProcessor.create<Boolean>()

    fun lowMemoryObs(): Observable<Boolean> =
        lowMemoryProcessor.toObservable().distinctUntilChanged()

    override fun onLowMemory() {
        lowMemoryProcessor.onNext(true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {

    }

    override fun onTrimMemory(level: Int) {
        when {
            level < ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW -> {
                lowMemoryProcessor.onNext(false)
            }
            else -> {
                lowMemoryProcessor.onNext(true)
            }
        }
    }

}
