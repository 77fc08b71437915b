/*
 * Carries the details of a failed call (response code, error code, description and cause) and
 * either renders them as one message or copies them into the public CyteToError.
 */
package com.cyteto.mobile.sdk.android.exception

internal class CellularException() {

    var responseCode: Int? = 0
    var error_code: String? = null
    var error_description: String? = null
    var exception: Exception? = null

    constructor(exception: Exception) : this() {
        this.exception = exception
    }

    fun getErrorMessage(): String {
        // When both are present the result joins them, e.g. "timeout - bad token"; an empty
        // description drops through to the exception message alone.
        if (exception?.localizedMessage != null && error_description != null && error_description != "") {
            return exception?.localizedMessage + " - " + error_description
        }
        if (exception?.localizedMessage != null) {
            return exception?.localizedMessage!!
        }
        // Without an exception message, a description wins even if empty, then the error code,
        // else e.g. "unknown_error 0".
        return error_description?.let { error_description } ?: error_code?.let { error_code }
        ?: ("unknown_error $responseCode")
    }

    fun toIPError(): CyteToError{
        val error = CyteToError()
        error.responseCode = responseCode
        error.error_code = error_code
        error.error_description = error_description
        error.exception = exception
        return error
    }
}
