/*
 * Static wrappers around three native payload functions. Each returns null instead of calling
 * native code when the library failed to load, and passes the current wall-clock time in
 * milliseconds as the timestamp argument.
 */
package aai.telemetry;

import aai.telemetry.datas.SessionData;

public class TelemetryPayloadBuilder extends AAITelemetryJNI {
    public static byte[] buildTimedPayload(String eventName, String eventParams, String apiPath, String level) {
        if (!isLoaded()) return null;
        return O0OO0oOo0o0oooo(eventName, eventParams, apiPath, System.currentTimeMillis(), level);
    }

    public static byte[] buildExtendedPayload(String version, String logId, String callPackage, String appVersion, String appKey, String clientTime) {
        if (!isLoaded()) return null;
        return O0OO0oOo0o0ooooo(version, logId, callPackage, appVersion, appKey, clientTime, System.currentTimeMillis());
    }

    /**
     * session must be non-null once the library is loaded, and its key and iv byte arrays are
     * passed straight to the native call.
     */
    public static byte[] buildSessionPayload(String clientTime, String eventName, SessionData session) {
        if (!isLoaded()) return null;
        return O0OO0oOo0o0(clientTime, eventName, session.key, session.iv, System.currentTimeMillis());
    }
}
