/*
 * Runs the FacePP V5 liveness check through the MegLive SDK and traces it as one Sentry
 * transaction. The constructor copies the bundled model to external storage and opens the
 * transaction. fetchBizTokenAndDetect then requests a biz token, and startDetect3 gives the token,
 * model path and locale to the SDK. The SDK callbacks share detectSucceeded and faceIdCard; the
 * result screen opens only after detection succeeds and, when args.purpose is 0, after the
 * liveness file path has also arrived, in either order. The transaction is finished with result
 * tags when token fetching fails, pre-detection fails or detection finishes.
 */
package com.lanvano.easycash.authentication.livecheck;

import android.text.TextUtils;

import com.lanvano.easycash.R;
import com.lanvano.easycash.authentication.activity.ECLiveRecognitionResultActivity;
import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.idnbaselib.GeneralConstants;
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

/**
 * FACEPP V5活体检测工具类
 */

public class FaceV5Manager {
    public EasyCashCommonActivity activity;
    /**
     * Covers the whole check; it is finished either by the token-fetch error path or by
     * recordSentryResult.
     */
    ITransaction transaction;
    /**
     * Absolute path of the copied model, or null when copying failed; it is passed to the SDK
     * config.
     */
    private String modelPath = "";
    /**
     * Set by onDetectFinish and read by onLivenessFileCallback, so that for purpose 0 the result
     * screen opens once both callbacks have run.
     */
    private boolean detectSucceeded;
    private LiveDetectionArgs args;
    /**
     * Built up across calls: source and bizToken from the token response, livenessFilePath from
     * the SDK callback.
     */
    private FaceIdCard faceIdCard = new FaceIdCard();

    public FaceV5Manager(EasyCashCommonActivity activity, LiveDetectionArgs args) {
        this.activity = activity;
        this.args = args;
        // The model is copied on every construction, overwriting any earlier copy.
        modelPath = copyModelFromAssets("faceidmodel.bin", "model");
        transaction = Sentry.startTransaction("FacePPCheck", "FacePPCheck");
    }

    /**
     * Purpose 0 is the case where the result screen also needs the liveness file path.
     */
    private boolean isPurposeCheck() {
        return args.purpose == 0;
    }

    private void reportFaceppError(String errorcode, String message) {
        String params = new JsonParamsBuilder().key("step").value(FaceDetectErrorStep.FACE_DETECT_FACEPP_V5.toLowerCaseName())
                .key("errorCode").value(errorcode)
                .key("errorMessage").value(message).build();

        ThirdPartEventUtils.trackManualEvent(activity, GeneralConstants.appTriggerErrorEvent, params);
    }

    /**
     * Copies an asset to <external files>/megvii/<root>/<assetName> in 1 KB chunks and returns its
     * absolute path. It returns null when the directory can't be created or the copy throws, and
     * it overwrites any existing file.
     */
    private String copyModelFromAssets(String assetName, String root) {

        File file = new File(activity.getExternalFilesDir("megvii"), root);
        if (!file.exists()) {
            boolean ok = file.mkdirs();
            if (!ok) {
                return null;
            }
        }
        file = new File(file, assetName);

        FileOutputStream out = null;
        InputStream ins = null;
        try {
            int len;
            byte[] buffer = new byte[1024];
            out = new FileOutputStream(file);
            ins = activity.getAssets().open(assetName);
            while ((len = ins.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Both streams are closed here on success and failure alike; a close error is only
            // printed.
            try {
                if (out != null) {
                    out.close();
                }
                if (ins != null) {
                    ins.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Adds the result text, code and biz token as tags, then finishes the transaction with the
     * given status.
     */
    private void recordSentryResult(String detectResult, int code, String token, SpanStatus status) {
        transaction.setTag("faceV5DetectResult", detectResult);
        transaction.setTag("faceV5DetectResultCode", String.valueOf(code));
        transaction.setTag("faceV5DetectToken", token);
        transaction.finish(status);
    }

    private void startDetect3(final String bizToken, int uploadTimeout) {
        MegLiveDetectConfig megLiveDetectConfig = new MegLiveDetectConfig();
        megLiveDetectConfig.setBizToken(bizToken);
        megLiveDetectConfig.setHost("https://api-idn.megvii.com");
        // Prompt language follows the device locale's language code.
        megLiveDetectConfig.setLanguage(Locale.getDefault().getLanguage());
        megLiveDetectConfig.setModelPath(modelPath);
        megLiveDetectConfig.setTipsMode(TipsShowMode.MODE_LONG);
        // A zero or negative timeout leaves the SDK's default upload timeout in place.
        if (uploadTimeout > 0) {
            megLiveDetectConfig.setUploadTimeout(uploadTimeout);
        }
        MegLiveManager.getInstance().startDetect(activity, megLiveDetectConfig, new MegLiveDetectListener() {
            @Override
            public void onDetectFinish(int errorCode, String errorMessage, String token) {
                Logger.getInstance().log("faceidv5+onDetectFinish : errorCode=" + errorCode + ",errorMessage=" + errorMessage);
                // Only code 1000 sets success. Code 1011 is recorded to Sentry without a toast or
                // error report, and any other code is toasted, reported and recorded.
                switch (errorCode) {
                    case 1000:
                        detectSucceeded = true;
                        // 检测用途时需等待livenessFilePath回调后再跳转
                        if (!isPurposeCheck() || !TextUtils.isEmpty(faceIdCard.livenessFilePath)) {
                            ECLiveRecognitionResultActivity.startRecognitionResultActivityForResult(activity, faceIdCard, args);
                        }
                        recordSentryResult(SpanStatus.OK.name(), errorCode, bizToken, SpanStatus.OK);
                        break;
                    case 1011:
                        detectSucceeded = false;
                        recordSentryResult(errorMessage, errorCode, bizToken, SpanStatus.INTERNAL_ERROR);
                        break;
                    default:
                        detectSucceeded = false;
                        BaseUtils.showNormalToast(activity, activity.getString(R.string.ec_live_detection_failed));
                        reportFaceppError(String.valueOf(errorCode), activity.getString(R.string.ec_live_detection_failed));
                        recordSentryResult(errorMessage, errorCode, bizToken, SpanStatus.INTERNAL_ERROR);
                        break;
                }

                //上报结果
                String params = new JsonParamsBuilder().key("sdk").value(MegLiveManager.getInstance().getVersion())
                        .key("code").value(String.valueOf(errorCode))
                        .key("error_message").value(errorMessage).build();

                ThirdPartEventUtils.trackManualEvent(activity, GeneralConstants.borrowerFaceppDetectResultEvent, params);
            }

            @Override
            public void onPreDetectFinish(int errorCode, String errorMessage) {
                Logger.getInstance().log("faceidv5+onPreDetectFinish : errorCode=" + errorCode + ",errorMessage=" + errorMessage);
                // Closes the loading dialog shown by fetchBizTokenAndDetect, whatever the
                // pre-detect code.
                activity.dismissLoadingDialog();
                // A non-1000 code fails the attempt and finishes the transaction; a 1000 code only
                // reaches the tracking report below.
                if (errorCode != 1000) {
                    detectSucceeded = false;
                    recordSentryResult(errorMessage, errorCode, bizToken, SpanStatus.INTERNAL_ERROR);
                    BaseUtils.showNormalToast(activity, activity.getString(R.string.ec_live_auth_exception_tips_v5));
                    reportFaceppError(String.valueOf(errorCode), activity.getString(R.string.ec_live_auth_exception_tips_v5));
                }

                //上报结果
                String params = new JsonParamsBuilder().key("sdk").value(MegLiveManager.getInstance().getVersion())
                        .key("code").value(String.valueOf(errorCode))
                        .key("error_message").value(errorMessage).build();

                ThirdPartEventUtils.trackManualEvent(activity, GeneralConstants.borrowerFaceppInitiateCodeEvent, params);
            }

            @Override
            public void onLivenessFileCallback(String livenessFilePath) {
                SentryLogcatAdapter.d("faceidv5", "onLivenessFileCallback : livenessFilePath=" + livenessFilePath);
                // Stored first so that onDetectFinish can see it if it runs after this callback.
                faceIdCard.livenessFilePath = livenessFilePath;
                // Handles the order in which detection finished before the file path arrived.
                if (isPurposeCheck() && detectSucceeded) {
                    ECLiveRecognitionResultActivity.startRecognitionResultActivityForResult(activity, faceIdCard, args);
                }
            }

            @Override
            public void onLivenessLocalFileCallBack(MegliveLocalFileInfo megliveLocalFileInfo) {
            }
        });
    }

    /**
     * A child span times the token request; on success the token seeds faceIdCard and detection
     * starts with uploadTimeout. The loading dialog shown here is closed in onPreDetectFinish.
     */
    public void fetchBizTokenAndDetect(final int uploadTimeout) {
        final ISpan span = transaction.startChild("FaceV5DetectGetToken", "getBizToken");
        activity.showLoadingDialog();

        activity.apiHelper.getApi().getFacePPBizToken(args.mobilePhone).subscribe(new IdnObserver<FacePPBizTokenResponse>(activity) {
            @Override
            protected void onError(Throwable throwable, FacePPBizTokenResponse response) {
                // On token failure the span and the whole transaction are finished, tagged with
                // the response's detail and code, and detection is not started.
                super.onError(throwable, response);
                span.finish(SpanStatus.INTERNAL_ERROR);
                transaction.setTag("faceV5DetectGetTokenError", response.status.detail);
                transaction.setTag("faceV5DetectGetTokenErrorCode", String.valueOf(response.status.code));
                transaction.finish(SpanStatus.INTERNAL_ERROR);
            }

            @Override
            public void onSuccess(FacePPBizTokenResponse response) {
                span.finish(SpanStatus.OK);
                faceIdCard.source = "FACEPP_V5";
                faceIdCard.bizToken = response.body.facePPBizToken;
                // Clears a path left by an earlier run, so the purpose-0 check in onDetectFinish
                // waits for this run's file.
                faceIdCard.livenessFilePath = null;
                startDetect3(response.body.facePPBizToken, uploadTimeout);
            }
        });
    }
}
