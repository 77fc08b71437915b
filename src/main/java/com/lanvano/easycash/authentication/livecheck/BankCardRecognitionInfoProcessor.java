/*
 * Runs the face verification that confirms a bank-card change after liveness capture, then reports
 * the outcome to the hosting result activity. onRecognitionInfo picks a path from
 * faceIdCard.source: FACEPP uploads the captured images, either through the backend or through
 * QiNiu, and then submits a living check; FACEPP_V5 requests a face comparison by bizToken;
 * ADVANCE verifies by livenessId. Each path shows a loading dialog. On success, finishWithResult
 * sets the result and closes the activity. On failure, the re-upload button is shown and the
 * activity stays open. The constructor builds the upload data and the QiNiu manager only for
 * FACEPP, which is the only source whose path uses them.
 */
package com.lanvano.easycash.authentication.livecheck;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.easycash.activity.AddAnotherBankCardAct;
import com.lanvano.easycash.authentication.activity.ECLiveRecognitionResultActivity;
import com.lanvano.easycash.models.bank.BankAccountChangeEvent;
import com.lanvano.easycash.utils.QiNiuUploadManager;
import com.lanvano.idnbaselib.livecheck.FaceV5UploadTokenManager;
import com.lanvano.idnbaselib.livecheck.OssUploadLiveImagesManager;
import com.lanvano.idnbaselib.livecheck.RecognitionInfoProcessor;
import com.lanvano.idnbaselib.model.CashListResponse;
import com.lanvano.idnbaselib.model.GetQiNiuUploadTokenResponse;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.live.FaceComparisonRequest;
import com.lanvano.idnbaselib.model.live.FaceIdCard;
import com.lanvano.idnbaselib.model.live.LiveDetectionEvent;
import com.lanvano.idnbaselib.model.live.LiveUploadData;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.utils.LivingFileNameUtils;

import io.reactivex.Observable;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BankCardRecognitionInfoProcessor implements RecognitionInfoProcessor {

    /**
     * The source field selects the verification path, and each path reads its own fields:
     * liveImageDatum and delta, bizToken, or livenessId.
     */
    private FaceIdCard faceIdCard;

    /**
     * Stays null unless the source is "FACEPP"; only verify() touches it.
     */
    private QiNiuUploadManager uploadManager;

    /**
     * Holds the same names, in the same order, as uploadDataList, and is sent as livingImageList
     * in the living check request.
     */
    public List<String> fileNames = new ArrayList<>();

    private LiveDetectionArgs args;

    private ECLiveRecognitionResultActivity activity;
    private List<LiveUploadData> uploadDataList = new ArrayList<>();
    /**
     * Stays null when args.extra is null or has no such entry, and then the add-another-card step
     * is skipped.
     */
    private BankAccountChangeEvent bankAccountChangeEvent;

    public BankCardRecognitionInfoProcessor(ECLiveRecognitionResultActivity activity, FaceIdCard faceIdCard, LiveDetectionArgs args) {
        this.activity = activity;
        this.faceIdCard = faceIdCard;
        this.args = args;
        final Bundle extra = args.extra;
        if (extra != null) {
            bankAccountChangeEvent = (BankAccountChangeEvent) extra.getSerializable("bankAccountChangeEvent");
        }

        // Calling equals on the literal keeps a null source from throwing here.
        if ("FACEPP".equals(this.faceIdCard.source)) {
            prepareUploadData();
            initUploadManager();
        }
    }

    private void prepareUploadData() {
        Map<String, byte[]> imageBytesMap = faceIdCard.liveImageDatum;
        // Each image key becomes one upload item whose file name is built from the phone number
        // and that key; for example, a map with two keys yields two LiveUploadData entries and two
        // names at matching indexes.
        for (String key : imageBytesMap.keySet()) {
            final byte[] imageBytes = imageBytesMap.get(key);
            final String fileName = LivingFileNameUtils.getInstance().buildFileName(args.mobilePhone, key);
            LiveUploadData data = new LiveUploadData(key, imageBytes, fileName);
            fileNames.add(fileName);
            uploadDataList.add(data);
        }
    }

    @NonNull
    private IdnObserver<BooleanResponse> getObserver() {
        // One observer shape is shared by the FACEPP living check, the backend-upload path and the
        // ADVANCE path, so they all end the same way.
        return new IdnObserver<BooleanResponse>(activity) {
            @Override
            protected void onError(Throwable t, BooleanResponse response) {
                super.onError(t, response);
                // A failure leaves the activity open with the re-upload button visible.
                activity.btnReUploadIdentityInfo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(BooleanResponse response) {
                activity.dismissLoadingDialog();
                // The response body carries the change outcome; false still finishes the activity,
                // but the reported event is marked as failed.
                finishWithResult(response.body);
            }
        };
    }

    private void initUploadManager() {
        uploadManager = new QiNiuUploadManager(activity, true);
        // A finished QiNiu upload leads straight into submitting the living check; a failed token
        // or upload only reveals the re-upload button.
        uploadManager.setListener(new QiNiuUploadManager.QiNiuUploadManagerListener() {
            @Override
            public void onUploadSuccess() {
                submitBankCardLivingCheck();
            }

            @Override
            public void uploadFailed(GetQiNiuUploadTokenResponse failureTokenResponse) {
                activity.btnReUploadIdentityInfo.setVisibility(View.VISIBLE);
            }
        });
    }

    private Observable<Response<CashListResponse>> faceComparison(FaceComparisonRequest request) {
        return activity.apiHelper.getApi().faceComparison(request);
    }

    /**
     * Passed as the request function to OssUploadLiveImagesManager, which supplies the delta and
     * image parts.
     */
    private Observable<Response<BooleanResponse>> verifyFacePP(RequestBody delta, MultipartBody.Part[] livingImageFiles) {
        return activity.apiHelper.getApi().verifyFacePPV2(delta, livingImageFiles);
    }


    private void finishWithResult(boolean changeBankCardSuccess) {
        // RESULT_OK is set for both outcomes, so the caller must read success from the
        // LiveDetectionEvent extra.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("LiveDetectionResult", new LiveDetectionEvent(changeBankCardSuccess)));
        if (changeBankCardSuccess) {
            activity.tvSuccessHint.setVisibility(View.VISIBLE);
        }
        // Only a successful change with a bankChangeType of ADD continues to the add-another-card
        // screen, which is started before this activity finishes.
        if (changeBankCardSuccess && bankAccountChangeEvent != null && bankAccountChangeEvent.bankChangeType == BankAccountChangeEvent.BankChangeType.ADD) {
            AddAnotherBankCardAct.startAddAnotherBankCardAct(activity, bankAccountChangeEvent);
        }

        activity.finish();
    }

    private void verifyFaceV5() {
        activity.showLoadingDialog();
        // A success here always reports true, because no body flag is read; a failure keeps the
        // activity open for re-upload.
        FaceV5UploadTokenManager.requestFaceComparison(this::faceComparison,
                args.mobilePhone, "40000105",
                false, faceIdCard.bizToken, null)
                .subscribe(new IdnObserver<CashListResponse>(activity) {

                    @Override
                    protected void onError(Throwable t, CashListResponse response) {
                        super.onError(t, response);
                        activity.btnReUploadIdentityInfo.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(CashListResponse response) {
                        activity.dismissLoadingDialog();
                        finishWithResult(true);
                    }

                });
    }

    private void submitBankCardLivingCheck() {
        activity.showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        // Only file names are sent, so the images must already be on QiNiu; verify() makes sure of
        // that first.
        params.put("livingImageList", fileNames);
        params.put("delta", faceIdCard.delta);
        activity.apiHelper.getApi().modifyBankCardLivingCheck(params)
                .subscribe(getObserver());
    }

    private void verifyAdvance() {
        activity.showLoadingDialog();
        // The ADVANCE path needs only the liveness id, a fixed purpose string and the phone
        // number.
        activity.apiHelper.getApi().verifyAdvance(faceIdCard.livenessId,
                "MODIFY_BANK_CARD_INFO", args.mobilePhone)
                .subscribe(getObserver());
    }

    private void ossUploadVerify() {
        activity.showLoadingDialog();
        OssUploadLiveImagesManager.uploadImage(this::verifyFacePP, args.mobilePhone, faceIdCard)
                .subscribe(getObserver());
    }

    // Images go either through the backend upload or through QiNiu before the living check is submitted
    private void verify() {
        // The ecConfig flag uploadByBackend chooses between the backend path and the QiNiu path.
        if (activity.userSession.getEcConfig().uploadByBackend) {
            ossUploadVerify();
        } else {
            // uploadManager is non-null here because verify() is reached only for FACEPP, and the
            // constructor built the manager for that source. When every item is already uploaded,
            // the upload is skipped; otherwise the listener submits the check after the upload.
            if (uploadManager.allItemsUploaded()) {
                submitBankCardLivingCheck();
            } else {
                uploadManager.startUpload(uploadDataList);
            }
        }
    }

    @Override
    public void onRecognitionInfo(boolean informationCollectionSucceed) {
        // The source must be non-null, since a switch on a null String throws
        // NullPointerException; any other value matches no case, so nothing is sent and the
        // activity stays open.
        switch (faceIdCard.source) {
            case "FACEPP":
                this.verify();
                break;
            case "FACEPP_V5":
                this.verifyFaceV5();
                break;
            case "ADVANCE":
                this.verifyAdvance();
                break;
        }
    }
}
