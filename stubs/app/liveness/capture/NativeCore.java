/*
 * Stand-in for the liveness SDK's JNI holder (the native library aai_core, which can't be had
 * here); not the real library. It reports the library as not loaded (O0OOOoOooo() is false), so
 * LivenessSettings and the session take their own no-native paths. Its other calls do nothing and
 * return empty values, except the result store behind EventReporter: the code and message the Java
 * side reports are kept and read back, and no session ever has a passing result.
 */
package app.liveness.capture;

import android.content.Context;
import android.content.res.AssetManager;

public class NativeCore {
    private static final String NO_RESULT = "UNDEFINED";
    private static volatile String resultCode = NO_RESULT;
    private static volatile String resultMessage;

    // ---- library state and settings ----

    static boolean O0OOOoOooo() {
        return false;
    }

    static boolean OOOooO() {
        return false;
    }

    static boolean OOOooOo0() {
        return false;
    }

    static String O0oO() {
        return null;
    }

    static boolean OOoooOO() {
        return false;
    }

    static boolean OOoooOO000() {
        return false;
    }

    static String O0ooooo0oo() {
        return null;
    }

    static int q1() {
        return 0;
    }

    static int q2() {
        return 0;
    }

    static int t() {
        return 0;
    }

    static int OOo0ooOO0000ooo0() {
        return 0;
    }

    static int OOo0ooOO0000o0() {
        return 0;
    }

    static int OoOOOoO() {
        return 0;
    }

    static boolean O0o0o0() {
        return false;
    }

    static int OOooooO() {
        return 0;
    }

    static float[] OOooooO0() {
        return null;
    }

    static int OOooooOOo0() {
        return 0;
    }

    static boolean OOooooOOo0oOo() {
        return false;
    }

    static boolean OoOOOoO0O(String name) {
        return false;
    }

    static String OoOOOoO00() {
        return null;
    }

    static String OoOoO000() {
        return null;
    }

    static String OoOoOooo(long time) {
        return null;
    }

    static String O0OO0oOo0o0o000(String value) {
        return null;
    }

    static boolean Oo0O00O0000oo() {
        return false;
    }

    static String OoOOOo() {
        return null;
    }

    static boolean OoOOOoo() {
        return false;
    }

    static String OOooO() {
        return "";
    }

    static String oOoOoOo00o0() {
        return null;
    }

    static int OOoooOO0000() {
        return 0;
    }

    static int OOoooOO000000() {
        return 0;
    }

    static int OOoooOO0000o0() {
        return 0;
    }

    static String O0ooooo00o00ooOO0o00() {
        return null;
    }

    // ---- set-up, licence and auth: nothing to set up without the library ----

    static void O0OO0oOo0o(String authType) {
    }

    static void OoOo0OoO(String accessKey, String secretKey, String sdkVersion, String deviceInfo, int cpuCores,
                         long totalMemory, int sdkInt, String packageName, Context context) {
    }

    static void oOoOoOo00(String marketAlias, String buildType, boolean globalService) {
    }

    static String O0OO0oOo0(String license) {
        return null;
    }

    static String O0OO0oOo000() {
        return null;
    }

    static String O0OO0oOo1(String language, String deviceInfo, String deviceId) {
        return null;
    }

    static void O0OO0oOo2(String authResponse) {
    }

    static String O00000oo() {
        return null;
    }

    // ---- model and frames ----

    static long Oo0Oo(AssetManager assets) {
        return 0L;
    }

    static int oO00(byte[] frame, int width, int height, int rotation, byte[] out, int cameraAngle, boolean mirror, int mode) {
        return -1;
    }

    static String oO0ooO(long handle, byte[] frame, int width, int height, int rotation) {
        return null;
    }

    static boolean oo0ooO(byte[] frame) {
        return false;
    }

    static void oo00oo0() {
    }

    static byte[] oO0oOO(byte[] yuv, long time) {
        return null;
    }

    static String OoooolLi(long handle) {
        return null;
    }

    static void OoO(long handle, long time) {
    }

    static String oOo0ooooo(String url, String body) {
        return null;
    }

    static String O0o0Oo0oo0(String url, String key, byte[] body) {
        return null;
    }

    // ---- captured images and logs ----

    static void Oo0Oo00O0000o(byte[] first, byte[] second, byte[] third) {
    }

    static void Ooo(byte[] image) {
    }

    static void Oo0Oo00O0000O(byte[] image) {
    }

    static void Oo0Oo00O000(byte[] image) {
    }

    static void Oo0O00O0000oooo(byte[] image) {
    }

    static void Oo0O00Oo000oooo(byte[] image) {
    }

    static void O0ooEo0(byte[] image, long time, int delayMs) {
    }

    static void o0o00(long time) {
    }

    static void o0o0O(long time) {
    }

    static boolean lIl() {
        return false;
    }

    static boolean lll() {
        return false;
    }

    static void O0oooo0oo000o(String key, long time, String data) {
    }

    static void O0oooo0o(byte[] picture, String name) {
    }

    static void O0ooEoo0Co() {
    }

    static void O0ooEoo0Co0() {
    }

    static void O0ooEoo0Co00() {
    }

    static String O0000o00o0o0() {
        return null;
    }

    static void OOOOooOOOO(String audit, Context context) {
    }

    static void OoOoOoo(String token, int code, long time) {
    }

    // ---- upload of the face data ----

    static byte[] O0o0Ooo(String language, String body, String key, Context context) {
        return null;
    }

    static void O0o0Oooo(String response, long time) {
    }

    // ---- the result store ----

    static void O0ooooo00o00ooOo(String code) {
        resultCode = code;
    }

    static String O0ooooo00o00ooO() {
        return resultCode;
    }

    static void O0ooooo00o00ooOO(String message) {
        resultMessage = message;
    }

    static String O0ooooo00o00ooOO0() {
        return resultMessage;
    }

    static void O0ooC() {
        resultCode = NO_RESULT;
        resultMessage = null;
    }

    static boolean O0ooooo00o00ooo() {
        return false;
    }

    static String O00000() {
        return null;
    }

    static byte[] O0ooF() {
        return null;
    }

    static String O0ooooo00o00oo() {
        return null;
    }
}
