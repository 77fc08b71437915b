package app.monitor;

/**
 * The telemetry upload endpoints; the native library maps each name to its URL.
 */
public enum UrlType {
    LOG,
    SHENCE,
    CRASH
}
