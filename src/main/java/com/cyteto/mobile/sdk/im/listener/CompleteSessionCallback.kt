/*
 * Receives a completed session's code, state and AuthResponse, or a nullable status with a
 * message.
 */
package com.cyteto.mobile.sdk.im.listener

import com.cyteto.mobile.sdk.android.response.AuthResponse

interface CompleteSessionCallback {
    fun onSuccess(code: String, state: String, response: AuthResponse)
    fun onError(error_code: CompleteStatus?, message: String)
}
