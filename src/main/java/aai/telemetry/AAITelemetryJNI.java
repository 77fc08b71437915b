/*
 * Loads a native library once, when the class is first initialized, and exposes that library's
 * functions as static native methods. The loaded flag records whether loading worked, so callers
 * such as the payload builder can check isLoaded before making a native call. MonitorBase.init
 * passes the validated configuration and device figures to one of these methods.
 */
package aai.telemetry;

import ai.advance.common.utils.LogUtil;

public class AAITelemetryJNI {
    private static boolean loaded;

    static {
        // A missing or incompatible library is caught here, so class initialization does not fail.
        // The failure is only logged and loaded stays false.
        try {
            System.loadLibrary("aai_core_v1.3.0");
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            loaded = false;
            LogUtil.log("Liveness JNI library load failed:" + e.getMessage());
        }
    }

    static native byte[] O0OO0oOo0o0oooo(String eventName, String eventParams, String apiPath, long timestamp, String level);

    static native byte[] O0OO0oOo0o0ooooo(String version, String logId, String callPackage, String appVersion, String appKey, String clientTime, long timestamp);

    public static native byte[] O0();

    public static native String oOo00oo0(String input, String key);

    public static native String oOo00oo0o(String data, String timestamp);

    public static native void O0ooE(String flag);

    static native byte[] O0OO0oOo0o0(String clientTime, String eventName, byte[] keyBytes, byte[] ivBytes, long timestamp);

    public static native String O0OO0oOo0o0o0(String input);

    public static native void ooooooooo(String appId, String platform, String appKey, String packageName, String token, String sessionId,
                                        String appSecret, int cpuCoreCount, double totalMemory, int sdkInt, boolean debug,
                                        String region, String channel, String env, String extras, String tags);

    public static native byte[] O0o();

    public static native void O00000(String appInfo, String deviceInfo);

    public static native void O00000000(String stateInfo, String extraInfo);

    public static native byte[] O0OO0oOo0o0o(byte[][] payloads);

    /**
     * False means the static initializer's load failed, and in that case calling any native method
     * of this class throws UnsatisfiedLinkError.
     */
    public static boolean isLoaded() {
        return loaded;
    }
}
