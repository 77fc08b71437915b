package com.cyteto.mobile.sdk.android.request

/**
 * What a request is for: AUTH adds the authorization parameters, COVERAGE only the client and SIM
 * ones, OTHER none.
 */
enum class API_TYPE {
    AUTH,
    COVERAGE,
    OTHER
}
