package com.megvii.inaidcard.manager;

/**
 * Receives the progress of each frame fed to IDCardDetectManager.detect, on the main thread.
 */
public interface IDCardDetectListener {
    /**
     * A frame has been taken up for detection.
     */
    void onDetectStart();

    /**
     * @param process one of the IDCardResult.PROCESS_* stages
     */
    void onProcess(int process);

    /**
     * The frame's result; its error code is 200 on local success.
     */
    void onDetectFinish(IDCardResult result);
}
