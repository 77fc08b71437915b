/*
 * Shows the pre-check tips for face liveness detection. Once the camera permission is granted, it
 * asks the server which liveness method to use and starts detection. LiveDetectionArgs arrive in
 * the "live_detection_args" extra, are read in initParams and are written back in saveParams. The
 * server's response supplies the recognition source and the upload timeout, and app config
 * supplies the action count for the purpose. A successful detection, whether reported directly or
 * through onActivityResult, opens LiveRecognitionResultActivity with the same args. Any
 * LiveDetectionEvent on the event bus closes this screen.
 */
package com.almerix.lender.module.livecheck;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.almerix.lender.R;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.launch.AppGeneralConfigUtils;
import com.almerix.lender.module.livecheck.adapter.AuthStepTipsAdapter;
import com.almerix.lender.module.livecheck.model.AuthStepTipsInfo;
import com.almerix.lender.module.utils.AuthStepRationale;
import com.almerix.livenessdetection.LivenessDetectionManager;
import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.almerix.livenessdetection.models.LivenessConfig;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.live.FaceIdCard;
import com.lanvano.idnbaselib.model.live.LiveDetectionEvent;
import com.lanvano.idnbaselib.model.live.LivingActionNumber;
import com.lanvano.idnbaselib.model.live.VerifyLivenessMethodResponse;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionDenied;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionGranted;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@AuthStepRationale
public class LiveCheckPreviewActivity extends LenderCommonActivity {

    @BindView(R.id.rv_step)
    RecyclerView rvStep;

    /**
     * The adapter receives this list by reference, so initStepInfoList must fill it before the
     * adapter is created in initView.
     */
    ArrayList<AuthStepTipsInfo> stepInfoList;

    AuthStepTipsAdapter scanStepAdapter;

    /**
     * Null until initParams runs. getLivingActionNumber, isFromAuth and both server calls read it.
     */
    private LiveDetectionArgs liveDetectionArgs;

    private PermissionHelper permissionHelper = new PermissionHelper();

    /**
     * Handles a denied camera request made from initView. It only shows a toast, so tapping the
     * button again asks once more.
     */
    @PermissionDenied(Manifest.permission.CAMERA)
    private void cameraPermissionDenied() {
        BaseUtils.showErrorToastText(this, getResources().getString(R.string.lender_permission_denied_camera));
    }

    /**
     * Granting the camera goes straight to the server check. Detection itself starts only after
     * that response arrives.
     */
    @PermissionGranted(Manifest.permission.CAMERA)
    private void cameraPermissionGranted() {
        sendVerifyLivenessMethodRequest();
    }

    private int getLivingActionNumber() {
        LivingActionNumber livingActionNumber = AppGeneralConfigUtils.getInstance().getLivingActionNumber();

        // Purposes 0, 5 and 6 take the auth count from app config, and every other purpose takes
        // others. For example, purpose 3 uses livingActionNumber.others.
        switch (liveDetectionArgs.purpose) {
            case 0:
            case 5:
            case 6:
                return livingActionNumber.auth;
            default:
                return livingActionNumber.others;
        }
    }

    private void initStepInfoList() {
        if (stepInfoList == null) {
            stepInfoList = new ArrayList<>(4);
        }

        // Clearing first means repeated calls still leave exactly four tips, always in the same
        // order.
        stepInfoList.clear();
        stepInfoList.add(new AuthStepTipsInfo(getResources().getString(R.string.ec_live_no_hat), R.drawable.base_ic_no_hat));
        stepInfoList.add(new AuthStepTipsInfo(getResources().getString(R.string.ec_live_no_glasses), R.drawable.base_ic_no_glasses));
        // 背光图
        stepInfoList.add(new AuthStepTipsInfo(getResources().getString(R.string.ec_live_no_dark), R.drawable.base_ic_no_dark));
        // 手持手机
        stepInfoList.add(new AuthStepTipsInfo(getResources().getString(R.string.ec_live_hold_phone_vertical), R.drawable.base_ic_vertical));
    }

    @Override
    protected void initParams(@NonNull Bundle parameters) {
        super.initParams(parameters);
        // Must use the same key as saveParams and the static starter, or the args come back null.
        liveDetectionArgs = parameters.getParcelable("live_detection_args");
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_lender_liveness_recognition_preview;
    }

    @Override
    protected void initView() {
        tbToolbar.setBackgroundColor(Color.TRANSPARENT);

        //  下一步
        findViewById(R.id.btn_start_recognition).setOnClickListener(v -> {
            // The rapid-click check drops repeated taps, so one press cannot fire several
            // permission requests and server calls.
            if (BaseUtils.isRapidClick500()) return;
            permissionHelper.requestPermissions(LiveCheckPreviewActivity.this, Manifest.permission.CAMERA);
        });

        initStepInfoList();

        scanStepAdapter = new AuthStepTipsAdapter(this, stepInfoList);
        rvStep.setLayoutManager(new LinearLayoutManager(this));
        rvStep.setAdapter(scanStepAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that come back through an activity result are forwarded to the detection
        // manager. Its listener, like the one in processVerifyLivenessMethodResponse, opens the
        // result screen on success.
        LivenessDetectionManager.onActivityResult(this, requestCode, resultCode, data, new LivenessDetectionManager.LivenessDetectionManagerListener() {
            @Override
            public void onDetectFailed(String status, String errorCode, String errorMessage) {

            }

            @Override
            public void onDetectSuccess(@NonNull FaceIdCard faceIdCard) {
                LiveRecognitionResultActivity.startRecognitionResultActivity(LiveCheckPreviewActivity.this, faceIdCard, liveDetectionArgs);
            }
        });
    }

    /**
     * Runs on the main thread for any LiveDetectionEvent posted while this activity is subscribed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadEvent(LiveDetectionEvent event) {
        // 关闭活体检测页面
        finish();
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        // Each lifecycle hook hands this activity to LifecycleUtils and returns the Disposable, so
        // the caller can cancel the pending runnable.
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, event, runnable);
    }

    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        return LifecycleUtils.runOnceResumed(this, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, events, runnable);
    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        super.saveParams(outState);
        outState.putParcelable("live_detection_args", liveDetectionArgs);
    }

    private boolean isFromAuth() {
        // Only purpose 0 is sent as from-auth, although getLivingActionNumber also gives purposes
        // 5 and 6 the auth action count.
        return liveDetectionArgs.purpose == 0;
    }

    private void processVerifyLivenessMethodResponse(VerifyLivenessMethodResponse response) {
        dismissLoadingDialog();
        // The server sets the recognition source and the upload timeout. The FacePP token call is
        // wrapped in a lambda, so it runs only when the detection library invokes it, using the
        // same phone number.
        LivenessConfig config = new LivenessConfig.Builder()
                .setRecognitionSource(response.body.source)
                .setActionNum(getLivingActionNumber())
                .setUploadTimeout(response.body.timeout)
                .setFaceV5ManagerApi(() -> apiHelper.getApi().getFacePPBizToken(liveDetectionArgs.mobilePhone))
                .build();

        LivenessDetectionManager.startLiveness(this, config, new LivenessDetectionManager.LivenessDetectionManagerListener() {
            @Override
            public void onDetectFailed(String status, String errorCode, String errorMessage) {

            }

            @Override
            public void onDetectSuccess(@NonNull FaceIdCard faceIdCard) {
                LiveRecognitionResultActivity.startRecognitionResultActivity(LiveCheckPreviewActivity.this, faceIdCard, liveDetectionArgs);
            }
        });
    }

    private void sendVerifyLivenessMethodRequest() {
        // The loading dialog shown here is dismissed on the success path in
        // processVerifyLivenessMethodResponse.
        showLoadingDialog();
        apiHelper.getApi().verifyLivenessMethod(liveDetectionArgs.mobilePhone, isFromAuth())
                .subscribe(new IdnObserver<VerifyLivenessMethodResponse>(this) {
                    @Override
                    public void onSuccess(VerifyLivenessMethodResponse response) {
                        processVerifyLivenessMethodResponse(response);
                    }
                });
    }

    public static void startECLiveCheckPreviewActivity(@NonNull Activity activity, @NonNull LiveDetectionArgs detectionArgs) {
        // Does nothing when the args carry no phone number, because both server calls here are
        // keyed by mobilePhone.
        if (TextUtils.isEmpty(detectionArgs.mobilePhone)) {
            return;
        }

        Intent intent = new Intent(activity, LiveCheckPreviewActivity.class);
        intent.putExtra("live_detection_args", detectionArgs);
        activity.startActivity(intent);
    }
}
