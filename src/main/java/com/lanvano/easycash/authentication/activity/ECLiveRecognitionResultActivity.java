/*
 * Shows the result of a liveness face check and hands the captured FaceIdCard and
 * LiveDetectionArgs to a RecognitionInfoProcessor chosen by LiveDetectionArgs.purpose. Both values
 * travel under the same two Bundle keys in startRecognitionResultActivityForResult, initParams and
 * saveParams, so a recreated page sees the same data. initData requests one remote config key and
 * then builds the processor and runs it once with false. The re-upload button either returns
 * result code 10 and closes, or runs the same processor again with true. Back presses, the
 * customer-service toolbar icon and lifecycle helpers that delegate to LifecycleUtils complete the
 * page.
 */
package com.lanvano.easycash.authentication.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.easycash.R;
import com.lanvano.easycash.appconfig.GeneralConfigManager;
import com.lanvano.easycash.authentication.livecheck.AuthRecognitionInfoProcessor;
import com.lanvano.easycash.authentication.livecheck.BankCardRecognitionInfoProcessor;
import com.lanvano.easycash.authentication.livecheck.ChangePhoneNumberRecognitionInfoProcessor;
import com.lanvano.easycash.authentication.livecheck.CheckBillsAndRepaymentsRecognitionInfoProcessor;
import com.lanvano.easycash.authentication.livecheck.DeleteAccountRecognitionInfoProcessor;
import com.lanvano.easycash.authentication.livecheck.GetFacePhotoRecognitionInfoProcessor;
import com.lanvano.easycash.authentication.livecheck.MergeMobileRecognitionInfoProcessor;
import com.lanvano.easycash.authentication.livecheck.SecureCheckRecognitionInfoProcessor;
import com.lanvano.easycash.authentication.livecheck.SupplementProcessRecognitionInfoProcessor;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.utils.AuthBackTipsDialogUtil;
import com.lanvano.idnbaselib.livecheck.RecognitionInfoProcessor;
import com.lanvano.idnbaselib.model.live.FaceIdCard;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.screen.IScreenShotProtectPage;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import app.dorrotec.ScreenShotGuard;
import app.dorrotec.TrackInfoNames;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;

/**
 * 人体识别结果展示页面
 */
public class ECLiveRecognitionResultActivity extends EasyCashCommonActivity implements IScreenShotProtectPage {
    @BindView(R.id.tv_success_hint)
    public TextView tvSuccessHint;
    @BindView(R.id.tv_result)
    public TextView tvResult;
    @BindView(R.id.btn_re_upload_identity_info)
    public Button btnReUploadIdentityInfo;

    /**
     * Key for the FaceIdCard in both the start intent and the saved-state Bundle; the detection
     * args use the literal "live_detection_args" in the same places, and each pair must match or
     * initParams reads null.
     */
    private static String FACE_ID_CARD = "faceIdCard";
    private FaceIdCard mFaceIdCard;
    private LiveDetectionArgs mLiveDetectionArgs;
    /**
     * Built once in processingRecognitionInfo and reused by reUploadIdentityInfo, so the first run
     * and any retry go through the same processor instance.
     */
    private RecognitionInfoProcessor recognitionInfoProcessor;

    @Override
    public boolean isNeedProcessScreenShot() {
        // Whether screenshots are protected is decided by ScreenShotGuard for this activity rather
        // than fixed here.
        return ScreenShotGuard.isProtected(this);
    }

    /**
     * Shows the right toolbar icon only when the session config enables customer service. A click
     * that BaseUtils.isRapidClick500 flags is still reported to both click trackers but does not
     * open customer service; any other click opens it first and is then tracked.
     */
    private void initToolbarView() {
        ivToolbarRightIcon.setVisibility(userSession.getEcConfig().showCustomerService ? View.VISIBLE : View.GONE);
        ivToolbarRightIcon.setOnClickListener(view -> {
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            openCustomerService();
            AutoTrackHelper.trackViewOnClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    protected void initParams(@NonNull Bundle savedInstanceState) {
        super.initParams(savedInstanceState);

        // These are the keys that saveParams writes and startRecognitionResultActivityForResult
        // puts into the intent. Without a FaceIdCard there is nothing to process, so the page asks
        // to close.
        mFaceIdCard = (FaceIdCard) savedInstanceState.getSerializable(FACE_ID_CARD);
        mLiveDetectionArgs = savedInstanceState.getParcelable("live_detection_args");
        if (mFaceIdCard == null) {
            finish();
        }
    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        super.saveParams(outState);
        // Stores both values under the keys initParams reads, so a recreated page gets the same
        // card and arguments back.
        outState.putSerializable(FACE_ID_CARD, mFaceIdCard);
        outState.putParcelable("live_detection_args", mLiveDetectionArgs);
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_yqd_liveness_recognition_result;
    }

    @Override
    protected void initData() {
        super.initData();
        GeneralConfigManager generalConfigManager = new GeneralConfigManager(this);
        // Only one config key is requested, and processingRecognitionInfo is called right after
        // the request is made.
        generalConfigManager.fetchConfigs(Arrays.asList(
                "app_config.living_failed_try_all_process_again"
        ));
        processingRecognitionInfo();
    }

    @Override
    protected void initView() {
        initToolbarView();
        // Only purpose 40000112 switches to the merge success text; 40000109 uses the same
        // processor but keeps the layout's default text.
        if (mLiveDetectionArgs.purpose == 40000112) {
            tvResult.setText(R.string.ec_live_face_discern_success_in_merge);
        }
    }

    /**
     * Builds a processor from the purpose code, passing it this activity plus the face card and
     * detection args, then starts it with false for the automatic first run; reUploadIdentityInfo
     * passes true for a user retry. For example, purpose 3 builds a
     * BankCardRecognitionInfoProcessor, while purposes 40000109 and 40000112 both build a
     * MergeMobileRecognitionInfoProcessor.
     */
    private void processingRecognitionInfo() {
        switch (mLiveDetectionArgs.purpose) {
            case 4:
                recognitionInfoProcessor = new GetFacePhotoRecognitionInfoProcessor
                        (this, mFaceIdCard, mLiveDetectionArgs);
                break;
            case 0:
                recognitionInfoProcessor = new AuthRecognitionInfoProcessor(this, mFaceIdCard, mLiveDetectionArgs);
                break;
            case 40000101:
                recognitionInfoProcessor = new ChangePhoneNumberRecognitionInfoProcessor(this, mFaceIdCard, mLiveDetectionArgs);
                break;
            case 3:
                recognitionInfoProcessor = new BankCardRecognitionInfoProcessor(this, mFaceIdCard, mLiveDetectionArgs);
                break;
            case 2:
                recognitionInfoProcessor = new SecureCheckRecognitionInfoProcessor(this, mFaceIdCard, mLiveDetectionArgs);
                break;
            case 40000111:
                recognitionInfoProcessor = new CheckBillsAndRepaymentsRecognitionInfoProcessor(this, mFaceIdCard, mLiveDetectionArgs);
                break;
            case 40000108:
                recognitionInfoProcessor = new DeleteAccountRecognitionInfoProcessor(this, mFaceIdCard, mLiveDetectionArgs);
                break;
            case 40000109:
            case 40000112:
                recognitionInfoProcessor = new MergeMobileRecognitionInfoProcessor(this, mFaceIdCard, mLiveDetectionArgs);
                break;
            case 7:
                // 补件流程
                recognitionInfoProcessor = new SupplementProcessRecognitionInfoProcessor(this, mFaceIdCard, mLiveDetectionArgs);
                break;
            default:
                break;
        }
        recognitionInfoProcessor.onRecognitionInfo(false);
    }

    /**
     * For purpose 0, when the session user cannot enter the minimal list process, back opens the
     * popup from AuthBackTipsDialogUtil with argument "2" and the page stays open; in all other
     * cases back behaves normally.
     */
    @Override
    public void onBackPressed() {
        // 认证流程
        if (mLiveDetectionArgs.purpose == 0
                && !userSession.getUserInfo().canEnterMinimaListProcess) {
            AuthBackTipsDialogUtil.checkDisplayClickBackPopup(this, "2");
            return;
        }
        super.onBackPressed();
    }

    /**
     * 重新上传身份信息
     */
    @OnClick(R.id.btn_re_upload_identity_info)
    public void reUploadIdentityInfo(View view) {
        // Rapid repeat taps are dropped before either branch below runs.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        // When this config flag is set, result code 10 goes back to the caller that started with
        // REQUEST_CODE_FOR_LIVE_RECOGNITION_RESULT, and the processor is not run again.
        if (userSession.getEcConfig().authLivingFailedTryAllProcessAgain) {
            setResult(10);
            finish();
            return;
        }
        // Reruns the processor chosen in processingRecognitionInfo, with true marking a retry
        // started by the user.
        recognitionInfoProcessor.onRecognitionInfo(true);
    }

    @Override
    @NonNull
    protected String secureCheckMobileNum() {
        // The mobile number for secure checks comes straight from the detection args supplied by
        // the caller.
        return mLiveDetectionArgs.mobilePhone;
    }

    @Override
    public String getTrackUrl() {
        return TrackInfoNames.getInfoClassName(this);
    }

    /**
     * Public wrapper so code that holds this activity can call the inherited reportFullyDisplayed.
     */
    public void reportFullDisplayToSentry() {
        reportFullyDisplayed();
    }

    /**
     * Starts the page for result with request code REQUEST_CODE_FOR_LIVE_RECOGNITION_RESULT. The
     * extras use the same keys that initParams reads.
     */
    public static void startRecognitionResultActivityForResult(Activity activity, FaceIdCard faceIdCard, LiveDetectionArgs liveDetectionArgs) {
        Intent intent = new Intent(activity, ECLiveRecognitionResultActivity.class);
        intent.putExtra(FACE_ID_CARD, faceIdCard);
        intent.putExtra("live_detection_args", liveDetectionArgs);
        // The request code constant belongs to ECLiveCheckPreviewSimpleActivity, but the result
        // goes back to whichever activity is passed in.
        activity.startActivityForResult(intent, ECLiveCheckPreviewSimpleActivity.REQUEST_CODE_FOR_LIVE_RECOGNITION_RESULT);
    }

    /**
     * Each run* method hands its task to LifecycleUtils bound to this activity and returns the
     * Disposable it gets back, so the caller keeps a handle for cancelling.
     */
    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable task) {
        return LifecycleUtils.runWhenCreated(this, task);
    }

    @Override
    public Disposable runOnActiveEvent(Runnable task) {
        // Uses runOnceResumed, so the task waits for the resumed state rather than for creation.
        return LifecycleUtils.runOnceResumed(this, task);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable task) {
        return LifecycleUtils.runWhenReached(this, event, task);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable task) {
        return LifecycleUtils.runWhenAnyEvent(this, events, task);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable task) {
        return LifecycleUtils.runWhenDestroyed(this, task);
    }
}
