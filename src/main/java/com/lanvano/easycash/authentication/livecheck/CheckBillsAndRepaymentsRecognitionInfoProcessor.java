/*
 * Runs the face verification that guards viewing bills and repayments. It always uses the
 * FACEPP_V5 comparison, whatever faceIdCard.source says. Both outcomes set RESULT_OK with a
 * LiveDetectionEvent holding the flag and the response, then finish the activity; success also
 * shows the success hint first.
 */
package com.lanvano.easycash.authentication.livecheck;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.easycash.authentication.activity.ECLiveRecognitionResultActivity;
import com.lanvano.idnbaselib.livecheck.FaceV5UploadTokenManager;
import com.lanvano.idnbaselib.livecheck.RecognitionInfoProcessor;
import com.lanvano.idnbaselib.model.CashListResponse;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.live.FaceComparisonRequest;
import com.lanvano.idnbaselib.model.live.FaceIdCard;
import com.lanvano.idnbaselib.model.live.LiveDetectionEvent;

import io.reactivex.Observable;

import retrofit2.Response;

public class CheckBillsAndRepaymentsRecognitionInfoProcessor implements RecognitionInfoProcessor {

    private FaceIdCard faceIdCard;

    private LiveDetectionArgs args;
    private ECLiveRecognitionResultActivity activity;
    
    public CheckBillsAndRepaymentsRecognitionInfoProcessor(ECLiveRecognitionResultActivity activity, FaceIdCard faceIdCard, LiveDetectionArgs args) {
        this.activity = activity;
        this.faceIdCard = faceIdCard;
        this.args = args;
    }

    private Observable<Response<CashListResponse>> faceComparison(FaceComparisonRequest request) {
        return activity.apiHelper.getApi().faceComparison(request);
    }
    
    /**
     * The outcome is carried in the event, not in the result code, which is RESULT_OK for both
     * branches.
     */
    private void finishWithFailure(CashListResponse body) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("LiveDetectionResult", new LiveDetectionEvent(false, body)));
        activity.finish();
    }

    /**
     * The hint is made visible just before finish() closes the screen.
     */
    private void finishWithSuccess(CashListResponse body) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("LiveDetectionResult", new LiveDetectionEvent(true, body)));
        activity.tvSuccessHint.setVisibility(View.VISIBLE);
        activity.finish();
    }

    private void verifyFaceV5() {
        activity.showLoadingDialog();
        FaceV5UploadTokenManager.requestFaceComparison(this::faceComparison,
                args.mobilePhone, "40000111",
                false, faceIdCard.bizToken, null)
                .subscribe(new IdnObserver<CashListResponse>(activity) {
                    @Override
                    protected void onError(Throwable t, CashListResponse response) {
                        // Failure goes straight to finishing, so there is no retry on this screen.
                        finishWithFailure(response);
                    }
                    @Override
                    public void onSuccess(CashListResponse response) {
                        activity.dismissLoadingDialog();
                        finishWithSuccess(response);
                    }


                });
    }


    @Override
    public void onRecognitionInfo(boolean informationCollectionSucceed) {
        // Only the V5 comparison runs here, and the informationCollectionSucceed flag does not
        // change that.
        this.verifyFaceV5();
    }


}
