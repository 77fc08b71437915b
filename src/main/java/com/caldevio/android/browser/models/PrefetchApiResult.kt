/*
 * Pairs an outcome status with the wrapped API responses; both are mutable.
 */
package com.caldevio.android.browser.models

data class PrefetchApiResult(
    var status: PrefetchApiResultStatus,
    var apiResponse: List<PrefetchApiResWrapper>?
)
