/*
 * A single-method callback that passes along a boolean named openLiveCheck.
 */
package com.lanvano.idnbaselib.livecheck;

public interface RecognitionInfoProcessor {

    void onRecognitionInfo(boolean openLiveCheck);
}
