package aai.telemetry.enums;

/**
 * The kind of app the telemetry comes from.
 */
public enum PluginPlatform {
    Standard
}
