/*
 * Stand-in for the Megvii FaceID v2 face quality check (com.megvii.livenessdetection, not
 * served); not the real library. It reports the problems it can see from the frame's face info:
 * no face, eyes or mouth covered beyond the thresholds, face too large.
 */
package com.megvii.livenessdetection;

import com.megvii.livenessdetection.bean.FaceInfo;

import java.util.ArrayList;
import java.util.List;

public class FaceQualityManager {

    public enum FaceQualityErrorType {
        FACE_NOT_FOUND,
        FACE_POS_DEVIATED,
        FACE_NONINTEGRITY,
        FACE_TOO_DARK,
        FACE_TOO_BRIGHT,
        FACE_TOO_SMALL,
        FACE_TOO_LARGE,
        FACE_TOO_BLURRY,
        FACE_OUT_OF_RECT,
        FACE_EYE_OCCLUSIVE,
        FACE_MOUTH_OCCLUSIVE,
        FRAME_NEED_HOLDING
    }

    private final float eyeOcclusionThreshold;
    private final float mouthOcclusionThreshold;

    public FaceQualityManager(float eyeOcclusionThreshold, float mouthOcclusionThreshold) {
        this.eyeOcclusionThreshold = eyeOcclusionThreshold;
        this.mouthOcclusionThreshold = mouthOcclusionThreshold;
    }

    public List<FaceQualityErrorType> feedFrame(DetectionFrame frame) {
        List<FaceQualityErrorType> errors = new ArrayList<>();
        FaceInfo info = frame == null ? null : frame.getFaceInfo();
        if (info == null) {
            errors.add(FaceQualityErrorType.FACE_NOT_FOUND);
            return errors;
        }
        if (info.eyeLeftOcclusion > eyeOcclusionThreshold || info.eyeRightOcclusion > eyeOcclusionThreshold) {
            errors.add(FaceQualityErrorType.FACE_EYE_OCCLUSIVE);
        }
        if (info.mouthOcclusion > mouthOcclusionThreshold) {
            errors.add(FaceQualityErrorType.FACE_MOUTH_OCCLUSIVE);
        }
        if (info.faceTooLarge) {
            errors.add(FaceQualityErrorType.FACE_TOO_LARGE);
        }
        return errors;
    }
}
