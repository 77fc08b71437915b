/*
 * Reports auto-mode failure as CyteToError; onCancel is optional and does nothing by default.
 */
package com.cyteto.mobile.sdk.im.listener

import com.cyteto.mobile.sdk.android.exception.CyteToError

interface IMAutoModeCallback {
    fun onError(error: CyteToError)

    fun onCancel() {}
}
