/*
 * Runs the Advance liveness check for an EasyCashCommonActivity. fetchLicense exchanges an
 * authorization code for a license over the app API. startLiveness then configures the SDK and
 * launches LivenessActivity for a result. handleLivenessResult turns the captured result into
 * either a recognition-result screen carrying the face data or a reported failure. The number of
 * liveness actions comes from detectionCount, which is fixed at construction, and failures are
 * shown as toasts and sent to event tracking.
 */
package com.lanvano.easycash.authentication.livecheck;

import aai.liveness.Detector;
import aai.liveness.activity.LivenessActivity;

import ai.advance.liveness.lib.Market;

import app.liveness.capture.EventReporter;
import app.liveness.capture.LivenessSdk;

import android.content.Intent;

import com.lanvano.easycash.R;
import com.lanvano.easycash.authentication.activity.ECLiveCheckPreviewSimpleActivity;
import com.lanvano.easycash.authentication.activity.ECLiveRecognitionResultActivity;
import com.almerix.livenessdetection.advance.models.AuthorizationCodeResponse;
import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.idnbaselib.GeneralConstants;
import com.lanvano.idnbaselib.livecheck.FaceDetectErrorStep;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.live.FaceIdCard;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Advance活体检测
 */
public class AdvanceLiveManager {
    public EasyCashCommonActivity activity;
    /**
     * Requested number of liveness actions; getDetectionTypes caps it at 3.
     */
    public int detectionCount ;

    public AdvanceLiveManager(EasyCashCommonActivity activity, int detectionCount) {
        this.activity = activity;
        this.detectionCount = detectionCount;
    }

    /**
     * Setup and detection types are applied before authenticateLicense(license), whose result alone decides whether
     * the liveness screen opens.
     */
    private void startLiveness(String license) {
        LivenessSdk.initWithMarket(activity.getApplication(), Market.Indonesia);
        LivenessSdk.markInitialized();
        LivenessSdk.setDetectionTypes(false, getDetectionTypes(detectionCount));
        String result = LivenessSdk.authenticateLicense(license);
        if ("SUCCESS".equals(result)) {//startdetection
            // The request code must match the code the calling activity checks in its result
            // handling.
            activity.startActivityForResult(new Intent(activity, LivenessActivity.class),ECLiveCheckPreviewSimpleActivity.REQUEST_CODE_FOR_ADVANCE_LIVE_RECOGNITION);
        } else {
            //fail to start
            BaseUtils.showNormalToast(activity, activity.getString(R.string.ec_live_auth_exception_tips));

            // The SDK's license-authentication result string is reported as the error code,
            // alongside the same message shown in the toast.
            reportDetectError(result,activity.getString(R.string.ec_live_auth_exception_tips));
        }
    }

    //上报活体检测失败原因
    private void reportDetectError(String errorcode,String message) {
        // Tags the error event with the Advance face-detect step, so these failures are
        // distinguishable from the FacePP V5 step used elsewhere.
        String params = new JsonParamsBuilder().key("step").value(FaceDetectErrorStep.FACE_DETECT_ADVANCE.toLowerCaseName())
                .key("errorCode").value(errorcode)
                .key("errorMessage").value(message).build();

        ThirdPartEventUtils.trackManualEvent(activity, GeneralConstants.appTriggerErrorEvent, params);
    }

    /**
     * Sends a failed liveness result to the ADVANCE_LIVE_FAILURE tracking event with its code,
     * message and transaction id.
     */
    private void reportUmengFailure(String errorCode,String errorMsg,String transactionId) {
        ThirdPartEventUtils.trackManualEvent(activity, EasycashUmengEvent.ADVANCE_LIVE_FAILURE,new JsonParamsBuilder()
                .key("errorCode").value(errorCode)
                .key("errorMsg").value(errorMsg)
                .key("transactionId").value(transactionId)
                .build());
    }

    /**
     * Picks a random ordered subset of the three supported actions by shuffling the list and
     * keeping its first min(mLiveTypes, 3) entries. For example, with 2, a shuffle to [BLINK,
     * POS_YAW, MOUTH] yields [BLINK, POS_YAW]. A count of 0 yields an empty array, and a negative
     * count makes subList throw.
     */
    public Detector.DetectionType[] getDetectionTypes(int mLiveTypes){
        List<Detector.DetectionType> mDetectionTypeList = new ArrayList<>();
        mDetectionTypeList.add(Detector.DetectionType.POS_YAW);
        mDetectionTypeList.add(Detector.DetectionType.MOUTH);
        mDetectionTypeList.add(Detector.DetectionType.BLINK);

        Collections.shuffle(mDetectionTypeList);
        List<Detector.DetectionType> list = mDetectionTypeList.subList(0, Math.min(mLiveTypes, 3));
        return list.toArray(new Detector.DetectionType[0]);
    }

    public void handleLivenessResult(LiveDetectionArgs args) {
        // On success the liveness data is read from EventReporter and tagged "ADVANCE".
        // Otherwise the error is shown to the user and reported with its code and transaction id.
        if (EventReporter.hasResult()) {
            FaceIdCard faceIdCard = new FaceIdCard();
            faceIdCard.source = "ADVANCE";
            faceIdCard.livenessId = EventReporter.getDeviceToken();
            faceIdCard.livenessBase64Str = EventReporter.getEncodedResult();
            ECLiveRecognitionResultActivity.startRecognitionResultActivityForResult(activity, faceIdCard,args);

        } else {
            // The session data is reported as the error code and the last report as the
            // transaction id.
            String errorCode = EventReporter.getSessionData();
            String error = EventReporter.getErrorMsg();
            reportUmengFailure(errorCode,error,EventReporter.getLastReport());
            BaseUtils.showNormalToast(activity, error);
        }
    }

    /**
     * Shows a loading dialog and requests the license for authCode; on success it closes the
     * dialog and starts liveness with the returned license. Only onSuccess is overridden, so error
     * handling is left to IdnObserver.
     */
    public void fetchLicense(String authCode) {
        activity.showLoadingDialog();
        activity.apiHelper.getApi().authorizationCode(authCode).subscribe(new IdnObserver<AuthorizationCodeResponse>(activity) {
            @Override
            public void onSuccess(AuthorizationCodeResponse response) {
                activity.dismissLoadingDialog();
                startLiveness(response.body.license);
            }
        });
    }
}
