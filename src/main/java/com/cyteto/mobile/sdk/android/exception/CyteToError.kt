/*
 * Public error object holding a response code, error code, description and cause, with
 * errorMessage rebuilt on each read from whichever of them are set.
 */
package com.cyteto.mobile.sdk.android.exception

class CyteToError() {

    var responseCode: Int? = 0
    var error_code: String? = null
    var error_description: String? = null
    var exception: Exception? = null

    constructor(exception: Exception) : this() {
        this.exception = exception
    }

    val errorMessage: String
        get() {
            if (exception?.localizedMessage != null && error_description != null && error_description != "") {
                return exception?.localizedMessage + " - " + error_description
            }
            if (exception?.localizedMessage != null) {
                return exception?.localizedMessage!!
            }

            // The fallback order is description, then error code, then the response code, e.g.
            // "unknown_error 404".
            return error_description ?: (error_code ?: ("unknown_error $responseCode"))
        }
}
