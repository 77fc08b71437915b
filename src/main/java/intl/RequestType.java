package intl;

/**
 * The SDK's server requests. Each name is turned into its endpoint URL by the native settings
 * (LivenessSettings.hashValue), so one type maps to one endpoint.
 */
public enum RequestType {
    AUTH_CHECK,
    DETECTION,
    UPLOAD_VIDEO,
    EVENT_TRACKING,
    EVENT_TRACKING_UPLOAD_IMAGE,
    LOG,
    SHENCE,
    CRASH
}
