/*
 * Reads SDK settings and runs native operations through NativeCore, which this class extends.
 * Nearly every method first checks NativeCore.O0OOOoOooo(). It returns the native value only when
 * that check is true, and otherwise a fixed fallback such as false, null, 0, -1, 2, 100, "error",
 * JPEG or NORMAL. The looper scale settings come from one JSON string that getLooperConfig fetches
 * and parses again on every call. configureMarket sends RiskInfoInterfaceImpl device figures and
 * the market flags to native code.
 */
package app.liveness.capture;

import aai.liveness.GuardianLivenessDetectionSDK;

import ai.advance.common.utils.JsonUtils;
import ai.advance.common.utils.SystemUtil;
import ai.advance.core.RiskInfoInterfaceImpl;
import ai.advance.liveness.lib.Market;
import ai.advance.sdk.GuardianSDK;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import intl.FailureReason;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class LivenessSettings extends NativeCore {

    static boolean isVerificationEnabled() {
        if (NativeCore.O0OOOoOooo()) {
            return NativeCore.OOOooO();
        }
        return false;
    }

    static boolean isFrameCheckEnabled() {
        if (NativeCore.O0OOOoOooo()) {
            return NativeCore.OOOooOo0();
        }
        return false;
    }

    /**
     * optBoolean gives false when the key is missing, so a missing key and an absent config look
     * the same here.
     */
    static boolean isLooperScaleNearImage() {
        JSONObject looperConfig = getLooperConfig();
        if (looperConfig == null) {
            return false;
        }
        return looperConfig.optBoolean("looperScaleNearImage");
    }

    /**
     * Returns -1 when there is no config, but NaN when the config exists without this key, because
     * optDouble defaults to NaN.
     */
    static float getLooperScaleFarPercent() {
        JSONObject looperConfig = getLooperConfig();
        if (looperConfig == null) {
            return -1.0f;
        }
        return (float) looperConfig.optDouble("looperScaleFarPercent");
    }

    static boolean isLooperScaleFarImage() {
        JSONObject looperConfig = getLooperConfig();
        if (looperConfig == null) {
            return false;
        }
        return looperConfig.optBoolean("looperScaleFarImage");
    }

    /**
     * Same rule as getLooperScaleFarPercent: -1 without a config, NaN for a missing key.
     */
    static float getLooperScaleNearPercent() {
        JSONObject looperConfig = getLooperConfig();
        if (looperConfig == null) {
            return -1.0f;
        }
        return (float) looperConfig.optDouble("looperScaleNearPercent");
    }

    /**
     * The fallback is the literal string "error", not null, so callers comparing modes must handle
     * it.
     */
    static String getDetectionMode() {
        if (NativeCore.O0OOOoOooo()) {
            return NativeCore.O0oO();
        }
        return "error";
    }

    static boolean isRecordingEnabled() {
        if (NativeCore.O0OOOoOooo()) {
            return NativeCore.OOoooOO();
        }
        return false;
    }

    static String getResultFileName() {
        if (NativeCore.O0OOOoOooo()) {
            return NativeCore.O0ooooo0oo();
        }
        return null;
    }

    /**
     * Falls back to 2 when the native check is false.
     */
    static int getRetryCount() {
        if (NativeCore.O0OOOoOooo()) {
            return NativeCore.q1();
        }
        return 2;
    }

    static int getImageQualityLevel() {
        if (NativeCore.O0OOOoOooo()) {
            return NativeCore.OOo0ooOO0000ooo0();
        }
        return 0;
    }

    static int getFrameRateLevel() {
        if (NativeCore.O0OOOoOooo()) {
            return NativeCore.OoOOOoO();
        }
        return 0;
    }

    static int getFeedbackLevel() {
        if (NativeCore.O0OOOoOooo()) {
            return NativeCore.q2();
        }
        return 2;
    }

    static boolean isDebugEnabled() {
        if (NativeCore.O0OOOoOooo()) {
            return NativeCore.O0o0o0();
        }
        return false;
    }

    static int getTrackingWindowSize() {
        if (NativeCore.O0OOOoOooo()) {
            return NativeCore.OOooooO();
        }
        return 0;
    }

    /**
     * With the native check false, every reason except CRASH counts as reportable.
     */
    public static boolean isReportable(@NonNull FailureReason failureReason) {
        if (NativeCore.O0OOOoOooo()) {
            return NativeCore.OoOOOoO0O(failureReason.name());
        }
        return failureReason != FailureReason.CRASH;
    }

    static JSONObject getLooperConfig() {
        if (NativeCore.O0OOOoOooo()) {
            String config = NativeCore.OoOOOoO00();
            // Only strings accepted by JsonUtils.isJson are parsed, and a parse failure yields null
            // rather than an exception.
            if (JsonUtils.isJson(config)) {
                try {
                    return new JSONObject(config);
                } catch (Exception ignored) {
                    return null;
                }
            }
        }
        return null;
    }

    static String getCameraModel() {
        if (NativeCore.O0OOOoOooo()) {
            return NativeCore.OoOoO000();
        }
        return null;
    }

    /**
     * Also true when the native check is false, because getImageCompressFormat then falls back to
     * JPEG.
     */
    static boolean isJpegFormat() {
        return getImageCompressFormat() == Bitmap.CompressFormat.JPEG;
    }

    static String getCurrentTimeString() {
        if (NativeCore.O0OOOoOooo()) {
            return NativeCore.OoOoOooo(System.currentTimeMillis());
        }
        return null;
    }

    static int getLogLevel() {
        if (NativeCore.O0OOOoOooo()) {
            return NativeCore.t();
        }
        return 2;
    }

    public static String hashValue(String value) {
        if (NativeCore.O0OOOoOooo()) {
            return NativeCore.O0OO0oOo0o0o000(value);
        }
        return null;
    }

    static boolean isDetectorReady() {
        if (NativeCore.O0OOOoOooo()) {
            return NativeCore.Oo0O00O0000oo();
        }
        return false;
    }

    static boolean isTorchEnabled() {
        if (NativeCore.O0OOOoOooo()) {
            return NativeCore.OOooooOOo0oOo();
        }
        return false;
    }

    /**
     * valueOf requires the native string to match a constant name exactly; otherwise it throws
     * instead of falling back to NORMAL.
     */
    static GuardianLivenessDetectionSDK.DetectionLevel getDetectionLevel() {
        if (NativeCore.O0OOOoOooo()) {
            return GuardianLivenessDetectionSDK.DetectionLevel.valueOf(NativeCore.OoOOOo());
        }
        return GuardianLivenessDetectionSDK.DetectionLevel.NORMAL;
    }

    /**
     * Returns -1 when the native check is false and leaves outBuffer untouched in that case.
     */
    static int detectFrame(byte[] frameData, int width, int height, int rotation, byte[] outBuffer, int cameraAngle, boolean mirror, int mode) {
        if (NativeCore.O0OOOoOooo()) {
            return NativeCore.oO00(frameData, width, height, rotation, outBuffer, cameraAngle, mirror, mode);
        }
        return -1;
    }

    /**
     * A 0 handle marks "not loaded"; analyzeFrame takes this handle as its first argument.
     */
    static long loadModelHandle(AssetManager assetManager) {
        if (NativeCore.O0OOOoOooo()) {
            return NativeCore.Oo0Oo(assetManager);
        }
        return 0L;
    }

    static String analyzeFrame(long handle, byte[] frameData, int width, int height, int rotation) {
        if (NativeCore.O0OOOoOooo()) {
            return NativeCore.oO0ooO(handle, frameData, width, height, rotation);
        }
        return null;
    }

    static String computeSignature(String data, String key) {
        if (NativeCore.O0OOOoOooo()) {
            return NativeCore.oOo0ooooo(data, key);
        }
        return null;
    }

    static String buildSignature(String data, String key, byte[] payload) {
        if (NativeCore.O0OOOoOooo()) {
            return NativeCore.O0o0Oo0oo0(data, key, payload);
        }
        return null;
    }

    /**
     * Passes the start time and the current time together; it does nothing when the native check
     * is false.
     */
    static void recordTimestamp(long startTime) {
        if (NativeCore.O0OOOoOooo()) {
            NativeCore.OoO(startTime, System.currentTimeMillis());
        }
    }

    /**
     * Needs both the native check and GuardianSDK's context. otherMarketInit calls setContext
     * first, and without a context this method silently does nothing.
     */
    static void configureMarket(String accessKey, String secretKey, String sdkVersion, String marketAlias, String buildType, boolean isGlobalService, String deviceInfo) {
        if (NativeCore.O0OOOoOooo() && GuardianSDK.getContext() != null) {
            RiskInfoInterfaceImpl riskInfoInterfaceImpl = new RiskInfoInterfaceImpl(GuardianSDK.getContext());
            NativeCore.OoOo0OoO(accessKey, secretKey, sdkVersion, deviceInfo, riskInfoInterfaceImpl.getCpuCoreCount(), riskInfoInterfaceImpl.getTotalMemory(), riskInfoInterfaceImpl.getSdkInt(), GuardianSDK.getContext().getPackageName(), GuardianSDK.getContext());
            // The Singapore market always runs with the flag set.
            if (Market.Singapore.getAlias().equals(marketAlias)) {
                isGlobalService = true;
            }
            // Receives isGlobalService after the Singapore override, not the caller's original
            // value.
            NativeCore.oOoOoOo00(marketAlias, buildType, isGlobalService);
        }
    }

    /**
     * WEBP only when both native checks are true; every other combination gives JPEG.
     */
    static Bitmap.CompressFormat getImageCompressFormat() {
        return NativeCore.O0OOOoOooo() ? NativeCore.OOoooOO000() ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.JPEG;
    }

    static String getLicenseToken(String license) {
        if (NativeCore.O0OOOoOooo()) {
            return NativeCore.O0OO0oOo0(license);
        }
        return null;
    }

    static boolean isStrictMode() {
        if (NativeCore.O0OOOoOooo()) {
            return NativeCore.OoOOOoo();
        }
        return false;
    }

    static int getMaxRetries() {
        if (NativeCore.O0OOOoOooo()) {
            return NativeCore.OOooooOOo0();
        }
        return 0;
    }

    /**
     * The fallback is an empty string rather than null, so getSdkBuildInfo never returns null from
     * this branch.
     */
    static String getNativeVersion() {
        return NativeCore.O0OOOoOooo() ? NativeCore.OOooO() : "";
    }

    public static float[] getScaleFactors() {
        if (NativeCore.O0OOOoOooo()) {
            return NativeCore.OOooooO0();
        }
        return null;
    }

    /**
     * The locale entry is inserted before the native keys, so a native key with the same name
     * overwrites it. Any parse failure, including a null string, returns null instead of a partial
     * map.
     */
    public static Map<String, Object> getRequestHeaders() {
        if (!NativeCore.O0OOOoOooo()) {
            return null;
        }
        String headersJson = NativeCore.oOoOoOo00o0();
        try {
            JSONObject json = new JSONObject(headersJson);
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("X-ADVAI-LOCALE", SystemUtil.getLanguage());
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                hashMap.put(next, json.get(next));
            }
            return hashMap;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * The fallback is 100 when the native check is false.
     */
    static int getProgressLimit() {
        if (NativeCore.O0OOOoOooo()) {
            return NativeCore.OOoooOO0000();
        }
        return 100;
    }

    /**
     * Uses a single read call. If it returns fewer bytes than the file length (for example 8 of
     * 10), IOException is thrown. try-with-resources closes the stream on both paths.
     */
    private static byte[] readFileBytes(File file) throws Exception {
        byte[] bytes;
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            bytes = new byte[(int) file.length()];
            if (fileInputStream.read(bytes) != file.length()) {
                throw new IOException("Could not completely read file " + file.getName());
            }
        }
        return bytes;
    }
}
