/*
 * Stand-in for the Megvii FaceID v2 liveness detector (com.megvii.livenessdetection, not served;
 * its engine is a native library that can't be had here); not the real library. init reports
 * that the engine cannot start, so no frame is ever analysed and no listener call is made.
 */
package com.megvii.livenessdetection;

import android.content.Context;

import com.megvii.livenessdetection.bean.FaceIDDataStruct;

public class Detector {

    public enum DetectionType {
        BLINK,
        MOUTH,
        POS_PITCH,
        POS_PITCH_UP,
        POS_PITCH_DOWN,
        POS_YAW,
        POS_YAW_LEFT,
        POS_YAW_RIGHT,
        DONE
    }

    public enum DetectionFailedType {
        ACTIONBLEND,
        NOTVIDEO,
        TIMEOUT
    }

    public interface DetectionListener {
        void onDetectionFailed(DetectionFailedType type);

        DetectionType onDetectionSuccess(DetectionFrame frame);

        void onFrameDetected(long timeout, DetectionFrame frame);
    }

    private DetectionListener listener;

    public Detector(Context context, DetectionConfig config) {
    }

    /**
     * Always false: the detection engine is not available.
     */
    public boolean init(Context context, byte[] model, String extra) {
        return false;
    }

    public void setDetectionListener(DetectionListener listener) {
        this.listener = listener;
    }

    /**
     * Not initialised, so the frame is not analysed.
     */
    public boolean doDetection(byte[] data, int width, int height, int rotation) {
        return false;
    }

    public void changeDetectionType(DetectionType type) {
    }

    public void reset() {
    }

    /**
     * Empty: no detection has run.
     */
    public FaceIDDataStruct getFaceIDDataStruct() {
        return new FaceIDDataStruct();
    }

    public void release() {
        listener = null;
    }
}
