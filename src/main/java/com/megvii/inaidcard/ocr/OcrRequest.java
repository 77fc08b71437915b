/*
 * Multipart request for the OCR upload whose getHeaders returns exactly the map given to the
 * constructor, stored by reference, so the caller decides its entries.
 */
package com.megvii.inaidcard.ocr;

import java.util.Map;

final class OcrRequest extends MultipartRequest {

    OcrRequest(IdCardApi api, String url, NetResponse.SuccessListener successListener, NetResponse.ErrorListener errorListener,
                Map headers) {
        super(url, successListener, errorListener);
        this.headers = headers;
        this.api = api;
    }

    private Map headers;
    private IdCardApi api;

    @Override
    public final Map<String, String> getHeaders() throws NetworkAuthError {
        return this.headers;
    }
}
