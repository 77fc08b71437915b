/*
 * Runs the same three-way verification, chosen by faceIdCard.source, for a security check. The
 * purpose comes from the extra int "securityPurpose", and verifyUserId is always sent as null. On
 * success it sets RESULT_OK with a bare true event, shows the hint and passes the response body to
 * SecureUtil.routeSecureCheck with the phone and securityPurpose before finishing. On failure it
 * sets a false event, toasts the server's detail and finishes. The result event carries no
 * response, so the caller learns only the flag.
 */
package com.lanvano.easycash.authentication.livecheck;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.easycash.SecureUtil;
import com.lanvano.easycash.authentication.activity.ECLiveRecognitionResultActivity;
import com.lanvano.easycash.net.EasyCashResponseCode;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SecureCheckRecognitionInfoProcessor implements RecognitionInfoProcessor {
    /**
     * Host screen that supplies apiHelper, the loading dialog and tvSuccessHint, and is finished
     * on every outcome.
     */
    private ECLiveRecognitionResultActivity activity;
    private FaceIdCard faceIdCard;
    private LiveDetectionArgs liveDetectionArgs;

    public SecureCheckRecognitionInfoProcessor(
            ECLiveRecognitionResultActivity activity, FaceIdCard faceIdCard, LiveDetectionArgs liveDetectionArgs) {
        this.activity = activity;
        this.faceIdCard = faceIdCard;
        this.liveDetectionArgs = liveDetectionArgs;
    }

    @Override
    public void onRecognitionInfo(boolean isSuccess) {
        // Source not matching any case sends nothing and leaves the activity open; isSuccess is
        // ignored.
        switch (faceIdCard.source) {
            case "FACEPP":
                verifyFacePP();
                break;
            case "FACEPP_V5":
                verifyFaceV5();
                break;
            case "ADVANCE":
                verifyAdvance();
                break;
        }
    }

    /**
     * The failure event has no payload, so the server's detail reaches the user only through this
     * toast.
     */
    private void finishWithFailure(CashListResponse response) {
        activity.setResult(Activity.RESULT_OK, new Intent()
                .putExtra("LiveDetectionResult", new LiveDetectionEvent(false)));
        BaseUtils.showNormalToast(activity.getApplicationContext(), response.status.detail);
        activity.finish();
    }
    private void finishWithSuccess(CashListResponse response) {
        activity.setResult(Activity.RESULT_OK, new Intent()
                .putExtra("LiveDetectionResult", new LiveDetectionEvent(true)));
        activity.tvSuccessHint.setVisibility(View.VISIBLE);
        // The next secure-check route is chosen from the response body before this screen
        // finishes.
        SecureUtil.routeSecureCheck(activity, liveDetectionArgs.mobilePhone,
                liveDetectionArgs.extra.getInt("securityPurpose"), response.body);
        activity.finish();
    }

    private void verifyFacePP() {
        List<MultipartBody.Part> parts = new ArrayList<>(faceIdCard.liveImageDatum.size());
        for (Map.Entry<String, byte[]> entry : faceIdCard.liveImageDatum.entrySet()) {
            String fileName = LivingFileNameUtils.getInstance().buildFileName(liveDetectionArgs.mobilePhone,
                    entry.getKey());

            byte[] data = entry.getValue();
            parts.add(MultipartBody.Part.createFormData("livingImageFiles", fileName,
                    RequestBody.create(MediaType.parse("application/octet-stream"), data)));
        }
        RequestBody delta = RequestBody.create(MediaType.parse("text/plain"), faceIdCard.delta);
        RequestBody mobilePhone = RequestBody.create(MediaType.parse("text/plain"), liveDetectionArgs.mobilePhone);
        // Bundle.getInt returns 0 for a missing key, so an absent securityPurpose is sent as "0".
        RequestBody securityPurpose = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(liveDetectionArgs.extra.getInt("securityPurpose")));

        activity.showLoadingDialog();
        // The verifyUserId part is passed as null, unlike the merge flow.
        activity.apiHelper.getApi().secureVerifyFacePP(mobilePhone, securityPurpose, delta, null,
                        parts.toArray(new MultipartBody.Part[]{}))
                .subscribe(new IdnObserver<CashListResponse>(activity) {
                    @Override
                    protected void onError(Throwable e, CashListResponse response) {
                        activity.dismissLoadingDialog();
                        finishWithFailure(response);
                    }

                    @Override
                    public void onSuccess(CashListResponse response) {
                        activity.dismissLoadingDialog();
                        finishWithSuccess(response);
                    }
                });
    }

    private void verifyFaceV5() {
        activity.showLoadingDialog();
        // The extra securityPurpose is not sent as-is. One equal to
        // SECURE_CHECK_AFTER_LOGIN_OR_REGISTER's code sends "40000110", and any other value sends
        // "40000104".
        FaceV5UploadTokenManager.requestFaceComparison(this::faceComparison3, liveDetectionArgs.mobilePhone,
                liveDetectionArgs.extra.getInt("securityPurpose") == EasyCashResponseCode.SECURE_CHECK_AFTER_LOGIN_OR_REGISTER.code
                        ? "40000110" : "40000104", false, faceIdCard.bizToken,
                null)
                .subscribe(new IdnObserver<CashListResponse>(activity) {
                    @Override
                    protected void onError(Throwable e, CashListResponse response) {
                        // Base error handling runs first; unlike the other paths, this one does
                        // not dismiss the dialog itself.
                        super.onError(e, response);
                        finishWithFailure(response);
                    }

                    @Override
                    public void onSuccess(CashListResponse response) {
                        activity.dismissLoadingDialog();
                        finishWithSuccess(response);
                    }
                });
    }

    private void verifyAdvance() {
        activity.showLoadingDialog();
        // ADVANCE passes securityPurpose as an int and a null verifyUserId, with the livenessId
        // and phone.
        activity.apiHelper.getApi().livingInfoForAdvance(faceIdCard.livenessId, liveDetectionArgs.extra.getInt("securityPurpose"),
                        null, liveDetectionArgs.mobilePhone)
                .subscribe(new IdnObserver<CashListResponse>(activity) {
                    @Override
                    protected void onError(Throwable e, CashListResponse response) {
                        activity.dismissLoadingDialog();
                        finishWithFailure(response);
                    }

                    @Override
                    public void onSuccess(CashListResponse response) {
                        activity.dismissLoadingDialog();
                        finishWithSuccess(response);
                    }
                });
    }

    /**
     * Request supplier that the token manager uses to post the face comparison.
     */
    private Observable faceComparison3(FaceComparisonRequest faceComparisonRequest) {
        return activity.apiHelper.getApi().faceComparison(faceComparisonRequest);
    }
}
