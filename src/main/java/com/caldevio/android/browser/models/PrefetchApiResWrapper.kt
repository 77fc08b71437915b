/*
 * Holds one API call's URL, HTTP code and response text, with optional config; apiCostTime is
 * mutable.
 */
package com.caldevio.android.browser.models

import com.caldevio.android.browser.interfaces.IPrefetchApiConfig

data class PrefetchApiResWrapper(
    val url: String?,
    val httpCode: Int?,
    val responseData: String?,
    val responseInfo: String? = null,
    val apiConfig: IPrefetchApiConfig.IPrefetchApi? = null,
    var apiCostTime: Long? = null
)
