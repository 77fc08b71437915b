/*
 * Runs the liveness check for the supplement flow and then submits the supplement risk form. The
 * face source is ignored; only the bizToken is sent, through the token manager, with
 * livenessDetection2 as the request. A passed check leads to submitSupplementRisk, and either
 * outcome of that submission finishes with a true event. A failed liveness check leaves the
 * activity open and shows the re-upload button instead.
 */
package com.lanvano.easycash.authentication.livecheck;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.easycash.authentication.activity.ECLiveRecognitionResultActivity;
import com.lanvano.easycash.models.response.SubmitSupplementRiskResponse;
import com.lanvano.idnbaselib.livecheck.FaceV5UploadTokenManager;
import com.lanvano.idnbaselib.livecheck.RecognitionInfoProcessor;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.live.FaceComparisonResultResponse;
import com.lanvano.idnbaselib.model.live.FaceIdCard;
import com.lanvano.idnbaselib.model.live.LiveDetectionEvent;
import com.lanvano.idnbaselib.model.live.LivenessDetectionRequest;

import io.reactivex.Observable;

import java.util.HashMap;

public class SupplementProcessRecognitionInfoProcessor implements RecognitionInfoProcessor {
    private ECLiveRecognitionResultActivity activity;
    private FaceIdCard faceIdCard;
    private LiveDetectionArgs liveDetectionArgs;

    public SupplementProcessRecognitionInfoProcessor(
            ECLiveRecognitionResultActivity activity, FaceIdCard faceIdCard, LiveDetectionArgs liveDetectionArgs) {
        this.activity = activity;
        this.faceIdCard = faceIdCard;
        this.liveDetectionArgs = liveDetectionArgs;
    }

    @Override
    public void onRecognitionInfo(boolean isSuccess) {
        // Unlike the other processors, this one has no branch on source, and isSuccess is not
        // read.
        verifyLiveness();
    }

    //补填认证成功
    private void finishWithSuccess() {
        // The success event carries no response payload.
        activity.setResult(Activity.RESULT_OK, new Intent()
                .putExtra("LiveDetectionResult", new LiveDetectionEvent(true)));
        activity.finish();
    }

    private void verifyLiveness() {
        activity.showLoadingDialog();
        // Only the bizToken from the capture is used; images, delta and livenessId are not sent.
        FaceV5UploadTokenManager.requestLivenessDetection(this::livenessDetection2, false, faceIdCard.bizToken)
                .subscribe(new IdnObserver<FaceComparisonResultResponse>(activity) {

                    @Override
                    protected void onError(Throwable e, FaceComparisonResultResponse response) {
                        super.onError(e, response);
                        // The activity is not finished, so the user stays here and can retry
                        // through the re-upload button.
                        activity.btnReUploadIdentityInfo.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(FaceComparisonResultResponse response) {
                        // The dialog is dismissed here and shown again at once by
                        // submitSupplementRisk.
                        activity.dismissLoadingDialog();
                        submitSupplementRisk();
                    }
                });
    }

    private void submitSupplementRisk() {
        activity.showLoadingDialog();
        // The submission body is an empty map.
        activity.apiHelper.getApi().submitSupplementRisk(new HashMap<>())
                .subscribe(new IdnObserver<SubmitSupplementRiskResponse>(activity) {

                    @Override
                    protected void onError(Throwable e, SubmitSupplementRiskResponse response) {
                        super.onError(e, response);
                        // An error also finishes with success, so the caller gets the same result
                        // whether or not the submission went through.
                        finishWithSuccess();
                    }

                    @Override
                    public void onSuccess(SubmitSupplementRiskResponse submitSupplementRiskResponse) {
                        activity.dismissLoadingDialog();
                        finishWithSuccess();
                    }
                });
    }

    /**
     * Returns the raw API Observable as the liveness request that the token manager calls.
     */
    private Observable livenessDetection2(LivenessDetectionRequest livenessDetectionRequest) {
        return activity.apiHelper.getApi().livenessDetection(livenessDetectionRequest);
    }
}
