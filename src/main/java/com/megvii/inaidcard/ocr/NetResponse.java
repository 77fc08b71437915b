package com.megvii.inaidcard.ocr;

/**
 * The two callbacks of a request; RequestClient calls one of them on the main thread.
 */
public final class NetResponse {

    private NetResponse() {
    }

    public interface SuccessListener {
        /**
         * @param response the parsed reply; a String for FormRequest and its subclasses
         */
        void onResponse(Object response);
    }

    public interface ErrorListener {
        void onErrorResponse(NetError error);
    }
}
