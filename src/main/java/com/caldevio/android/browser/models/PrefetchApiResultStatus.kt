package com.caldevio.android.browser.models

/**
 * All the possible result statuses.
 */
sealed class PrefetchApiResultStatus(val code: Int) {

    /**
     * Success
     */
    object Success : PrefetchApiResultStatus(0)

    /**
     * The API request failed.
     */
    object ApiFailed: PrefetchApiResultStatus(1000)

    /**
     * An internal error.
     */
    object InternalError : PrefetchApiResultStatus(2000)


    /**
     * Cancelled.
     */
    object Cancel : PrefetchApiResultStatus(3000)


}
