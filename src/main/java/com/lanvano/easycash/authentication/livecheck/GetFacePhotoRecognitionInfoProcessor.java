/*
 * Returns a face image to the screen that started the capture, stored as a LiveDetectionEvent
 * under "LiveDetectionResult". The route depends on faceIdCard.source. FACEPP returns the captured
 * best-image bytes and ADVANCE returns the capture's base64 string, both without a network call.
 * FACEPP_V5 asks the server through FaceV5UploadTokenManager for the best image and returns its
 * base64 string.
 */
package com.lanvano.easycash.authentication.livecheck;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.easycash.authentication.activity.ECLiveRecognitionResultActivity;
import com.lanvano.idnbaselib.livecheck.FaceV5UploadTokenManager;
import com.lanvano.idnbaselib.livecheck.RecognitionInfoProcessor;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.live.FaceComparisonResultResponse;
import com.lanvano.idnbaselib.model.live.FaceIdCard;
import com.lanvano.idnbaselib.model.live.LiveDetectionEvent;
import com.lanvano.idnbaselib.model.live.LivenessDetectionRequest;

import io.reactivex.Observable;

import retrofit2.Response;

public class GetFacePhotoRecognitionInfoProcessor implements RecognitionInfoProcessor {

    private ECLiveRecognitionResultActivity activity;
    private FaceIdCard faceIdCard;
    private LiveDetectionArgs args;

    public GetFacePhotoRecognitionInfoProcessor(ECLiveRecognitionResultActivity activity, FaceIdCard faceIdCard, LiveDetectionArgs args) {
        this.activity = activity;
        this.faceIdCard = faceIdCard;
        this.args = args;
    }

    /**
     * Passed as a method reference so FaceV5UploadTokenManager can send the request it builds
     * through the activity's API client.
     */
    private Observable<Response<FaceComparisonResultResponse>> requestLivenessDetection(LivenessDetectionRequest request) {
        return activity.apiHelper.getApi().livenessDetection(request);
    }

    private void finishWithLivenessResult() {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra(
                "LiveDetectionResult",
                new LiveDetectionEvent(true, faceIdCard.livenessBase64Str)));
        activity.finish();
    }

    /**
     * Uses the "image_best" entry of the captured images. If it is missing or empty, the activity
     * finishes without setting a result, so the caller receives the Activity default of
     * RESULT_CANCELED.
     */
    private void finishWithBestImage() {
        byte[] bestBytes = faceIdCard.liveImageDatum.get("image_best");
        if (bestBytes != null && bestBytes.length > 0) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra(
                    "LiveDetectionResult",
                    new LiveDetectionEvent(true, bestBytes)));
        }
        activity.finish();
    }

    /**
     * Sends the capture's bizToken with a false flag. Errors are left to IdnObserver's handling. A
     * successful response with an empty image string dismisses the dialog but leaves the activity
     * open without a result.
     */
    private void verifyFaceV5() {
        activity.showLoadingDialog();
        FaceV5UploadTokenManager.requestLivenessDetection(
                this::requestLivenessDetection,
                false,
                faceIdCard.bizToken).subscribe(new IdnObserver<FaceComparisonResultResponse>(activity) {

            @Override
            public void onSuccess(FaceComparisonResultResponse response) {
                activity.dismissLoadingDialog();

                String bestImageBase64Str = response.body.getImageBestStr();
                if (!TextUtils.isEmpty(bestImageBase64Str)) {
                    activity.setResult(Activity.RESULT_OK, new Intent().putExtra(
                            "LiveDetectionResult",
                            new LiveDetectionEvent(true, bestImageBase64Str)));
                    activity.finish();
                }
            }
        });
    }

    /**
     * The success flag is not read, and a source matching none of the cases leaves the activity
     * open.
     */
    @Override
    public void onRecognitionInfo(boolean success) {
        switch (faceIdCard.source) {
            case "FACEPP":
                finishWithBestImage();
                break;
            case "FACEPP_V5":
                verifyFaceV5();
                break;
            case "ADVANCE":
                finishWithLivenessResult();
                break;
        }
    }
}
