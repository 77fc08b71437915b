/*
 * Shows the result screen after a liveness check and hands the outcome to a processor chosen by
 * the check's purpose. initParams reads the FaceIdCard and LiveDetectionArgs from the bundle under
 * the keys that startRecognitionResultActivity and saveParams write. initData then builds the
 * processor and runs it once with false. The re-upload button runs the same processor again with
 * true. The lifecycle hooks at the end forward to LifecycleUtils with this activity as the owner.
 */
package com.almerix.lender.module.livecheck;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.livecheck.processor.LenderAuthRecognitionInfoProcessor;
import com.almerix.lender.module.livecheck.processor.LenderDeleteAccountRecognitionInfoProcessor;
import com.almerix.lender.module.livecheck.processor.LenderEkycRecognitionInfoProcessor;
import com.almerix.lender.module.livecheck.processor.LenderGetFacePhotoRecognitionInfoProcessor;
import com.almerix.lender.module.livecheck.processor.LenderLoginRiskDeviceRecognitionInfoProcessor;
import com.almerix.lender.module.livecheck.processor.LenderSecureCheckRecognitionInfoProcessor;
import com.almerix.lender.module.livecheck.processor.LenderSignRecognitionInfoProcessor;
import com.almerix.lender.module.utils.AuthStepRationale;
import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.idnbaselib.livecheck.RecognitionInfoProcessor;
import com.lanvano.idnbaselib.model.live.FaceIdCard;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.disposables.Disposable;

/**
 * 活体识别界面 --- 识别结果界面
 */
@AuthStepRationale
public class LiveRecognitionResultActivity extends LenderCommonActivity {
    /**
     * Extra key for the FaceIdCard; the detection args use the literal key "live_detection_args"
     * wherever they are written or read.
     */
    private static String FACE_ID_CARD = "faceIdCard";

    @BindView(R.id.btn_re_upload_identity_info)
    public Button btnReUploadIdentityInfo;

    @BindView(R.id.tv_success_hint)
    public TextView tvSuccessHint;
    private FaceIdCard mFaceIdCard;
    private LiveDetectionArgs lendLiveDetectionArgs;

    /**
     * 识别成功之后处理
     */
    private RecognitionInfoProcessor recognitionInfoProcessor;

    /**
     * Builds the processor from lendLiveDetectionArgs.purpose and runs it, so both fields must be
     * set before this runs. Purposes 0 and 5 share the auth processor. Every processor receives
     * this activity, the card and the args.
     */
    private void processingRecognitionInfo() {
        switch (lendLiveDetectionArgs.purpose) {
            case 0:
            case 5:
                recognitionInfoProcessor = new LenderAuthRecognitionInfoProcessor(this, mFaceIdCard, lendLiveDetectionArgs);
                break;
            case 1:
                recognitionInfoProcessor = new LenderLoginRiskDeviceRecognitionInfoProcessor(this, mFaceIdCard, lendLiveDetectionArgs);
                break;
            case 6:
                recognitionInfoProcessor = new LenderEkycRecognitionInfoProcessor(this, mFaceIdCard, lendLiveDetectionArgs);
                break;
            case 2:
                recognitionInfoProcessor = new LenderSecureCheckRecognitionInfoProcessor(this, mFaceIdCard, lendLiveDetectionArgs);
                break;
            case 40000108:
                recognitionInfoProcessor = new LenderDeleteAccountRecognitionInfoProcessor(this, mFaceIdCard, lendLiveDetectionArgs);
                break;
            case 8:
                recognitionInfoProcessor = new LenderSignRecognitionInfoProcessor(this, mFaceIdCard, lendLiveDetectionArgs);
                break;
            case 4:
                recognitionInfoProcessor = new LenderGetFacePhotoRecognitionInfoProcessor(this, mFaceIdCard, lendLiveDetectionArgs);
                break;
        }
        // The first run passes false; the re-upload click passes true to the same instance.
        recognitionInfoProcessor.onRecognitionInfo(false);
    }

    /**
     * 识别结果界面
     */
    public static void startRecognitionResultActivity(Activity activity, FaceIdCard faceIdCard, LiveDetectionArgs detectionArgs) {
        // The card goes in as a Serializable extra and the args as a Parcelable, matching the
        // getSerializable and getParcelable calls in initParams.
        Intent intent = new Intent(activity, LiveRecognitionResultActivity.class);
        intent.putExtra(FACE_ID_CARD, faceIdCard);
        intent.putExtra("live_detection_args", detectionArgs);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_lender_liveness_recognition_result;
    }

    @Override
    protected void initData() {
        super.initData();

        // Runs after the base setup, relying on initParams having already filled mFaceIdCard and
        // lendLiveDetectionArgs.
        processingRecognitionInfo();
    }

    @Override
    protected void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);
        // The args are not null-checked; only a missing card leads to finish(). finish() does not
        // return from this method, so setup continues after it.
        mFaceIdCard = (FaceIdCard) bundle.getSerializable(FACE_ID_CARD);
        lendLiveDetectionArgs = bundle.getParcelable("live_detection_args");
        if (mFaceIdCard == null) {
            finish();
        }
    }

    @Override
    protected void initView() {
        // tbToolbar comes from the base activity; it is made transparent so the layout shows
        // behind it.
        tbToolbar.setBackgroundColor(Color.TRANSPARENT);
    }

    @OnClick(R.id.btn_re_upload_identity_info)
    public void reUploadIdentityInfo(View view) {
        // Drops the tap when BaseUtils reports a rapid repeat click, so the processor is not
        // started twice by a double tap.
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        recognitionInfoProcessor.onRecognitionInfo(true);
    }

    @Override
    protected void saveParams(@NonNull Bundle bundle) {
        // Stores both values under the same keys initParams reads, so a recreated activity
        // rebuilds the same processor.
        super.saveParams(bundle);
        bundle.putSerializable(FACE_ID_CARD, mFaceIdCard);
        bundle.putParcelable("live_detection_args", lendLiveDetectionArgs);
    }

    //=======================监听activity生命周期=======================

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable run) {
        // Each lifecycle hook returns the Disposable from LifecycleUtils so the caller can cancel
        // the pending runnable. CheckResult is suppressed where the result may be ignored.
        return LifecycleUtils.runWhenCreated(this, run);
    }

    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        return LifecycleUtils.runOnceResumed(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable run) {
        return LifecycleUtils.runWhenDestroyed(this, run);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, event, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] lifecycleEvents, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, lifecycleEvents, runnable);
    }

}
