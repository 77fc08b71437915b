/*
 * Observer callbacks signalling that the prefetch API or resource preload config needs refreshing.
 */
package tech.almerix.android.browser.models

interface IConfigRefreshNeededObserver {
  fun onPrefetchApiConfigRefreshNeeded()
  fun onResourcePreloadConfigRefreshNeeded()
}
