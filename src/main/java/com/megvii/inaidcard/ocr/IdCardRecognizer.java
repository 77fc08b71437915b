/*
 * Turns raw camera frames into ID card results delivered through a RecognitionCallback.
 * detectFrame wraps the bytes in an ImageFrame and calls processFrame, which checks the saved
 * license expiry, pushes region and thresholds to the native detector through prepareDetectRect,
 * runs detection and, when it passes, reads quality values and the detector's output string. That
 * result is either posted at once or uploaded for server OCR, as the re_by_sf preference decides,
 * and fillIdCardInfo and its helpers parse the server reply into IdCardOcrData. Every outcome goes
 * through a main-looper Handler, so callbacks run on the main thread whichever thread supplied the
 * frame.
 */
package com.megvii.inaidcard.ocr;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.megvii.inaidcard.manager.IDCardResult;

import org.json.JSONException;
import org.json.JSONObject;

public class IdCardRecognizer {
    /**
     * Created once in the constructor. startDetection calls init and loadModel, each frame calls
     * configure, detect, getAttributes and getOcrResult, and release frees it.
     */
    private IdCardDetector modelLoader;
    private Context context;
    private String deviceKey;
    /**
     * Null until setConfig receives a non-null value or prepareDetectRect creates a default, so it
     * is set from the first processed frame on.
     */
    private DetectionConfig config;
    /**
     * May be null; each Handler case checks it at delivery time and drops the message when no
     * callback is set.
     */
    private RecognitionCallback callback;

    /**
     * Message codes: 4 calls onStarted with no payload, 5 calls onResult with the result in obj,
     * and 6 calls onError with a code. Any other code is ignored, and messages are handled in the
     * order they were sent.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            switch (message.what) {
                case 4:
                    if (IdCardRecognizer.this.callback != null) {
                        IdCardRecognizer.this.callback.onStarted();
                        return;
                    }
                    return;
                case 5:
                    if (IdCardRecognizer.this.callback != null) {
                        // Every sendMessage(5, ...) in this class passes an IdCardRawResult, so
                        // this cast holds for messages sent from here.
                        IdCardRawResult result = (IdCardRawResult) message.obj;
                        IdCardRecognizer.this.callback.onResult(result);
                        return;
                    }
                    return;
                case 6:
                    if (IdCardRecognizer.this.callback != null) {
                        // obj must be an Integer. processFrame sends PROCESS_DETECT_FINISH
                        // through this path, and uploadIdCard sends PROCESS_OCR_BEGIN and
                        // PROCESS_OCR_FINISH.
                        IdCardRecognizer.this.callback.onError(((Integer) message.obj).intValue());
                    }
                    return;
                default:
            }
        }
    };

    /**
     * Builds only the detector object; the model is loaded later in startDetection.
     */
    public IdCardRecognizer(Context context) {
        this.context = context;
        this.deviceKey = IdCardDetector.getLocalIpAddress(context);
        this.modelLoader = new IdCardDetector();
    }

    /**
     * The token is saved before init, so LicenseManager.getBizToken returns it even if init or
     * loadModel then fails. Returns false when init fails, otherwise whatever loadModel returns
     * for the bytes.
     */
    public boolean startDetection(String bizToken, byte[] bytes) {
        ImageFrame.savePreference(context, "bizToken", bizToken);
        boolean init = this.modelLoader.init();
        if (init) {
            return this.modelLoader.loadModel(bytes);
        }
        return false;
    }

    /**
     * A null argument keeps the current config, so a config can be replaced but not cleared. The
     * object is kept by reference, and prepareDetectRect later edits its region in place.
     */
    public void setConfig(DetectionConfig config) {
        if (config == null) {
            return;
        }
        this.config = config;
    }

    /**
     * An empty or null frame reports QUALITY_FAILED_TYPE_ERRORARGUMENT through onResult, not
     * onError, and onStarted is not sent.
     */
    public void detectFrame(byte[] data, int width, int height, int format) {
        if (data == null || data.length == 0) {
            IdCardRawResult result = new IdCardRawResult();
            result.setErrorCode(IDCardResult.QUALITY_FAILED_TYPE_ERRORARGUMENT);
            sendMessage(5, result);
            return;
        }
        // Detection runs on the calling thread; only the callbacks move to the main thread.
        processFrame(new ImageFrame(data, width, height, format));
    }

    /**
     * Detector codes 1 to 7 pass through unchanged, and any other value, negatives included,
     * becomes MegFaceIDIDCardQualityFailedUnknown. Only nonzero codes arrive here.
     */
    private void setResultCode(IdCardRawResult result, int auth_result) {
        if (auth_result == 1) {
            result.setErrorCode(IDCardResult.MegFaceIDIDCardQualityFailedNotIDCard);
        } else if (auth_result == 2) {
            result.setErrorCode(IDCardResult.MegFaceIDIDCardQualityFailedNotInBound);
        } else if (auth_result == 3) {
            result.setErrorCode(IDCardResult.MegFaceIDIDCardQualityFailedNotClear);
        } else if (auth_result == 4) {
            result.setErrorCode(IDCardResult.MegFaceIDIDCardQualityFailedHaveHighlight);
        } else if (auth_result == 5) {
            result.setErrorCode(IDCardResult.MegFaceIDIDCardQualityFailedHaveShadow);
        } else if (auth_result == 6) {
            result.setErrorCode(IDCardResult.MegFaceIDIDCardQualityFailedNeedFront);
        } else if (auth_result == 7) {
            result.setErrorCode(IDCardResult.MegFaceIDIDCardQualityFailedNeedBack);
        } else {
            result.setErrorCode(IDCardResult.MegFaceIDIDCardQualityFailedUnknown);
        }
    }

    /**
     * Sends PROCESS_OCR_BEGIN before the request and PROCESS_OCR_FINISH once it returns either
     * way. config is never null here, because processFrame runs prepareDetectRect first.
     */
    private void uploadIdCard(final IdCardRawResult result, byte[] payload) {
        sendMessage(6, IDCardResult.PROCESS_OCR_BEGIN);
        // The token is re-read from preferences at send time, and the version is "v1" unless the
        // caller changed it on the config.
        IdCardApi.getInstance().recognizeCard(context, LicenseManager.getBizToken(context), this.config.getVersion(), payload, new OcrCallback() {
            // PROCESS_OCR_FINISH is posted before the result, so the callback sees onError with
            // that code ahead of onResult.
            public final void onFailure(int errorCode, byte[] response) {
                String bizToken = LicenseManager.getBizToken(context);
                String bid = IdCardRecognizer.this.deviceKey;
                sendMessage(6, IDCardResult.PROCESS_OCR_FINISH);
                String body = new String(response);
                // A 400 whose body mentions biz_token becomes OCR_FAILED_TYPE_BADARGUMENT_BIZTOKEN.
                // Every other failure becomes OCR_FAILED_TYPE_UNERROR.
                if (errorCode == 400) {
                    if (body.contains("biz_token")) {
                        result.setErrorCode(IDCardResult.OCR_FAILED_TYPE_BADARGUMENT_BIZTOKEN);
                    } else {
                        result.setErrorCode(IDCardResult.OCR_FAILED_TYPE_UNERROR);
                    }
                    sendMessage(5, result);
                    return;
                }
                result.setErrorCode(IDCardResult.OCR_FAILED_TYPE_UNERROR);
                sendMessage(5, result);
            }

            // A JSONException anywhere in this block sends the result with
            // OCR_FAILED_TYPE_UNERROR. In that case setOcrData is skipped, so the parsed images
            // and fields are not attached.
            public final void onSuccess(String response) {
                try {
                    sendMessage(6, IDCardResult.PROCESS_OCR_FINISH);
                    JSONObject json = new JSONObject(response);
                    IdCardOcrData ocrData = new IdCardOcrData();
                    // optInt gives 0 when result is missing or not numeric, and that 0 then
                    // becomes the error code.
                    int optInt = json.optInt("result");
                    // Images are decoded for every result except 2001.
                    if (optInt != 2001) {
                        String bizToken = LicenseManager.getBizToken(context);
                        String bid = IdCardRecognizer.this.deviceKey;
                        if (json.has("idcard_image")) {
                            ocrData.setIdcardImage(Base64.decode(json.getString("idcard_image"), Base64.DEFAULT));
                        }
                        if (json.has("idcard_face_image")) {
                            ocrData.setIdcardFaceImage(Base64.decode(json.getString("idcard_face_image"), Base64.DEFAULT));
                        }
                    } else {
                        String bizToken = LicenseManager.getBizToken(context);
                        String bid = IdCardRecognizer.this.deviceKey;
                    }
                    // Card fields are read only for 1001 and 1002. For example, a reply with
                    // result 1003 yields an IdCardOcrData holding at most the two images.
                    if (optInt == 1001 || optInt == 1002) {
                        IdCardRecognizer.this.fillIdCardInfo(json, ocrData);
                    }
                    result.setOcrData(ocrData);
                    // The server's result code replaces the QUALITY_SUCCESS that processFrame set.
                    result.setErrorCode(optInt);
                    String bizToken2 = LicenseManager.getBizToken(context);
                    String bid2 = IdCardRecognizer.this.deviceKey;
                    sendMessage(5, result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.setErrorCode(IDCardResult.OCR_FAILED_TYPE_UNERROR);
                    sendMessage(5, result);
                }
            }
        });
    }

    /**
     * Each key is copied only when present. idcard_number alone goes through parseResult and so
     * also carries a logic value, and face_info goes to parseFaceInfo. A JSONException, such as a
     * key holding a non-object value, stops the keys after it, while fields already set are kept.
     */
    private void fillIdCardInfo(JSONObject json, IdCardOcrData ocrData) {
        try {
            if (json.has("issued_province")) {
                ocrData.setIssuedProvince(parseTextResult(json.getJSONObject("issued_province")));
            }
            if (json.has("issued_city")) {
                ocrData.setIssuedCity(parseTextResult(json.getJSONObject("issued_city")));
            }
            if (json.has("idcard_number")) {
                ocrData.setIdcardNumber(parseResult(json.getJSONObject("idcard_number")));
            }
            if (json.has("name")) {
                ocrData.setName(parseTextResult(json.getJSONObject("name")));
            }
            if (json.has("birth_place")) {
                ocrData.setBirthPlace(parseTextResult(json.getJSONObject("birth_place")));
            }
            if (json.has("birthday")) {
                ocrData.setBirthday(parseTextResult(json.getJSONObject("birthday")));
            }
            if (json.has("gender")) {
                ocrData.setGender(parseTextResult(json.getJSONObject("gender")));
            }
            if (json.has("blood_type")) {
                ocrData.setBloodType(parseTextResult(json.getJSONObject("blood_type")));
            }
            if (json.has("address_area")) {
                ocrData.setAddressArea(parseTextResult(json.getJSONObject("address_area")));
            }
            if (json.has("address_building")) {
                ocrData.setAddressBuilding(parseTextResult(json.getJSONObject("address_building")));
            }
            if (json.has("address_quarters")) {
                ocrData.setAddressQuarters(parseTextResult(json.getJSONObject("address_quarters")));
            }
            if (json.has("address_districts")) {
                ocrData.setAddressDistricts(parseTextResult(json.getJSONObject("address_districts")));
            }
            if (json.has("faith")) {
                ocrData.setFaith(parseTextResult(json.getJSONObject("faith")));
            }
            if (json.has("marriage_type")) {
                ocrData.setMarriageType(parseTextResult(json.getJSONObject("marriage_type")));
            }
            if (json.has("profession")) {
                ocrData.setProfession(parseTextResult(json.getJSONObject("profession")));
            }
            if (json.has("nationality")) {
                ocrData.setNationality(parseTextResult(json.getJSONObject("nationality")));
            }
            if (json.has("valid_end")) {
                ocrData.setValidEnd(parseTextResult(json.getJSONObject("valid_end")));
            }
            if (json.has("issued_area")) {
                ocrData.setIssuedArea(parseTextResult(json.getJSONObject("issued_area")));
            }
            if (json.has("valid_start")) {
                ocrData.setValidStart(parseTextResult(json.getJSONObject("valid_start")));
            }
            if (json.has("face_info")) {
                ocrData.setFaceInfo(parseFaceInfo(json.getJSONObject("face_info")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing angle or colour value becomes 0. If a section is absent, the matching part of the
     * returned FaceInfoData stays null.
     */
    private FaceInfoData parseFaceInfo(JSONObject json) {
        FaceInfoData faceInfo = new FaceInfoData();
        try {
            if (json.has("head_pose")) {
                HeadPose headPose = new HeadPose();
                JSONObject headPoseJson = json.getJSONObject("head_pose");
                // optString turns a JSON number into its text, so parseFloat accepts both 12.5 and
                // "12.5" from the server.
                headPose.setYawAngle(Float.parseFloat(headPoseJson.optString("yaw_angle", "0")));
                headPose.setPitchAngle(Float.parseFloat(headPoseJson.optString("pitch_angle", "0")));
                headPose.setRollAngle(Float.parseFloat(headPoseJson.optString("roll_angle", "0")));
                faceInfo.setHeadPose(headPose);
            }
            if (json.has("background_color")) {
                BackgroundColorData backgroundColor = new BackgroundColorData();
                JSONObject backgroundJson = json.getJSONObject("background_color");
                backgroundColor.setBlueConfidence(Float.parseFloat(backgroundJson.optString("blue_confidence", "0")));
                backgroundColor.setBlueThreshold(Float.parseFloat(backgroundJson.optString("blue_threshold", "0")));
                backgroundColor.setRedConfidence(Float.parseFloat(backgroundJson.optString("red_confidence", "0")));
                backgroundColor.setRedThreshold(Float.parseFloat(backgroundJson.optString("red_threshold", "0")));
                faceInfo.setBackgroundColor(backgroundColor);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return faceInfo;
    }

    /**
     * A missing result gives empty text and a missing confidence gives 0, while rect stays null
     * unless present. If the rect lookup throws, the text and confidence already set are kept.
     */
    private AttributeResult parseTextResult(JSONObject json) {
        AttributeResult attributeResult = new AttributeResult();
        try {
            attributeResult.setText(json.optString("result", ""));
            attributeResult.setConfidence(Float.parseFloat(json.optString("confidence", "0")));
            if (json.has("rect")) {
                attributeResult.setRect(parseRect(json.getJSONObject("rect")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return attributeResult;
    }

    /**
     * Reads the same way as parseTextResult, with logic defaulting to 0. The rect is read before
     * logic, so if the rect lookup throws, logic stays at 0.
     */
    private LogicResult parseResult(JSONObject json) {
        LogicResult logicResult = new LogicResult();
        try {
            logicResult.setText(json.optString("result", ""));
            logicResult.setConfidence(Float.parseFloat(json.optString("confidence", "0")));
            if (json.has("rect")) {
                logicResult.setRect(parseRect(json.getJSONObject("rect")));
            }
            logicResult.setLogic(json.optInt("logic", 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return logicResult;
    }

    /**
     * Returns the axis-aligned bounds of four corners: left from the lt and lb x values, top from
     * lt and rt y, right from rt and rb x, bottom from rb and lb y. Example: lt(10,20),
     * rt(110,18), rb(112,80), lb(8,82) gives RectF(8,18,112,82). A corner missing x or y uses 0
     * for it.
     */
    private RectF parseRect(JSONObject json) {
        PointF[] points = new PointF[4];
        try {
            if (json.has("lt")) {
                JSONObject leftTop = json.getJSONObject("lt");
                points[0] = new PointF(Float.parseFloat(leftTop.optString("x", "0")), Float.parseFloat(leftTop.optString("y", "0")));
            }
            if (json.has("rt")) {
                JSONObject rightTop = json.getJSONObject("rt");
                points[1] = new PointF(Float.parseFloat(rightTop.optString("x", "0")), Float.parseFloat(rightTop.optString("y", "0")));
            }
            if (json.has("rb")) {
                JSONObject rightBottom = json.getJSONObject("rb");
                points[2] = new PointF(Float.parseFloat(rightBottom.optString("x", "0")), Float.parseFloat(rightBottom.optString("y", "0")));
            }
            if (json.has("lb")) {
                JSONObject leftBottom = json.getJSONObject("lb");
                points[3] = new PointF(Float.parseFloat(leftBottom.optString("x", "0")), Float.parseFloat(leftBottom.optString("y", "0")));
            }
            return new RectF(Math.min(points[0].x, points[3].x), Math.min(points[0].y, points[1].y), Math.max(points[1].x, points[2].x), Math.max(points[2].y, points[3].y));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * After the Handler is cleared and nulled, sendMessage does nothing. Upload replies that
     * arrive later and results still queued therefore never reach the callback.
     */
    public void release() {
        this.modelLoader.release();
        if (this.mHandler != null) {
            this.mHandler.removeCallbacksAndMessages(null);
            this.mHandler = null;
        }
    }

    /**
     * The field is read when each message is handled, so a callback set after a frame was posted
     * still receives that frame's pending messages.
     */
    public void setCallback(RecognitionCallback callback) {
        this.callback = callback;
    }

    /**
     * Copies mHandler to a local first, so a release that nulls the field after the check cannot
     * cause a NullPointerException here. After release, messages are dropped.
     */
    public void sendMessage(int what, Object obj) {
        Handler handler = this.mHandler;
        if (handler == null) {
            return;
        }
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }

    private boolean processFrame(ImageFrame imageFrame) {
        if (imageFrame == null) {
            return false;
        }
        // onStarted is posted before the license check, so a frame rejected for an expired license
        // still produces onStarted, then onResult with code 100.
        sendMessage(4, null);
        // Reads only the expireTime preference saved by LicenseManager.checkLicense; no request is
        // made here.
        boolean isLicenseValid = LicenseManager.isLicenseValid(context);
        IdCardRawResult result = new IdCardRawResult();
        if (!isLicenseValid) {
            result.setErrorCode(100);
            sendMessage(5, result);
            return false;
        }
        // Runs for every frame, so changes to config or saved thresholds between frames reach the
        // detector on the next frame.
        prepareDetectRect(imageFrame.getWidth(), imageFrame.getHeight());
        int length = imageFrame.getData().length;
        DebugMarkers.markProgress();
        // A nonzero code ends the frame with a mapped quality failure. Zero goes on to the
        // attributes, the output string and the optional upload.
        int detect = this.modelLoader.detect(imageFrame.getData(), imageFrame.getWidth(), imageFrame.getHeight(), imageFrame.getFormat(), 0);
        if (detect != 0) {
            setResultCode(result, detect);
            sendMessage(5, result);
        } else {
            String bizToken = LicenseManager.getBizToken(context);
            IdCardQualityData qualityData = new IdCardQualityData();
            float[] attributes = this.modelLoader.getAttributes();
            // Values at indices 2 to 5 are copied only when the detector returns exactly 13
            // floats; otherwise the four corner definitions are not set.
            if (attributes != null && attributes.length == 13) {
                qualityData.setLeftTopDefinition(attributes[2]);
                qualityData.setRightTopDefinition(attributes[3]);
                qualityData.setRightBottomDefinition(attributes[4]);
                qualityData.setLeftBottomDefinition(attributes[5]);
            }
            // QUALITY_SUCCESS marks local success. The upload path may overwrite it with the
            // server's code.
            result.setErrorCode(IDCardResult.QUALITY_SUCCESS);
            // buildUploadJson supplies the token, package name and device details. The string the
            // detector returns is stored as the quality OCR data and, when uploading, sent as the
            // request payload.
            String ocrResult = this.modelLoader.getOcrResult(LicenseManager.buildUploadJson(context));
            DebugMarkers.markProgress();
            qualityData.setOcrData(ocrResult.getBytes());
            result.setQuality(qualityData);
            // Posted before the upload decision, so onError with PROCESS_DETECT_FINISH comes
            // before the final onResult in both branches.
            sendMessage(6, IDCardResult.PROCESS_DETECT_FINISH);
            // LicenseManager.checkLicense writes this from sdk_ctrl.report_self. It defaults to
            // false, so without that flag the local result is delivered and no upload happens.
            boolean reportSelf = ((Boolean) ImageFrame.loadPreference(context, "re_by_sf", false)).booleanValue();
            if (reportSelf) {
                DebugMarkers.markProgress();
                LicenseManager.getBizToken(context);
                uploadIdCard(result, ocrResult.getBytes());
            } else {
                DebugMarkers.markProgress();
                bizToken = LicenseManager.getBizToken(context);
                sendMessage(5, result);
            }
        }
        // True for every frame that passes the license check, whether detection succeeded or not.
        return true;
    }

    /**
     * Example on a 1280x720 frame: a region (100,50,0,0) becomes (100,50,1280,720), and
     * (300,0,300,500) becomes (0,0,1280,500) because its left equals its right.
     */
    private void prepareDetectRect(int width, int height) {
        if (this.config == null) {
            // The default config gets a full-frame region, which the checks below leave unchanged.
            this.config = new DetectionConfig();
            this.config.setRegion(new Rect(0, 0, width, height));
        }
        Rect region = this.config.getRegion();
        if (region == null) {
            region = new Rect(0, 0, width, height);
            this.config.setRegion(region);
        }
        if (region.right == 0) {
            region.right = width;
        }
        if (region.bottom == 0) {
            region.bottom = height;
        }
        if (region.left == region.right) {
            region.left = 0;
            region.right = width;
        }
        if (region.top == region.bottom) {
            region.top = 0;
            region.bottom = height;
        }
        IdCardConfig idCardConfig = new IdCardConfig();
        // The two DetectionConfig flags and the require_suspend preference reach configure as its
        // last three arguments, through the flash, vibrate and auto-capture fields.
        idCardConfig.setFlashEnabled(this.config.isEnableQualityCheck());
        boolean requireSuspend = ((Boolean) ImageFrame.loadPreference(context, "require_suspend", false)).booleanValue();
        idCardConfig.setAutoCapture(requireSuspend);
        idCardConfig.setVibrateEnabled(this.config.isEnableBackgroundCheck());
        LicenseManager.getBrBlur(this.context);
        DebugMarkers.markProgress();
        // Each threshold defaults to 0.5 and comes from a preference set by checkLicense from
        // clear_level: br_blur from rb for brightness, bl_blur from lb for sharpness, tr_blur from
        // rt for glare, tl_blur from lt for blur.
        idCardConfig.setBrightnessThreshold(LicenseManager.getBrBlur(this.context));
        idCardConfig.setSharpnessThreshold(((Float) ImageFrame.loadPreference(context, "bl_blur", Float.valueOf(0.5f))).floatValue());
        idCardConfig.setGlareThreshold(((Float) ImageFrame.loadPreference(context, "tr_blur", Float.valueOf(0.5f))).floatValue());
        idCardConfig.setBlurThreshold(((Float) ImageFrame.loadPreference(context, "tl_blur", Float.valueOf(0.5f))).floatValue());
        // The array order is blur, glare, brightness, sharpness, which means tl_blur, tr_blur,
        // br_blur, bl_blur. Edge margin and minimum confidence keep whatever values IdCardConfig
        // starts with.
        this.modelLoader.configure(region, 1, new float[]{idCardConfig.getBlurThreshold(), idCardConfig.getGlareThreshold(), idCardConfig.getBrightnessThreshold(), idCardConfig.getSharpnessThreshold()}, idCardConfig.getEdgeMargin(), idCardConfig.getMinConfidence(), idCardConfig.isFlashEnabled(), idCardConfig.isVibrateEnabled(), idCardConfig.isAutoCapture());
    }
}
