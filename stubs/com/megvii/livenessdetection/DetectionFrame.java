/*
 * Stand-in for a frame analysed by the Megvii FaceID v2 detector (com.megvii.livenessdetection,
 * not served); not the real library. The stand-in detector never produces one.
 */
package com.megvii.livenessdetection;

import com.megvii.livenessdetection.bean.FaceInfo;

public class DetectionFrame {
    private final FaceInfo faceInfo;

    public DetectionFrame(FaceInfo faceInfo) {
        this.faceInfo = faceInfo;
    }

    /**
     * The face found in the frame, or null.
     */
    public FaceInfo getFaceInfo() {
        return faceInfo;
    }
}
