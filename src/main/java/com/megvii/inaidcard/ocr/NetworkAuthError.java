/*
 * Empty NetError subtype that can wrap a RawResponse; the request getParams and getHeaders
 * overrides declare it.
 */
package com.megvii.inaidcard.ocr;

public final class NetworkAuthError extends NetError {
    public NetworkAuthError() {
    }

    @Override
    public final String getMessage() {
        return super.getMessage();
    }


    public NetworkAuthError(RawResponse networkResponse) {
        super(networkResponse);
    }
}
