/*
 * Static entry points that configure liveness state on top of GuardianSDK. Every init overload
 * ends in otherMarketInit, which sets the context and passes the trimmed keys, the version, the
 * market alias and a device description to LivenessSettings.configureMarket. authenticateLicense
 * and the static-key init path record an auth type both in authType and in NativeCore. Detection
 * types, the recording flag, timeouts and the camera choice sit in package-visible static fields,
 * and initialized changes only through markInitialized.
 */
package app.liveness.capture;

import aai.liveness.Detector;
import aai.liveness.configs.AuditImageConfig;
import aai.liveness.enums.VideoQuality;

import ai.advance.common.utils.BitmapUtil;
import ai.advance.common.utils.CameraUtils;
import ai.advance.common.utils.LogUtil;
import ai.advance.event.DeviceInfo;
import ai.advance.liveness.lib.Market;
import ai.advance.sdk.GuardianSDK;

import android.app.Application;
import android.text.TextUtils;

import com.datavisor.vangogh.face.DVTokenClient;

import intl.SdkErrorType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LivenessSdk extends GuardianSDK {
    static boolean auditEnabled = false;
    static AuditImageConfig auditImageConfig;
    /**
     * Captured once at class load; only used when GuardianSDK.backCamera is false, otherwise BitmapUtil.getBackCameraId()
     * supplies the id.
     */
    static int cameraId = CameraUtils.getFrontCameraId();
    static long timeoutLongMs = 50000L;
    static long timeoutShortMs = 10000L;
    static int timeoutSeconds;
    /**
     * Replaced wholesale by setDetectionTypes with a fixed-size list, so calling add or remove on
     * the replacement throws UnsupportedOperationException.
     */
    static List<Detector.DetectionType> detectionTypes = new ArrayList<>();

    private static boolean initialized;
    static boolean recordEnabled;
    static int frameLimit = 60;
    static String authType = null;

    /**
     * Any Throwable, including Errors, is swallowed and turned into null, so callers must
     * null-check the client.
     */
    static DVTokenClient getTokenClient() {
        try {
            return DVTokenClient.getInstance(GuardianSDK.getContext());
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Keeps the Java field and the native side in step; each call overwrites the previous auth
     * type.
     */
    private static void setAuthType(String type) {
        authType = type;
        NativeCore.O0OO0oOo0o(type);
    }

    public static int getCameraId() {
        if (GuardianSDK.backCamera) {
            return BitmapUtil.getBackCameraId();
        }
        return cameraId;
    }

    public static String getSdkBuildInfo() {
        return LivenessSettings.getNativeVersion();
    }

    public static String getVersionName() {
        return "3.6.2";
    }

    /**
     * Fallback chain: explicit timeoutSeconds, then the native tracking window size, then 600. For
     * example, timeoutSeconds 0 with window 30 gives 30, and both 0 gives 600.
     */
    public static int getTimeoutSeconds() {
        int seconds = timeoutSeconds;
        if (seconds == 0) {
            seconds = LivenessSettings.getTrackingWindowSize();
        }
        return seconds == 0 ? 600 : seconds;
    }

    @Deprecated
    public static void init(Application application, String accessKey, String secretKey, Market market) {
        init(application, accessKey, secretKey, market, false);
    }

    public static String getSdkVersion() {
        return "3.6.2";
    }

    public static void initWithMarket(Application application, Market market) {
        initWithOptions(application, market, false);
    }

    /**
     * Empty keys flow through init, so setAuthType is skipped and configureMarket receives empty
     * strings.
     */
    public static void initWithOptions(Application application, Market market, boolean isGlobalService) {
        init(application, "", "", market, isGlobalService);
    }

    @Deprecated
    public static void setRecordVideoQuality(VideoQuality videoQuality) {
    }

    /**
     * Each unsupported check also reports DEVICE_NOT_SUPPORT, so repeated calls produce repeated
     * reports.
     */
    public static boolean isDeviceSupported() {
        boolean supported = NativeCore.O0OOOoOooo() && CameraUtils.getCameraInfo(getCameraId()) != null;
        if (!supported) {
            EventReporter.reportError(SdkErrorType.DEVICE_NOT_SUPPORT);
        }
        return supported;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * None of the init methods here set this flag; it stays false until this is called.
     */
    public static void markInitialized() {
        initialized = true;
    }

    @Deprecated
    public static void otherMarketInit(Application application, String accessKey, String secretKey, String marketAlias, boolean isGlobalService) {
        // A null or empty alias throws before setContext(application) runs. The keys are trimmed, so a null
        // accessKey or secretKey throws NullPointerException.
        if (!TextUtils.isEmpty(marketAlias)) {
            setContext(application);
            LivenessSettings.configureMarket(accessKey.trim(), secretKey.trim(), getSdkVersion(), marketAlias, "release", isGlobalService, DeviceInfo.describe(application));
        } else {
            throw new RuntimeException("Market alias can not be empty!");
        }
    }

    /**
     * Arrays.asList wraps the varargs array itself. Passing no types yields an empty list.
     */
    public static void setDetectionTypes(boolean recordEnabled, Detector.DetectionType... types) {
        LivenessSdk.recordEnabled = recordEnabled;
        detectionTypes = Arrays.asList(types);
    }

    /**
     * The auth type is set before the token request, so it stays "license" even when
     * getLicenseToken returns null.
     */
    public static String authenticateLicense(String license) {
        setAuthType("license");
        return LivenessSettings.getLicenseToken(license);
    }

    @Deprecated
    public static void init(Application application, String accessKey, String secretKey, Market market, boolean isGlobalService) {
        if (!TextUtils.isEmpty(accessKey)) {
            LogUtil.warn("Static key authentication method is not secure, we will no longer support this authentication method in the future, please use license authentication method as soon as possible.");
            setAuthType("staticKey");
        }
        otherMarketInit(application, accessKey, secretKey, market.getAlias(), isGlobalService);
    }
}
