/*
 * Sends the result of a face check for a security check to the server, then routes the user on
 * through SecureUtil. onRecognitionInfo picks the path from faceIdCard.source. "FACEPP" posts the
 * live images, delta, phone and security purpose as multipart data. "FACEPP_V5" requests a face
 * comparison through FaceV5UploadTokenManager with a purpose code taken from the extras. Both
 * paths post a LiveDetectionEvent and finish the activity. On success, the server response is
 * handed to SecureUtil.routeSecureCheck together with the "securityPurpose" extra.
 */
package com.almerix.lender.module.livecheck.processor;

import android.view.View;

import com.almerix.lender.module.livecheck.LiveRecognitionResultActivity;
import com.almerix.lender.module.security.SecureUtil;
import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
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
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class LenderSecureCheckRecognitionInfoProcessor implements RecognitionInfoProcessor {

    private LiveRecognitionResultActivity activity;
    private FaceIdCard faceIdCard;
    private LiveDetectionArgs detectionArgs;

    public LenderSecureCheckRecognitionInfoProcessor(LiveRecognitionResultActivity activity, FaceIdCard faceIdCard, LiveDetectionArgs detectionArgs) {
        this.activity = activity;
        this.faceIdCard = faceIdCard;
        this.detectionArgs = detectionArgs;
    }

    //V5
    private Observable requestFaceComparison(FaceComparisonRequest faceComparisonRequest) {
        return activity.apiHelper.getApi().faceComparison(faceComparisonRequest);
    }

    /**
     * Called only from the two success callbacks, so the event is always a pass; the whole
     * response is kept so its body can be forwarded.
     */
    private void completeVerification(CashListResponse body) {
        LiveDetectionEvent liveDetectionEvent = new LiveDetectionEvent(true);
        EventBus.getDefault().post(liveDetectionEvent);
        activity.tvSuccessHint.setVisibility(View.VISIBLE);
        // Hands the phone, the integer purpose from the extras and the response body to
        // SecureUtil, which decides the next screen.
        SecureUtil.routeSecureCheck(activity, detectionArgs.mobilePhone, detectionArgs.extra.getInt("securityPurpose"), body.body);
        activity.finish();
    }

    private void verifyFaceV5() {
        activity.showLoadingDialog();
        FaceV5UploadTokenManager.FaceComparisonApi api = this::requestFaceComparison;
        // Trace: when the purpose extra is 40000110, "40000110" is sent; any other value, for
        // example 40000104 or 0, sends "40000104".
        String securePurpose = detectionArgs.extra.getInt("securityPurpose") == Integer.parseInt("40000110")
                ? "40000110" : "40000104";
        FaceV5UploadTokenManager.requestFaceComparison(api, detectionArgs.mobilePhone, securePurpose, false, faceIdCard.bizToken, null)
                .subscribe(new IdnObserver<CashListResponse>(activity) {
                    @Override
                    protected void onError(Throwable e, CashListResponse bankCard) {
                        // The base observer handles the error first; then a failure event is
                        // posted and the screen closes.
                        super.onError(e, bankCard);
                        LiveDetectionEvent liveDetectionEvent = new LiveDetectionEvent(false);
                        EventBus.getDefault().post(liveDetectionEvent);
                        activity.finish();
                    }

                    @Override
                    public void onSuccess(CashListResponse bankCard) {
                        activity.dismissLoadingDialog();
                        // The comparison response is passed on whole, so its body reaches
                        // routeSecureCheck.
                        completeVerification(bankCard);
                    }
                });
    }

    private void verifyFacePP() {
        // Creates one part per live image under the shared field name "livingImageFiles", each
        // named from the phone and the map key.
        List<MultipartBody.Part> list = new ArrayList<>(faceIdCard.liveImageDatum.size());
        for (Map.Entry<String, byte[]> entry : faceIdCard.liveImageDatum.entrySet()) {
            String name = LivingFileNameUtils.getInstance()
                    .buildFileName(detectionArgs.mobilePhone, entry.getKey());
            byte[] value = entry.getValue();
            MultipartBody.Part part = MultipartBody.Part.createFormData("livingImageFiles", name, RequestBody.create(MediaType.parse("application/octet-stream"), value));
            list.add(part);
        }

        RequestBody delta = RequestBody.create(MediaType.parse("text/plain"), faceIdCard.delta);
        RequestBody mobilePhone = RequestBody.create(MediaType.parse("text/plain"), detectionArgs.mobilePhone);
        // The integer purpose becomes its decimal text, for example 40000110 becomes "40000110",
        // sent as the check point part.
        RequestBody verifyCheckPoint = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(detectionArgs.extra.getInt("securityPurpose")));
        activity.showLoadingDialog();
        activity.apiHelper.getApi()
                .secureVerifyFacePP(mobilePhone, verifyCheckPoint, delta, list.toArray(new MultipartBody.Part[0]))
                .subscribe(new IdnObserver<CashListResponse>(activity) {
                    @Override
                    protected void onError(Throwable e, CashListResponse result) {
                        activity.dismissLoadingDialog();
                        LiveDetectionEvent liveDetectionEvent = new LiveDetectionEvent(false);
                        EventBus.getDefault().post(liveDetectionEvent);
                        // Shows the server's status detail from the error response, after the
                        // failure event has been posted.
                        BaseUtils.showNormalToast(activity.getApplicationContext(), result.status.detail);
                        activity.finish();
                    }

                    @Override
                    public void onSuccess(CashListResponse result) {
                        activity.dismissLoadingDialog();
                        // Here any successful response counts as a pass; the response is not
                        // checked further before routing.
                        completeVerification(result);
                    }
                });
    }

    @Override
    public void onRecognitionInfo(boolean shouldPassRecognition) {
        // Objects.equals tolerates a null source; any other source value starts no request and
        // posts no event.
        if (Objects.equals(faceIdCard.source, "FACEPP")) {
            verifyFacePP();
        } else if (Objects.equals(faceIdCard.source, "FACEPP_V5")) {
            verifyFaceV5();
        }
    }
}
