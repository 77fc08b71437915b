/*
 * Holds one warn code, fixed at construction, alongside a message, a pass flag and a detail.
 */
package app.liveness.capture;

import aai.liveness.Detector;

public class WarnCodeResult {
  String message;
  boolean passed;
  private Detector.WarnCode warnCode;
  DetectionDetail detail;

  public WarnCodeResult(Detector.WarnCode warnCode) {
    this.warnCode = warnCode;
  }

  public Detector.WarnCode getWarnCode() {
    return warnCode;
  }

}
