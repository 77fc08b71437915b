/*
 * Reports OCR request failures to the callback: a missing error or a missing response becomes code
 * -1 with timeout text bytes; otherwise the HTTP status code and body bytes are passed on.
 */
package com.megvii.inaidcard.ocr;

final class OcrErrorListener implements NetResponse.ErrorListener {

    private IdCardApi api;
    private OcrCallback callback;

    @Override
    public final void onErrorResponse(NetError error) {

        if (error == null) {

            DebugMarkers.markProgress();
            // There is no null check on callback here, so a null callback throws
            // NullPointerException on every path.
            callback.onFailure(-1, "timeout exception".getBytes());

            return;
        }

        if (error.response == null) {

            DebugMarkers.markProgress();
            callback.onFailure(-1, "timeout exception".getBytes());

            return;
        }

        callback.onFailure(error.response.statusCode, error.response.data);

        final RawResponse networkResponse = error.response;
        final int statusCode = networkResponse.statusCode;
        final String bodyString = new String(networkResponse.data);

        DebugMarkers.markProgress();
    }


    OcrErrorListener(IdCardApi api, OcrCallback callback) {

        this.api = api;
        this.callback = callback;
    }
}
