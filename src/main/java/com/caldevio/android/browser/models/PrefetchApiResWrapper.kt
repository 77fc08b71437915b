package com.caldevio.android.browser.models

/**
 * Every field is nullable, so a response may lack a URL, code or body.
 */
data class PrefetchApiResWrapper(
    val url: String?,
    val httpCode: Int?,
    val responseData: String?
)
