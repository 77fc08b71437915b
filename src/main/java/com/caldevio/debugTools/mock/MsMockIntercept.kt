/*
 * OkHttp interceptor that passes every request down the chain unchanged and returns its response.
 */
package com.caldevio.debugTools.mock

import okhttp3.Interceptor
import okhttp3.Response

class MsMockIntercept : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }
}
