package app.liveness.capture;

/**
 * What a captured frame is encoded for; each kind has its own size and quality.
 */
enum LogKind {
    /** The distant best frame at its full size. */
    FAR_ORIGINAL_SIZE(0, 95),
    NEAR(480, 90),
    BLINK(480, 90),
    /** Frames kept for review, at the audit config's width. */
    AUDIT(300, 80),
    /** Snapshots saved with the detection log. */
    LOG_PICTURE(240, 70);

    /** Longest side in pixels; 0 keeps the frame's size. */
    final int maxSide;
    final int quality;

    LogKind(int maxSide, int quality) {
        this.maxSide = maxSide;
        this.quality = quality;
    }
}
