package intl;

/**
 * Optional behaviours the native settings switch on by name (LivenessSettings.isReportable).
 */
public enum FailureReason {
    CRASH,
    JAVA_NETWORK,
    RPT_FRAME,
    COLLECT_BACK_IMAGE,
    COLLECT_PREVIEW_IMAGE
}
