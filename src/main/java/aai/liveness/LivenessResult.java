package aai.liveness;

import app.liveness.capture.LivenessResults;

/**
 * Adds nothing to LivenessResults and exposes it under this package.
 */
public class LivenessResult extends LivenessResults {
}
