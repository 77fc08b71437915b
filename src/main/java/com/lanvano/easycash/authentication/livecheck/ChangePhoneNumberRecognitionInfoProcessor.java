/*
 * Runs the face verification for a phone-number change and always closes the result activity
 * afterward. The path depends on faceIdCard.source: FACEPP sends the image bytes directly as
 * multipart parts with the phone number, purpose and delta; FACEPP_V5 requests a face comparison
 * by bizToken; ADVANCE sends the liveness id with the purpose. Unlike a retry flow, every handler,
 * success or failure, sets RESULT_OK with a LiveDetectionEvent holding the success flag and the
 * server response, then finishes. The caller must read the event to tell the two apart.
 */
package com.lanvano.easycash.authentication.livecheck;

import android.app.Activity;
import android.content.Intent;

import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.easycash.authentication.activity.ECLiveRecognitionResultActivity;
import com.lanvano.idnbaselib.livecheck.FaceV5UploadTokenManager;
import com.lanvano.idnbaselib.livecheck.RecognitionInfoProcessor;
import com.lanvano.idnbaselib.model.CashListResponse;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.live.FaceComparisonRequest;
import com.lanvano.idnbaselib.model.live.FaceIdCard;
import com.lanvano.idnbaselib.model.live.LiveDetectionEvent;
import com.lanvano.idnbaselib.utils.LivingFileNameUtils;

import io.reactivex.Observable;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ChangePhoneNumberRecognitionInfoProcessor implements RecognitionInfoProcessor {

    private FaceIdCard faceIdCard;

    private LiveDetectionArgs args;
    private ECLiveRecognitionResultActivity activity;

    public ChangePhoneNumberRecognitionInfoProcessor(ECLiveRecognitionResultActivity activity, FaceIdCard faceIdCard, LiveDetectionArgs args) {
        this.activity = activity;
        this.faceIdCard = faceIdCard;
        this.args = args;

    }

    private Observable<Response<CashListResponse>> faceComparison(FaceComparisonRequest request) {
        return activity.apiHelper.getApi().faceComparison(request);
    }

    /**
     * Like the other processors, this path uses the shared face-comparison helper, but with its
     * own purpose code.
     */
    private void verifyFaceV5() {
        activity.showLoadingDialog();
        FaceV5UploadTokenManager.requestFaceComparison(this::faceComparison,
                args.mobilePhone, "40000101",
                false, faceIdCard.bizToken, null)
                .subscribe(new IdnObserver<CashListResponse>(activity) {

                    @Override
                    protected void onError(Throwable t, CashListResponse response) {
                        super.onError(t, response);
                        // A failure still ends the screen, passing false together with whatever
                        // response the observer received.
                        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("LiveDetectionResult", new LiveDetectionEvent(false, response)));
                        activity.finish();

                    }

                    @Override
                    public void onSuccess(CashListResponse response) {
                        activity.dismissLoadingDialog();
                        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("LiveDetectionResult", new LiveDetectionEvent(true, response)));
                        activity.finish();
                    }


                });
    }

    private void verifyFacePP() {
        Map<String, byte[]> imageBytesMap = faceIdCard.liveImageDatum;
        // The list is sized to the map, since each image entry yields exactly one part.
        List<MultipartBody.Part> parts = new ArrayList<>(imageBytesMap.size());
        // Each entry becomes a livingImageFiles form part whose file name is built from the phone
        // number and the image key; an empty map still sends the request, with zero image parts.
        for (Map.Entry<String, byte[]> stringEntry : imageBytesMap.entrySet()) {
            String fileName = LivingFileNameUtils.getInstance().buildFileName(args.mobilePhone, stringEntry.getKey());
            byte[] imageBytes = stringEntry.getValue();
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("application/octet-stream"), imageBytes);
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("livingImageFiles", fileName, requestFile);
            parts.add(body);
        }
        RequestBody delta = RequestBody.create(MediaType.parse("text/plain"), faceIdCard.delta);
        RequestBody mobilePhone = RequestBody.create(MediaType.parse("text/plain"), args.mobilePhone);
        // Multipart text fields need string bodies, so purpose is sent in its String.valueOf form.
        RequestBody purpose = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(args.purpose));
        activity.showLoadingDialog();
        // The bytes travel in this single request, so no separate upload step or name list is
        // needed, unlike the bank-card flow.
        activity.apiHelper.getApi().secureVerifyWithRecordAndLimit(mobilePhone, purpose, delta,
                parts.toArray(new MultipartBody.Part[0]))
                .subscribe(new IdnObserver<IdnBaseResult>(activity) {

                    @Override
                    public void onSuccess(IdnBaseResult idnBaseResult) {
                        activity.dismissLoadingDialog();
                        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("LiveDetectionResult", new LiveDetectionEvent(true, idnBaseResult)));
                        activity.finish();
                    }

                    @Override
                    protected void onError(Throwable t, IdnBaseResult idnBaseResult) {
                        activity.dismissLoadingDialog();
                        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("LiveDetectionResult", new LiveDetectionEvent(false, idnBaseResult)));
                        activity.finish();
                    }
                });
    }

    private void verifyAdvance() {
        activity.showLoadingDialog();
        // Here purpose is passed as it is, while the FACEPP path converts it to text for a
        // multipart body.
        activity.apiHelper.getApi().withRecordAndLimit(faceIdCard.livenessId,
                args.purpose, args.mobilePhone)
                .subscribe(new IdnObserver<IdnBaseResult>(activity) {


                    @Override
                    public void onSuccess(IdnBaseResult idnBaseResult) {
                        activity.dismissLoadingDialog();
                        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("LiveDetectionResult", new LiveDetectionEvent(true, idnBaseResult)));
                        activity.finish();
                    }

                    @Override
                    protected void onError(Throwable t, IdnBaseResult idnBaseResult) {
                        super.onError(t, idnBaseResult);
                        activity.dismissLoadingDialog();
                        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("LiveDetectionResult", new LiveDetectionEvent(false, idnBaseResult)));
                        activity.finish();
                    }
                });
    }


    @Override
    public void onRecognitionInfo(boolean informationCollectionSucceed) {
        // The source must be non-null for this String switch; an unmatched value starts no request
        // and leaves the activity open.
        switch (faceIdCard.source) {
            case "FACEPP":
                this.verifyFacePP();
                break;
            case "FACEPP_V5":
                this.verifyFaceV5();
                break;
            case "ADVANCE":
                this.verifyAdvance();
                break;
        }
    }


}
