/*
 * Names the face-detection error steps; toLowerCaseName lowercases a constant's name using the
 * device's default locale.
 */
package com.lanvano.idnbaselib.livecheck;

public enum FaceDetectErrorStep {
    FACE_DETECT,

    FACE_DETECT_ADVANCE,

    FACE_DETECT_FACEPP_V2,

    FACE_DETECT_FACEPP_V5;

    public String toLowerCaseName() {
        return name().toLowerCase();
    }
}
