/*
 * Forwards the grant-access response text to the callback given at construction; when that
 * callback is null, the result is dropped.
 */
package com.megvii.inaidcard.ocr;

final class GrantSuccessListener implements NetResponse.SuccessListener {

    private IdCardApi api;
    private OcrCallback callback;

    /**
     * 鉴权接口返回数据
     */
    @Override
    public final void onResponse(Object s) {
        // The cast expects a String; any other type throws ClassCastException, and a null value
        // throws NullPointerException at the toString call below before the callback runs.
        String response = (String) s;

        response.toString();

        DebugMarkers.markProgress();

        if (GrantSuccessListener.this.callback != null) {
            GrantSuccessListener.this.callback.onSuccess(response);
        }
    }


    GrantSuccessListener(IdCardApi api, OcrCallback callback) {

        this.api = api;
        this.callback = callback;
    }
}
