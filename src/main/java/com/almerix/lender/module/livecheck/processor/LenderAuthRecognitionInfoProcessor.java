/*
 * Handles a recognition result in the auth flow by branching on faceIdCard.source. For "FACEPP",
 * the constructor turns the captured image bytes into named upload entries and sets up the QiNiu
 * manager. onRecognitionInfo then either lets the backend OSS manager upload, or uploads through
 * QiNiu and afterwards posts the file names with the delta. For "FACEPP_V5", it requests liveness
 * detection with the biz token. Each success path ends in showSuccess, and each failure path shown
 * here makes the re-upload button visible so the user can run onRecognitionInfo again.
 */
package com.almerix.lender.module.livecheck.processor;

import android.view.View;

import androidx.annotation.NonNull;

import com.almerix.lender.module.livecheck.LenderQiNiuUploadManager;
import com.almerix.lender.module.livecheck.LiveRecognitionResultActivity;
import com.almerix.lender.module.maintab.AuthHelper;
import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.idnbaselib.livecheck.FaceV5UploadTokenManager;
import com.lanvano.idnbaselib.livecheck.OssUploadLiveImagesManager;
import com.lanvano.idnbaselib.livecheck.RecognitionInfoProcessor;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.live.FaceComparisonResultResponse;
import com.lanvano.idnbaselib.model.live.FaceIdCard;
import com.lanvano.idnbaselib.model.live.LiveDetectionEvent;
import com.lanvano.idnbaselib.model.live.LiveUploadData;
import com.lanvano.idnbaselib.model.live.LivenessDetectionRequest;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.utils.LivingFileNameUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 认证流程中人脸识别响应信息处理类
 * <p>
 * 该类持有LiveRecognitionResultActivity的引用，相当于最后一层回调操作，需要注意空指针判空和内存泄露等问题
 */
public class LenderAuthRecognitionInfoProcessor implements RecognitionInfoProcessor {

    private LiveDetectionArgs detectionArgs;

    protected LiveRecognitionResultActivity activity;

    /**
     * File names built from the phone number and image key; sent as livingImageList by
     * uploadLiveInfo2.
     */
    public List<String> livingImagePaths = new ArrayList<>();
    /**
     * One entry per captured image, handed to the QiNiu manager when the images are not yet all
     * uploaded.
     */
    protected List<LiveUploadData> uploadDataList = new ArrayList<>();
    /**
     * Created only for source "FACEPP"; it stays null otherwise, so dispatchUpload must only be
     * reached from the FACEPP branch of onRecognitionInfo.
     */
    private LenderQiNiuUploadManager qiNiuUploadManager;
    private FaceIdCard faceIdCard;

    public LenderAuthRecognitionInfoProcessor(LiveRecognitionResultActivity activity,
                                              FaceIdCard faceIdCard, LiveDetectionArgs detectionArgs) {
        this.activity = activity;
        this.faceIdCard = faceIdCard;
        this.detectionArgs = detectionArgs;
        // Upload entries and the QiNiu manager are prepared only for FACEPP, because the FACEPP_V5
        // path sends just the biz token.
        if ("FACEPP".equals(faceIdCard.source)) {
            initLiveUploadData();
            initQiNiuUpload();
        }
    }

    /**
     * 初始化上传数据
     */
    private void initLiveUploadData() {
        // Runs once from the constructor; for each map key it adds one name and one upload entry,
        // so both lists follow the map's iteration order.
        livingImagePaths = new ArrayList<>();
        Map<String, byte[]> liveImageDatum = faceIdCard.liveImageDatum;
        for (String key : liveImageDatum.keySet()) {
            byte[] imageBytes = liveImageDatum.get(key);
            // The same key yields the same name for a given phone number, which links the uploaded
            // file to the name later sent in livingImageList.
            String fileName = LivingFileNameUtils.getInstance().buildFileName(detectionArgs.mobilePhone, key);

            LiveUploadData uploadData = new LiveUploadData(key, imageBytes, fileName);
            livingImagePaths.add(fileName);
            uploadDataList.add(uploadData);
        }
    }

    /**
     * 初始化七牛上传实例
     */
    private void initQiNiuUpload() {
        qiNiuUploadManager = new LenderQiNiuUploadManager(activity);
        // A QiNiu success continues to the name and delta post. A failure only reveals the
        // re-upload button and does not touch the loading dialog.
        qiNiuUploadManager.setListener(new LenderQiNiuUploadManager.QiNiuUploadManagerListener() {
            @Override
            public void onSuccess() {
                uploadLiveInfo2();
            }

            @Override
            public void onFailure() {
                activity.btnReUploadIdentityInfo.setVisibility(View.VISIBLE);
            }
        });
    }

    @NonNull
    private IdnObserver<BooleanResponse> getObserver() {
        // Shared by both upload paths. An error dismisses the dialog, offers re-upload and toasts
        // the server's status detail.
        return new IdnObserver<BooleanResponse>(activity) {
            @Override
            protected void onError(Throwable e, BooleanResponse resultErrorData) {
                super.onError(e, resultErrorData);
                activity.dismissLoadingDialog();
                activity.btnReUploadIdentityInfo.setVisibility(View.VISIBLE);
                BaseUtils.showNormalToast(activity, resultErrorData.status.detail);
            }

            @Override
            public void onSuccess(BooleanResponse livingUploadReponse) {
                // The response body boolean becomes the result carried by the LiveDetectionEvent.
                showSuccess(livingUploadReponse.body);
            }
        };
    }

    private void finishActivity() {
        activity.finish();
    }

    /**
     * Passed as a method reference so FaceV5UploadTokenManager can issue the request through this
     * activity's API.
     */
    private Observable livenessDetectionCall(LivenessDetectionRequest livenessDetectionRequest) {
        return activity.apiHelper
                .getApi()
                .livenessDetection(livenessDetectionRequest);
    }

    private Observable uploadLiveInfoV2Call(RequestBody type, MultipartBody.Part[] livingImageFiles) {
        return activity.apiHelper
                .getApi()
                .uploadLiveInfoV2(type, livingImageFiles);
    }

    /**
     * FaceV5 人脸对比
     */
    private void verifyFaceV5() {
        activity.showLoadingDialog();
        // On error the loading dialog is dismissed and the re-upload button is made visible. Any response that reaches onSuccess
        // counts as a passed result.
        FaceV5UploadTokenManager.requestLivenessDetection(this::livenessDetectionCall, true,faceIdCard.bizToken)
                .subscribe(
                        new IdnObserver<FaceComparisonResultResponse>(activity) {
                            @Override
                            protected void onError(Throwable e, FaceComparisonResultResponse errorResponse) {
                                super.onError(e, errorResponse);
                                activity.dismissLoadingDialog();
                                activity.btnReUploadIdentityInfo.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onSuccess(FaceComparisonResultResponse response) {
                                showSuccess(true);
                            }
                        }
                );
    }

    /**
     * 人脸对比
     */
    private void uploadLiveInfo2() {
        // Reached only after QiNiu reports success or all images are already uploaded, so it sends
        // file names and the delta rather than image bytes.
        activity.showLoadingDialog();
        Map<String, Object> request = new HashMap<>();
        request.put("livingImageList", livingImagePaths);
        request.put("delta", faceIdCard.delta);
        activity.apiHelper
                .getApi()
                .uploadLiveInfo(request)
                .subscribe(getObserver());
    }

    /**
     * Backend path: the OSS manager receives the phone, the face card and the multipart call, and
     * its result goes to the shared observer.
     */
    private void uploadImageToOss() {
        activity.showLoadingDialog();
        OssUploadLiveImagesManager
                .uploadImage(this::uploadLiveInfoV2Call, detectionArgs.mobilePhone,faceIdCard)
                .subscribe(getObserver());
    }

    private void dispatchUpload() {
        // The config flag is read on every dispatch. When it is set, QiNiu is skipped entirely.
        if (activity.userSession.getLenderConfig().uploadByBackend) {
            uploadImageToOss();
            return;
        }

        // On a retry where QiNiu already uploaded everything but the name post failed, only the
        // post is repeated.
        if (qiNiuUploadManager.isAllUploaded()) {
            uploadLiveInfo2();
            return;
        }
        qiNiuUploadManager.upload(uploadDataList);
    }

    @Override
    public void onRecognitionInfo(boolean passed) {
        // The passed flag is not used; only the source decides the path, and any source other than
        // these two does nothing.
        if (Objects.equals(faceIdCard.source, "FACEPP")) {
            dispatchUpload();
            return;
        }

        if (Objects.equals(faceIdCard.source, "FACEPP_V5")) {
            verifyFaceV5();
        }
    }

    /**
     * Public so subclasses can replace the final step. It posts the result event, then hands
     * finishActivity to AuthHelper.doActionAfterCheck to run after its check.
     */
    public void showSuccess(boolean result) {
        activity.dismissLoadingDialog();
        activity.tvSuccessHint.setVisibility(View.VISIBLE);
        LiveDetectionEvent event = new LiveDetectionEvent(result);
        EventBus.getDefault().post(event);
        AuthHelper.doActionAfterCheck(activity, this::finishActivity);
    }
}
