package com.megvii.inaidcard.ocr;

import java.util.Map;

/**
 * An HTTP reply as received: status code, body bytes and headers.
 */
public class RawResponse {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;

    public RawResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
    }
}
