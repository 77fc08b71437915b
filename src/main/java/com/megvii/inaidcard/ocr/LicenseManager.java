/*
 * Handles licensing and the shared preferences the recognizer reads. checkLicense sends a native
 * context string with the biz token to IdCardApi.grantAccess. On a reply it saves the sdk_ctrl
 * flags, the thresholds and the license expiry through ImageFrame.savePreference. The static
 * getters read those preferences back: isLicenseValid compares expireTime with the clock,
 * getBizToken returns the token saved by IdCardRecognizer.startDetection, and getBrBlur returns
 * one threshold. buildUploadJson packs the token, package name and device details for the
 * detector.
 */
package com.megvii.inaidcard.ocr;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.renlarel.lib.inaidcard.jni.IDCardDetect;

import java.io.File;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LicenseManager {
    private Context context;
    private String deviceKey;

    public LicenseManager(Context context) {
        this.context = context;
        this.deviceKey = IdCardDetector.getLocalIpAddress(context);
    }

    /**
     * An empty stored value means no id yet. A random UUID is then Base64-encoded with flags 0,
     * saved and returned, so later calls reuse it until preferences are cleared.
     */
    public static String getOrCreateUuid(Context context) {
        String uuid = (String) ImageFrame.loadPreference(context, "uuid", "");
        if ("".equals(uuid)) {
            uuid = Base64.encodeToString(UUID.randomUUID().toString().getBytes(), 0);
            ImageFrame.savePreference(context, "uuid", uuid);
        }
        return uuid;
    }

    /**
     * Milliseconds, as checkLicense saves the native value times 1000; 0 when no license has been
     * stored.
     */
    public static long getExpireTime(Context context) {
        return ((Long) ImageFrame.loadPreference(context, "expireTime", 0L)).longValue();
    }

    public static float getBrBlur(Context context) {
        return ((Float) ImageFrame.loadPreference(context, "br_blur", 0.5f)).floatValue();
    }

    /**
     * The ternary keeps expireTime only when it is later than now, so the test is simply
     * expireTime > now. Example: expireTime 5000 at time 4000 gives true; at time 6000 it becomes
     * 0 and gives false.
     */
    public static boolean isLicenseValid(Context context) {
        long currentTime = System.currentTimeMillis();
        DebugMarkers.markStart();
        long expireTime = getExpireTime(context);
        DebugMarkers.markStart();
        return (expireTime > currentTime ? expireTime : 0) > 0;
    }

    /**
     * Returns an empty string instead of null when building the JSON fails.
     */
    public static String buildUploadJson(Context context) {
        try {
            JSONObject json = new JSONObject();
            json.put("biz_token", getBizToken(context));
            json.put("bid", context.getApplicationContext().getPackageName());
            json.put("sdk_version", "OCRIDCardIndonesia 1.3.0.1A");
            JSONObject userInfo = new JSONObject();
            userInfo.put("systemName", "Android");
            userInfo.put("systemVersion", Build.VERSION.RELEASE);
            userInfo.put("deviceName", Build.FINGERPRINT);
            userInfo.put("deviceModel", Build.MODEL);
            json.put("user_info", userInfo);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns false without a request for a null listener or a token that is null or blank after
     * trimming. Otherwise it starts grantAccess and returns true at once, before any reply. A
     * failed request, a reply without license and an unusable license each call onFailed.
     */
    public final boolean checkLicense(String biz_token, final LicenseCallback listener) {
        String cxtStr;
        if (listener == null) {
            DebugMarkers.markProgress();
            return false;
        }
        if (biz_token != null && !"".equals(biz_token.trim())) {
            JSONObject profileJson = buildProfileJson(new DeviceInfoBuilder(this.context).buildHeaders(biz_token));
            // The stored id and the files/tmp_data path go to the native layer, which builds the
            // context string grantAccess sends with the token. dirPath stays empty when context is
            // null.
            final String device_id = getOrCreateUuid(this.context);
            String algo_version = "OCRIDCardIndonesia 1.2.0A";
            Context context = this.context;
            String dirPath = "";
            if (context != null) {
                dirPath = new File(context.getFilesDir(), "tmp_data").getAbsolutePath();
            }
            cxtStr = IDCardDetect.nativeGetContext(device_id, algo_version, dirPath);
            DebugMarkers.markProgress();
            IdCardApi.getInstance().grantAccess(LicenseManager.this.context, biz_token, cxtStr, new OcrCallback() {
                public final void onFailure(int statusCode, byte[] errResponse) {
                    listener.onFailed();
                    String res = new String(errResponse);
                    DebugMarkers.markProgress();
                }

                public final void onSuccess(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        if (json.has("sdk_ctrl")) {
                            JSONObject sdkCtrl = json.getJSONObject("sdk_ctrl");
                            Objects.toString(sdkCtrl);
                            DebugMarkers.markProgress();
                            // A report_self of 1 saves re_by_sf as true and any other integer
                            // saves false. The key is written only when present, so an earlier
                            // value survives a reply without it.
                            if (sdkCtrl.has("report_self")) {
                                int flag = sdkCtrl.getInt("report_self");
                                sdkCtrl.getInt("report_self");
                                DebugMarkers.markProgress();
                                boolean ret;
                                if (flag == 1) {
                                    ret = true;
                                } else {
                                    ret = false;
                                }
                                ImageFrame.savePreference(LicenseManager.this.context, "re_by_sf", ret);
                            }
                            if (sdkCtrl.has("require_suspend")) {
                                boolean pause = sdkCtrl.getBoolean("require_suspend");
                                ImageFrame.savePreference(LicenseManager.this.context, "require_suspend", pause);
                            }
                            // Each corner may be a string or a number and defaults to "0.5". rt,
                            // lt, rb and lb are saved as tr_blur, tl_blur, br_blur and bl_blur.
                            if (sdkCtrl.has("clear_level")) {
                                JSONObject jsonObject = sdkCtrl.getJSONObject("clear_level");
                                ImageFrame.savePreference(LicenseManager.this.context, "tr_blur", Float.valueOf(Float.parseFloat(jsonObject.optString("rt", "0.5"))));
                                ImageFrame.savePreference(LicenseManager.this.context, "tl_blur", Float.valueOf(Float.parseFloat(jsonObject.optString("lt", "0.5"))));
                                ImageFrame.savePreference(LicenseManager.this.context, "br_blur", Float.valueOf(Float.parseFloat(jsonObject.optString("rb", "0.5"))));
                                ImageFrame.savePreference(LicenseManager.this.context, "bl_blur", Float.valueOf(Float.parseFloat(jsonObject.optString("lb", "0.5"))));
                            }
                        }
                        // sdk_ctrl settings are saved before the license is examined, so they stay
                        // saved even when the check then fails.
                        if (json.has("license")) {
                            String license = json.getString("license");
                            DebugMarkers.markProgress();
                            boolean isLicenseSet = false;
                            // An empty license string skips the native calls and leads to
                            // onFailed. The native expiry is multiplied by 1000 to match the
                            // millisecond clock, and success needs that saved value to lie in the
                            // future.
                            if (!(license == null || "".equals(license))) {
                                IDCardDetect.nativeSetLicence(license);
                                long nativeGetExpireTime = IDCardDetect.nativeGetExpireTime("OCRIDCardIndonesia 1.2.0A");
                                ImageFrame.savePreference(LicenseManager.this.context, "expireTime", Long.valueOf(nativeGetExpireTime * 1000));
                                if (isLicenseValid(LicenseManager.this.context)) {
                                    isLicenseSet = true;
                                }
                            }
                            if (isLicenseSet) {
                                listener.onSucceeded();
                                return;
                            } else {
                                listener.onFailed();
                                return;
                            }
                        }
                        // A reply without a license key counts as a failure.
                        listener.onFailed();
                    } catch (JSONException e) {
                        e.getMessage();
                        DebugMarkers.markEnd();
                        e.printStackTrace();
                    }
                }
            });
            return true;
        }
        DebugMarkers.markProgress();
        return false;
    }

    /**
     * Returns the token saved by IdCardRecognizer.startDetection, or an empty string before one is
     * saved. checkLicense does not store its biz_token argument.
     */
    public static String getBizToken(Context context) {
        return (String) ImageFrame.loadPreference(context, "bizToken", "");
    }

    /**
     * Wraps the header map as properties of a profile_set event stamped with the current time;
     * returns null if building fails.
     */
    private static JSONObject buildProfileJson(Map<String, String> deviceHeaders) {
        try {
            JSONObject data = new JSONObject(deviceHeaders);
            JSONObject body = new JSONObject();
            body.put("properties", data);
            body.put("time", System.currentTimeMillis());
            body.put("type", "profile_set");
            body.put("project", "ocr-idcard-sdk-indonesia");
            return body;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns its argument so the check can be used inline; the message gets " may not be null"
     * appended.
     */
    public static <T> T checkNotNull(T obj, String errorMessage) {
        if (obj != null) {
            return obj;
        }
        throw new IllegalArgumentException(errorMessage + " may not be null");
    }

    /**
     * Zero passes; only values below 0 throw.
     */
    public static int checkNotNegative(int value, String errorMessage) {
        if (value >= 0) {
            return value;
        }
        throw new IllegalArgumentException(errorMessage + " may not be negative");
    }
}
