/*
 * Receives frame events on the main thread: onStarted for each non-empty frame, onError for
 * progress codes as well as errors, and onResult with the final outcome.
 */
package com.megvii.inaidcard.ocr;

public interface RecognitionCallback {

    void onStarted();

    void onError(int errorCode);

    void onResult(IdCardRawResult result);
}
