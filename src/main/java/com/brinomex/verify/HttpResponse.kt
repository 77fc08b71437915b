package com.brinomex.verify

/**
 * A reply of the verification service: the HTTP status and the decrypted body (null when the
 * reply could not be decrypted).
 */
internal class HttpResponse(val code: Int, val body: String?) {
    val isSuccess: Boolean
        get() = code in 200..299 && body != null

    /** Server errors and throttling may pass on a later attempt. */
    val isRetryable: Boolean
        get() = code >= 500 || code == 429
}
