package com.cyteto.mobile.sdk.android.response

/**
 * The authorization code and state the server returned on the redirect URI.
 */
class AuthResponse(val code: String?, val state: String?)
