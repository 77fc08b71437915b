/*
 * Sends the result of a face check for a login from a risky device to the server, then either
 * continues to login or closes the screen. onRecognitionInfo picks the path from
 * faceIdCard.source. For "FACEPP" it uploads the live images and delta as a multipart request. For
 * "FACEPP_V5" it requests a face comparison through FaceV5UploadTokenManager. Every path posts a
 * LiveDetectionEvent on EventBus and finishes the result activity. On success, the extras in
 * detectionArgs choose between the password and OTP login screens. The only state is the activity,
 * face data and arguments given to the constructor.
 */
package com.almerix.lender.module.livecheck.processor;

import android.view.View;

import com.almerix.lender.module.account.LoginByOtpActivity;
import com.almerix.lender.module.account.LoginByPasswordActivity;
import com.almerix.lender.module.livecheck.LiveRecognitionResultActivity;
import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.idnbaselib.livecheck.FaceV5UploadTokenManager;
import com.lanvano.idnbaselib.livecheck.RecognitionInfoProcessor;
import com.lanvano.idnbaselib.model.CashListResponse;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.live.FaceComparisonRequest;
import com.lanvano.idnbaselib.model.live.FaceIdCard;
import com.lanvano.idnbaselib.model.live.LiveDetectionEvent;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.utils.LivingFileNameUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class LenderLoginRiskDeviceRecognitionInfoProcessor implements RecognitionInfoProcessor {

    /**
     * The owning result screen; the processor uses its API helper, loading dialog and success
     * hint, and finishes it on every outcome.
     */
    private LiveRecognitionResultActivity activity;
    private FaceIdCard faceIdCard;
    private LiveDetectionArgs detectionArgs;

    public LenderLoginRiskDeviceRecognitionInfoProcessor(LiveRecognitionResultActivity activity, FaceIdCard faceIdCard, LiveDetectionArgs detectionArgs) {
        this.activity = activity;
        this.faceIdCard = faceIdCard;
        this.detectionArgs = detectionArgs;
    }

    //V5
    private Observable requestFaceComparison(FaceComparisonRequest faceComparisonRequest) {
        // Used through a method reference as the FaceComparisonApi that FaceV5UploadTokenManager
        // calls to reach the server.
        return activity.apiHelper.getApi().faceComparison(faceComparisonRequest);
    }

    /**
     * The success hint and the jump to a login screen happen only when success is true. The
     * event carries the result. The screen then closes.
     */
    private void completeVerification(boolean success) {
        LiveDetectionEvent liveDetectionEvent = new LiveDetectionEvent(success);
        // The event goes out before any branching, so listeners hear about failures too, not just
        // successes.
        EventBus.getDefault().post(liveDetectionEvent);
        if (!success) {
            activity.finish();
            return;
        }
        activity.tvSuccessHint.setVisibility(View.VISIBLE);
        // The same four extras go to whichever login screen is chosen; only the "hasPassword" flag
        // decides between password and OTP login.
        if (detectionArgs.extra.getBoolean("hasPassword")) {
            LoginByPasswordActivity.startLoginByPasswordActivity(activity, detectionArgs.mobilePhone,
                    detectionArgs.extra.getString("redirectUrl"), detectionArgs.extra.getBoolean("withOtp"),
                    detectionArgs.extra.getBoolean("agreePromotion"), detectionArgs.extra.getBoolean("finishJumpToMain"));
        } else {
            LoginByOtpActivity.startLoginByOtpActivity(activity, detectionArgs.mobilePhone,
                    detectionArgs.extra.getString("redirectUrl"), detectionArgs.extra.getBoolean("withOtp"),
                    detectionArgs.extra.getBoolean("agreePromotion"), detectionArgs.extra.getBoolean("finishJumpToMain"));
        }
        // Finishing after the next screen starts takes this result screen off the back stack.
        activity.finish();
    }

    private void verifyFaceV5() {
        activity.showLoadingDialog();
        FaceV5UploadTokenManager.FaceComparisonApi api = this::requestFaceComparison;
        // Passes the phone, the fixed purpose code "40000104", false, the biz token from the
        // liveness step and null to the token manager.
        FaceV5UploadTokenManager.requestFaceComparison(api, detectionArgs.mobilePhone, "40000104", false, faceIdCard.bizToken, null)
                .subscribe(new IdnObserver<CashListResponse>(activity) {
                    @Override
                    protected void onError(Throwable e, CashListResponse bankCard) {
                        // The base observer's error handling runs first; then a failure event is
                        // posted and the screen closes without reaching login.
                        super.onError(e, bankCard);
                        LiveDetectionEvent liveDetectionEvent = new LiveDetectionEvent(false);
                        EventBus.getDefault().post(liveDetectionEvent);
                        activity.finish();
                    }

                    @Override
                    public void onSuccess(CashListResponse bankCard) {
                        activity.dismissLoadingDialog();
                        // On the V5 path a successful call counts as a pass, and the response
                        // content is not read.
                        completeVerification(true);
                    }
                });
    }

    private void verifyFacePP() {
        // Creates one multipart part per live image, so the list is sized to the image map.
        List<MultipartBody.Part> list = new ArrayList<>(faceIdCard.liveImageDatum.size());
        for (Map.Entry<String, byte[]> entry : faceIdCard.liveImageDatum.entrySet()) {
            // Builds each upload file name from the phone number and the image's map key.
            String name = LivingFileNameUtils.getInstance()
                    .buildFileName(detectionArgs.mobilePhone, entry.getKey());
            byte[] value = entry.getValue();
            // Every image uses the same form field "livingImageFiles", so the server receives them
            // as one repeated field.
            MultipartBody.Part part = MultipartBody.Part.createFormData("livingImageFiles", name, RequestBody.create(MediaType.parse("application/octet-stream"), value));
            list.add(part);
        }

        // The delta and the phone number go as plain-text parts next to the image parts.
        RequestBody delta = RequestBody.create(MediaType.parse("text/plain"), faceIdCard.delta);
        RequestBody mobilePhone = RequestBody.create(MediaType.parse("text/plain"), detectionArgs.mobilePhone);
        activity.showLoadingDialog();
        activity.apiHelper.getApi()
                .riskDeviceVerifyFacePP(list.toArray(new MultipartBody.Part[0]), delta, mobilePhone)
                .subscribe(new IdnObserver<BooleanResponse>(activity) {
                    @Override
                    protected void onError(Throwable e, BooleanResponse result) {
                        activity.dismissLoadingDialog();
                        LiveDetectionEvent liveDetectionEvent = new LiveDetectionEvent(false);
                        EventBus.getDefault().post(liveDetectionEvent);
                        // Shows the server's status detail from the error response as a toast
                        // before closing.
                        BaseUtils.showNormalToast(activity.getApplicationContext(), result.status.detail);
                        activity.finish();
                    }

                    @Override
                    public void onSuccess(BooleanResponse result) {
                        activity.dismissLoadingDialog();
                        // Here the boolean in the response body decides; false posts a failure
                        // event and closes with no login jump.
                        completeVerification(result.body);
                    }
                });
    }

    @Override
    public void onRecognitionInfo(boolean shouldPassRecognition) {
        // Objects.equals tolerates a null source; when source matches neither value, nothing is
        // sent and no event is posted.
        if (Objects.equals(faceIdCard.source, "FACEPP")) {
            verifyFacePP();
        } else if (Objects.equals(faceIdCard.source, "FACEPP_V5")) {
            verifyFaceV5();
        }
    }
}
