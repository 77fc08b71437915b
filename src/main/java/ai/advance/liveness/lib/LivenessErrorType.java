package ai.advance.liveness.lib;

/**
 * Failure reasons of the old result holder (LivenessBitmapCache).
 */
public enum LivenessErrorType {
    ACTION_TIMEOUT,
    WEAK_LIGHT,
    STRONG_LIGHT,
    MUCH_MOTION,
    FACE_MISSING,
    MULTIPLE_FACE,
    UNDEFINED
}
