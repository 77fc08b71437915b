package com.caldevio.android.browser.network

import android.os.SystemClock
import com.caldevio.android.browser.FbManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

/**
 * 预拉取接口的网络请求：经 FbManager.okhttpClient 异步发送，任何 HTTP 应答都回调 onSuccess（带应答码），
 * 网络失败回调 error；两者都带上请求耗时
 */
object FbHttpWrapper {

    interface CallBackFunction {
        fun onSuccess(resStr: String, code: Int, info: String?, apiCostTime: Long)

        fun error(e: Exception?, apiCostTime: Long)
    }

    @JvmStatic
    fun enqueueGet(headers: Map<String, String>, url: String, callback: CallBackFunction) {
        enqueue(Request.Builder().url(url).headers(headers.toHeaders()).get().build(), callback)
    }

    @JvmStatic
    fun enqueuePost(headers: Map<String, String>, url: String, body: String?, callback: CallBackFunction) {
        val contentType = headers.entries.firstOrNull { it.key.lowercase() == "content-type" }?.value
        val requestBody = (body ?: "").toRequestBody(contentType?.toMediaTypeOrNull())
        enqueue(Request.Builder().url(url).headers(headers.toHeaders()).post(requestBody).build(), callback)
    }

    private fun enqueue(request: Request, callback: CallBackFunction) {
        val start = SystemClock.elapsedRealtime()
        val client = FbManager.okhttpClient
        if (client == null) {
            callback.error(IllegalStateException("okhttpClient must be initialized first"), 0L)
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback.error(e, SystemClock.elapsedRealtime() - start)
            }

            override fun onResponse(call: Call, response: Response) {
                val resStr = try {
                    response.use { it.body?.string() ?: "" }
                } catch (e: IOException) {
                    callback.error(e, SystemClock.elapsedRealtime() - start)
                    return
                }
                callback.onSuccess(resStr, response.code, response.message, SystemClock.elapsedRealtime() - start)
            }
        })
    }
}
