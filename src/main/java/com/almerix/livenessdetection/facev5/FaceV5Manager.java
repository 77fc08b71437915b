/*
 * Runs one face liveness check: the constructor copies the detection model out of the app assets
 * and opens a Sentry transaction, getBizToken fetches a biz token from the caller's API, and
 * startDetect2 hands that token to the liveness SDK. SDK callbacks update the shared faceIdCard
 * and detectPassed state, notify the listener, track analytics events and close the transaction
 * with tags. When the liveness file must be saved, success is reported only once both the
 * detection result and the file path have arrived.
 */
package com.almerix.livenessdetection.facev5;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanvano.idnbaselib.EmptyCallBack;
import com.lanvano.idnbaselib.GeneralConstants;
import com.lanvano.idnbaselib.R;
import com.lanvano.idnbaselib.framework.ECBaseActivity;
import com.lanvano.idnbaselib.livecheck.FaceDetectErrorStep;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.live.FaceIdCard;
import com.lanvano.idnbaselib.model.live.FacePPBizTokenResponse;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.resourcetools.FileUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.megvii.lv5.sdk.bean.MegliveLocalFileInfo;
import com.megvii.lv5.sdk.manager.MegLiveDetectConfig;
import com.megvii.lv5.sdk.manager.MegLiveDetectListener;
import com.megvii.lv5.sdk.manager.MegLiveManager;
import com.megvii.lv5.sdk.manager.TipsShowMode;

import io.reactivex.Observable;
import io.sentry.ISpan;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;
import io.sentry.android.core.SentryLogcatAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Locale;

import retrofit2.Response;

public class FaceV5Manager {

    /**
     * When true, success waits for the SDK's liveness file path as well as a passing detection.
     */
    private boolean saveLivenessFile;
    private String modelPath = "";
    public ECBaseActivity activity;
    private FaceV5ManagerListener listener;
    /**
     * One instance is reused across runs; getBizToken resets its token, source and file path
     * before each detection.
     */
    private FaceIdCard faceIdCard = new FaceIdCard();

    /**
     * Records whether the last detection passed, so a liveness file callback that arrives after a
     * pass can report success.
     */
    private boolean detectPassed;
    ITransaction transaction;

    public FaceV5Manager(ECBaseActivity activity, boolean saveLivenessFile, FaceV5ManagerListener listener) {
        this.activity = activity;
        this.saveLivenessFile = saveLivenessFile;
        this.listener = listener;

        // Runs on construction and copies the model file each time; on any failure
        // copyModelFromAssets yields null, and that null is what setModelPath later receives.
        modelPath = copyModelFromAssets("facelivemodel.bin", "model");
        transaction = Sentry.startTransaction("FacePPCheck", "FacePPCheck");
    }

    /**
     * Copies an asset into a named folder under the app storage dir and returns the copy's
     * absolute path, or null if the folder can't be made or any read or write throws.
     */
    private String copyModelFromAssets(String modelName, String targetDirName) {
        File targetDir = new File(FileUtils.getStorageDir(activity, "megvii"), targetDirName);
        if (!targetDir.exists()) {
            if (!targetDir.mkdirs()) {
                return null;
            }
        }

        File targetFile = new File(targetDir, modelName);
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            byte[] buffer = new byte[1024];
            // The output stream opens before the asset, so an asset that can't be opened still
            // leaves an empty target file behind.
            outputStream = new FileOutputStream(targetFile);
            inputStream = activity.getAssets().open(modelName);

            int size;
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while ((size = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, size);
            }

            return targetFile.getAbsolutePath();
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;

        } finally {
            // Both streams are closed here on success and on failure; a close error is only
            // printed.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }

                if (inputStream != null) {
                    inputStream.close();
                }

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Sends an app error event whose JSON names the face detect step, the SDK error code and the
     * shown message.
     */
    private void reportDetectError(String errorCode, String errorMessage) {
        String errorJson = new JsonParamsBuilder()
                .forKey("step")
                .putValue(FaceDetectErrorStep.FACE_DETECT_FACEPP_V5.toLowerCaseName())
                .forKey("errorCode")
                .putValue(errorCode)
                .forKey("errorMessage")
                .putValue(errorMessage)
                .toJsonString();
        ThirdPartEventUtils.trackManualEvent(activity, GeneralConstants.appTriggerErrorEvent, errorJson);
    }

    /**
     * Tags the shared transaction with result text, code and token, then ends it with the given
     * status.
     */
    private void finishTransaction(String result, int resultCode, String token, SpanStatus status) {
        transaction.setTag("faceV5DetectResult", result);
        transaction.setTag("faceV5DetectResultCode", String.valueOf(resultCode));
        transaction.setTag("faceV5DetectToken", token);
        transaction.finish(status);
    }

    /**
     * 1 获取facepp biztoken。
     * 2 获取成功后启动SDK
     * @param api
     */
    public void getBizToken(FaceV5ManagerApi<FacePPBizTokenResponse> api,int uploadTimeout) {
        // The child span covers only the token request and is finished in whichever callback runs.
        ISpan child = transaction.startChild("FaceV5DetectGetToken","getBizToken");
        // Not dismissed on token success; the dialog stays up until onPreDetectFinish or onError.
        activity.showLoadingDialog();
        api.requestToken()
                .subscribe(new IdnObserver<FacePPBizTokenResponse>(new EmptyCallBack<>()) {
                    @Override
                    protected void onError(Throwable e, FacePPBizTokenResponse data) {
                        super.onError(e, data);
                        activity.dismissLoadingDialog();
                        BaseUtils.showErrorToastText(activity, data.status.detail);
                        if (listener != null) {
                            // Stage code 2000 marks a failed token request; the server's status
                            // code and detail go in the other two arguments.
                            listener.onDetectError("2000", String.valueOf(data.status.code), data.status.detail);
                        }
                        child.finish(SpanStatus.INTERNAL_ERROR);
                        transaction.setTag("faceV5DetectGetTokenError", data.status.detail);
                        transaction.setTag("faceV5DetectGetTokenErrorCode", String.valueOf(data.status.code));
                        transaction.finish(SpanStatus.INTERNAL_ERROR);
                    }

                    @Override
                    public void onSuccess(FacePPBizTokenResponse data) {
                        child.finish(SpanStatus.OK);
                        // State from a previous run is cleared so an old file path or pass flag
                        // can't trigger success for this token.
                        faceIdCard.source = "FACEPP_V5";
                        faceIdCard.bizToken = data.body.facePPBizToken;
                        faceIdCard.livenessFilePath = null;
                        detectPassed = false;
                        startDetect2(data.body.facePPBizToken,uploadTimeout);
                    }
                });
    }

    /**
     * Builds the SDK config from the token, device language, copied model path and long tip mode,
     * then starts detection with callbacks that drive the listener.
     */
    private void startDetect2(String token,int uploadTimeout) {
        MegLiveDetectConfig config = new MegLiveDetectConfig();
        config.setBizToken(token);
        config.setHost("https://api-idn.megvii.com");

        // getLanguage gives the bare language code, e.g. en for an English locale, with no region.
        String language = Locale.getDefault().getLanguage();
        config.setLanguage(language);
        config.setModelPath(modelPath);
        config.setTipsMode(TipsShowMode.MODE_LONG);
        // A timeout of zero or less is not passed, so the SDK keeps its own upload timeout.
        if(uploadTimeout > 0){
            config.setUploadTimeout(uploadTimeout);
        }
        MegLiveManager.getInstance().startDetect(activity, config, new MegLiveDetectListener() {
            @Override
            public void onDetectFinish(int errorCode, String errorMessage, String bizToken) {
                Logger.getInstance().log("faceidv5+onDetectFinish : errorCode=" + errorCode + ",errorMessage=" + errorMessage);
                switch (errorCode) {
                    // SDK code 1000 is a passed detection; the SDK may return an updated biz
                    // token, which replaces the one stored in faceIdCard.
                    case 1000:
                        //检测成功
                        detectPassed = true;
                        faceIdCard.bizToken = bizToken;
                        // Without file saving, success is reported at once; with it, success is
                        // reported here only if onLivenessFileCallback already stored a path.
                        // Otherwise that callback reports it, since detectPassed is now true.
                        // Either way, whichever of the two arrives second reports success.
                        if (!saveLivenessFile || !TextUtils.isEmpty(faceIdCard.livenessFilePath)) {
                            if (listener != null) {
                                listener.onDetectSuccess(faceIdCard);
                            }
                        } else {
                            //如果需要保存活体文件，则需要回调获取活体文件地址后再上传
                        }
                        finishTransaction(SpanStatus.OK.name(), errorCode, token, SpanStatus.OK);
                        break;
                    // Code 1011 is passed to the listener with stage code 1000, with no toast and
                    // no error event.
                    case 1011:
                        detectPassed = false;
                        if (listener != null) {
                            listener.onDetectError("1000", String.valueOf(errorCode), errorMessage);
                        }
                        finishTransaction(errorMessage, errorCode, token, SpanStatus.INTERNAL_ERROR);
                        break;
                    // Any other code shows a generic failure toast, reports stage 2011 and sends
                    // an error event.
                    default:
                        detectPassed = false;
                        BaseUtils.showErrorToastText(activity,activity.getString(R.string.ec_live_detection_failed));
                        if (listener != null) {
                            listener.onDetectError("2011", String.valueOf(errorCode), errorMessage);
                        }
                        reportDetectError(String.valueOf(errorCode), activity.getString(R.string.ec_live_detection_failed));
                        finishTransaction(errorMessage, errorCode, token, SpanStatus.INTERNAL_ERROR);
                        break;
                }

                // Every detection outcome, pass or fail, is also tracked with the SDK version,
                // code and message.
                JsonParamsBuilder paramsBuilder = new JsonParamsBuilder()
                        .forKey("sdk")
                        .putValue(MegLiveManager.getInstance().getVersion())
                        .forKey("code")
                        .putValue(String.valueOf(errorCode))
                        .forKey("error_message")
                        .putValue(errorMessage);
                ThirdPartEventUtils.trackManualEvent(activity, GeneralConstants.borrowerFaceppDetectResultEvent, paramsBuilder.toJsonString());

            }

            @Override
            public void onPreDetectFinish(int errorCode, String errorMessage) {
                Logger.getInstance().log("faceidv5+onPreDetectFinish : errorCode=" + errorCode + ",errorMessage=" + errorMessage);
                // Closes the loading dialog shown in getBizToken, whatever the pre-detect result.
                activity.dismissLoadingDialog();
                switch (errorCode) {
                    case 1000:
                        break;
                    default:
                        detectPassed = false;
                        finishTransaction(errorMessage, errorCode, token, SpanStatus.INTERNAL_ERROR);
                        BaseUtils.showErrorToastText(activity,activity.getString(R.string.ec_live_auth_exception_tips_v5));
                        if (listener != null) {
                            listener.onDetectError("2010", String.valueOf(errorCode), errorMessage);
                        }
                        reportDetectError(String.valueOf(errorCode), activity.getString(R.string.ec_live_auth_exception_tips_v5));
                        break;
                }
                // The pre-detect code is tracked for every result, including 1000.
                JsonParamsBuilder paramsBuilder = new JsonParamsBuilder()
                        .forKey("sdk")
                        .putValue(MegLiveManager.getInstance().getVersion())
                        .forKey("code")
                        .putValue(String.valueOf(errorCode))
                        .forKey("error_message")
                        .putValue(errorMessage);
                ThirdPartEventUtils.trackManualEvent(activity, GeneralConstants.borrowerFaceppInitiateCodeEvent, paramsBuilder.toJsonString());
            }

            @Override
            public void onLivenessLocalFileCallBack(MegliveLocalFileInfo info) {

            }

            @Override
            public void onLivenessFileCallback(String livenessFilePath) {
                //活体文件地址
                SentryLogcatAdapter.e("faceidv5", "onLivenessFileCallback : livenessFilePath=" + livenessFilePath);
                // The path is stored even before a pass, so onDetectFinish can report success if
                // this callback comes first.
                faceIdCard.livenessFilePath = livenessFilePath;
                // Reports success only when a file was requested and detection has already passed;
                // without file saving, onDetectFinish has already reported.
                if (saveLivenessFile && detectPassed) {
                    if (listener != null) {
                        listener.onDetectSuccess(faceIdCard);
                    }
                }
            }
        });
    }

    /**
     * Supplies the token request; getBizToken subscribes to it through IdnObserver, which routes
     * the result to onSuccess or onError.
     */
    public interface FaceV5ManagerApi<T> {
        Observable<Response<T>> requestToken();
    }

    /**
     * code is this manager's stage code (1000, 2000, 2010 or 2011); errorCode is the server or SDK
     * code as text.
     */
    public interface FaceV5ManagerListener {
        void onDetectError(String code, String errorCode, String errorMessage);

        void onDetectSuccess(@NonNull FaceIdCard model);
    }

}
