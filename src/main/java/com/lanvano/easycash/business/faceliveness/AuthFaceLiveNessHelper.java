/*
 * Runs the face liveness step of user authentication. checkPermissionAndVerify requests the camera
 * permission when needed, verifyLiveness asks the server which detection source to use, and
 * startLiveness builds a LivenessConfig for that source and hands off to LivenessDetectionManager.
 * Results return through AuthFaceLiveNessListener: onStepChanged once detection is launched,
 * onFaceCardResult on success, onLivenessError when detection fails, and onOpenFaceDetectError
 * when the permission is denied or the server call fails. Each failure path also finishes a Sentry
 * transaction and logs a sensor event, tagged with the source kept in liveChannel.
 */
package com.lanvano.easycash.business.faceliveness;

import android.Manifest;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.almerix.livenessdetection.LivenessDetectionManager;
import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.almerix.livenessdetection.models.LivenessConfig;
import com.lanvano.easycash.R;
import com.lanvano.easycash.appconfig.EasyCashConfigs;
import com.lanvano.easycash.authentication.activity.ECLiveRecognitionResultActivity;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.commom.IUserSession;
import com.lanvano.easycash.models.UserGlobal;
import com.lanvano.easycash.net.IApiRoutes;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.GeneralConstants;
import com.lanvano.idnbaselib.livecheck.FaceDetectErrorStep;
import com.lanvano.idnbaselib.livecheck.LiveErrorCode;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.live.FaceIdCard;
import com.lanvano.idnbaselib.model.live.LivingActionNumber;
import com.lanvano.idnbaselib.model.live.VerifyLivenessMethodResponse;
import com.lanvano.idnbaselib.sentrybusiness.SentryBusiness;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;
import com.caldevio.android.bananalibrary.net.IBananaRetrofitApiHelper;

import io.reactivex.Observable;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.HashMap;

public class AuthFaceLiveNessHelper {
    /**
     * Status values for onStepChanged; this class only ever sends RESULT_SUCCESS, once detection
     * has been launched.
     */
    public static int STATUS_DEFAULT = 0;
    public static int RESULT_SUCCESS = 1;

    /**
     * Error types for onOpenFaceDetectError. ERROR_NO_CAMERA_PERMISSION is sent when the camera
     * request is denied. ERROR_UNKNOWN is sent when the verify call fails, and it is also used as
     * the error code when the response has no status.
     */
    public static int ERROR_NO_CAMERA_PERMISSION=-1001;
    public static int ERROR_UNKNOWN=-1002;

    private EasyCashCommonActivity activity;
    private final PermissionHelper permissionHelper;
    private final IBananaRetrofitApiHelper<IApiRoutes> apiHelper;
    private final IUserSession<UserGlobal> userSession;
    private final LiveDetectionArgs detectionArgs;
    private final AuthFaceLiveNessListener listener;

    /**
     * Holds the source the server picked, set in startLiveness. Until then it is empty, and
     * logNextStepResult leaves the liveChannel key out.
     */
    private String liveChannel = "";

    public AuthFaceLiveNessHelper(@NonNull  EasyCashCommonActivity activity, @NonNull AuthFaceLiveNessListener listener){
        this.activity = activity;
        this.permissionHelper = activity.permissionHelper;
        this.apiHelper = activity.apiHelper;
        this.userSession = activity.userSession;
        // Purpose is fixed at 0 and the phone number comes from the session user, so the session
        // must already hold user info when this helper is built. Every server request in this
        // class is keyed by this number.
        this.detectionArgs = new LiveDetectionArgs(0, userSession.getUserInfo().mobileNumber, null);
        this.listener = listener;
    }

    /**
     * In onOpenFaceDetectError, errorCode is a number in string form; for example, a denied
     * permission arrives as "-1001".
     */
    public interface  AuthFaceLiveNessListener {
        void onStepChanged(int status);
        void onLivenessError(String source, String errorCode, String reason, String errorMessage);

        void onOpenFaceDetectError(int errorType, @Nullable String source, @Nullable String reason,
                                   @Nullable String errorCode, @Nullable String errorMessage);
        void onFaceCardResult(FaceIdCard faceIdCard);
    }

    /*
     * 获取facepp端需要的bizToken
     */
    private Observable fetchFacePPBizToken() {
        return apiHelper.getApi().getFacePPBizToken(detectionArgs.mobilePhone);
    }

    /*
     * 埋点显示下一步按钮的结果
     */
    private void logNextStepResult(String pageName, String errorType,
                                   @Nullable String errorTypeDesc) {
        // Optional keys are added only when present. A null errorType is skipped, but an empty one
        // is still sent; errorTypeDesc and liveChannel are skipped when null or empty. For
        // example, a denied permission logs only entry_page and reason "2002", plus liveChannel if
        // a source was already chosen.
        HashMap<String, String> params = new HashMap<>();
        params.put("entry_page", pageName);
        if (errorType != null) {
            params.put("reason", errorType);
        }
        if (!TextUtils.isEmpty(errorTypeDesc)) {
            params.put("error_cause", errorTypeDesc);
        }
        if (!TextUtils.isEmpty(liveChannel)) {
            params.put("liveChannel", liveChannel);
        }
        trackSensorEvent(SensorTrackEvent.EC_AUTH_NEXT_STEP_RESULT,params);
    }

    private String getNextStepPageName() {
        return "auth_live_prepare_next_click_result";
    }

    /**
     * Fixed to true, so every isNewFlow branch is taken: the Sentry tag is set, the new layout,
     * volume tip and file upload are enabled, and the verify request asks for the new flow.
     */
    private boolean isNewFlow() {
        return true;
    }

    // 获取advance端需要的授权码
    private Observable fetchAuthorizationCode() {
        return apiHelper.getApi().authorizationCode(detectionArgs.mobilePhone);
    }

    // 非 FACEPP、ADVANCE、FACEPP_V5 来源时上报错误事件
    private void trackErrorEvent(String source, String errorCode, String errorMessage) {
        // TextUtils.equals returns false for a null source, so a null source counts as some other
        // source and the event is reported.
        if (!TextUtils.equals("FACEPP", source) &&
                !TextUtils.equals("ADVANCE", source) &&
                !TextUtils.equals("FACEPP_V5", source)) {
            String eventValue = new JsonParamsBuilder()
                    .forKey("step").value(FaceDetectErrorStep.FACE_DETECT.toLowerCaseName())
                    .forKey("errorCode").value(errorCode)
                    .forKey("errorMessage").value(errorMessage)
                    .toJsonString();
            ThirdPartEventUtils.trackManualEvent(activity, GeneralConstants.appTriggerErrorEvent, eventValue);
        }
    }

    // 使用 Face++活体算法, track 一个 umeng event, 标志来源
    private void trackFacePpEvent(String recognitionSource){
        // Only the "FACEPP" source is labelled, and since isNewFlow is fixed to true the type is
        // always "new".
        if (TextUtils.equals("FACEPP", recognitionSource)) {
            if (isNewFlow()) {
                ThirdPartEventUtils.logLabeledEvent(activity, EasycashUmengEvent.faceIdVerifyLivingLayoutType,
                        new JsonParamsBuilder().forKey("type").value("new").toJsonString());
            }
        }
    }

    private void trackPurposeEvent(VerifyLivenessMethodResponse response){
        // Purpose comes from detectionArgs, so it is "0" here; source is taken from the server
        // response.
        ThirdPartEventUtils.logLabeledEvent(activity, EasycashUmengEvent.liveStartRecognition,
                new JsonParamsBuilder()
                        .forKey("purpose").value(String.valueOf(detectionArgs.purpose))
                        .forKey("source").value(response.body.source)
                        .toJsonString());
    }

    private void trackSensorEvent(SensorTrackEvent event,  HashMap<String, String> params){
        ThirdPartEventUtils.onSensorEvent(activity, null,
                event, params);
    }

    private void startLiveness(VerifyLivenessMethodResponse response) {
        if (isNewFlow()) {
            // 设置Sentry标签，方便排查异常问题
            SentryBusiness
                    .getInstance()
                    .getTransaction("UserAuthOrder")
                    .setTag("liveDetectWay", "" + response.body.source);
        }

        // Closes the loading dialog that verifyLiveness opened, before the detection screen takes
        // over.
        activity.dismissLoadingDialog();

        // 配置人脸识别的请求参数
        LivenessConfig.Builder builder = new LivenessConfig.Builder();

        String source = response.body.source;
        // Stored so that later logNextStepResult calls in the failure listener carry the channel.
        liveChannel = source;
        // When getConfig(true) yields null, a default LivingActionNumber supplies the auth action
        // count.
        LivingActionNumber actionNumber = EasyCashConfigs.living_info_action_number.getConfig(true);
        if (actionNumber == null) {
            actionNumber = new LivingActionNumber();
        }
        // Both token suppliers are set whatever the source is. Each one is a lambda, so its
        // request is only created when the detection library invokes it.
        builder.setRecognitionSource(source)
                .setActionNum(actionNumber.auth)
                .setUseNewLayout(isNewFlow())
                .setShowIncreaseVolumeTip(isNewFlow())
                .setUploadTimeout(response.body.timeout)
                .setNeedUploadLivenessFile(isNewFlow())
                .setFaceV5ManagerApi(() -> fetchFacePPBizToken())
                .setAdvanceLiveManagerApi(() -> fetchAuthorizationCode());

        // The tracking calls and onStepChanged below run as soon as this call returns; they do not
        // wait for either listener callback.
        LivenessDetectionManager.startLiveness(activity, builder.build(),
                new LivenessDetectionManager.LivenessDetectionManagerListener() {
                    @Override
                    public void onDetectSuccess(@NonNull FaceIdCard faceIdCard) {
                        listener.onFaceCardResult(faceIdCard);
                        // The listener receives the card first, then the result screen is opened
                        // for a result with the same card and detectionArgs.
                        ECLiveRecognitionResultActivity.startRecognitionResultActivityForResult(activity, faceIdCard, detectionArgs);
                    }

                    @Override
                    public void onDetectFailed(String errorCode, String errorReason, String errorMessage) {
                        listener.onLivenessError(source, errorCode, errorReason, errorMessage);

                        // Each failure is recorded as a short transaction that is finished at once
                        // with INTERNAL_ERROR. Its name is reused as entry_page, so the logged
                        // page is always "auth_live_prepare_next_click_result".
                        ITransaction transaction = Sentry.startTransaction(getNextStepPageName(),
                                "monitor");
                        transaction.setTag("liveChannel", source);
                        transaction.setTag("errorCode", errorCode);
                        transaction.setTag("errorMessage", errorMessage);
                        transaction.finish(SpanStatus.INTERNAL_ERROR);

                        logNextStepResult(transaction.getName(), errorReason, errorMessage);
                    }
                });

        trackFacePpEvent(source);
        trackErrorEvent(source, LiveErrorCode.NETWORK_AUTHORIZATION_FAILED.toLowerCaseName(), activity.getString(R.string.ec_live_auth_exception_tips));
        trackPurposeEvent(response);

        listener.onStepChanged(RESULT_SUCCESS);
    }


    private void verifyLiveness() {
        activity.showLoadingDialog();
        // Asks the server which detection method to use for this phone number and requests the new
        // flow. On success the loading dialog stays up until startLiveness dismisses it.
        apiHelper.getApi()
                .verifyLivenessMethod(detectionArgs.mobilePhone, isNewFlow(), null)
                .subscribe(new IdnObserver<VerifyLivenessMethodResponse>(activity) {
                    @Override
                    protected void onError(Throwable e, VerifyLivenessMethodResponse response) {
                        super.onError(e, response);

                        ITransaction transaction = Sentry.startTransaction(getNextStepPageName(),
                                "monitor");
                        // Code 2000 marks a failed verify request and matches the reason logged
                        // just below.
                        transaction.setTag("errorCode", "2000");
                        transaction.finish(SpanStatus.INTERNAL_ERROR);

                        // The step result is logged only when there is a response, because the
                        // error cause is read from its status.
                        if (response != null) {
                            logNextStepResult(transaction.getName(), "2000",
                                    response.status
                                            .formatErrorMessageString());
                        }
                        // Code and detail fall back when the response or its status is missing.
                        // For example, a null response gives errorCode "-1002" and errorMessage
                        // "". Source is always "" and reason is always "apiError" on this path.
                        listener.onOpenFaceDetectError(ERROR_UNKNOWN, "", "apiError",(response != null && response.status != null ? response.status.code : ERROR_UNKNOWN) + "",(response != null && response.status != null ? response.status.detail : "") + "");
                    }

                    @Override
                    public void onSuccess(VerifyLivenessMethodResponse response) {
                        startLiveness(response);
                    }
                });
    }

    /**
     * The caller says whether the camera permission is already held. If it is, the server call
     * starts at once; otherwise it starts only from the granted callback.
     */
    public void checkPermissionAndVerify(boolean isAlreadyHasCameraPermission){

        if (!isAlreadyHasCameraPermission) {
            permissionHelper.requestPermissions(activity, new PermissionHelper.CallBack() {
                @Override
                public void denied(String permission) {

                    ITransaction transaction = Sentry.startTransaction(getNextStepPageName(),
                            "monitor");
                    // Code 2002 marks a denied camera permission. It goes to both the Sentry tag
                    // and the logged reason.
                    transaction.setTag("errorCode", "2002");
                    transaction.finish(SpanStatus.INTERNAL_ERROR);

                    logNextStepResult(transaction.getName(), "2002", null);

                    // Sends errorCode "-1001" and message "noCameraPermission", with an empty
                    // source and reason. No server call is made on this path.
                    listener.onOpenFaceDetectError(ERROR_NO_CAMERA_PERMISSION,"","",ERROR_NO_CAMERA_PERMISSION + "", "noCameraPermission");

                }

                @Override
                public void granted(String permission) {
                    verifyLiveness();
                }
            }, Manifest.permission.CAMERA);
        }else{
            verifyLiveness();
        }
    }


}
