/*
 * Handles the outcome of face liveness recognition during a login on a device flagged as risky.
 * The face data's source picks the server call: an ADVANCE result is checked by liveness id, and a
 * FACEPP result uploads the captured images. Each call shows a loading dialog and hides it when
 * the call ends. On success it returns an event built from the server's flag and opens password or
 * OTP login for the same phone. On error it returns a false event, shows the server's message and
 * finishes the activity.
 */
package com.lanvano.easycash.authentication.livecheck;

import android.app.Activity;
import android.content.Intent;

import com.lanvano.easycash.account.ECLoginByOTPV2Activity;
import com.lanvano.easycash.account.ECLoginByPasswordV2Activity;
import com.lanvano.easycash.authentication.activity.ECLiveRecognitionResultActivity;
import com.lanvano.easycash.authentication.models.LiveDetectionArgs;
import com.lanvano.easycash.authentication.models.LiveDetectionEvent;
import com.lanvano.idnbaselib.livecheck.RecognitionInfoProcessor;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.live.FaceIdCard;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The activity supplies the API helper, the dialogs and the result target; all three fields are
 * set once in the constructor.
 */
public class LoginRiskDeviceRecognitionInfoProcessor implements RecognitionInfoProcessor {
    private ECLiveRecognitionResultActivity activity;
    private FaceIdCard faceIdCard;
    private LiveDetectionArgs liveDetectionArgs;

    public LoginRiskDeviceRecognitionInfoProcessor(ECLiveRecognitionResultActivity activity, FaceIdCard faceIdCard,LiveDetectionArgs liveDetectionArgs) {
        this.activity = activity;
        this.faceIdCard = faceIdCard;
        this.liveDetectionArgs = liveDetectionArgs;
    }

    @Override
    public void onRecognitionInfo(boolean success) {
        // A source other than the two cases matches nothing, so no request is made and the
        // activity stays open.
        switch (faceIdCard.source) {
            case "ADVANCE":
                submitRiskDeviceCheck();
                break;
            case "FACEPP":
                uploadLivingImages();
                break;
        }
    }

    private void submitRiskDeviceCheck() {
        activity.showLoadingDialog();
        // The liveness id from recognition is checked under the fixed scene value RISK_DEVICE,
        // tied to the mobile phone being logged in.
        activity.apiHelper.getApi()
                .verifyLiveness(faceIdCard.livenessId,
                        "RISK_DEVICE",
                        liveDetectionArgs.mobilePhone)
                .a(new IdnObserver<BooleanResponse>(activity) {
                    @Override
                    protected void onError(Throwable error, BooleanResponse errorResult) {
                        activity.dismissLoadingDialog();
                        finishWithFailure(errorResult);
                    }

                    @Override
                    public void onSuccess(BooleanResponse result) {
                        activity.dismissLoadingDialog();
                        navigateToLogin(result);
                    }
                });
    }

    private void navigateToLogin(BooleanResponse result) {
        // The result is set before the login screen starts, so whoever started this activity still
        // receives the server's boolean once it finishes.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("LiveDetectionResult", new LiveDetectionEvent(result.body)));
        // The hasPassword extra picks the login screen, and both screens receive the same phone,
        // redirect URL and flags. The OTP variant also gets two extra false arguments.
        if (liveDetectionArgs.extra.getBoolean("hasPassword")){
            ECLoginByPasswordV2Activity.startLoginByPasswordV2Activity(activity, liveDetectionArgs.mobilePhone, liveDetectionArgs.extra.getString("redirectUrl"), liveDetectionArgs.extra.getBoolean("agreePromotion"), liveDetectionArgs.extra.getBoolean("finishJumpToMain"));
        }else{
            ECLoginByOTPV2Activity.startECLoginByOTPV2Activity(activity, liveDetectionArgs.mobilePhone, liveDetectionArgs.extra.getString("redirectUrl"), liveDetectionArgs.extra.getBoolean("agreePromotion"), liveDetectionArgs.extra.getBoolean("finishJumpToMain"), false, false);
        }
        activity.finish();
    }

    private void finishWithFailure(BooleanResponse response) {
        // A failure also reports RESULT_OK; the false flag inside the event carries the failure,
        // so callers must read the extra rather than the result code.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("LiveDetectionResult", new LiveDetectionEvent(false)));
        BaseUtils.showNormalToast(activity.getApplicationContext(), response.status.detail);
        activity.finish();
    }

    private void uploadLivingImages() {
        activity.showLoadingDialog();
        // The list is sized to the number of captured images, one part per map entry.
        List<MultipartBody.Part> livingImageFiles = new ArrayList<>(faceIdCard.liveImageDatum.size());
        for (Map.Entry<String, byte[]> imageEntry : faceIdCard.liveImageDatum.entrySet()) {
            // The fixed locale keeps the formatting independent of the device locale; for example
            // phone 0812, key a and time 123 give 0812_living_a_123.jpg, and the timestamp makes
            // names from repeated attempts differ.
            String fileKeyName = String.format(Locale.CHINA, "%s_living_%s_%d.jpg",
                    liveDetectionArgs.mobilePhone, imageEntry.getKey(), System.currentTimeMillis());
            byte[] image = imageEntry.getValue();
            // Every image uses the same form field name, so the server receives them as one
            // repeated field.
            livingImageFiles.add(MultipartBody.Part.createFormData("livingImageFiles", fileKeyName,
                    RequestBody.create(MediaType.parse("application/octet-stream"), image)));
        }

        // The delta string and the phone go as plain-text parts next to the image parts in the
        // same multipart request.
        RequestBody delta = RequestBody.create(MediaType.parse("text/plain"), faceIdCard.delta);
        RequestBody customerMobilePhone = RequestBody.create(MediaType.parse("text/plain"), liveDetectionArgs.mobilePhone);

        activity.apiHelper.getApi().uploadLivingImages(livingImageFiles.toArray(new MultipartBody.Part[0]), delta, customerMobilePhone).a(new IdnObserver<BooleanResponse>(activity) {
            @Override
            public void onSuccess(BooleanResponse result) {
                activity.dismissLoadingDialog();
                navigateToLogin(result);
            }

            @Override
            protected void onError(Throwable error, BooleanResponse errorResult) {
                activity.dismissLoadingDialog();
                finishWithFailure(errorResult);
            }
        });
    }
}
