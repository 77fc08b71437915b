/*
 * Static facade over NativeCore for session results and error reporting. Failure and error enums
 * are reported by their constant names through reportMessage, while the getters hand back native
 * strings. getResultFile looks under the app's files directory for a result file named by
 * LivenessSettings.
 */
package app.liveness.capture;

import aai.liveness.Detector;

import ai.advance.common.utils.BitmapUtil;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.Nullable;

import intl.SdkErrorType;

import java.io.File;

public class EventReporter {
    /**
     * Returns null for null input, so getEncodedResult yields null when NativeCore.O0ooF returns
     * null.
     */
    static String encodeResult(byte[] data) {
        if (data == null) {
            return null;
        }
        // NO_WRAP output has no line breaks. JPEG output is returned as is; any other format is
        // passed through BitmapUtil.toJpegBase64.
        String encodeToString = Base64.encodeToString(data, Base64.NO_WRAP);
        return LivenessSettings.isJpegFormat() ? encodeToString : BitmapUtil.toJpegBase64(encodeToString);
    }

    /**
     * Only the enum constant's name is sent, so renaming a constant changes the reported text.
     */
    static void reportDetectionFailure(Detector.DetectionFailedType detectionFailedType) {
        reportMessage(detectionFailedType.name());
    }

    static void reportError(SdkErrorType sdkErrorType) {
        reportMessage(sdkErrorType.name());
    }

    static void reportMessage(String message) {
        NativeCore.O0ooooo00o00ooOo(message);
    }

    public static void reset() {
        NativeCore.O0ooC();
    }

    public static String getSessionData() {
        return NativeCore.O0ooooo00o00ooO();
    }

    public static String getEncodedResult() {
        return encodeResult(NativeCore.O0ooF());
    }

    @Nullable
    public static String getErrorMsg() {
        return NativeCore.O0ooooo00o00ooOO0();
    }

    public static String getDeviceToken() {
        return NativeCore.O00000();
    }

    public static String getLastReport() {
        return NativeCore.O0ooooo00o00oo();
    }

    /**
     * Returns null if no file name is configured, the context is null, or the file does not exist.
     * The file is never created here.
     */
    public static File getResultFile(Context context) {
        String resultFileName = LivenessSettings.getResultFileName();
        if (resultFileName == null || context == null) {
            return null;
        }
        File file = new File(context.getFilesDir() + File.separator + resultFileName);
        if (file.exists()) {
            return file;
        }
        return null;
    }

    public static boolean hasResult() {
        return NativeCore.O0ooooo00o00ooo();
    }

    public static void setResultMessage(String message) {
        NativeCore.O0ooooo00o00ooOO(message);
    }
}
