/*
 * Shows the tips screen before a face liveness check, asks for camera access, asks the server
 * which liveness source to use, then starts detection and sends a successful face result to a
 * result screen. initData loads two remote settings: the action count and the retry-all flag. In
 * the original auth flow it also preloads a survey. A camera grant leads to
 * sendVerifyLivenessMethodRequest, and the server's reply builds the detection config.
 * onActivityResult handles both the detection outcome and the result screen's reply, and passes an
 * OK reply back to whoever opened this screen. The purpose in liveDetectionArgs chooses between
 * the auth flow and other flows, the action count, back behaviour and event tags.
 */
package com.lanvano.easycash.authentication.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.livenessdetection.LivenessDetectionManager;
import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.almerix.livenessdetection.models.LivenessConfig;
import com.google.gson.reflect.TypeToken;
import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.SettingActivity;
import com.lanvano.easycash.adapters.AuthStepTipsAdapter;
import com.lanvano.easycash.appconfig.GeneralConfigManager;
import com.lanvano.easycash.authentication.AuthBusinessProcessor;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.AuthStepTipsInfo;
import com.lanvano.easycash.models.survey.UserSatisfactionSurveyScene;
import com.lanvano.easycash.utils.AuthBackTipsDialogUtil;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.widght.survey.ECSurveyUtils;
import com.lanvano.idnbaselib.GeneralConstants;
import com.lanvano.idnbaselib.livecheck.FaceDetectErrorStep;
import com.lanvano.idnbaselib.livecheck.LiveErrorCode;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.live.FaceIdCard;
import com.lanvano.idnbaselib.model.live.LivingActionNumber;
import com.lanvano.idnbaselib.model.live.VerifyLivenessMethodResponse;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionDenied;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionGranted;
import com.lanvano.supertoolkit.screen.IScreenShotProtectPage;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import app.dorrotec.ScreenShotGuard;
import app.dorrotec.TrackInfoNames;

import io.reactivex.disposables.Disposable;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ECLiveCheckPreviewActivity extends EasyCashCommonActivity implements IScreenShotProtectPage {
    public static final String KEY_LIVE_DETECTION_RESULT = "LiveDetectionResult";

    /**
     * Request code used by startECLiveCheckPreviewActivityForResult, so the caller can match this
     * screen's reply in its own onActivityResult.
     */
    public static final int REQUEST_CODE_LIVENESS_PREVIEW = 1003;

    @BindView(R.id.rv_step)
    RecyclerView rvStep;

    /**
     * Read in initParams and written back in saveParams. Most methods use it without a null check,
     * so it has to be restored before the view and click handlers run.
     */
    private LiveDetectionArgs liveDetectionArgs;

    private AuthStepTipsAdapter scanStepAdapter;

    /**
     * Starts as a default instance so getActionNum has values before the config fetch returns, and
     * after it fails.
     */
    private LivingActionNumber livingActionNumber = new LivingActionNumber();

    /**
     * Set only in the original auth flow. tryTriggerSurvey treats null as meaning no survey is
     * shown.
     */
    private ECSurveyUtils ecSurveyUtils;

    private ArrayList<AuthStepTipsInfo> stepInfoList;

    /**
     * Returns without logging or opening the screen when mobilePhone is null or empty, because
     * secureCheckMobileNum and every API call here use that number.
     */
    public static void startECLiveCheckPreviewActivity(Activity activity, @NonNull LiveDetectionArgs liveDetectionArgs) {
        if (TextUtils.isEmpty(liveDetectionArgs.mobilePhone)) return;

        ThirdPartEventUtils.logLabeledEvent(
                activity,
                EasycashUmengEvent.liveCheckPreviewOpen,
                new JsonParamsBuilder()
                        .forKey("purpose").value(String.valueOf(liveDetectionArgs.purpose))
                        .toJsonString()
        );

        Intent intent = new Intent(activity, ECLiveCheckPreviewActivity.class);
        intent.putExtra("live_detection_args", liveDetectionArgs);
        activity.startActivity(intent);
    }

    /**
     * Uses the same empty-phone guard and open event as the plain launcher, but expects a reply.
     */
    public static void startECLiveCheckPreviewActivityForResult(Activity activity, @NonNull LiveDetectionArgs liveDetectionArgs) {
        if (TextUtils.isEmpty(liveDetectionArgs.mobilePhone)) return;

        ThirdPartEventUtils.logLabeledEvent(
                activity,
                EasycashUmengEvent.liveCheckPreviewOpen,
                new JsonParamsBuilder()
                        .forKey("purpose").value(String.valueOf(liveDetectionArgs.purpose))
                        .toJsonString()
        );

        Intent intent = new Intent(activity, ECLiveCheckPreviewActivity.class);
        intent.putExtra("live_detection_args", liveDetectionArgs);
        // The caller receives this request code. A RESULT_OK from
        // REQUEST_CODE_FOR_LIVE_RECOGNITION_RESULT is passed back to the caller unchanged.
        activity.startActivityForResult(intent, REQUEST_CODE_LIVENESS_PREVIEW);
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_yqd_liveness_recognition_preview;
    }

    @NonNull
    @Override
    protected String secureCheckMobileNum() {
        return liveDetectionArgs.mobilePhone;
    }

    @Override
    protected void initData() {
        super.initData();

        // Both config callbacks dismiss this dialog and report full display, so neither outcome
        // leaves the spinner on screen.
        showLoadingDialog();

        new GeneralConfigManager(this)
                .fetchGeneralConfigsSingleUse(Arrays.asList(
                        "app_config.living_info_action_number",
                        "app_config.living_failed_try_all_process_again"
                        ), new GeneralConfigManager.Callback() {
                    @Override
                    public void onResult(@NonNull HashMap<String, String> configs) {
                        dismissLoadingDialog();
                        reportFullyDisplayed();

                        // Gson returns null when the config entry is missing, so the check below
                        // restores the defaults.
                        livingActionNumber = gson.fromJson(configs.get("app_config.living_info_action_number"),
                                (new TypeToken<LivingActionNumber>() {
                                    }.getType())
                        );
                        if (livingActionNumber == null) {
                            livingActionNumber = new LivingActionNumber();
                        }

                        // Boolean.parseBoolean gives false for a missing value or any text other
                        // than "true" (case ignored).
                        userSession.getEcConfig().authLivingFailedTryAllProcessAgain = Boolean.parseBoolean
                                (configs.get("app_config.living_failed_try_all_process_again"));
                    }

                    @Override
                    public void onFailure() {
                        dismissLoadingDialog();
                        reportFullyDisplayed();

                        // On failure only the action count is reset. The retry flag keeps whatever
                        // value it had before.
                        livingActionNumber = new LivingActionNumber();
                    }
                }
                );

        // The survey is loaded in advance so a back press can show it at once.
        if (isOriginalAuth()) {
            ecSurveyUtils = new ECSurveyUtils(this, UserSatisfactionSurveyScene.SCENE_LIVENESS);
            ecSurveyUtils.loadSurveySilently();
        }
    }

    @Override
    protected void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);

        // Uses the same key as the launch intent extra and saveParams, so recreation restores the
        // args.
        liveDetectionArgs = bundle.getParcelable("live_detection_args");
    }

    @Override
    protected void initView() {
        initToolbarView();
        initScanStepRecycleView();
        AuthBusinessProcessor.getInstance().showPendingNotice(this);
    }

    private void initToolbarView() {
        // Same three branches as onBackPressed, so a change to one needs the same change to the
        // other.
        tbToolbar.setNavigationOnClickListener(v -> {
            if (isOriginalAuth()) {
                dealUserBackInAuth();
            } else if (liveDetectionArgs.purpose == 40000101) {
                startSettingActClearTop();
            } else {
                finish();
            }
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ivToolbarRightIcon.setVisibility(userSession.getEcConfig().showCustomerService ?
                View.VISIBLE : View.GONE);

        ivToolbarRightIcon.setOnClickListener(v -> {
            // A repeat click that BaseUtils.isRapidClick500 flags is still tracked, but customer
            // service is not opened.
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            openCustomerService();
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void startSettingActClearTop() {
        Intent intent = new Intent(this, SettingActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing SettingActivity in the
        // task, this screen included.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * 优先尝试弹出满意度调查，未弹出时显示认证返回挽留弹窗
     */
    private void dealUserBackInAuth() {
        // When the cached survey shows, this screen finishes once the survey completes. Otherwise
        // the back-tips dialog decides what happens.
        if (tryTriggerSurvey(this::finish)) {
            return;
        }
        AuthBackTipsDialogUtil.checkDisplayClickBackPopup(this, "2");
    }

    private boolean tryTriggerSurvey(Runnable completionRunnable) {
        if (ecSurveyUtils != null) {
            // Returns whether a survey was actually shown, and that decides whether the back
            // dialog is skipped.
            return ecSurveyUtils.showCachedSurvey(completionRunnable);
        }
        return false;
    }

    /**
     * 是否是原始Auth流程
     */
    private boolean isOriginalAuth() {
        // Purpose 0 counts as the original auth flow only when the user cannot enter the minimal
        // process.
        return isFromAuth() && !userSession.getUserInfo().canEnterMinimaListProcess;
    }

    private void initScanStepRecycleView() {
        initStepInfoList();
        scanStepAdapter = new AuthStepTipsAdapter(this, stepInfoList);

        rvStep.setLayoutManager(new LinearLayoutManager(this));
        rvStep.setAdapter(scanStepAdapter);
    }

    /**
     * Clears the list before filling it, so a second call still gives exactly four tips in a fixed
     * order.
     */
    private void initStepInfoList() {
        if (null == stepInfoList) {
            stepInfoList = new ArrayList<>(4);
        }
        stepInfoList.clear();
        stepInfoList.add(new AuthStepTipsInfo(
                        getResources().getString(R.string.ec_live_no_hat),
                        R.drawable.base_ic_no_hat
                )
        );
        stepInfoList.add(new AuthStepTipsInfo(
                        getResources().getString(R.string.ec_live_no_glasses),
                        R.drawable.base_ic_no_glasses
                )
        );
        stepInfoList.add(new AuthStepTipsInfo(
                        getResources().getString(R.string.ec_live_no_dark),
                        R.drawable.base_ic_no_dark
                )
        );
        stepInfoList.add(new AuthStepTipsInfo(
                        getResources().getString(R.string.ec_live_hold_phone_vertical),
                        R.drawable.base_ic_vertical
                )
        );
    }

    @OnClick(R.id.btn_start_recognition)
    public void onStartRecognition(View view) {
        // Drops rapid repeat taps, in addition to the debouncing listener that the binding
        // attaches.
        if (BaseUtils.isRapidClick500()) return;
        // The permission result reaches the annotated methods below, and a grant goes on to the
        // liveness-method request.
        permissionHelper.requestPermissions(this, Manifest.permission.CAMERA);
    }

    @PermissionGranted(Manifest.permission.CAMERA)
    private void cameraPermissionGranted() {
        sendVerifyLivenessMethodRequest();
    }

    @PermissionDenied(Manifest.permission.CAMERA)
    private void cameraPermissionDenied() {
        BaseUtils.showErrorToastText(this, getResources().getString(R.string.permission_denied_camera));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches this method, including replies from the result screen. Its
        // detection listener works like the one in processVerifyLivenessMethodResponse but always
        // uses a fixed channel tag.
        LivenessDetectionManager.onActivityResult(this, requestCode, resultCode, data, new LivenessDetectionManager.LivenessDetectionManagerListener() {
            @Override
            public void onDetectFailed(String errorCode, String errorDetail, String errorMessage) {
                // A detection failure is only reported as a monitoring transaction with
                // INTERNAL_ERROR, and the user stays on this screen.
                ITransaction transaction = Sentry.startTransaction(getTransactionName(), "monitor");
                transaction.setTag("liveChannel", "ADVANCE");
                transaction.setTag("errorCode", "" + errorCode);
                transaction.setTag("errorMessage", "" + errorMessage);
                transaction.finish(SpanStatus.INTERNAL_ERROR);
            }

            @Override
            public void onDetectSuccess(@NonNull FaceIdCard result) {
                // The result screen replies with REQUEST_CODE_FOR_LIVE_RECOGNITION_RESULT, which
                // is handled just below.
                ECLiveRecognitionResultActivity.startRecognitionResultActivityForResult(
                        ECLiveCheckPreviewActivity.this,
                        result,
                        liveDetectionArgs
                );
            }
        });

        // For REQUEST_CODE_FOR_LIVE_RECOGNITION_RESULT, RESULT_OK with data is forwarded to the
        // caller and this screen closes. resultCode 10 asks for the camera again, which restarts
        // the flow. Any other code leaves the user on this screen.
        if (requestCode == ECLiveCheckPreviewSimpleActivity.REQUEST_CODE_FOR_LIVE_RECOGNITION_RESULT) {
            if (resultCode == RESULT_OK && data != null) {
                setResult(RESULT_OK, data);
                finish();
            } else if (resultCode == 10) {
                permissionHelper.requestPermissions(this, Manifest.permission.CAMERA);
            }
        }
    }

    private void sendVerifyLivenessMethodRequest() {
        showLoadingDialog();
        // Sends the phone, the auth-flow flag and the warn code. The warn code is null except for
        // purpose 40000111. Only the success path below dismisses the loading dialog here.
        apiHelper.getApi().verifyLivenessMethod(
                liveDetectionArgs.mobilePhone,
                isFromAuth(),
                getPurposeWarnCode()
        ).subscribe(new IdnObserver<VerifyLivenessMethodResponse>(this) {
            @Override
            public void onSuccess(VerifyLivenessMethodResponse verifyLivenessMethodResponse) {
                processVerifyLivenessMethodResponse(verifyLivenessMethodResponse);
            }
        });
    }

    private String getTransactionName() {
        // The name splits monitoring data into auth and non-auth transactions.
        return isFromAuth() ? "auth_live_prepare_next_click_result" : "non_auth_live_prepare_next_click_result";
    }

    private void processVerifyLivenessMethodResponse(VerifyLivenessMethodResponse response) {
        dismissLoadingDialog();
        // For purpose 40000111, a source other than the one literal accepted returns before
        // detection starts or any event is logged.
        if (liveDetectionArgs.purpose == 40000111
                && !TextUtils.equals(response.body.source, "FACEPP_V5")) return;
        // Source and upload timeout come from the server. The action count depends on the flow,
        // and the new layout and file upload are on only in the auth flow.
        LivenessDetectionManager.startLiveness(
                this,
                new LivenessConfig.Builder()
                        .setRecognitionSource(response.body.source)
                        .setActionNum(getActionNum())
                        .setUseNewLayout(isFromAuth())
                        .setUploadTimeout(response.body.timeout)
                        .setNeedUploadLivenessFile(isFromAuth())
                        .setFaceV5ManagerApi(() -> apiHelper.getApi().getFacePPBizToken(liveDetectionArgs.mobilePhone))
                        .setAdvanceLiveManagerApi(() -> apiHelper.getApi().authorizationCode(liveDetectionArgs.mobilePhone))
                        .build(),
                new LivenessDetectionManager.LivenessDetectionManagerListener() {

                    @Override
                    public void onDetectFailed(String errorCode, String errorDetail, String errorMessage) {
                        ITransaction transaction = Sentry
                                .startTransaction(getTransactionName(), "monitor");
                        // The "" + prefix records a null source or error as the text "null"
                        // instead of throwing.
                        transaction.setTag("liveChannel", "" + response.body.source);
                        transaction.setTag("errorCode", "" + errorCode);
                        transaction.setTag("errorMessage", "" + errorMessage);
                        transaction.finish(SpanStatus.INTERNAL_ERROR);
                    }

                    @Override
                    public void onDetectSuccess(@NonNull FaceIdCard result) {
                        ECLiveRecognitionResultActivity.startRecognitionResultActivityForResult(
                                ECLiveCheckPreviewActivity.this,
                                result,
                                liveDetectionArgs
                        );
                    }
                }
        );

        // These events are logged as soon as detection starts, before its outcome is known.
        logFaceIdVerifyLivingLayoutTypeEvent(response.body.source);
        logAppTriggerErrorBuryingPoint(response.body.source, LiveErrorCode.NETWORK_AUTHORIZATION_FAILED.toLowerCaseName(), getString(R.string.ec_live_auth_exception_tips));
        logAlmerixEventStartRecognition(response);
    }

    private void logAlmerixEventStartRecognition(VerifyLivenessMethodResponse response) {
        ThirdPartEventUtils.logLabeledEvent(
                this,
                EasycashUmengEvent.liveStartRecognition,
                new JsonParamsBuilder()
                        .forKey("purpose").value(String.valueOf(liveDetectionArgs.purpose))
                        .forKey("source").value(response.body.source)
                        .toJsonString()
        );
    }

    private void logAppTriggerErrorBuryingPoint(String source, String errorCode, String errorMessage) {
        // Returns for the three listed sources, so only other sources record the face-detect error
        // event.
        if (TextUtils.equals("FACEPP", source) || TextUtils.equals("ADVANCE", source) || TextUtils.equals("FACEPP_V5", source))
            return;
        String params = new JsonParamsBuilder().forKey("step").value(FaceDetectErrorStep.FACE_DETECT.toLowerCaseName())
                .forKey("errorCode").value(errorCode)
                .forKey("errorMessage").value(errorMessage)
                .toJsonString();
        ThirdPartEventUtils.trackManualEvent(this, GeneralConstants.appTriggerErrorEvent, params);
    }

    private void logFaceIdVerifyLivingLayoutTypeEvent(String source) {
        // Logs only when the source equals the single literal checked and the flow is auth. Both
        // conditions must hold.
        if (!TextUtils.equals("FACEPP", source) || !isFromAuth())
            return;
        ThirdPartEventUtils.logLabeledEvent(
                this,
                EasycashUmengEvent.faceIdVerifyLivingLayoutType,
                new JsonParamsBuilder()
                        .forKey("type").value("new")
                        .toJsonString()
        );
    }

    @Nullable
    private String getPurposeWarnCode() {
        // Only purpose 40000111 sends a warn code, its own value as text. Every other purpose
        // sends null.
        if (liveDetectionArgs.purpose == 40000111) {
            return "40000111";
        } else {
            return null;
        }
    }

    /**
     * For example, if the config sets auth to 3 and others to 1, purpose 0 gives 3 actions and any
     * other purpose gives 1.
     */
    private int getActionNum() {
        if (isFromAuth()) {
            return livingActionNumber.auth;
        } else {
            return livingActionNumber.others;
        }
    }

    private boolean isFromAuth() {
        // Purpose 0 alone marks the auth flow. This choice affects the action count, layout,
        // upload, tags and back behaviour.
        return liveDetectionArgs.purpose == 0;
    }

    @Override
    protected void saveParams(@NonNull Bundle bundle) {
        super.saveParams(bundle);
        // Saved under the key that initParams reads, so the args survive recreation of the
        // activity.
        bundle.putParcelable("live_detection_args", liveDetectionArgs);
    }

    @Override
    public void onBackPressed() {
        // Same branching as the toolbar navigation: a survey or back dialog, Settings for purpose
        // 40000101, otherwise the default back.
        if (isOriginalAuth()) {
            dealUserBackInAuth();
        } else if (liveDetectionArgs.purpose == 40000101) {
            startSettingActClearTop();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean isNeedProcessScreenShot() {
        // Whether screenshots are handled depends on ScreenShotGuard for this activity.
        return ScreenShotGuard.isProtected(this);
    }

    /**
     * Each runOn method hands its work to a LifecycleUtils helper tied to this activity. The
     * returned Disposable lets the caller cancel work that has not run yet.
     */
    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, event, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, events, runnable);
    }

    @Override
    public Disposable runOnActiveEvent(@Nullable Runnable runnable) {
        return LifecycleUtils.runOnceResumed(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @Override
    public String getTrackUrl() {
        return TrackInfoNames.getInfoClassName(this);
    }
}
