package aai.liveness;

import app.liveness.capture.EventReporter;

/**
 * Adds nothing to EventReporter and exposes it under this package.
 */
public class LivenessResult extends EventReporter {
}
