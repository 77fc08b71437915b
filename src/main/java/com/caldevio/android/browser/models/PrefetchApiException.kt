/*
 * Exception for prefetch API failures that wraps an optional underlying cause.
 */
package com.caldevio.android.browser.models

class PrefetchApiException(cause: Throwable?) : Exception(cause)
