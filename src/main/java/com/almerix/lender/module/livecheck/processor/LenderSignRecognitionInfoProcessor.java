/*
 * Handles the face-check result for signing by uploading or verifying the live images and
 * reporting a picture back through EventBus. The constructor turns the image map into upload
 * records and file names, then sets up the QiNiu uploader; the upload paths need both to be ready.
 * For "FACEPP", images go either through the backend OSS helper or to QiNiu, after which the file
 * names and delta are reported. For "FACEPP_V5", a liveness-detection request returns the best
 * image. Success posts an event that carries image bytes and closes the screen. Failures show the
 * re-upload button and keep the screen open.
 */
package com.almerix.lender.module.livecheck.processor;

import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.annotation.NonNull;

import com.almerix.lender.module.livecheck.LenderQiNiuUploadManager;
import com.almerix.lender.module.livecheck.LiveRecognitionResultActivity;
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

public class LenderSignRecognitionInfoProcessor implements RecognitionInfoProcessor {

    /**
     * File names reported to the server in uploadLiveInfo3, in the same order as uploadDataList.
     */
    public List<String> liveImageNames = new ArrayList<>();

    private LenderQiNiuUploadManager qiNiuUploadManager;
    private LiveRecognitionResultActivity activity;
    private FaceIdCard faceIdCard;
    private LiveDetectionArgs detectionArgs;
    /**
     * One record per live image (key, bytes, upload name); the first record's bytes become the
     * event picture after a backend or QiNiu upload.
     */
    private List<LiveUploadData> uploadDataList = new ArrayList<>();

    public LenderSignRecognitionInfoProcessor(LiveRecognitionResultActivity activity, FaceIdCard faceIdCard,
                                              LiveDetectionArgs detectionArgs) {
        this.activity = activity;
        this.faceIdCard = faceIdCard;
        this.detectionArgs = detectionArgs;
        // Images are prepared at construction, so startUpload can run as soon as recognition info
        // arrives.
        prepareLiveImages();
        initQiNiuUpload();
    }

    //V5
    private Observable requestLivenessDetection(LivenessDetectionRequest request) {
        return activity.apiHelper.getApi().livenessDetection(request);
    }

    private Observable requestUploadLiveInfoV2(RequestBody dataParam, MultipartBody.Part[] files) {
        return activity.apiHelper.getApi().uploadLiveInfoV2(dataParam, files);
    }

    /**
     * Shared by the OSS and QiNiu report paths, so both finish and fail the same way.
     */
    @NonNull
    private IdnObserver<BooleanResponse> getObserver() {
        return new IdnObserver<BooleanResponse>(activity) {
            @Override
            protected void onError(Throwable e, BooleanResponse status) {
                super.onError(e, status);

                activity.dismissLoadingDialog();
                // On failure no event is posted and the screen stays open; the re-upload button
                // lets the user try again.
                activity.btnReUploadIdentityInfo.setVisibility(View.VISIBLE);

                BaseUtils.showNormalToast(activity, status.status.detail);
            }

            @Override
            public void onSuccess(BooleanResponse result) {
                // Sends the bytes of the first prepared image as the picture, or null when that
                // record is null.
                finishWithResult(true, uploadDataList.get(0) != null ? uploadDataList.get(0).value : null);
            }
        };
    }

    private void finishWithResult(boolean success, byte[] bytes) {
        activity.dismissLoadingDialog();
        activity.tvSuccessHint.setVisibility(View.VISIBLE);
        // Callers shown here always pass true; the picture rides on the event so listeners get it
        // with the result.
        LiveDetectionEvent liveDetectionEvent = new LiveDetectionEvent(success);
        liveDetectionEvent.liveUploadPic = bytes;
        EventBus.getDefault().post(liveDetectionEvent);
        activity.finish();
    }

    private void prepareLiveImages() {
        liveImageNames = new ArrayList<>();
        Map<String, byte[]> liveImageDatum = faceIdCard.liveImageDatum;
        // Names and records are added in the same step, so liveImageNames.get(i) always names
        // uploadDataList.get(i).
        for (String key : liveImageDatum.keySet()) {
            byte[] value = liveImageDatum.get(key);
            String liveUploadName = LivingFileNameUtils.getInstance().buildFileName(detectionArgs.mobilePhone, key);
            LiveUploadData liveUploadData = new LiveUploadData(key, value, liveUploadName);
            liveImageNames.add(liveUploadName);
            uploadDataList.add(liveUploadData);
        }
    }

    private void initQiNiuUpload() {
        qiNiuUploadManager = new LenderQiNiuUploadManager(activity);
        // A finished QiNiu upload goes straight on to reporting the names; a failed one only shows
        // the retry button.
        qiNiuUploadManager.setListener(new LenderQiNiuUploadManager.QiNiuUploadManagerListener() {
            @Override
            public void onSuccess() {
                uploadLiveInfo3();
            }

            @Override
            public void onFailure() {
                activity.btnReUploadIdentityInfo.setVisibility(View.VISIBLE);
            }
        });
    }

    private void verifyFaceV5() {
        activity.showLoadingDialog();
        // Asks for liveness detection with false and the biz token, sending the request through
        // requestLivenessDetection.
        FaceV5UploadTokenManager.requestLivenessDetection(this::requestLivenessDetection, false, faceIdCard.bizToken)
                .subscribe(new IdnObserver<FaceComparisonResultResponse>(activity) {
                    @Override
                    protected void onError(Throwable e, FaceComparisonResultResponse bankCard) {
                        super.onError(e, bankCard);
                        // After the base error handling, the retry button appears; the screen
                        // stays open and no event is posted.
                        activity.btnReUploadIdentityInfo.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(FaceComparisonResultResponse result) {
                        String imageBestBase64 = result.body.getImageBestStr();
                        // A null or empty best-image string gives a null picture; otherwise the
                        // Base64 text is decoded with the default flags.
                        finishWithResult(true, TextUtils.isEmpty(imageBestBase64) ? null : Base64.decode(imageBestBase64, Base64.DEFAULT));
                    }
                });
    }

    private void uploadLiveInfo3() {
        activity.showLoadingDialog();
        Map<String, Object> paramsMap = new HashMap<>();
        // Only the file names are sent, because the bytes are already on QiNiu; the delta goes
        // along with them.
        paramsMap.put("livingImageList", liveImageNames);
        paramsMap.put("delta", faceIdCard.delta);
        activity.apiHelper.getApi()
                .uploadLiveInfo(paramsMap)
                .subscribe(getObserver());
    }

    private void uploadViaOss() {
        activity.showLoadingDialog();
        // The OSS helper receives the phone, the face data and a method reference it uses to post
        // the data part and files.
        OssUploadLiveImagesManager.uploadImage(this::requestUploadLiveInfoV2, detectionArgs.mobilePhone, faceIdCard)
                .subscribe(getObserver());
    }

    private void startUpload() {
        // Upload through the backend, or directly to QiNiu and then report the file names.
        if (activity.userSession.getLenderConfig().uploadByBackend) {
            uploadViaOss();
        } else if (qiNiuUploadManager.isAllUploaded()) {
            uploadLiveInfo3();
        } else {
            qiNiuUploadManager.upload(uploadDataList);
        }
    }

    @Override
    public void onRecognitionInfo(boolean shouldPassRecognition) {
        // Objects.equals tolerates a null source; any other value starts nothing and posts no
        // event.
        if (Objects.equals(faceIdCard.source, "FACEPP")) {
            startUpload();
        } else if (Objects.equals(faceIdCard.source, "FACEPP_V5")) {
            verifyFaceV5();
        }
    }
}
