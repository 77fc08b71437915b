/*
 * Callback contract for being told that one of three configurations needs refreshing.
 */
package com.caldevio.android.browser.models

interface IConfigRefreshNeededObserver {
    fun onPrefetchApiConfigRefreshNeeded()
    fun onResourcePreloadConfigRefreshNeeded()
    fun onNsrConfigRefreshNeeded()
}
