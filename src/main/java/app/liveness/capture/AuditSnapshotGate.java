package app.liveness.capture;

import aai.liveness.configs.AuditImageConfig;

/**
 * Hands frames to the audit record while an audit image config is enabled: one every
 * 1000 / fps ms of detection, at most frameCount of them.
 */
class AuditSnapshotGate {
    private long lastTime;
    private int count;

    void captureAuditFrame(FrameCapture capture, DetectionResult result) {
        AuditImageConfig config = LivenessSdk.auditImageConfig;
        if (config == null || !config.isEnabled() || count >= config.getFrameCount() || result.faceInfo == null) {
            return;
        }
        long interval = 1000L / Math.max(1, config.getFps());
        if (capture.timestamp - lastTime < interval) {
            return;
        }
        byte[] image = capture.cachedImage != null ? capture.cachedImage : capture.encodeByStage(LogKind.AUDIT);
        if (image != null) {
            NativeCore.O0ooEo0(image, capture.timestamp, (int) interval);
            lastTime = capture.timestamp;
            count++;
        }
    }
}
