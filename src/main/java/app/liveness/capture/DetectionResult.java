package app.liveness.capture;

import aai.liveness.Detector;

import intl.CaptureStage;

import org.json.JSONObject;

/**
 * The detector's verdict on one frame, parsed from the JSON the native analyser returns:
 * {"stage": a CaptureStage name, "warn_code": a Detector.WarnCode name, "face": {"quality": ...},
 * "eye_closed": bool, "blink_score": float, "snapshot": name of a picture worth keeping,
 * "debug": text, "log": text}. Unknown or missing parts stay null, false or 0.
 */
class DetectionResult {
    CaptureStage curStage;
    Detector.WarnCode warnCode;
    DetectionDetail faceInfo;
    String debugInfo;
    JSONObject resultJson;
    boolean isEyeClosed;
    float blinkScore;
    boolean hasSnapshot;
    String snapshotName;
    /**
     * Milliseconds the native analysis took.
     */
    int retryCount;
    /**
     * Milliseconds the frame's preprocessing took.
     */
    int maxRetries;

    void parseResult(String result) {
        if (result == null) {
            return;
        }
        try {
            resultJson = new JSONObject(result);
        } catch (Exception e) {
            return;
        }
        curStage = valueOf(CaptureStage.class, resultJson.optString("stage"));
        warnCode = valueOf(Detector.WarnCode.class, resultJson.optString("warn_code"));
        JSONObject face = resultJson.optJSONObject("face");
        if (face != null) {
            faceInfo = new DetectionDetail();
            faceInfo.quality = (float) face.optDouble("quality", 0);
        }
        debugInfo = resultJson.optString("debug", null);
        isEyeClosed = resultJson.optBoolean("eye_closed");
        blinkScore = (float) resultJson.optDouble("blink_score", 0);
        snapshotName = resultJson.optString("snapshot", null);
        hasSnapshot = snapshotName != null && !snapshotName.isEmpty();
    }

    private static <E extends Enum<E>> E valueOf(Class<E> type, String name) {
        try {
            return Enum.valueOf(type, name);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
