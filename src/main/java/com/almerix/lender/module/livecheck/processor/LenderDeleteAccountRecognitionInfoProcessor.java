/*
 * Handles the face recognition result that precedes account deletion. For "FACEPP" it posts the
 * captured images as multipart files, together with the phone number, the delta and a security
 * purpose taken from the args' extra values. For "FACEPP_V5" it requests face comparison with the
 * biz token. Both success paths go through handleFaceResult to onDeleteSuccess, which opens the
 * delete-account screen. Both error paths post a failed LiveDetectionEvent and finish the
 * activity.
 */
package com.almerix.lender.module.livecheck.processor;

import android.view.View;

import com.almerix.lender.module.livecheck.LiveRecognitionResultActivity;
import com.almerix.lender.module.setting.LenderDeleteAccountActivity;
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

/**
 * 注销账号人脸识别识别信息处理类
 */
public class LenderDeleteAccountRecognitionInfoProcessor implements RecognitionInfoProcessor {

    private LiveRecognitionResultActivity activity;

    private FaceIdCard faceIdCard;

    private LiveDetectionArgs detectionArgs;

    public LenderDeleteAccountRecognitionInfoProcessor(LiveRecognitionResultActivity activity,
                                                       FaceIdCard faceIdCard,
                                                       LiveDetectionArgs detectionArgs) {
        this.activity = activity;
        this.faceIdCard = faceIdCard;
        this.detectionArgs = detectionArgs;
    }

    /**
     * Passed as a method reference so FaceV5UploadTokenManager issues the comparison through this
     * activity's API.
     */
    private Observable faceComparisonCall(FaceComparisonRequest livenessDetectionRequest) {
        return activity.apiHelper.getApi().faceComparison(livenessDetectionRequest);
    }

    /**
     * FaceV5 人脸对比
     */
    private void verifyFaceV5Delete() {
        activity.showLoadingDialog();
        FaceV5UploadTokenManager
                .requestFaceComparison(this::faceComparisonCall, detectionArgs.mobilePhone, "40000108", false, faceIdCard.bizToken, null)
                .subscribe(new IdnObserver<CashListResponse>(activity) {
                    @Override
                    protected void onError(Throwable e, CashListResponse errorResponse) {
                        super.onError(e, errorResponse);
                        EventBus.getDefault().post(new LiveDetectionEvent(false));
                        // The activity is finished right after the failed event is posted; this
                        // path does not dismiss the loading dialog.
                        getActivity(LenderDeleteAccountRecognitionInfoProcessor.this).finish();
                    }

                    @Override
                    public void onSuccess(CashListResponse response) {
                        getActivity(LenderDeleteAccountRecognitionInfoProcessor.this).dismissLoadingDialog();
                        handleFaceResult(LenderDeleteAccountRecognitionInfoProcessor.this, response);
                    }
                });
    }

    /**
     * 执行人脸对比
     */
    private void uploadFacePP() {
        // Sized to the image count. Each map entry becomes one multipart part.
        List<MultipartBody.Part> livingImageFiles = new ArrayList<>(faceIdCard.liveImageDatum.size());
        for (Map.Entry<String, byte[]> entry : faceIdCard.liveImageDatum.entrySet()) {
            String name = entry.getKey();

            // The name comes from the phone number and the image key.
            String fileName = LivingFileNameUtils.getInstance().buildFileName(detectionArgs.mobilePhone, name);

            byte[] value = entry.getValue();
            // Every image is sent under the same form field "livingImageFiles" as raw octet-stream
            // bytes.
            livingImageFiles.add(MultipartBody.Part.createFormData("livingImageFiles", fileName,
                    RequestBody.create(MediaType.parse("application/octet-stream"), value)));
        }

        // The delta and phone number travel as plain-text parts next to the image parts.
        RequestBody delta = RequestBody.create(MediaType.parse("text/plain"), faceIdCard.delta);
        RequestBody mobilePhone = RequestBody.create(MediaType.parse("text/plain"), detectionArgs.mobilePhone);
        // The int read from extra is sent as its decimal string.
        RequestBody securityPurpose = RequestBody.create(MediaType.parse("text/plain"),
                String.valueOf(detectionArgs.extra.getInt("securityPurpose")));
        // The loading dialog appears only after all parts are built.
        activity.showLoadingDialog();
        activity.apiHelper
                .getApi()
                .secureVerifyFacePP(mobilePhone, securityPurpose, delta, livingImageFiles.toArray(new MultipartBody.Part[0]))
                .subscribe(new IdnObserver<CashListResponse>(activity) {
                    @Override
                    protected void onError(Throwable e, CashListResponse errorResponse) {
                        getActivity(LenderDeleteAccountRecognitionInfoProcessor.this)
                                .dismissLoadingDialog();
                        EventBus.getDefault().post(new LiveDetectionEvent(false));
                        // The toast uses the application context rather than the activity, which
                        // is finished on the next line.
                        BaseUtils.showNormalToast(getActivity(LenderDeleteAccountRecognitionInfoProcessor.this).getApplicationContext(), errorResponse.status.detail);
                        getActivity(LenderDeleteAccountRecognitionInfoProcessor.this).finish();
                    }

                    @Override
                    public void onSuccess(CashListResponse response) {
                        getActivity(LenderDeleteAccountRecognitionInfoProcessor.this)
                                .dismissLoadingDialog();
                        handleFaceResult(LenderDeleteAccountRecognitionInfoProcessor.this, response);
                    }
                });
    }

    @Override
    public void onRecognitionInfo(boolean passed) {
        // The passed flag is not used, and sources other than these two do nothing.
        if (Objects.equals(faceIdCard.source, "FACEPP")) {
            uploadFacePP();
            return;
        }

        if (Objects.equals(faceIdCard.source, "FACEPP_V5")) {
            verifyFaceV5Delete();
        }
    }

    /**
     * The response is not read. The passed event is posted before the delete-account screen starts
     * and this activity finishes.
     */
    private void onDeleteSuccess(CashListResponse response) {
        EventBus.getDefault().post(new LiveDetectionEvent(true));
        activity.tvSuccessHint.setVisibility(View.VISIBLE);
        // hasIdentity and reason come from the detection args' extra values, and the phone number
        // comes from the current session's user info.
        LenderDeleteAccountActivity.startDeleteAccountActivity(activity,
                detectionArgs.extra.getBoolean("hasIdentity"),
                detectionArgs.extra.getString("reason"),
                activity.userSession.getUserInfo().userPhone
        );
        activity.finish();
    }

    /**
     * Static accessor used by the anonymous observers to reach the activity field.
     */
    static LiveRecognitionResultActivity getActivity(LenderDeleteAccountRecognitionInfoProcessor processor) {
        return processor.activity;
    }

    /**
     * Forwards the observers' success to the private onDeleteSuccess.
     */
    static void handleFaceResult(LenderDeleteAccountRecognitionInfoProcessor processor, CashListResponse response) {
        processor.onDeleteSuccess(response);
    }
}
