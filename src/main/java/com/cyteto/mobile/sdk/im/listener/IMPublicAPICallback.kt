/*
 * Delivers a public API result, where either response may be null, or a CyteToError; onCancel is
 * optional and does nothing by default.
 */
package com.cyteto.mobile.sdk.im.listener

import com.cyteto.mobile.sdk.android.exception.CyteToError
import com.cyteto.mobile.sdk.android.response.AuthResponse
import com.cyteto.mobile.sdk.android.response.IMResponse

interface IMPublicAPICallback {
    fun onSuccess(imResponse: IMResponse?, ipResponse: AuthResponse?)

    fun onError(error: CyteToError)

    fun onCancel() {}
}
