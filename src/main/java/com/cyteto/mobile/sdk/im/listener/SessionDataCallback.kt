package com.cyteto.mobile.sdk.im.listener

import com.cyteto.mobile.sdk.android.exception.CellularException
import com.cyteto.mobile.sdk.android.response.AuthResponse

interface SessionDataCallback {
    fun onSuccess(res: AuthResponse)
    /**
     * Failures arrive only as CellularException, not as CyteToError.
     */
    fun onError(error: CellularException)
}
