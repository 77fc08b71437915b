/*
 * After a liveness capture for account deletion, onRecognitionInfo sends one verification request
 * chosen by faceIdCard.source: a multipart upload of the captured images, a V5 face comparison
 * built through FaceV5UploadTokenManager, or a lookup by livenessId. All three routes share two
 * outcome handlers. On success the handler opens the delete-account screen, and on failure it
 * toasts the server's message. Both handlers store a LiveDetectionEvent flag as the activity
 * result and then close the activity. The activity, capture data and launch arguments are fixed at
 * construction and read by every request.
 */
package com.lanvano.easycash.authentication.livecheck;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.easycash.activity.DeleteAccountActivity;
import com.lanvano.easycash.authentication.activity.ECLiveRecognitionResultActivity;
import com.lanvano.idnbaselib.livecheck.FaceV5UploadTokenManager;
import com.lanvano.idnbaselib.livecheck.RecognitionInfoProcessor;
import com.lanvano.idnbaselib.model.CashListResponse;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.live.FaceComparisonRequest;
import com.lanvano.idnbaselib.model.live.FaceIdCard;
import com.lanvano.idnbaselib.model.live.LiveDetectionEvent;
import com.lanvano.idnbaselib.utils.LivingFileNameUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.Observable;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class DeleteAccountRecognitionInfoProcessor implements RecognitionInfoProcessor {

    private ECLiveRecognitionResultActivity activity;
    private FaceIdCard faceIdCard;
    private LiveDetectionArgs args;

    public DeleteAccountRecognitionInfoProcessor(ECLiveRecognitionResultActivity activity, FaceIdCard faceIdCard, LiveDetectionArgs args) {
        this.activity = activity;
        this.faceIdCard = faceIdCard;
        this.args = args;
    }

    /**
     * Passed to FaceV5UploadTokenManager as a method reference, so the manager builds the request
     * and this adapter only sends it through the activity's API client.
     */
    private Observable<Response<CashListResponse>> requestFaceComparison(FaceComparisonRequest request) {
        return activity.apiHelper.getApi().faceComparison(request);
    }

    /**
     * The result code is RESULT_OK here as well, so callers must read the boolean in the
     * "LiveDetectionResult" event to tell failure from success. The toast text is taken from
     * response.status.detail.
     */
    private void finishWithFailure(CashListResponse response) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra(
                "LiveDetectionResult",
                new LiveDetectionEvent(false)));
        BaseUtils.showNormalToast(activity.getApplicationContext(), response.status.detail);
        activity.finish();
    }

    /**
     * The response body is not read. The "hasIdentity" flag and "reason" string from args.extra
     * are forwarded with the phone number to the delete-account screen.
     */
    private void finishWithSuccess(CashListResponse response) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra(
                "LiveDetectionResult",
                new LiveDetectionEvent(true)));
        activity.tvSuccessHint.setVisibility(View.VISIBLE);
        DeleteAccountActivity.startDeleteAccountActivity(activity, args.extra.getBoolean("hasIdentity"), args.extra.getString("reason"), args.mobilePhone);
        activity.finish();
    }

    /**
     * Hands the manager the request adapter, the phone number, a fixed code string, a false flag,
     * the capture's bizToken and a null final argument. The manager returns the observable that is
     * subscribed below.
     */
    private void verifyFacePpV5() {
        activity.showLoadingDialog();
        FaceV5UploadTokenManager.requestFaceComparison(
                this::requestFaceComparison,
                args.mobilePhone,
                "40000108",
                false,
                faceIdCard.bizToken, null).subscribe(new IdnObserver<CashListResponse>(activity) {
            @Override
            protected void onError(Throwable throwable, CashListResponse cashListResponse) {
                // Lets IdnObserver run its own error handling first, then reports failure to the
                // caller.
                super.onError(throwable, cashListResponse);
                finishWithFailure(cashListResponse);
            }

            @Override
            public void onSuccess(CashListResponse response) {
                activity.dismissLoadingDialog();
                finishWithSuccess(response);
            }
        });
    }

    /**
     * Sends no images; the server is asked about the capture by its livenessId together with
     * args.purpose and the phone number.
     */
    private void verifyAdvance() {
        activity.showLoadingDialog();
        activity.apiHelper.getApi().livingInfoForAdvance(faceIdCard.livenessId, args.purpose, null, args.mobilePhone)
                .subscribe(new IdnObserver<CashListResponse>(activity) {
                    @Override
                    protected void onError(Throwable throwable, CashListResponse cashListResponse) {
                        activity.dismissLoadingDialog();
                        finishWithFailure(cashListResponse);
                    }

                    @Override
                    public void onSuccess(CashListResponse response) {
                        activity.dismissLoadingDialog();
                        finishWithSuccess(response);
                    }
                });
    }

    private void verifyFacePp() {
        // Builds one multipart part per captured image, all under the "livingImageFiles" form
        // field, with a file name built from the phone number and the image's map key. The list is
        // presized to the map's size.
        List<MultipartBody.Part> images = new ArrayList<>(faceIdCard.liveImageDatum.size());
        for (Map.Entry<String, byte[]> entry : faceIdCard.liveImageDatum.entrySet()) {
            String fileName = LivingFileNameUtils.getInstance().buildFileName(args.mobilePhone, entry.getKey());
            byte[] bytes = entry.getValue();
            RequestBody imageFile = RequestBody.create(MediaType.parse("application/octet-stream"), bytes);
            MultipartBody.Part emReportFile = MultipartBody.Part.createFormData("livingImageFiles", fileName, imageFile);
            images.add(emReportFile);
        }

        // The delta, the phone number and the purpose are sent as plain-text parts; the numeric
        // purpose is converted with String.valueOf.
        RequestBody deltaBody = RequestBody.create(MediaType.parse("text/plain"), faceIdCard.delta);
        RequestBody mobilePhoneBody = RequestBody.create(MediaType.parse("text/plain"), args.mobilePhone);
        RequestBody purposeBody = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(args.purpose));


        activity.showLoadingDialog();
        // Passing a zero-length array to toArray makes it allocate an array of exactly the list's
        // size. The fourth argument is sent as null.
        activity.apiHelper.getApi().secureVerifyFacePP(mobilePhoneBody, purposeBody, deltaBody, null, images.toArray(new MultipartBody.Part[0])).subscribe(new IdnObserver<CashListResponse>(activity) {
            @Override
            protected void onError(Throwable throwable, CashListResponse cashListResponse) {
                activity.dismissLoadingDialog();
                finishWithFailure(cashListResponse);
            }

            @Override
            public void onSuccess(CashListResponse response) {
                activity.dismissLoadingDialog();
                finishWithSuccess(response);
            }
        });
    }

    /**
     * The success flag is not read. A source other than the three cases matches nothing, so no
     * request is sent and the activity stays open.
     */
    @Override
    public void onRecognitionInfo(boolean success) {
        //人脸比对
        switch (faceIdCard.source) {
            case "FACEPP":
                verifyFacePp();
                break;
            case "FACEPP_V5":
                verifyFacePpV5();
                break;
            case "ADVANCE":
                verifyAdvance();
                break;
        }
    }
}
