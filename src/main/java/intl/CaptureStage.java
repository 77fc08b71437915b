package intl;

/**
 * The capture stages the detector reports for each frame, in the order a session passes through
 * them: the face is first framed and captured at a distance, then near, then a blink may be asked
 * for before the final step. Code compares stages by ordinal, so the order matters.
 */
public enum CaptureStage {
    DISTANT_FACE_CALIBRATE,
    DISTANT_FACE_CAPTURE,
    NEAR_FACE_CALIBRATE,
    NEAR_FACE_CAPTURE,
    BLINK_DETECTION,
    FINAL
}
