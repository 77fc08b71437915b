/*
 * Holds the settings for an authorization request and turns them into a request URI. The nested
 * Builder collects the endpoint, client id, redirect URI, response type, state, scope, headers,
 * query parameters and timeouts, and build() passes them all to the secondary constructor. toUri
 * reads those fields, shared values from IPConfiguration and the SIM operator codes from
 * DeviceUtils, and appends them as query parameters. An endpoint must be set before toUri is
 * called.
 */
package com.cyteto.mobile.sdk.android.request

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.cyteto.mobile.sdk.android.IPConfiguration
import com.cyteto.mobile.sdk.android.utils.DeviceUtils

class AuthRequest() {

    internal var apiType: API_TYPE? = API_TYPE.OTHER
    private var appEndpoint: Uri? = null
    internal var queryParameters: HashMap<String, String>? = null
    internal var headers: HashMap<String, String>? = null
    /**
     * readTimeout defaults to the configured write timeout and connectTimeout to the call timeout,
     * and the secondary constructor replaces both.
     */
    var readTimeout: Long = IPConfiguration.instance.getWriteTimeout()
        private set
    var connectTimeout: Long = IPConfiguration.instance.getCallTimeout()
        private set
    private var mClientId: String = ""
    internal var mRedirectUri: Uri? = null
    private var mResponseType: String? = null
    internal var mState: String? = null
    internal var mScope: String? = null

    private var includeSimInfo: Boolean = true

    private var fallbackEnabled = true

    /**
     * Builds the request URI from the endpoint, adding the parameters for the API type
     * and the extra query parameters.
     */
    fun toUri(context: Context): Uri {
        // Throws if the request has no endpoint, as happens with the no-argument constructor or
        // with Builder() called without a URI.
        val builder = appEndpoint!!.buildUpon()

        // Only AUTH requests get redirect_uri, response_type, scope, consent and state parameters.
        if (apiType == API_TYPE.AUTH) {
            builder.appendQueryParameter(
                "redirect_uri",
                mRedirectUri.toString()
            )
            builder.appendQueryParameter(
                "response_type",
                mResponseType
            )
            if (mScope != null) builder.appendQueryParameter("scope", mScope)

            builder.appendQueryParameter("consent_id", IPConfiguration.instance.getCONSENT_ID_VALUE())

            // The timestamp is in whole seconds, so 5123 ms becomes "5".
            builder.appendQueryParameter(
                "consent_timestamp",
                (System.currentTimeMillis() / 1000).toString()
            )

            // A state supplied by the caller wins; otherwise a new one comes from IPConfiguration,
            // and it is not stored back in mState.
            val stateValue: String? =
                mState ?: IPConfiguration.instance.generateState()

            builder.appendQueryParameter("state", stateValue)
        }

        // client_id and the SIM codes go on every API type except OTHER.
        if (apiType != API_TYPE.OTHER) {
            builder.appendQueryParameter("client_id", mClientId)
            // mcc and mnc
            val simOperator = DeviceUtils.getInstance(context).activeSimOperator()
            // MCC and MNC are added only as a pair, when both are non-empty and includeSimInfo is
            // still true.
            if ((simOperator.MCC != "") && (simOperator.MNC != "") && includeSimInfo) {
                builder.appendQueryParameter("mcc", simOperator.MCC)
                builder.appendQueryParameter("mnc", simOperator.MNC)
            }
        }

        // Extra parameters are appended last, in HashMap order; Uri.Builder appends rather than
        // replaces, so a key already added above appears twice. For login_hint or phone, "+1 555
        // 0100" is sent as "15550100".
        queryParameters?.forEach { (key, value) ->
            if (key == "login_hint" || key == "phone") {
                // remove "+" and spaces from the phone number
                val cleanPhoneNumber =
                    value.replace("+", "").removeWhitespaces()
                builder.appendQueryParameter(key, cleanPhoneNumber)
            } else
                builder.appendQueryParameter(key, value)
        }
        return builder.build()
    }

    fun isFallbackEnabled(): Boolean {
        return fallbackEnabled
    }

    fun setFallbackEnabled(enabled: Boolean) {
        this.fallbackEnabled = enabled
    }

    fun setIncludeSimInfo(incSimInfo: Boolean) {
        this.includeSimInfo = incSimInfo
    }

    /**
     * Used by Builder.build; copies every value as given, while includeSimInfo and fallbackEnabled
     * keep their defaults of true.
     */
    constructor(api_type: API_TYPE?,
                endpoint: Uri?,
                queryParameters: HashMap<String, String>?,
                headers: HashMap<String, String>?,
                readTimeout: Long,
                connectTimeout: Long,
                clientId: String,
                redirectUri: Uri?,
                responseType: String,
                state: String?,
                scope: String?,) : this() {
        this.apiType = api_type
        this.appEndpoint = endpoint
        this.queryParameters = queryParameters
        this.headers  = headers
        this.readTimeout = readTimeout
        this.connectTimeout = connectTimeout
        this.mClientId = clientId
        this.mRedirectUri = redirectUri
        this.mResponseType = responseType
        this.mState = state
        this.mScope = scope

    }

    // Builder class for constructing AuthRequest instances
    class Builder constructor(private val endpoint: Uri? = null) {

        /**
         * apiType has no setter, so callers assign it directly; with OTHER, toUri adds only the
         * extra query parameters.
         */
        var apiType: API_TYPE? = API_TYPE.OTHER
        private var readTimeout: Long = IPConfiguration.instance.getWriteTimeout()
        private var connectTimeout: Long = IPConfiguration.instance.getCallTimeout()
        internal var queryParams: HashMap<String, String>? = null
        internal var headers: HashMap<String, String>? = null

        // internal variables
        private var mClientId: String = ""
        private var mRedirectUri: Uri? = null
        /**
         * The response type defaults to "code" unless setResponseType is called.
         */
        private var mResponseType = "code"
        internal var mState: String? = null
        internal var mScope: String? = null

        /**
         * Updates the OpenID Connect scope that will be requested during the
         * authorization request.
         */
        private fun joinScopes(scopes: Array<String>?): Builder {
            // A null array gives an empty scope string.
            val scopes = scopes ?: arrayOf()
            mScope = scopes.joinToString(" ")
            return this
        }

        fun setConnectTimeout(timeout: Long) {
            connectTimeout = timeout
        }

        /**
         * The map is created on first use, so a builder with no headers passes null; adding an
         * existing key overwrites its value.
         */
        fun addHeader(key: String, value: String) {
            if (headers == null) {
                headers = HashMap<String, String>()
            }

            headers!![key] = value
        }

        fun addQueryParam(key: String, value: String) {
            if (queryParams == null) {
                queryParams = HashMap<String, String>()
            }

            queryParams!![key] = value
        }


        fun setReadTimeout(timeout: Long) {
            readTimeout = timeout
        }

        /**
         * No field is checked here, so a null endpoint only fails later in toUri.
         */
        fun build(): AuthRequest {
            return AuthRequest(apiType, endpoint, queryParams, headers, readTimeout, connectTimeout, mClientId, mRedirectUri, mResponseType, mState, mScope)
        }

        fun setClientId(clientId: String): Builder {
            this.mClientId = clientId
            return this
        }

        fun setRedirectUri(redirectUri: Uri): Builder {
            this.mRedirectUri = redirectUri
            return this
        }

        fun setResponseType(responseType: String): Builder {
            this.mResponseType = responseType
            return this
        }

        /**
         * Configures the OpenID Connect scope that will be requested during the
         * authorization request.
         */
        fun setScope(scope: String?): Builder {
            // TextUtils.isEmpty is true for null or "", which clears the scope so no scope
            // parameter is sent.
            if (TextUtils.isEmpty(scope)) {
                mScope = null
                return this
            }
            // Runs of spaces collapse to one, so "openid  profile" becomes "openid profile"; a
            // leading space leaves an empty first item and stays in the result.
            val scopes = scope!!.split(Regex(" +")).toTypedArray()
            return joinScopes(scopes)
        }

        fun setState(state: String?): Builder {
            this@Builder.mState = state
            return this
        }
    }


}

/**
 * Removes only the space character, not tabs or newlines.
 */
fun String.removeWhitespaces(): String = replace(" ", "")
