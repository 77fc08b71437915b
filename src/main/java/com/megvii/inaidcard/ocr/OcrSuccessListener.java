/*
 * Casts the OCR success value to String and hands it to the callback; a null callback throws
 * NullPointerException, and a value that is not a String throws ClassCastException.
 */
package com.megvii.inaidcard.ocr;

final class OcrSuccessListener implements NetResponse.SuccessListener {

    private IdCardApi api;
    private OcrCallback callback;

    @Override
    public final void onResponse(Object s) {
        String response = (String) s;

        callback.onSuccess(response);
    }


    OcrSuccessListener(IdCardApi api, OcrCallback callback) {

        this.api = api;
        this.callback = callback;
    }
}
