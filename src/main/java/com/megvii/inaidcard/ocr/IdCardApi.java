/*
 * Entry point for the two server calls. grantAccess posts the token, the auth message, an SDK
 * version label and the package name as form parameters. recognizeCard uploads the token, an API
 * version string and the card bytes as multipart form data. Both queue their request on the client
 * returned by RequestClient.getInstance, with listener pairs that route results to the given
 * OcrCallback. getInstance creates the single instance lazily.
 */
package com.megvii.inaidcard.ocr;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class IdCardApi {

    private static IdCardApi instance;

    /**
     *  SDK鉴权接口
     */
    public final void grantAccess(final Context context, String host, String auth, OcrCallback callback) {
        Map<String, String> postParams = new HashMap<>();

        DebugMarkers.markProgress();

        // The value of the host argument is what gets sent as biz_token.
        postParams.put("biz_token", host);
        postParams.put("auth_msg", auth);
        postParams.put("version", "OCRIDCardIndonesia 1.3.0.1A");
        postParams.put("bundle_id", context.getPackageName());

        DebugMarkers.markProgress();

        GrantAccessRequest idCardRequest = new GrantAccessRequest(this, 1, "https://api.idn-ocr.example/faceid/v3/indonesia_ocr_sdk/grant_access", new GrantSuccessListener(this, callback), new GrantErrorListener(this, callback), postParams);
        // setTimeout(30000) is applied to the client before this request is queued; recognizeCard
        // queues its request without setting a timeout.
        RequestClient.getInstance(context).setTimeout(30000).add(idCardRequest);
    }

    /**
     * OCR 身份证识别接口
     */
    public final void recognizeCard(final Context context, String token, String authMsg, byte[] idCardInfo, OcrCallback callback) {
        FormData formData = new FormData();
        formData.addString("biz_token", token);
        formData.addBytes("ocr_data", idCardInfo);
        // The authMsg argument is sent under the api_version field.
        formData.addString("api_version", authMsg);

        // no extra headers
        Map<String, String> headerParams = new HashMap<>();

        final OcrRequest ocrRequest = new OcrRequest(this, "https://api.idn-ocr.example/faceid/v3/indonesia_ocr_sdk/ocr", new OcrSuccessListener(this, callback), new OcrErrorListener(this, callback), headerParams);
        ocrRequest.setFormData(formData);
        RequestClient.getInstance(context).add(ocrRequest);
    }

    /**
     * Creates the instance on the first call and returns that same instance on later calls.
     */
    public static IdCardApi getInstance() {
        if (instance == null) {
            instance = new IdCardApi();
        }
        return instance;
    }

}
