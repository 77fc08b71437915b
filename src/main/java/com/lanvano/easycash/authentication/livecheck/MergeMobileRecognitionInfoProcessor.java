/*
 * Once a face capture has finished, sends the captured data to one of three verify endpoints,
 * chosen by faceIdCard.source, and reports the outcome to the calling screen. Phone, purpose and
 * verifyUserId come from liveDetectionArgs. Each successful response passes through
 * dispatchResponse. For purpose 40000112 that may lead to forceMergeAccount, which confirms the
 * merge, updates the cached user, runs the auth order flow and posts a login-end event before
 * finishing. Every exit sets RESULT_OK with a LiveDetectionEvent under "LiveDetectionResult", so
 * the caller must read the event's flag, not the result code, to tell success from failure.
 */
package com.lanvano.easycash.authentication.livecheck;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.authentication.activity.ECLiveRecognitionResultActivity;
import com.lanvano.easycash.models.EventLoginOrRegisterEnd;
import com.lanvano.easycash.models.UserGlobal;
import com.lanvano.idnbaselib.livecheck.FaceV5UploadTokenManager;
import com.lanvano.idnbaselib.livecheck.RecognitionInfoProcessor;
import com.lanvano.idnbaselib.model.CashListResponse;
import com.lanvano.idnbaselib.model.ForceMergeAccountResponse;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.live.FaceComparisonRequest;
import com.lanvano.idnbaselib.model.live.FaceIdCard;
import com.lanvano.idnbaselib.model.live.LiveDetectionEvent;
import com.lanvano.idnbaselib.utils.LivingFileNameUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class MergeMobileRecognitionInfoProcessor implements RecognitionInfoProcessor {
    /**
     * Host screen shared by every step: its apiHelper sends the requests, userSession holds the
     * cached user, and its loading dialog, tvSuccessHint and finish() are driven from the
     * callbacks.
     */
    private ECLiveRecognitionResultActivity activity;
    /**
     * Capture output; source picks the endpoint, and each endpoint reads a different part of it
     * (images and delta, bizToken, or livenessId).
     */
    private FaceIdCard faceIdCard;
    /**
     * Supplies the phone and purpose, and an extra bundle holding verifyUserId, idNo, userName,
     * the merge flags and transmitMergeParams.
     */
    private LiveDetectionArgs liveDetectionArgs;

    public MergeMobileRecognitionInfoProcessor(
            ECLiveRecognitionResultActivity activity, FaceIdCard faceIdCard, LiveDetectionArgs liveDetectionArgs) {
        this.activity = activity;
        this.faceIdCard = faceIdCard;
        this.liveDetectionArgs = liveDetectionArgs;
    }

    @Override
    public void onRecognitionInfo(boolean isSuccess) {
        // isSuccess is not read; the choice rests only on source, and a value matching none of the
        // three cases sends no request and leaves the activity open.
        switch (faceIdCard.source) {
            case "FACEPP":
                verifyFacePP();
                break;
            case "FACEPP_V5":
                verifyFaceV5();
                break;
            case "ADVANCE":
                verifyAdvance();
                break;
        }
    }

    /**
     * A failure still reports RESULT_OK, with false and the server response inside the event. The
     * dialog is not dismissed here, so the FACEPP and ADVANCE error paths dismiss it before
     * calling this.
     */
    private void finishWithFailure(IdnBaseResult response) {
        activity.setResult(Activity.RESULT_OK, new Intent()
                .putExtra("LiveDetectionResult", new LiveDetectionEvent(false, response)));
        activity.finish();
    }
    private void finishWithSuccess(CashListResponse response) {
        activity.dismissLoadingDialog();
        activity.setResult(Activity.RESULT_OK, new Intent()
                .putExtra("LiveDetectionResult", new LiveDetectionEvent(true, response)));
        activity.tvSuccessHint.setVisibility(View.VISIBLE);
        activity.finish();
    }

    private void verifyFacePP() {
        // One multipart part is built per captured image, all under the same field
        // "livingImageFiles". The list is presized to the map, and each file name is built from
        // the phone and that image's map key.
        List<MultipartBody.Part> parts = new ArrayList<>(faceIdCard.liveImageDatum.size());
        for (Map.Entry<String, byte[]> entry : faceIdCard.liveImageDatum.entrySet()) {
            String fileName = LivingFileNameUtils.getInstance().buildFileName(liveDetectionArgs.mobilePhone,
                    entry.getKey());

            byte[] data = entry.getValue();
            parts.add(MultipartBody.Part.createFormData("livingImageFiles", fileName,
                    RequestBody.create(MediaType.parse("application/octet-stream"), data)));
        }
        RequestBody delta = RequestBody.create(MediaType.parse("text/plain"), faceIdCard.delta);
        RequestBody mobilePhone = RequestBody.create(MediaType.parse("text/plain"), liveDetectionArgs.mobilePhone);
        RequestBody securityPurpose = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(liveDetectionArgs.purpose));
        // Bundle.getString returns null for a missing key, and String.valueOf then yields the text
        // "null", so an absent verifyUserId is sent as "null" rather than failing.
        RequestBody verifyUserId = RequestBody.create(MediaType.parse("text/plain"),
                String.valueOf(liveDetectionArgs.extra.getString("verifyUserId")));

        // The dialog is shown before the call, and each callback path either dismisses it or hands
        // off to a step that does.
        activity.showLoadingDialog();
        activity.apiHelper.getApi().secureVerifyFacePP(mobilePhone, securityPurpose, delta, verifyUserId,
                        parts.toArray(new MultipartBody.Part[]{}))
                .subscribe(new IdnObserver<CashListResponse>(activity) {
                    @Override
                    protected void onError(Throwable e, CashListResponse response) {
                        activity.dismissLoadingDialog();
                        finishWithFailure(response);
                    }

                    @Override
                    public void onSuccess(CashListResponse response) {
                        // Success is not finished here but routed through dispatchResponse, so
                        // that purpose 40000112 can branch into the account merge.
                        dispatchResponse(response);
                    }
                });
    }

    private void verifyFaceV5() {
        activity.showLoadingDialog();
        // The token manager receives faceComparison2 as the call that posts the comparison
        // request, along with the phone, the purpose as text, the bizToken and verifyUserId.
        FaceV5UploadTokenManager.requestFaceComparison(this::faceComparison2, liveDetectionArgs.mobilePhone,
                String.valueOf(liveDetectionArgs.purpose), false, faceIdCard.bizToken,
                String.valueOf(liveDetectionArgs.extra.getString("verifyUserId")))
                .subscribe(new IdnObserver<CashListResponse>(activity) {
                    @Override
                    protected void onError(Throwable e, CashListResponse response) {
                        // Unlike the other two error paths, this one runs the observer's base
                        // error handling before finishing with failure.
                        super.onError(e, response);
                        finishWithFailure(response);
                    }

                    @Override
                    public void onSuccess(CashListResponse response) {
                        dispatchResponse(response);
                    }
                });
    }

    private void verifyAdvance() {
        activity.showLoadingDialog();
        // ADVANCE sends no images: only the livenessId, the integer purpose, verifyUserId and the
        // phone.
        activity.apiHelper.getApi().livingInfoForAdvance(faceIdCard.livenessId, liveDetectionArgs.purpose,
                        String.valueOf(liveDetectionArgs.extra.getString("verifyUserId")), liveDetectionArgs.mobilePhone)
                .subscribe(new IdnObserver<CashListResponse>(activity) {
                    @Override
                    protected void onError(Throwable e, CashListResponse response) {
                        activity.dismissLoadingDialog();
                        finishWithFailure(response);
                    }

                    @Override
                    public void onSuccess(CashListResponse response) {
                        dispatchResponse(response);
                    }
                });
    }

    private void dispatchResponse(CashListResponse response) {
        // Only purpose 40000112 can reach the merge request; every other purpose finishes with
        // success straight away.
        if (liveDetectionArgs.purpose == 40000112) {
            if (isWebMergeFlow()) {
                finishWithSuccess(response);
            } else {
                // The hint is shown now because the activity stays open through the merge request
                // and the auth order flow that follow.
                activity.tvSuccessHint.setVisibility(View.VISIBLE);
                forceMergeAccount(liveDetectionArgs.extra.getString("idNo"), liveDetectionArgs.extra.getString("userName"));
            }
        } else {
            finishWithSuccess(response);
        }
    }

    /**
     * Both conditions must hold. For example, "Web" with completeFullFlow absent gives false,
     * because the flag defaults to true, and the force merge runs. A missing mergeUserSource
     * defaults to "" and never matches the case-sensitive "Web".
     */
    private boolean isWebMergeFlow() {
        String mergeUserSource = liveDetectionArgs.extra.getString("mergeUserSource", "");
        boolean completeFullFlow = liveDetectionArgs.extra.getBoolean("completeFullFlow", true);
        return TextUtils.equals("Web", mergeUserSource) && !completeFullFlow;
    }

    private void forceMergeAccount(String idNo, String userName) {
        // Starts from an empty map, so the request always carries a map. The extra replaces it
        // only when it is a HashMap; a missing key or another type keeps it empty, and the cast
        // assumes string keys and values.
        HashMap<String, String> transmitMergeParams = new HashMap<>();
        Object mergeParamsExtra = liveDetectionArgs.extra.getSerializable("transmitMergeParams");
        if (mergeParamsExtra instanceof HashMap) {
            transmitMergeParams = (HashMap<String, String>) mergeParamsExtra;
        }

        // Results are observed on the main thread because both callbacks touch views, the session
        // and finish().
        activity.apiHelper.getApi().forceMergeAccountConfirm(idNo, userName, transmitMergeParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<ForceMergeAccountResponse>(activity) {
                    @Override
                    protected void onError(Throwable throwable, ForceMergeAccountResponse response) {
                        super.onError(throwable, response);
                        // The detail text is blanked before the response is passed to the caller
                        // inside the failure event.
                        response.status.detail = "";
                        finishWithFailure(response);
                    }

                    @Override
                    public void onSuccess(ForceMergeAccountResponse forceMergeAccountResponse) {
                        // The cached user takes the merged account's userName and traceId and is
                        // written back to the session before the auth order starts.
                        UserGlobal userGlobal = activity.userSession.getUserInfo();
                        userGlobal.userName = forceMergeAccountResponse.body.userName;
                        userGlobal.updateTraceId(forceMergeAccountResponse.body.traceId);
                        activity.userSession.updateUserInfo(userGlobal);

                        // The activity finishes only in onComplete, so the loading dialog stays up
                        // until the auth order flow completes.
                        AuthUtils.getInstance(activity, activity.apiHelper, activity.userSession)
                                .startAuthOrder(activity, new AuthUtils.DefaultAuthCallBack(activity) {
                                    @Override
                                    public void onComplete() {
                                        activity.dismissLoadingDialog();
                                        EventBus.getDefault().post(new EventLoginOrRegisterEnd(true));
                                        // The result carries the ForceMergeAccountResponse, not
                                        // the CashListResponse from the verify step.
                                        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("LiveDetectionResult", new LiveDetectionEvent(true, forceMergeAccountResponse)));
                                        activity.finish();
                                    }
                                });
                    }
                });
    }

    /**
     * Returns the raw Observable from the API as the comparison request that the token manager
     * calls.
     */
    private Observable faceComparison2(FaceComparisonRequest faceComparisonRequest) {
        return activity.apiHelper.getApi().faceComparison(faceComparisonRequest);
    }
}
