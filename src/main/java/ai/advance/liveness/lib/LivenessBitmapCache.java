/*
 * Holds the outcome of one liveness session in static fields: the failure type, token, bizNo,
 * redirect URL, request id, start time, action history and server result entity. Setters record
 * detector failures and server data, and clear() resets every field before the next session.
 * getFailureReason picks a reason in order of precedence: a successful result yields null, then an
 * explicit failure type, then the result's code, then UNDEFINED.
 */
package ai.advance.liveness.lib;

import aai.liveness.Detector;
import ai.advance.common.entity.BaseResultEntity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class LivenessBitmapCache {

    /**
     * clear() empties this list in place rather than replacing it, so any reference taken to it
     * earlier stays valid.
     */
    static List<String> actionHistory = new ArrayList<>();
    static String lastError;
    private static String failureType;
    private static String token;
    private static String bizNo;
    private static String redirectUrl;
    private static String requestId;
    private static long startTime;
    private static BaseResultEntity result;

    static void setFailureState(LivenessErrorType livenessErrorType) {
        failureType = livenessErrorType.name();
    }

    /**
     * Maps a detector failure onto the matching LivenessErrorType. A null type, or any type
     * without a case here, leaves the current failure state unchanged.
     */
    static void reportDetectionFailure(Detector.DetectionFailedType type) {
        if (type == null) {
            return;
        }

        LivenessErrorType error = null;

        switch (type) {
            case TIMEOUT:
                error = LivenessErrorType.ACTION_TIMEOUT;
                break;
            case WEAKLIGHT:
                error = LivenessErrorType.WEAK_LIGHT;
                break;
            case STRONGLIGHT:
                error = LivenessErrorType.STRONG_LIGHT;
                break;
            case MUCHMOTION:
                error = LivenessErrorType.MUCH_MOTION;
                break;
            case FACEMISSING:
                error = LivenessErrorType.FACE_MISSING;
                break;
            case MULTIPLEFACE:
                error = LivenessErrorType.MULTIPLE_FACE;
                break;
            default:
                return;
        }

        setFailureState(error);
    }

    static void addActionHistory(String action) {
        actionHistory.add(action);
    }

    static void setBizInfo(String token, String bizNo, String redirectUrl,
                           BaseResultEntity resultInfo) {
        LivenessBitmapCache.redirectUrl = redirectUrl;
        LivenessBitmapCache.token = token;
        result = resultInfo;
        LivenessBitmapCache.bizNo = bizNo;
    }

    static void setRequestId(String requestId) {
        LivenessBitmapCache.requestId = requestId;
    }

    static void setFailureType(String failureType) {
        LivenessBitmapCache.failureType = failureType;
    }

    public static void clear() {
        failureType = null;
        token = null;

        bizNo = null;
        redirectUrl = null;
        result = null;

        startTime = 0;
        requestId = null;
        actionHistory.clear();

        lastError = null;
    }

    /**
     * Example: with no failure type set and a result whose success is false and code is "E1", the
     * method returns "E1". With an empty code it falls through to UNDEFINED.
     */
    public static String getFailureReason() {
        if (isResultFinal()) {
            return null;
        }

        if (failureType != null) {
            return failureType;
        }

        if (result != null) {
            if (!TextUtils.isEmpty(result.code)) {
                return result.code;
            }
        }

        return LivenessErrorType.UNDEFINED.toString();
    }

    public static String getResultMessage() {
        if (result == null) {
            return null;
        }

        return result.message;
    }

    public static String getToken() {
        return token;
    }

    public static String getRedirectUrl() {
        return redirectUrl;
    }

    public static String getResultData() {
        if (result == null) {
            return null;
        }

        return result.data;
    }

    /**
     * No result yet counts as not final.
     */
    public static boolean isResultFinal() {
        return result == null ? false : result.success;
    }

    /**
     * Creates an empty result on demand, so a message can be stored before any server reply
     * arrives. Once the result is marked successful, its message is left as it is.
     */
    public static void setResultMessage(String message) {
        if (result == null) {
            result = new BaseResultEntity();
        }

        if (!result.success) {
            result.message = message;
        }
    }

    public static void setStartTime(long time) {
        startTime = time;
    }
}
