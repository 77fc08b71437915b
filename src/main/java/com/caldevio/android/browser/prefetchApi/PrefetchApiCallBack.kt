/*
 * Turns a callback-style HTTP call into a suspended coroutine by resuming the waiting caller's
 * CancellableContinuation from whichever callback fires, either with a PrefetchApiResWrapper or
 * with an exception.
 */
package com.caldevio.android.browser.prefetchApi

import com.caldevio.android.browser.interfaces.IPrefetchApiConfig
import com.caldevio.android.browser.models.PrefetchApiNetworkException
import com.caldevio.android.browser.models.PrefetchApiResWrapper
import com.caldevio.android.browser.network.FbHttpWrapper

import java.io.IOException

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation

import okhttp3.Response

class PrefetchApiCallBack(
    private val continuation: CancellableContinuation<PrefetchApiResWrapper>,
    private val api: IPrefetchApiConfig.IPrefetchApi
): FbHttpWrapper.CallBackFunction {

    override fun onFailure(e: IOException?) {
        // The IOException may be null and is wrapped as it is, so callers catch one network
        // exception type.
        continuation.resumeWithException(PrefetchApiNetworkException(e))
    }

    override fun onSuccess(response: Response?) {
        // A null response is treated as a failure, and the API url is added to the message for
        // diagnosis.
        if(response == null) {
            continuation.resumeWithException(IllegalStateException("Response is null, url is ${api.url}"))
            return
        }
        // Any HTTP code, including non-200, resumes normally, so callers must check httpCode; the
        // body is read into a string here.
        continuation.resume(
            PrefetchApiResWrapper(
                requestUrl = api.url,
                httpCode = response.code,
                body = response.body?.string()
            )
        )
    }
}
