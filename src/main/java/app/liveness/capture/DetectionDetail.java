package app.liveness.capture;

/**
 * What the detector reports about the face in a frame.
 */
public class DetectionDetail {
    /**
     * The face's quality score; higher is better, 0 or less when unusable.
     */
    float quality;
}
