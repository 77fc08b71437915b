/*
 * Turns a recognition result into a face photo event instead of an auth check. For "FACEPP" it
 * takes the locally captured "image_best" bytes and posts them on a passed LiveDetectionEvent. For
 * "FACEPP_V5" it sends a liveness detection request with the biz token and posts the best-image
 * string the server returns. Both paths finish the activity whether or not an image was found, and
 * other sources do nothing.
 */
package com.almerix.lender.module.livecheck.processor;

import android.text.TextUtils;

import com.almerix.lender.module.livecheck.LiveRecognitionResultActivity;
import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.idnbaselib.livecheck.RecognitionInfoProcessor;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.live.FaceComparisonContext;
import com.lanvano.idnbaselib.model.live.FaceComparisonResultResponse;
import com.lanvano.idnbaselib.model.live.FaceIdCard;
import com.lanvano.idnbaselib.model.live.LiveDetectionEvent;
import com.lanvano.idnbaselib.model.live.LivenessDetectionRequest;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取人脸照片的识别信息处理类
 * <p>
 * 该类持有LiveRecognitionResultActivity的引用，相当于最后一层回调操作，需要注意空指针判空和内存泄露等问题
 */
public class LenderGetFacePhotoRecognitionInfoProcessor implements RecognitionInfoProcessor {

    private LiveRecognitionResultActivity activity;
    private FaceIdCard faceIdCard;

    private LiveDetectionArgs detectionArgs;

    public LenderGetFacePhotoRecognitionInfoProcessor(LiveRecognitionResultActivity activity,
                                                      FaceIdCard faceIdCard,
                                                      LiveDetectionArgs detectionArgs) {
        this.activity = activity;
        this.faceIdCard = faceIdCard;
        this.detectionArgs = detectionArgs;
    }

    /**
     * 将原图作为参数发送至监听发出事件
     */
    private void handleBestImage() {
        // A missing key gives null. Null or empty bytes skip the event, but the activity is still
        // finished.
        byte[] bytes = faceIdCard.liveImageDatum.get("image_best");
        if (bytes != null && bytes.length > 0) {
            LiveDetectionEvent event = new LiveDetectionEvent(true);
            // The raw bytes ride on the event for its listeners.
            event.setFaceImageToWeb(bytes);

            EventBus.getDefault().post(event);
        }
        // Runs in every case, so listeners get either the image event or nothing at all.
        activity.finish();
    }

    /**
     * FaceV5 人脸对比，获取最佳人脸照片
     */
    private void livenessDetectionCall() {
        activity.showLoadingDialog();

        // Built by hand here, with authFlag false, instead of going through
        // FaceV5UploadTokenManager as the other processors do.
        LivenessDetectionRequest request = new LivenessDetectionRequest();
        request.livingSource = "FACEPP_V5";
        request.authFlag = false;

        FaceComparisonContext context = new FaceComparisonContext();
        context.bizToken = faceIdCard.bizToken;
        // The context holds only the biz token and is sent as a JSON string produced by the
        // activity's Gson instance.
        request.livenessDetectionContext = activity.gson.toJson(context);

        activity.apiHelper
                .getApi()
                .livenessDetection(request)
                .subscribe(
                        new IdnObserver<FaceComparisonResultResponse>(activity) {
                            @Override
                            protected void onError(Throwable e, FaceComparisonResultResponse errorResponse) {
                                super.onError(e, errorResponse);
                                // On error the activity is finished without posting any event.
                                getActivity(LenderGetFacePhotoRecognitionInfoProcessor.this).finish();
                            }

                            @Override
                            public void onSuccess(FaceComparisonResultResponse faceComparisonResultResponse) {
                                //发送图片
                                String imageBestStr = faceComparisonResultResponse.body.getImageBestStr();
                                // A null or empty string means no event is posted; the activity
                                // still finishes.
                                if (!TextUtils.isEmpty(imageBestStr)) {
                                    // This constructor carries the server's image string instead
                                    // of raw bytes.
                                    LiveDetectionEvent event = new LiveDetectionEvent(true, imageBestStr);
                                    EventBus.getDefault().post(event);
                                }
                                getActivity(LenderGetFacePhotoRecognitionInfoProcessor.this).finish();
                            }
                        }
                );
    }

    @Override
    public void onRecognitionInfo(boolean passed) {
        // The passed flag is not used; only the source picks the path.
        if (Objects.equals(faceIdCard.source, "FACEPP")) {
            handleBestImage();
            return;
        }

        if (Objects.equals(faceIdCard.source, "FACEPP_V5")) {
            livenessDetectionCall();
        }
    }

    /**
     * Static accessor used by the anonymous observer to reach the activity field.
     */
    static LiveRecognitionResultActivity getActivity(LenderGetFacePhotoRecognitionInfoProcessor processor) {
        return processor.activity;
    }
}
