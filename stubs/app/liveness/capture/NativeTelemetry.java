/*
 * Stand-in for the liveness SDK's telemetry JNI holder (part of the native library aai_core, which
 * can't be had here); not the real library. With no library there is nothing pending to upload:
 * its checks say no, and its values are empty.
 */
package app.liveness.capture;

class NativeTelemetry {

    static boolean oOo0oOo0() {
        return false;
    }

    static String oOo0oOo() {
        return null;
    }

    static byte[] O0o0Oo0o(byte[] video, String result, String key) {
        return null;
    }

    static String OOOOooOOOO() {
        return null;
    }

    static String Oo0o0oo(String body) {
        return null;
    }

    static String oOo0oOo0o() {
        return null;
    }

    static void O0ooEoo0oo(String videoFileName) {
    }
}
