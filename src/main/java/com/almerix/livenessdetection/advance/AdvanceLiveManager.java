/*
 * Runs the advance liveness flow in two phases. requestLicense fetches an authorization code from
 * a caller-supplied API; recognizeWithLicense then sets up the SDK off the main thread,
 * authenticates the license and, on SUCCESS, launches LivenessActivity for a result. The result
 * comes back through the host activity, so handleAdvanceResult is static and reads the outcome
 * from EventReporter rather than from the intent. Each phase that fails shows a toast and calls
 * the listener with its own code: 2000 for the API, 2010 for SDK setup or authentication, and 2011
 * for the capture result. Each instance holds its activity and a single disposable.
 */
package com.almerix.livenessdetection.advance;

import app.liveness.capture.EventReporter;
import app.liveness.capture.LivenessSdk;

import aai.liveness.Detector;
import aai.liveness.activity.LivenessActivity;

import ai.advance.liveness.lib.Market;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.almerix.livenessdetection.advance.models.AuthorizationCodeResponse;
import com.lanvano.idnbaselib.EmptyCallBack;
import com.lanvano.idnbaselib.GeneralConstants;
import com.lanvano.idnbaselib.R;
import com.lanvano.idnbaselib.framework.ECBaseActivity;
import com.lanvano.idnbaselib.livecheck.FaceDetectErrorStep;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.live.FaceIdCard;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

public class AdvanceLiveManager {

    /**
     * Request code that LivenessDetectionManager.onActivityResult switches on to route the capture
     * result to handleAdvanceResult.
     */
    public final static int REQUEST_CODE_ADVANCE_LIVE = 10021;

    public ECBaseActivity activity;
    /**
     * Holds the current SDK setup chain, so a new recognizeWithLicense call disposes the previous
     * one first.
     */
    private Disposable disposable;
    public int actionNum;

    public interface AdvanceLiveManagerListener {
        /**
         * @param errorCode            错误码
         * @param detailMessage        详细错误信息
         * @param userDisplayedMessage 可现实给用户的错误信息
         */
        void onDetectFailed(String errorCode, String detailMessage, String userDisplayedMessage);

        void onDetectSuccess(@NonNull FaceIdCard faceIdCard);
    }

    /**
     * requestLicense uses this with AuthorizationCodeResponse as the body type.
     */
    public interface AdvanceLiveManagerApi<T> {
        Observable<Response<T>> getAuthorizationCode();
    }


    public AdvanceLiveManager(ECBaseActivity activity, int actionNum) {
        this.activity = activity;
        this.actionNum = actionNum;
    }

    private void recognizeWithLicense(String license, AdvanceLiveManagerListener listener) {
        RxUtil.dispose(disposable);
        // SDK setup and authentication run on an io thread under a 60 second timeout. The
        // authentication string then moves to the main thread, where the exact text SUCCESS starts
        // capture and any other text becomes the failure detail.
        disposable = Flowable.just(license).subscribeOn(Schedulers.io()).timeout(60,
                TimeUnit.SECONDS, Schedulers.io()).map(licenseStr -> {
            //初始化SDK
            LivenessSdk.initWithMarket(activity.getApplication(), Market.Indonesia);
            LivenessSdk.markInitialized();
            // Detection types are set before capture launches and are drawn fresh on each call
            // from actionNum.
            LivenessSdk.setDetectionTypes(false, getDetectionTypes(actionNum));
            //鉴权
            String init = LivenessSdk.authenticateLicense(license);
            return init;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            if ("SUCCESS".equals(s)) {//鉴权成功
                activity.startActivityForResult(new Intent(activity, LivenessActivity.class),
                        REQUEST_CODE_ADVANCE_LIVE);
            } else {
                handleFailure(listener, s);
            }
        }, e -> {
            // Any error from the chain, a timeout included, is reported with the detail
            // unHandlerError rather than the exception text.
            handleFailure(listener, "unHandlerError");
        });
    }

    /**
     * Sends one app error event tagged with the advance face-detect step, carrying the code and
     * message passed in.
     */
    private void reportErrorEvent(String errorCode, String errorMessage) {
        JsonParamsBuilder jsonParamsBuilder = new JsonParamsBuilder();
        jsonParamsBuilder.forKey("step")
                .putValue(FaceDetectErrorStep.FACE_DETECT_ADVANCE.toLowerCaseName());
        jsonParamsBuilder.forKey("errorCode")
                .putValue(errorCode);
        jsonParamsBuilder.forKey("errorMessage")
                .putValue(errorMessage);
        ThirdPartEventUtils.trackManualEvent(activity, GeneralConstants.appTriggerErrorEvent,
                jsonParamsBuilder.build());
    }

    private void handleFailure(AdvanceLiveManagerListener listener, String detail) {
        String errorMsg = activity.getString(R.string.ec_live_auth_exception_tips);
        BaseUtils.showErrorToastText(activity, errorMsg);
        if (listener != null) {
            listener.onDetectFailed("2010", detail, detail);
        }
        // The detail goes into the event's errorCode, and the toast text becomes its message.
        reportErrorEvent(detail, errorMsg);
    }

    /**
     * Called after capture returns; EventReporter.hasResult picks the branch. On success, the
     * device token becomes livenessId and the encoded result becomes the base64 payload, tagged
     * with source ADVANCE.
     */
    public static void handleAdvanceResult(ECBaseActivity activity,
                                           AdvanceLiveManagerListener liveCheckListener) {
        //获取识别结果
        if (EventReporter.hasResult()) {
            FaceIdCard faceIdCard = new FaceIdCard();
            faceIdCard.source = "ADVANCE";
            faceIdCard.livenessId = EventReporter.getDeviceToken();
            faceIdCard.livenessBase64Str = EventReporter.getEncodedResult();
            if (liveCheckListener != null) {
                liveCheckListener.onDetectSuccess(faceIdCard);
            }
        } else {
            // On failure, the session data serves as both the listener's detail and the logged
            // errorCode, and the last report is logged as transactionId.
            String sessionData = EventReporter.getSessionData();
            String message = EventReporter.getErrorMsg();
            String lastReport = EventReporter.getLastReport();
            BaseUtils.showErrorToastText(activity, message);
            if (liveCheckListener != null) {
                liveCheckListener.onDetectFailed("2011", sessionData, message);
            }
            ThirdPartEventUtils.logLabeledEvent(activity,
                    GeneralConstants.advanceLiveResultErrorEvent,
                    new JsonParamsBuilder().forKey("errorCode")
                            .putValue(sessionData)
                            .forKey("errorMsg")
                            .putValue(message)
                            .forKey("transactionId")
                            .putValue(lastReport)
                            .build());
        }
    }

    /**
     * 配置活体动作顺序及个数
     */
    public Detector.DetectionType[] getDetectionTypes(int actionNum) {
        // Shuffles the three actions and keeps the first actionNum of them. Example: actionNum 5
        // is clamped to 3, so all three run in random order; actionNum 2 keeps two random ones;
        // actionNum 0 yields an empty array. A negative actionNum makes subList throw.
        List<Detector.DetectionType> detectionTypes = new ArrayList<>();

        detectionTypes.add(Detector.DetectionType.POS_YAW);
        detectionTypes.add(Detector.DetectionType.MOUTH);
        detectionTypes.add(Detector.DetectionType.BLINK);
        Collections.shuffle(detectionTypes);

        actionNum = Math.min(actionNum, detectionTypes.size());

        detectionTypes = detectionTypes.subList(0, actionNum);
        return detectionTypes.toArray(new Detector.DetectionType[0]);
    }

    public void requestLicense(AdvanceLiveManagerApi<AuthorizationCodeResponse> api,
                               AdvanceLiveManagerListener listener) {
        // The loading dialog is shown before the request, and each callback dismisses it before
        // doing anything else.
        activity.showLoadingDialog();
        api.getAuthorizationCode()
                .subscribe(new IdnObserver<AuthorizationCodeResponse>(new EmptyCallBack<>()) {

                    @Override
                    protected void onError(Throwable e, AuthorizationCodeResponse response) {
                        super.onError(e, response);
                        activity.dismissLoadingDialog();
                        // On error, the status detail serves as both the toast text and the
                        // displayed message, and the status code becomes the detail.
                        BaseUtils.showErrorToastText(activity, response.status.detail);
                        if (listener != null) {
                            listener.onDetectFailed("2000", String.valueOf(response.status.code),
                                    response.status.detail);
                        }
                    }

                    @Override
                    public void onSuccess(AuthorizationCodeResponse response) {
                        activity.dismissLoadingDialog();
                        // The license from the response body starts the second phase on this same
                        // instance.
                        recognizeWithLicense(response.body.license, listener);
                    }
                });
    }
}
