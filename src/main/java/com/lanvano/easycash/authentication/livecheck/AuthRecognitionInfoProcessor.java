/*
 * Uploads the results of a liveness check and picks a path from the capture source recorded on the
 * face card. onRecognitionInfo starts a Sentry transaction and dispatches. ADVANCE sends the
 * liveness id. FACEPP sends its images either through the OSS helper or to QiNiu followed by a key
 * report. FACEPP_V5 first sends the biz token, then may extract the liveness files for a returned
 * video key, upload them to QiNiu and report their keys, with the QiNiu listener from the
 * constructor driving the step after each upload. Every completed path ends in finishLiveness,
 * while a failed first request or FACEPP QiNiu failure tags code 2000 and shows the re-upload
 * button, and later FACEPP_V5 failures still finish with a positive result after reporting the
 * error.
 */
package com.lanvano.easycash.authentication.livecheck;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.authentication.activity.ECLiveRecognitionResultActivity;
import com.lanvano.easycash.authentication.models.UploadLivingInfoV6Response;
import com.lanvano.easycash.models.enums.V5UploadImageError;
import com.lanvano.easycash.utils.QiNiuUploadManager;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.GeneralConstants;
import com.lanvano.idnbaselib.livecheck.OssUploadLiveImagesManager;
import com.lanvano.idnbaselib.livecheck.RecognitionInfoProcessor;
import com.lanvano.idnbaselib.model.GetQiNiuUploadTokenResponse;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.live.FaceIdCard;
import com.lanvano.idnbaselib.model.live.LiveDetectionEvent;
import com.lanvano.idnbaselib.model.live.LiveUploadData;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.ImageUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.LivingFileNameUtils;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.megvii.lv5.sdk.manager.MegLiveManager;
import com.megvii.lv5.sdk.result.LivenessFile;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AuthRecognitionInfoProcessor implements RecognitionInfoProcessor {

    /**
     * Supplies mobilePhone, which is part of every generated upload file name.
     */
    private LiveDetectionArgs detectionArgs;
    private FaceIdCard faceIdCard;
    private ECLiveRecognitionResultActivity resultActivity;
    private QiNiuUploadManager qiNiuUploadManager;
    /**
     * Server-side keys of the queued images, in collection order; sent as livingImageList for
     * FACEPP or imageKeyList for FACEPP_V5 once the uploads finish.
     */
    public List<String> uploadedFileNames = new ArrayList<>();
    /**
     * Images handed to the QiNiu manager; filled alongside uploadedFileNames, so index i of both
     * lists describes the same image.
     */
    private List<LiveUploadData> uploadDataList = new ArrayList<>();
    /**
     * Extra V5 images whose bytes did not end up in the main upload; sent separately by
     * uploadAllLivenessImages when the config flag is on.
     */
    private List<LiveUploadData> fullLivenessUploadList = new ArrayList<>();
    /**
     * Created in onRecognitionInfo; every callback that tags or finishes it relies on that call
     * having happened first.
     */
    private ITransaction sentryTransaction;
    @NonNull
    private final ITransaction userAuthOrderTransaction;

    /**
     * FACEPP images already exist and are queued at once, FACEPP_V5 images are known only after
     * the server returns a video key, and ADVANCE gets no QiNiu manager since its path never uses
     * one.
     */
    public AuthRecognitionInfoProcessor(ECLiveRecognitionResultActivity resultActivity, FaceIdCard faceIdCard, LiveDetectionArgs detectionArgs) {
        this.resultActivity = resultActivity;
        this.faceIdCard = faceIdCard;
        this.detectionArgs = detectionArgs;
        // Obtained from the activity; this class only tags it, sets its status and finishes it.
        userAuthOrderTransaction = resultActivity.businessTransaction("UserAuthOrder");

        //不同活体数据采集方式处理
        if (Objects.equals(this.faceIdCard.source, "FACEPP")) {
            //附加活体图片
            collectLiveImages(this.faceIdCard.liveImageDatum);
            //初始化七牛上传组件
            initQiNiuUploadManager();

        } else if (Objects.equals(this.faceIdCard.source, "FACEPP_V5")) {
            initQiNiuUploadManager();
        }
    }

    private void initQiNiuUploadManager() {
        qiNiuUploadManager = new QiNiuUploadManager(resultActivity, true);
        // Runs after the manager's upload completes and reads the source again to choose which key
        // report to send.
        qiNiuUploadManager.setListener(new QiNiuUploadManager.QiNiuUploadManagerListener() {
            @Override
            public void onUploadSuccess() {
                if (Objects.equals(faceIdCard.source, "FACEPP")) {
                    uploadLivingImages();
                } else if (Objects.equals(faceIdCard.source, "FACEPP_V5")) {
                    uploadActionPics();
                }
            }

            @Override
            public void uploadFailed(GetQiNiuUploadTokenResponse tokenResponse) {
                // FACEPP_V5 treats a QiNiu failure as non-blocking: it finishes liveness with true
                // and only records which stage failed, whereas FACEPP marks the order transaction
                // failed and shows the re-upload button.
                switch (faceIdCard.source) {
                    case "FACEPP_V5":
                        resultActivity.dismissLoadingDialog();
                        userAuthOrderTransaction.finish(SpanStatus.OK);
                        finishLiveness(true);
                        // A non-null token response selects GET_QINIU_TOKEN_FAIL, a null one
                        // UPLOAD_QINIU_FAILL.
                        reportUploadError(tokenResponse != null ? V5UploadImageError.GET_QINIU_TOKEN_FAIL : V5UploadImageError.UPLOAD_QINIU_FAILL);
                        break;
                    case "FACEPP":
                        userAuthOrderTransaction.setStatus(SpanStatus.INTERNAL_ERROR);
                        resultActivity.btnReUploadIdentityInfo.setVisibility(View.VISIBLE);
                        resultActivity.reportFullDisplayToSentry();
                        sentryTransaction.setTag("liveChannel", faceIdCard.source);
                        sentryTransaction.setTag("errorCode", "2000");
                        sentryTransaction.finish(SpanStatus.INTERNAL_ERROR);
                        // Error code 2000 is shared with the request failures below; no message
                        // exists for a QiNiu failure, so error_cause is left out.
                        logNextStepResult(sentryTransaction.getName(), "2000", null);
                        break;
                }
            }
        });
    }

    /**
     * Builds each file name from the phone number and the image key and appends it to both lists;
     * a null or empty map adds nothing, and repeated calls append rather than replace.
     */
    private void collectLiveImages(Map<String, byte[]> furtherImgs) {
        if (!CollectionUtils.isEmpty(furtherImgs)) {
            for (String key : furtherImgs.keySet()) {
                byte[] value = furtherImgs.get(key);
                String fileName = LivingFileNameUtils.getInstance().buildFileName(detectionArgs.mobilePhone, key);
                LiveUploadData uploadData = new LiveUploadData(key, value, fileName);
                uploadedFileNames.add(fileName);
                uploadDataList.add(uploadData);
            }
        }
    }

    /**
     * With uploadByBackend the images go to the backend through the OSS helper; otherwise they go
     * to QiNiu, and if every item is already uploaded the upload is skipped and the keys are
     * reported directly.
     */
    private void uploadFacePPImages() {
        if (resultActivity.userSession.getEcConfig().uploadByBackend) {
            uploadLiveImagesToOss();
        } else {
            if (qiNiuUploadManager.allItemsUploaded()) {
                uploadLivingImages();
            } else {
                qiNiuUploadManager.startUpload(uploadDataList);
            }
        }
    }

    // FACEPP_V5: report the image keys once every image is on QiNiu, otherwise upload them first
    private void uploadFacePPV5Images() {
        if (qiNiuUploadManager.allItemsUploaded()) {
            uploadActionPics();
        } else {
            qiNiuUploadManager.startUpload(uploadDataList);
        }
    }

    /**
     * Reports the QiNiu keys of the V5 images; success and failure both finish liveness with true
     * and differ only in the detail that is reported.
     */
    private void uploadActionPics() {
        Map<String, Object> params = new HashMap<>();
        params.put("imageKeyList", uploadedFileNames);
        resultActivity.showLoadingDialog();
        resultActivity.apiHelper.getApi().uploadActionPic(params)
                .subscribe(new IdnObserver<BooleanResponse>(resultActivity) {
                    @Override
                    protected void onError(Throwable e, BooleanResponse errorResponse) {
                        super.onError(e, errorResponse);
                        userAuthOrderTransaction.finish(SpanStatus.OK);
                        finishLiveness(true);
                        reportUploadError(V5UploadImageError.IMAGES_KEY_UPLOAD_FAIL);
                    }

                    @Override
                    public void onSuccess(BooleanResponse response) {
                        resultActivity.dismissLoadingDialog();
                        userAuthOrderTransaction.finish(SpanStatus.OK);
                        finishLiveness(true);
                        reportUploadError(V5UploadImageError.SUCCESS);
                    }
                });
    }

    /**
     * Sends the biz token. A response carrying a video key continues into file extraction with the
     * loading dialog still showing; otherwise the flow ends here.
     */
    private void uploadLivingInfoV62(String faceId) {
        resultActivity.showLoadingDialog();
        resultActivity.apiHelper.getApi().uploadLivingInfoV6(faceId).subscribe(new IdnObserver<UploadLivingInfoV6Response>(resultActivity) {
            @Override
            protected void onError(Throwable e, UploadLivingInfoV6Response errorResponse) {
                super.onError(e, errorResponse);
                userAuthOrderTransaction.setStatus(SpanStatus.INTERNAL_ERROR);
                sentryTransaction.setTag("liveChannel", faceIdCard.source);
                sentryTransaction.setTag("errorCode", "2000");
                sentryTransaction.finish(SpanStatus.INTERNAL_ERROR);
                resultActivity.reportFullDisplayToSentry();
                resultActivity.btnReUploadIdentityInfo.setVisibility(View.VISIBLE);
                logNextStepResult(sentryTransaction.getName(), "2000", errorResponse.status.formatErrorMessageString());
            }

            @Override
            public void onSuccess(UploadLivingInfoV6Response response) {
                if (!TextUtils.isEmpty(response.body.videoKey)) {
                    uploadLivenessVideo(response.body.videoKey);
                } else {
                    resultActivity.dismissLoadingDialog();
                    userAuthOrderTransaction.finish(SpanStatus.OK);
                    finishLiveness(true);
                }
            }
        });
    }

    /**
     * Second step of the FACEPP QiNiu path: sends the uploaded keys together with the delta from
     * the face card.
     */
    private void uploadLivingImages() {
        Map<String, Object> params = new HashMap<>();
        params.put("livingImageList", uploadedFileNames);
        params.put("delta", faceIdCard.delta);
        resultActivity.showLoadingDialog();
        resultActivity.apiHelper.getApi().uploadLiveInfo(params)
                .subscribe(getFacePPV2Observer());
    }

    /**
     * The lambda lets the OSS helper build the request body and image parts while this class
     * supplies the API call.
     */
    private void uploadLiveImagesToOss() {
        resultActivity.showLoadingDialog();
        OssUploadLiveImagesManager.uploadImage((body, parts) -> requestUploadLivingInfoV2(body, parts), detectionArgs.mobilePhone, faceIdCard)
                .subscribe(getFacePPV2Observer());
    }

    /**
     * Shared by ADVANCE and both FACEPP upload routes. Failure tags error code 2000 and shows the
     * re-upload button; success passes the server's boolean body to finishLiveness.
     */
    @NonNull
    private IdnObserver<BooleanResponse> getFacePPV2Observer() {
        return new IdnObserver<BooleanResponse>(resultActivity) {
            @Override
            protected void onError(Throwable e, BooleanResponse errorResponse) {
                super.onError(e, errorResponse);
                userAuthOrderTransaction.setStatus(SpanStatus.INTERNAL_ERROR);
                sentryTransaction.setTag("liveChannel", faceIdCard.source);
                sentryTransaction.setTag("errorCode", "2000");
                sentryTransaction.finish(SpanStatus.INTERNAL_ERROR);
                resultActivity.reportFullDisplayToSentry();
                resultActivity.btnReUploadIdentityInfo.setVisibility(View.VISIBLE);
                logNextStepResult(sentryTransaction.getName(), "2000", errorResponse.status.formatErrorMessageString());
            }

            @Override
            public void onSuccess(BooleanResponse response) {
                userAuthOrderTransaction.finish(SpanStatus.OK);
                finishLiveness(response.body);
            }
        };
    }

    /**
     * ADVANCE needs no image upload; only the liveness id is sent.
     */
    private void uploadLiveInfoV32() {
        resultActivity.showLoadingDialog();
        resultActivity.apiHelper.getApi().uploadLiveInfoV3(faceIdCard.livenessId)
                .subscribe(getFacePPV2Observer());

    }

    /**
     * Sends the monitor event only for re-upload presses, not for a first attempt.
     */
    private void trackReUploadClick(boolean isReUploadClick) {
        if (!isReUploadClick) {
            return;
        }

        ThirdPartEventUtils.sendMonitorEvent("auth_live_prepare_re_upload_click");
    }

    /**
     * Puts the error's describe text under a detail key in a JSON string and sends it as the
     * upload-result event; the same call carries the SUCCESS value.
     */
    private void reportUploadError(V5UploadImageError error) {
        String detailJson = new JsonParamsBuilder().forKey("detail").value(error.describe).toJsonString();
        ThirdPartEventUtils.trackManualEvent(resultActivity, GeneralConstants.borrowerFaceppUploadImageResultEvent, detailJson);
    }

    /**
     * A null reason or empty errorMsg leaves that key out, so the call from finishLiveness records
     * only entry_page and liveChannel. For example, a failed FACEPP request records the Sentry
     * transaction name, reason 2000 and the formatted server error.
     */
    public void logNextStepResult(String stepName, String reason, @Nullable String errorMsg) {
        HashMap<String, String> params = new HashMap<>();
        params.put("entry_page", stepName);
        if (reason != null) {
            params.put("reason", reason);
        }
        //错误信息不为空时记录
        if (!TextUtils.isEmpty(errorMsg)) {
            params.put("error_cause", errorMsg);
        }

        if (faceIdCard != null) {
            String liveChannel = faceIdCard.source;
            if (!TextUtils.isEmpty(liveChannel)) {
                params.put("liveChannel", faceIdCard.source);
            }
        }
        ThirdPartEventUtils.onSensorEvent(resultActivity, SensorTrackEvent.EC_AUTH_NEXT_STEP_RESULT, params);
    }

    /**
     * Closes the Sentry transaction as OK, returns a LiveDetectionEvent carrying result through
     * setResult, shows the success hint and starts the auth order.
     */
    private void finishLiveness(boolean result) {
        sentryTransaction.setTag("liveChannel", faceIdCard.source);
        sentryTransaction.finish(SpanStatus.OK);
        logNextStepResult(sentryTransaction.getName(), null, null);
        resultActivity.setResult(Activity.RESULT_OK, new Intent().putExtra("LiveDetectionResult", new LiveDetectionEvent(result)));
        resultActivity.tvSuccessHint.setVisibility(View.VISIBLE);
        resultActivity.reportFullDisplayToSentry();
        resultActivity.authUtil.startAuthOrder(resultActivity, new AuthUtils.DefaultAuthCallBack(resultActivity));
    }

    /**
     * Reads the files on a new thread and returns to the main thread before starting uploads; the
     * subscription is handed to the activity's addCompositeDisposable.
     */
    public void uploadLivenessVideo(String videoKey) {
        Disposable subscribe = Observable.just(videoKey)
                .map(s -> {
                    // Reads the liveness files for this video key from the path stored on the face
                    // card.
                    LivenessFile[] files = MegLiveManager.getInstance().getLivenessFiles(faceIdCard.livenessFilePath, videoKey).getLivenessFiles();
                    if (files == null) {
                        reportUploadError(V5UploadImageError.ENCODE_FAIL);
                        // Returning null from map makes RxJava 2 signal a NullPointerException, so
                        // this case ends in the error consumer, which finishes liveness with true.
                        return null;
                    }
                    Map<String, byte[]> imageDatum = new HashMap<>();
                    // Local list that shadows the field; only its filtered copy is stored back
                    // below.
                    List<LiveUploadData> fullLivenessUploadList = new ArrayList<>();
                    for (int i = 0; i < files.length; i++) {
                        LivenessFile file = files[i];
                        byte[] bytes = ImageUtil.readFileBytes(file.getPath());
                        // Keyed by file type, so a later file of the same type replaces the
                        // earlier one in the map.
                        imageDatum.put(file.getFileType(), bytes);
                        if (bytes == null) {
                            reportUploadError(V5UploadImageError.READ_FAIL);
                            continue;
                        }
                        // Appends the loop index so that files sharing a type get distinct keys; a
                        // type T at index 2 becomes T_2.
                        String cardImageKey = String.format(Locale.CHINA, "%s_%d", file.getFileType(), i);
                        String fileName = LivingFileNameUtils.getInstance().buildFileName(detectionArgs.mobilePhone, cardImageKey);
                        fullLivenessUploadList.add(new LiveUploadData(cardImageKey, bytes, fileName));
                    }
                    // Keeps only files whose byte array is no longer held in imageDatum, because
                    // the arrays in imageDatum already go through the main upload.
                    if (resultActivity.userSession.getEcConfig().appCustomConfig.enableUploadAllLivenessImages) {
                        Collection<byte[]> imageValueList = imageDatum.values();
                        List<LiveUploadData> fullUploadDataList = new ArrayList<>(fullLivenessUploadList.size());
                        // Nothing extra to send: clears the field so that uploadAllLivenessImages
                        // returns early.
                        if (CollectionUtils.isEmpty(fullLivenessUploadList) || CollectionUtils.isEmpty(imageValueList)) {
                            if (this.fullLivenessUploadList != null) {
                                this.fullLivenessUploadList.clear();
                            }
                        } else {
                            for (LiveUploadData itemSrc : fullLivenessUploadList) {
                                boolean shouldAdd = true;

                                for (byte[] itemDst : imageValueList) {
                                    // Compares array identity, not contents, which is what
                                    // separates overwritten files from kept ones. Example: files
                                    // of types A, B, A give imageDatum {A: third array, B: second
                                    // array}, so only A_0 passes the filter.
                                    if (itemSrc.value == itemDst) {
                                        shouldAdd = false;
                                        break;
                                    }
                                }

                                if (shouldAdd) {
                                    fullUploadDataList.add(itemSrc);
                                }
                            }
                            this.fullLivenessUploadList = fullUploadDataList;
                        }
                    }

                    // Empty when no files were listed; the subscriber then finishes liveness
                    // without uploading.
                    return imageDatum;
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imageDatum -> {
                    if (CollectionUtils.isEmpty(imageDatum)) {
                        resultActivity.dismissLoadingDialog();
                        userAuthOrderTransaction.finish(SpanStatus.OK);
                        finishLiveness(true);
                    } else {
                        // Queues the main images, starts their QiNiu upload (whose listener then
                        // reports the keys), and starts the separate full upload alongside it.
                        collectLiveImages(imageDatum);
                        uploadFacePPV5Images();
                        uploadAllLivenessImages();
                    }
                }, throwable -> {
                    // Any failure while reading files, including the null map result, still ends
                    // liveness with a positive result.
                    resultActivity.dismissLoadingDialog();
                    userAuthOrderTransaction.finish(SpanStatus.OK);
                    finishLiveness(true);
                });
        resultActivity.addCompositeDisposable(subscribe);
    }

    /**
     * Extra upload that runs apart from the main result; any exception goes to
     * DevUtil.throwIfDebug instead of propagating.
     */
    private void uploadAllLivenessImages() {
        try {
            if (!resultActivity.userSession.getEcConfig().appCustomConfig.enableUploadAllLivenessImages) {
                return;
            }

            if (CollectionUtils.isEmpty(this.fullLivenessUploadList)) {
                return;
            }

            FullLivenessImageQiNiuUploader fullLivenessImageQiNiuUploader = new FullLivenessImageQiNiuUploader(this.fullLivenessUploadList);
            fullLivenessImageQiNiuUploader.startUpload();
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    @Override
    public void onRecognitionInfo(boolean isReUpload) {
        trackReUploadClick(isReUpload);
        // The name separates a first attempt from a re-upload and later becomes entry_page in
        // logNextStepResult.
        sentryTransaction = Sentry.startTransaction(isReUpload ? "auth_live_prepare_re_upload_click_result" : "auth_live_prepare_next_click_result", "monitor");
        userAuthOrderTransaction.setTag("business_step", "uploadLivingInfo");
        switch (faceIdCard.source) {
            case "ADVANCE":
                userAuthOrderTransaction.setTag("liveDetectWay", "ADVANCE");
                uploadLiveInfoV32();
                break;
            case "FACEPP":
                userAuthOrderTransaction.setTag("liveDetectWay", "FACEPP");
                uploadFacePPImages();
                break;
            case "FACEPP_V5":
                userAuthOrderTransaction.setTag("liveDetectWay", "FACEPP_V5");
                uploadLivingInfoV62(faceIdCard.bizToken);
                break;
        }
    }

    /**
     * Request factory passed to the OSS helper; it posts the live info body and the image parts in
     * one call.
     */
    private Observable<Response<BooleanResponse>> requestUploadLivingInfoV2(
            RequestBody liveInfo,
            MultipartBody.Part[] imageParts) {

        return resultActivity.apiHelper.getApi().uploadLivingInfoV2(liveInfo, imageParts);

    }
}
