package com.cyteto.mobile.sdk.android

import android.app.Activity
import android.content.Context
import android.net.Network
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.cyteto.mobile.sdk.android.callback.CellularCallback
import com.cyteto.mobile.sdk.android.exception.CellularException
import com.cyteto.mobile.sdk.android.request.API_TYPE
import com.cyteto.mobile.sdk.android.request.AuthRequest
import com.cyteto.mobile.sdk.android.response.AuthResponse
import com.cyteto.mobile.sdk.android.response.CoverageResponse
import com.cyteto.mobile.sdk.android.utils.IPConstant
import com.cyteto.mobile.sdk.im.IMLocale
import com.cyteto.mobile.sdk.im.IMTheme
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * Runs the coverage check and the OpenID Connect authorization over the cellular network. The
 * authorization is a GET on the authorization endpoint whose redirects are followed until one
 * points at the configured redirect URI; its code and state are the result. Results arrive on the
 * main thread.
 */
internal class InternalService<T>(context: Context) {

    private val context: Context = context.applicationContext
    private val mainHandler = Handler(Looper.getMainLooper())
    private var imTheme: IMTheme? = null
    private var imLocale: IMLocale? = null

    fun setImTheme(theme: IMTheme?) {
        imTheme = theme
    }

    fun setImLocale(locale: IMLocale?) {
        imLocale = locale
    }

    fun checkCoverage(callback: CellularCallback<CoverageResponse>) {
        checkCoverage(null, callback)
    }

    fun checkCoverage(phoneNumber: String?, callback: CellularCallback<CoverageResponse>) {
        val config = configuration()
        val endpoint = config.getCUSTOM_COVERAGE_URL() ?: config.getCOVERAGE_URL()
            ?: Uri.parse(config.getCheckCoverageUrl())
        val params = phoneNumber?.let { hashMapOf("phone" to it) }
        val request = AuthRequest(
            API_TYPE.COVERAGE, endpoint, params, null, config.getReadTimeout(), config.getConnectTimeout(),
            config.getCLIENT_ID(), null, "code", null, null
        )
        overCellular(request, callback) { client ->
            client.newCall(get(request, request.toUri(context))).execute().use { response ->
                val json = body(response)
                if (response.isSuccessful && json != null && json.has("available")) {
                    CoverageResponse(json.getBoolean("available"))
                } else {
                    throw failure(response.code, json)
                }
            }
        }
    }

    fun performAuthentication(activity: Activity, authRequest: AuthRequest, callback: CellularCallback<AuthResponse>) {
        val config = configuration()
        val redirectUri = config.getREDIRECT_URI()
        if (redirectUri == null) {
            post { callback.onError(error(null, "invalid_request", "redirect_uri is not configured").error) }
            return
        }
        val endpoint = config.getCUSTOM_AUTHORIZATION_URL() ?: config.getAUTHORIZATION_URL()
            ?: Uri.parse(config.getAuthorizationUrl())
        val state = authRequest.mState ?: config.generateState()
        val request = AuthRequest(
            API_TYPE.AUTH, endpoint, authRequest.queryParameters, authRequest.headers,
            authRequest.readTimeout, authRequest.connectTimeout, config.getCLIENT_ID(), redirectUri, "code",
            state, authRequest.mScope
        )
        overCellular(request, callback) { client ->
            var url = request.toUri(context).toString()
            for (hop in 0 until MAX_REDIRECTS) {
                client.newCall(get(request, Uri.parse(url))).execute().use { response ->
                    val location = response.header("Location")
                    if (!response.isRedirect || location == null) {
                        throw failure(response.code, body(response))
                    }
                    url = response.request.url.resolve(location)?.toString() ?: location
                }
                if (url.startsWith(redirectUri.toString())) {
                    return@overCellular authResult(Uri.parse(url), state)
                }
            }
            throw error(null, "invalid_response", "too many redirects")
        }
    }

    private fun authResult(redirect: Uri, state: String): AuthResponse {
        val errorCode = redirect.getQueryParameter("error")
        if (errorCode != null) {
            throw error(null, errorCode, redirect.getQueryParameter("error_description"))
        }
        if (state != redirect.getQueryParameter("state")) {
            throw error(null, "invalid_state", "state does not match the request")
        }
        return AuthResponse(redirect.getQueryParameter("code"), state)
    }

    /** The settings, with the asset configuration file applied when the app ships one. */
    private fun configuration(): IPConfiguration {
        val config = IPConfiguration.instance
        try {
            AuthorizationServiceConfiguration(context).loadJSONFromAsset(context, null)
        } catch (e: Exception) {
            IPConstant.getInstance().LOG += "Configuration : ${e.message}\n"
        }
        return config
    }

    private fun <R> overCellular(request: AuthRequest, callback: CellularCallback<R>, call: (OkHttpClient) -> R) {
        val manager = NetworkManager.getInstance(context)
        var networkCallback: android.net.ConnectivityManager.NetworkCallback? = null
        networkCallback = manager.requestNetwork(
            request.connectTimeout,
            { network: Network ->
                Thread({
                    val result: Any? = try {
                        call(client(request, network))
                    } catch (e: Failure) {
                        e.error
                    } catch (e: Exception) {
                        CellularException(e)
                    }
                    networkCallback?.let { manager.release(it) }
                    post {
                        @Suppress("UNCHECKED_CAST")
                        if (result is CellularException) callback.onError(result) else callback.onSuccess(result as R)
                    }
                }, "CyteToRequest").start()
            },
            { e -> post { callback.onError(CellularException(e)) } },
            { post { callback.tearDown() } }
        )
    }

    private fun client(request: AuthRequest, network: Network): OkHttpClient {
        val config = IPConfiguration.instance
        return OkHttpClient.Builder()
            .socketFactory(network.socketFactory)
            .followRedirects(false)
            .followSslRedirects(false)
            .connectTimeout(request.connectTimeout, TimeUnit.MILLISECONDS)
            .readTimeout(request.readTimeout, TimeUnit.MILLISECONDS)
            .writeTimeout(config.getWriteTimeout(), TimeUnit.MILLISECONDS)
            .callTimeout(config.getCallTimeout(), TimeUnit.MILLISECONDS)
            .build()
    }

    private fun get(request: AuthRequest, uri: Uri): Request {
        val builder = Request.Builder().url(uri.toString()).get()
        request.headers?.forEach { (key, value) -> builder.header(key, value) }
        return builder.build()
    }

    private fun body(response: Response): JSONObject? =
        try {
            JSONObject(response.body?.string() ?: "")
        } catch (e: Exception) {
            null
        }

    /** A refusal or bad answer from the server, carried out of the request as its error. */
    private class Failure(val error: CellularException) : Exception(error.getErrorMessage())

    private fun failure(code: Int, json: JSONObject?): Failure =
        error(code, json?.optString("error")?.takeIf { it.isNotEmpty() } ?: "http_$code",
            json?.optString("error_description")?.takeIf { it.isNotEmpty() })

    private fun error(responseCode: Int?, code: String, description: String?): Failure {
        val error = CellularException()
        error.responseCode = responseCode
        error.error_code = code
        error.error_description = description
        return Failure(error)
    }

    private fun post(action: () -> Unit) {
        mainHandler.post(action)
    }

    companion object {
        private const val MAX_REDIRECTS = 10
    }
}
