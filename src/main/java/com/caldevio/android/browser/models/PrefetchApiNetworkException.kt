/*
 * Distinct exception for network failures, wrapping an optional underlying cause.
 */
package com.caldevio.android.browser.models

class PrefetchApiNetworkException(cause: Throwable?) : Exception(cause)
