/*
 * Runs a face liveness check in three steps: fetchBizToken asks the backend for a biz token for
 * the applicant's phone number, startDetect2 hands that token and a model file copied out of the
 * app assets to the liveness SDK, and the SDK listener either opens the recognition result screen
 * or shows a toast and reports the failure. One Sentry transaction, started in the constructor,
 * spans the run; the token request is a child span, and the token error path or recordDetectResult
 * tags and finishes it once an outcome is known. Each SDK preparation or detection result is also
 * tracked as an event carrying the SDK version, code and message.
 */
package com.almerix.lender.module.livecheck;

import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.livecheck.model.LendLiveDetectionArgs;
import com.lanvano.idnbaselib.GeneralConstants;
import com.lanvano.idnbaselib.R;
import com.lanvano.idnbaselib.livecheck.FaceDetectErrorStep;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.live.FaceIdCard;
import com.lanvano.idnbaselib.model.live.FacePPBizTokenResponse;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.megvii.lv5.sdk.bean.MegliveLocalFileInfo;
import com.megvii.lv5.sdk.manager.MegLiveDetectConfig;
import com.megvii.lv5.sdk.manager.MegLiveDetectListener;
import com.megvii.lv5.sdk.manager.MegLiveManager;
import com.megvii.lv5.sdk.manager.TipsShowMode;

import io.sentry.ISpan;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;
import io.sentry.android.core.SentryLogcatAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Locale;

public class FaceV5Manager {

    public LenderCommonActivity activity;
    private LendLiveDetectionArgs args;
    private String modelPath = "";
    ITransaction transaction;


    /**
     * The model is copied here, before any detection, so modelPath is ready when startDetect2
     * builds the config; it stays null if the copy failed. The transaction opened here is finished
     * by the first outcome of the run.
     */
    public FaceV5Manager(LenderCommonActivity activity, LendLiveDetectionArgs args) {
        this.activity = activity;
        this.args = args;
        modelPath = copyModelFromAssets("faceidmodel.bin", "model");
        transaction = Sentry.startTransaction("FacePPCheck", "FacePPCheck");
    }


    // Copies the asset into external storage so the SDK can load it by file path.
    private String copyModelFromAssets(String modelName, String dir) {
        // The target is the app's external files dir, then megvii/<dir>; a missing directory is
        // created, and null is returned if that fails. An existing model file is overwritten on
        // each call.
        File file = new File(activity.getExternalFilesDir("megvii"), dir);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return null;
            }
        }
        File modelFile = new File(file, modelName);
        InputStream is = null;
        FileOutputStream os = null;
        try {
            // The asset is streamed in chunks until read returns -1, so the whole model is never
            // held in memory at once.
            byte[] buffer = new byte[1024]; // 1k
            os = new FileOutputStream(modelFile);
            is = activity.getAssets().open(modelName);
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return modelFile.getAbsolutePath();

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Tags the transaction with the SDK message, numeric code and the requested biz token, then
     * finishes it with the given status.
     */
    private void recordDetectResult(String result, int resultCode, String token, SpanStatus status) {
        transaction.setTag("faceV5DetectResult", result);
        transaction.setTag("faceV5DetectResultCode", String.valueOf(resultCode));
        transaction.setTag("faceV5DetectToken", token);
        transaction.finish(status);
    }

    /**
     * Config combines the token, the device's language code and the copied model path, with long
     * tips mode.
     */
    private void startDetect2(String requestBizToken, int uploadTimeout) {
        MegLiveDetectConfig config = new MegLiveDetectConfig();
        config.setBizToken(requestBizToken);
        config.setHost("https://api-idn.megvii.com");
        config.setLanguage(Locale.getDefault().getLanguage());
        config.setModelPath(modelPath);
        config.setTipsMode(TipsShowMode.MODE_LONG);

        // The timeout is set only when positive, so 0 or a negative value leaves the SDK's own
        // setting in place.
        if(uploadTimeout>0){
            config.setUploadTimeout(uploadTimeout);
        }

        // Callbacks arrive after startDetect returns; Sentry tags use the requestBizToken captured
        // from the token request, while the success path passes on the bizToken the SDK reports.
        MegLiveManager.getInstance().startDetect(activity, config, new MegLiveDetectListener() {
            @Override
            public void onLivenessLocalFileCallBack(MegliveLocalFileInfo result) {
            }

            @Override
            public void onPreDetectFinish(int errorCode, String errorMessage) {
                Logger.getInstance().log("faceidv5+onPreDetectFinish : errorCode=" + errorCode + ",errorMessage=" + errorMessage);
                // Preparation is the SDK's first report back, so the loading dialog opened in
                // fetchBizToken is dismissed here whatever the code.
                activity.dismissLoadingDialog();
                // Any code other than 1000 finishes the transaction as an internal error, shows
                // the exception toast and reports an error event; the initiate event below is
                // tracked for every code, 1000 included.
                if (errorCode != 1000) {
                    recordDetectResult(errorMessage, errorCode, requestBizToken, SpanStatus.INTERNAL_ERROR);
                    BaseUtils.showNormalToast(activity, activity.getString(R.string.ec_live_auth_exception_tips_v5));
                    reportError(String.valueOf(errorCode), activity.getString(R.string.ec_live_auth_exception_tips_v5));
                }
                String param = new JsonParamsBuilder().forKey("sdk").putValue(MegLiveManager.getInstance().getVersion()).forKey("code").putValue(String.valueOf(errorCode)).forKey("error_message").putValue(errorMessage).toJsonString();
                ThirdPartEventUtils.trackManualEvent(activity, GeneralConstants.borrowerFaceppInitiateCodeEvent, param);
            }

            @Override
            public void onDetectFinish(int errorCode, String errorMessage, String bizToken) {
                Logger.getInstance().log("faceidv5+onDetectFinish : errorCode=" + errorCode + ",errorMessage=" + errorMessage);
                if (errorCode != 1000) {
                    // Code 1011 only finishes the transaction; every other failing code also shows
                    // the detection-failed toast and reports an error event.
                    if (errorCode != 1011) {
                        BaseUtils.showNormalToast(activity, activity.getString(R.string.ec_live_detection_failed));
                        reportError(String.valueOf(errorCode), activity.getString(R.string.ec_live_detection_failed));
                        recordDetectResult(errorMessage, errorCode, requestBizToken, SpanStatus.INTERNAL_ERROR);
                    } else {
                        recordDetectResult(errorMessage, errorCode, requestBizToken, SpanStatus.INTERNAL_ERROR);
                    }
                } else {
                    // On 1000 the result screen receives the SDK's bizToken marked with the source
                    // string, plus purpose, phone and extras copied into the liveness module's own
                    // args type.
                    FaceIdCard faceIdCard = new FaceIdCard();
                    faceIdCard.source = "FACEPP_V5";
                    faceIdCard.bizToken = bizToken;
                    LiveRecognitionResultActivity.startRecognitionResultActivity(activity, faceIdCard,
                            new com.almerix.livenessdetection.facev5.models.LiveDetectionArgs(args.purpose, args.mobilePhone, args.extra));
                    recordDetectResult(SpanStatus.OK.name(), errorCode, requestBizToken, SpanStatus.OK);
                }
                String param = new JsonParamsBuilder().forKey("sdk").putValue(MegLiveManager.getInstance().getVersion()).forKey("code").putValue(String.valueOf(errorCode)).forKey("error_message").putValue(errorMessage).toJsonString();
                ThirdPartEventUtils.trackManualEvent(activity, GeneralConstants.borrowerFaceppDetectResultEvent, param);
            }

            @Override
            public void onLivenessFileCallback(String livenessFilePath) {
                SentryLogcatAdapter.d("faceidv5", "onLivenessFileCallback : livenessFilePath=" + livenessFilePath);
            }

            // Sends the app error event with the FACEPP_V5 step name in lower case, the code as a
            // string and the toast text as message.
            private void reportError(String errorCode, String errorMessage) {
                String param = new JsonParamsBuilder()
                        .forKey("step").putValue(FaceDetectErrorStep.FACE_DETECT_FACEPP_V5.toLowerCaseName())
                        .forKey("errorCode").putValue(errorCode)
                        .forKey("errorMessage").putValue(errorMessage)
                        .toJsonString();
                ThirdPartEventUtils.trackManualEvent(activity, GeneralConstants.appTriggerErrorEvent, param);
            }
        });
    }

    /**
     * Entry point: shows the loading dialog, requests a biz token for args.mobilePhone and, on
     * success, starts detection with it; uploadTimeout is passed through unchanged.
     */
    public void fetchBizToken(final int uploadTimeout) {
        ISpan span = transaction.startChild("FaceV5DetectGetToken", "getBizToken");
        activity.showLoadingDialog();
        activity.apiHelper.getApi().getFacePPBizToken(args.mobilePhone).subscribe(new IdnObserver<FacePPBizTokenResponse>(activity) {

            @Override
            protected void onError(Throwable e, FacePPBizTokenResponse response) {
                // On failure the token span and the whole transaction finish as internal errors,
                // tagged with the server's status detail and code, and detection is never started.
                super.onError(e, response);
                span.finish(SpanStatus.INTERNAL_ERROR);
                transaction.setTag("faceV5DetectGetTokenError", response.status.detail);
                transaction.setTag("faceV5DetectGetTokenErrorCode", String.valueOf(response.status.code));
                transaction.finish(SpanStatus.INTERNAL_ERROR);
            }

            @Override
            public void onSuccess(FacePPBizTokenResponse response) {
                span.finish(SpanStatus.OK);
                startDetect2(response.body.facePPBizToken, uploadTimeout);
            }

        });
    }
}
