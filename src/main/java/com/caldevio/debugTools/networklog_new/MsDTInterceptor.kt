/*
 * Passes each request down the OkHttp chain and returns the response exactly as received, without
 * reading or changing it.
 */
package com.caldevio.debugTools.networklog_new

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * @ClassName MsDTInterceptor
 */
class MsDTInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())


        return response
    }
}
