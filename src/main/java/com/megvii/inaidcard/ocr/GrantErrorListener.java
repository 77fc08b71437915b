/*
 * Reports a failed grant-access request to the OcrCallback given at construction, and only when
 * that callback is not null. A null error, or an error with no response, is reported as code -1
 * with the bytes of a fixed timeout text. Otherwise the response status code and the raw body
 * bytes are passed on unchanged.
 */
package com.megvii.inaidcard.ocr;

final class GrantErrorListener implements NetResponse.ErrorListener {

    private IdCardApi api;
    private OcrCallback callback;

    @Override
    public final void onErrorResponse(NetError error) {

        if (error == null) {

            DebugMarkers.markProgress();

            if (GrantErrorListener.this.callback != null) {
                // getBytes encodes the text with the platform default charset.
                GrantErrorListener.this.callback.onFailure(-1, "timeout exception".getBytes());
            }

            return;
        }

        if (error.response == null) {

            DebugMarkers.markProgress();

            if (GrantErrorListener.this.callback != null) {
                GrantErrorListener.this.callback.onFailure(-1, "timeout exception".getBytes());
            }
            return;
        }
        if (GrantErrorListener.this.callback != null) {
            // The body bytes are handed over as received, without decoding.
            GrantErrorListener.this.callback.onFailure(error.response.statusCode, error.response.data);
        }

        if (GrantErrorListener.this.callback != null) {
            final RawResponse networkResponse = error.response;
            final int statusCode = networkResponse.statusCode;
            final String bodyString = new String(networkResponse.data);
            DebugMarkers.markProgress();
        }
    }


    GrantErrorListener(IdCardApi api, OcrCallback callback) {
        this.api = api;
        this.callback = callback;
    }
}
