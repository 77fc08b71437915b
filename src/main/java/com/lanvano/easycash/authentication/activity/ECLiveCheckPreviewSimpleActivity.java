/*
 * Shows a preparation screen before face liveness detection, driven by a LiveDetectionArgs parcel
 * that the static start methods put under "live_detection_args" and that saveParams writes back
 * under the same key. On start it fetches remote config for the action counts, safety tip text,
 * retry flag and an optional back button. In the auth flow it shows a low-volume hint at most once
 * per day, and it routes back navigation by purpose. The next button asks for camera permission;
 * when granted, the server picks a recognition source, a LivenessConfig is built and
 * LivenessDetectionManager is started. A successful detection opens the recognition result page,
 * and an OK reply from it is passed on to this page's caller, while failures are recorded as
 * Sentry transactions plus a sensor event.
 */
package com.lanvano.easycash.authentication.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.livenessdetection.LivenessDetectionManager;
import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.almerix.livenessdetection.models.LivenessConfig;
import com.google.gson.reflect.TypeToken;
import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.SettingActivity;
import com.lanvano.easycash.appconfig.GeneralConfigDataRepository;
import com.lanvano.easycash.appconfig.GeneralConfigManager;
import com.lanvano.easycash.authentication.AuthBusinessProcessor;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.core.HomeCore;
import com.lanvano.easycash.models.survey.UserSatisfactionSurveyScene;
import com.lanvano.easycash.net.EasyCashCookieJar;
import com.lanvano.easycash.utils.AuthBackTipsDialogUtil;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.lanvano.easycash.widght.survey.ECSurveyUtils;
import com.lanvano.idnbaselib.GeneralConstants;
import com.lanvano.idnbaselib.livecheck.FaceDetectErrorStep;
import com.lanvano.idnbaselib.livecheck.LiveErrorCode;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.live.FaceIdCard;
import com.lanvano.idnbaselib.model.live.LivingActionNumber;
import com.lanvano.idnbaselib.model.live.VerifyLivenessMethodResponse;
import com.lanvano.idnbaselib.sentrybusiness.SentryBusiness;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionDenied;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionGranted;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.screen.IScreenShotProtectPage;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.autotrack.TrackDataApi;

import app.dorrotec.ScreenShotGuard;
import app.dorrotec.TrackInfoNames;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Almost every branch reads liveDetectionArgs.purpose. Purpose 0 is the auth flow (isFromAuth).
 * Purpose 2 hides the back icon and logs out on back. Purpose 40000101 returns to settings on
 * back. Purpose 7 forces the FACEPP_V5 source. Purpose 40000111 sends a warn code and only
 * continues with FACEPP_V5.
 */
public class ECLiveCheckPreviewSimpleActivity extends EasyCashCommonActivity implements IScreenShotProtectPage {
    /**
     * Compared in onActivityResult: a RESULT_OK reply with non-null data under this code is
     * forwarded to this page's caller, and resultCode 10 requests the camera permission again.
     */
    public static final int REQUEST_CODE_FOR_LIVE_RECOGNITION_RESULT = 1004;
    /**
     * Passed to startActivityForResult by startECLiveCheckPreviewSimpleActivityFoResult, so the
     * caller can tell this page's reply apart.
     */
    public static final int REQUEST_CODE_LIVENESS_PREVIEW = 1003;
    public static final int REQUEST_CODE_FOR_ADVANCE_LIVE_RECOGNITION = 1002;
    /**
     * Milliseconds the low-volume hint stays visible before the delayed task in initVoiceTipView
     * hides it; 5000 is five seconds.
     */
    public static final int VOLUME_TIP_SHOW_TIME = 5000;

    @BindView(R.id.tv_top_tip)
    TextView tvTopTip;
    @BindView(R.id.ll_safe_tip)
    LinearLayout llSafeTip;
    @BindView(R.id.tv_safe_tip)
    TextView tvSafeTip;
    @BindView(R.id.ll_volume_tip)
    LinearLayout llVolumeTip;
    @BindView(R.id.tv_volume_tip)
    TextView tvVolumeTip;

    /**
     * Launch arguments, restored in initParams and saved in saveParams; purpose and mobilePhone
     * are read from it throughout, so it must be non-null once the page is running.
     */
    private LiveDetectionArgs liveDetectionArgs;
    /**
     * Starts as an empty instance so getActionNum has an object before config arrives; replaced by
     * the parsed config, or by a fresh instance when parsing yields null or the fetch fails.
     */
    private LivingActionNumber livingActionNumber = new LivingActionNumber();
    private final String NON_AUTH_LIVE_PREPARE_NEXT_CLICK = "non_auth_live_prepare_next_click";

    /**
     * Only created in initData for the original auth flow; when it stays null, tryTriggerSurvey
     * reports that no survey was shown.
     */
    private ECSurveyUtils ecSurveyUtils;

    @Override
    protected void init() {
        super.init();
        // Closes the page when no args were supplied; initParams repeats the check after restoring
        // from the bundle.
        makeSureLiveDetectionArgs();
    }

    @Override
    protected void initData() {
        super.initData();

        // Subscribed before the fetch so a later config change of type 2 can still refresh the
        // safety tip.
        tryObserverGeneralConfig();
        // Dismissed again in both onResult and onFailure, so the loading state ends on either
        // outcome.
        showLoadingDialog();
        // Keys requested together; the same strings are read back from the result map in onResult.
        ArrayList<String> generalConfigList = new ArrayList<>();
        generalConfigList.add("app_config.living_info_action_number");
        generalConfigList.add("app_config.minimalist_process_auth_content");
        generalConfigList.add("app_config.living_failed_try_all_process_again");
        if (userSession.isLoggedIn() && liveDetectionArgs.purpose == 2) {
            // 是否登录后展示返回app的按钮
            generalConfigList.add("app_config.login_secure_faceid_show_back");
        }
        new GeneralConfigManager(this).fetchGeneralConfigsSingleUse(generalConfigList, new GeneralConfigManager.Callback() {
            @Override
            public void onResult(@NonNull HashMap<String, String> result) {
                dismissLoadingDialog();
                reportFullyDisplayed();

                // Gson returns null for a null or empty JSON string, so a missing key falls back
                // to a fresh LivingActionNumber on the next line.
                LivingActionNumber parsedActionNumber = gson.fromJson(result.get("app_config.living_info_action_number"), new TypeToken<LivingActionNumber>() {
                }.getType());
                livingActionNumber = parsedActionNumber != null ? parsedActionNumber : new LivingActionNumber();
                userSession.getEcConfig().minimalistProcessAuthContent = result.get("app_config.minimalist_process_auth_content");
                // Boolean.parseBoolean gives false for null and for any text other than "true" in
                // any case, so a missing key turns the retry-all flag off.
                userSession.getEcConfig().authLivingFailedTryAllProcessAgain = Boolean.parseBoolean(result.get(
                        "app_config.living_failed_try_all_process_again"));
                // Re-renders the safety tip now that minimalistProcessAuthContent has just been
                // stored in the session config.
                refreshTopTipView();
                // This key is only requested when logged in with purpose 2, so in every other case
                // get returns null and needShowBack is false.
                boolean needShowBack = Boolean.parseBoolean(result.get("app_config.login_secure_faceid_show_back"));
                needShowToolBar(needShowBack);
            }

            @Override
            public void onFailure() {
                dismissLoadingDialog();
                reportFullyDisplayed();

                // The session config fields are left as they were and refreshTopTipView is not
                // called, so the tip keeps what initView rendered.
                livingActionNumber = new LivingActionNumber();
            }
        });
        // Preloaded only for the original auth flow, so that dealUserBackInAuth can show a cached
        // survey when the user goes back.
        if (isOriginalAuth()) {
            ecSurveyUtils = new ECSurveyUtils(this, UserSatisfactionSurveyScene.SCENE_LIVENESS);
            ecSurveyUtils.loadSurveySilently();
        }
    }

    @Override
    protected void initParams(@NonNull Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        // Same key as the intent extra written by the static start methods and as the one
        // saveParams writes.
        liveDetectionArgs = savedInstanceState.getParcelable("live_detection_args");
        makeSureLiveDetectionArgs();
    }

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_live_check_preview_simple;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbarView();
        initTopTipView();
        initVoiceTipView();
        // In the auth flow, when the type-C notification popup should show, the pending notice
        // waits for the permission answer and is shown whether it is granted or denied; otherwise
        // it is shown at once.
        if (HomeCore.getInstance().shouldShowNotificationPopupTypeC() && isFromAuth()) {
            HomeCore.getInstance().requestNotificationPermission(this, new PermissionHelper.CallBack() {
                @Override
                public void granted(String permission) {
                    AuthBusinessProcessor.getInstance().showPendingNotice(ECLiveCheckPreviewSimpleActivity.this);
                }

                @Override
                public void denied(String permission) {
                    AuthBusinessProcessor.getInstance().showPendingNotice(ECLiveCheckPreviewSimpleActivity.this);
                }
            });
        } else {
            AuthBusinessProcessor.getInstance().showPendingNotice(this);
        }
    }

    private void initTopTipView() {
        // Purpose 2 replaces the title and tip text with identity-verification strings and centres
        // the tip.
        if (liveDetectionArgs.purpose == 2) {
            setTitle(getResources().getString(R.string.easycash_identity_verification));
            tvTopTip.setText(getResources().getString(R.string.easycash_identity_verification_tip));
            tvTopTip.setGravity(Gravity.CENTER);
            tvTopTip.setTextAppearance(this, R.style.base_text_h6);
        }
        refreshTopTipView();
    }

    private void refreshTopTipView() {
        // TextUtils.isEmpty covers both null and "", so the safety tip row is hidden until config
        // supplies non-empty content.
        if (TextUtils.isEmpty(userSession.getEcConfig().minimalistProcessAuthContent)) {
            llSafeTip.setVisibility(View.GONE);
        } else {
            llSafeTip.setVisibility(View.VISIBLE);
            tvSafeTip.setText(userSession.getEcConfig().minimalistProcessAuthContent);
        }
    }

    private void tryObserverGeneralConfig() {
        // Only listens for config changes when isSubsequentGainAuthSwitch is on.
        if (!userSession.getEcConfig().isSubsequentGainAuthSwitch) {
            return;
        }
        // Only change type 2 passes the filter, and take(1) completes after the first one, so the
        // tip is refreshed at most once per subscription; errors are passed to
        // DevUtil.throwIfDebug.
        duringActive(GeneralConfigDataRepository.getInstance().getConfigChanges(), false)
                .filter(i -> i == 2)
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(refreshType -> refreshTopTipView(), e -> DevUtil.throwIfDebug(e));
    }

    private void initVoiceTipView() {
        AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioService.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = audioService.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Ratio of current to maximum media volume. For example, volume 1 of 15 gives about 0.067,
        // which is under 0.1, so the hint branch runs; volume 2 of 15 gives 0.133, which is not.
        float volumeRate = (float) volume / maxVolume;
        // The maxVolume > 0 check keeps a zero maximum, which would make the float division NaN or
        // infinite, out of the hint branch.
        if (maxVolume > 0 && volumeRate < 0.1) {
            if (isFromAuth()) {
                // The saved day string is a once-per-day marker. If today's date is already
                // stored, the hint stays hidden and the event is logged with empty text.
                String date = EcFormatUtil.formatDateFromMillis(System.currentTimeMillis());
                String sp = SharedPreferenceUtils.getString2(this, "sp_auth_live_preview_show_volume_tip_day",
                        "");
                if (sp.equals(date)) {
                    llVolumeTip.setVisibility(View.GONE);
                    logAlmerixShowLivePrepareVolumeTipEvent("");
                    return;
                }
                // First showing of the day: the hint is made visible, hidden after
                // VOLUME_TIP_SHOW_TIME, and today's date is saved so that later openings on the
                // same day skip it; the event carries the displayed text.
                llVolumeTip.setVisibility(View.VISIBLE);
                llVolumeTip.postDelayed(() -> llVolumeTip.setVisibility(View.GONE), VOLUME_TIP_SHOW_TIME);
                SharedPreferenceUtils.saveString(this, "sp_auth_live_preview_show_volume_tip_day", date);
                logAlmerixShowLivePrepareVolumeTipEvent(tvVolumeTip.getText().toString());
            } else {
                // Outside the auth flow the hint is never shown, but at low volume the event is
                // still logged with empty text.
                llVolumeTip.setVisibility(View.GONE);
                logAlmerixShowLivePrepareVolumeTipEvent("");
            }
        } else {
            // Volume is not low: the hint is hidden and no event is logged.
            llVolumeTip.setVisibility(View.GONE);
        }
    }

    private void makeSureLiveDetectionArgs() {
        // Called from both init and initParams, so the page finishes whenever no args were
        // supplied or restored.
        if (liveDetectionArgs == null) {
            finish();
        }
    }

    private void initToolbarView() {
        // Purpose 2 starts without a back icon; needShowToolBar may add one back after config says
        // so.
        if (liveDetectionArgs.purpose == 2) {
            hideNavigationIcon();
        }
        // Routes the same way as onBackPressed, but without its tracking events, and for other
        // purposes calls finish instead of the default back handling.
        tbToolbar.setNavigationOnClickListener(v -> {
            if (isOriginalAuth()) {
                dealUserBackInAuth();
            } else {
                if (liveDetectionArgs.purpose == 40000101) {
                    startSettingActClearTop();
                } else if (liveDetectionArgs.purpose == 2) {
                    sendUserLogoutRequest();
                } else {
                    finish();
                }
            }
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The customer service icon follows the session config's showCustomerService flag.
        ivToolbarRightIcon.setVisibility(userSession.getEcConfig().showCustomerService ? View.VISIBLE : View.GONE);
        ivToolbarRightIcon.setOnClickListener(v -> {
            // When BaseUtils.isRapidClick500 reports a rapid repeat, the click is still tracked
            // but nothing else runs.
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            ThirdPartEventUtils.logLabeledEvent(ECLiveCheckPreviewSimpleActivity.this,
                    "ec_live_check_preview_open_customer_service",
                    null
            );
            openCustomerService();
            // The monitor event and sensor event for this click are only sent in the auth flow.
            if (isFromAuth()) {
                ThirdPartEventUtils.sendMonitorEvent("auth_live_prepare_csc_click");
                logSensorEvent(SensorTrackEvent.EC_LIVE_CHECK_CSC_CLICK);
            }
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void dealUserBackInAuth() {
        // If a cached survey is shown, finish is handed to it as the fallback and the back popup
        // is skipped; otherwise AuthBackTipsDialogUtil decides whether to show the back popup,
        // with the argument "2".
        if (tryTriggerSurvey(this::finish)) {
            return;
        }
        AuthBackTipsDialogUtil.checkDisplayClickBackPopup(this, "2");
    }

    private void needShowToolBar(boolean needShowBack) {
        // Only ever adds the back icon; a false value leaves any current icon as it is.
        if (!needShowBack) {
            return;
        }
        tbToolbar.setNavigationIcon(AppCompatResources.getDrawable(this, R.drawable.abc_ic_ab_back_material));
    }

    private void sendUserLogoutRequest() {
        // Without a logged-in session there is nothing to log out, so the page just closes.
        if (!userSession.isLoggedIn()) {
            finish();
            return;
        }
        apiHelper.getApi().logout().subscribe(new IdnObserver<IdnBaseResult>(getCallBack()) {
            @Override
            public void onSuccess(IdnBaseResult obj) {
                // After a successful logout the cookie jar is cleared before the page closes.
                EasyCashCookieJar.getInstance(ECLiveCheckPreviewSimpleActivity.this, userSession).clear();
                finish();
            }

            @Override
            protected boolean superShowErrorToast() {
                // On error the page only closes if the session is no longer logged in; both
                // branches return false.
                if (userSession.isLoggedIn()) {
                    return false;
                }
                finish();
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (isFromAuth()) {
            // Ends the "UserAuthOrder" Sentry transaction that processVerifyLivenessMethodResponse
            // tags in the auth flow.
            SentryBusiness.getInstance().finishTransaction("UserAuthOrder");
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        ThirdPartEventUtils.logLabeledEvent(this, "ec_live_check_preview_close", null);
        if (isFromAuth()) {
            ThirdPartEventUtils.sendMonitorEvent("auth_live_prepare_back_click");
            logSensorEvent(SensorTrackEvent.EC_LIVE_CHECK_BACK);
        }
        // Same routing as the toolbar listener; only the final fallback differs, using the default
        // back behaviour.
        if (isOriginalAuth()) {
            dealUserBackInAuth();
        } else if (liveDetectionArgs.purpose == 40000101) {
            startSettingActClearTop();
        } else if (liveDetectionArgs.purpose == 2) {
            sendUserLogoutRequest();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.tv_see_sample)
    protected void onViewSampleClick(View view) {
        // Rapid repeat taps are ignored, so a double tap does not stack two sample dialogs.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        Dialog dialog = new FullScreenDialog.Builder<>(this)
                .setLayoutResId(R.layout.easycash_dialog_live_tip)
                .setInitCallBack((activity, tipDialog, contentView, dialogEntity) -> {
                    View tvConfirm = contentView.findViewById(R.id.tv_confirm);
                    tvConfirm.setOnClickListener(v -> {
                        tipDialog.dismiss();
                        AutoTrackHelper.trackViewOnClick(v);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });

                    TrackDataApi.getInstance().setViewID(contentView.findViewById(R.id.tv_confirm), "dialog_view_sample");
                }).build();
        // The show event is sent from the show listener, so it fires when the dialog actually
        // appears.
        dialog.setOnShowListener(shownDialog -> ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent
                .homeMinimalistViewSampleDialogShow, null));
        dialog.show();
    }

    @OnClick(R.id.btn_next)
    protected void onNextStepClick(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        // The monitor event name depends on the flow; see getClickTransactionName.
        ThirdPartEventUtils.sendMonitorEvent(getClickTransactionName());
        if (isFromAuth()) {
            logSensorEvent(SensorTrackEvent.EC_LIVE_CHECK_TAKE_PHOTO);
        }
        // The answer arrives through the @PermissionGranted and @PermissionDenied methods below;
        // only the granted path goes on to the server request.
        permissionHelper.requestPermissions(this, Manifest.permission.CAMERA);
        ThirdPartEventUtils.trackManualEvent(this, "ec_live_check_preview_start",
                new JsonParamsBuilder().forKey("purpose").value(String.valueOf(liveDetectionArgs.purpose)).toJsonString()
        );
    }

    private String getClickTransactionName() {
        if (isFromAuth()) {
            return "auth_live_prepare_next_click";
        } else {
            return NON_AUTH_LIVE_PREPARE_NEXT_CLICK;
        }
    }

    /**
     * Sentry transaction names for next-step failures; the same names are passed to
     * logNextStepResult as entry_page.
     */
    private String getTransactionName() {
        if (isFromAuth()) {
            return "auth_live_prepare_next_click_result";
        } else {
            return "non_auth_live_prepare_next_click_result";
        }
    }

    @PermissionGranted(Manifest.permission.CAMERA)
    private void cameraPermissionGranted() {
        sendVerifyLivenessMethodRequest();
    }

    @PermissionDenied(Manifest.permission.CAMERA)
    private void cameraPermissionDenied() {
        BaseUtils.showErrorToastText(this, getResources().getString(R.string.permission_denied_camera));
        // Error code 2002 marks a denied camera permission; the transaction is opened and finished
        // at once with INTERNAL_ERROR, so it is recorded as a single failure.
        ITransaction transaction = Sentry.startTransaction(getTransactionName(), "monitor");
        transaction.setTag("errorCode", "2002");
        transaction.finish(SpanStatus.INTERNAL_ERROR);
        logNextStepResult(transaction.getName(), "2002", null);
    }

    private void sendVerifyLivenessMethodRequest() {
        showLoadingDialog();

        // The server returns the recognition source and upload timeout for this phone number; the
        // warn code is non-null only for purpose 40000111.
        apiHelper.getApi().verifyLivenessMethod(liveDetectionArgs.mobilePhone,  isFromAuth(), getPurposeWarnCode())
                .subscribe(new IdnObserver<VerifyLivenessMethodResponse>(this) {
                    @Override
                    public void onSuccess(VerifyLivenessMethodResponse data) {
                        processVerifyLivenessMethodResponse(data);
                    }

                    @Override
                    protected void onError(Throwable throwable, VerifyLivenessMethodResponse responseBody) {
                        // After the observer's own handling, error code 2000 is recorded together
                        // with the server status message.
                        super.onError(throwable, responseBody);
                        ITransaction transaction = Sentry.startTransaction(
                                getTransactionName(), "monitor");
                        transaction.setTag("errorCode", "2000");
                        transaction.finish(SpanStatus.INTERNAL_ERROR);
                        logNextStepResult(
                                transaction.getName(),
                                "2000",
                                responseBody.status.formatErrorMessageString()
                        );
                    }
                });
    }

    @Nullable
    private String getPurposeWarnCode() {
        if (liveDetectionArgs.purpose == 40000111) {
            return "40000111";
        }
        return null;
    }

    /**
     * Uses the auth field of the remote config in the auth flow and the others field otherwise;
     * before config arrives, both come from a fresh LivingActionNumber.
     */
    private int getActionNum() {
        if (isFromAuth()) {
            return livingActionNumber.auth;
        }
        return livingActionNumber.others;
    }

    /**
     * Purpose 7 replaces the server's source with FACEPP_V5; every other purpose keeps what the
     * server sent.
     */
    private String refineRecognitionSource(String recognitionSource) {
        switch (liveDetectionArgs.purpose) {
            case 7:
                return "FACEPP_V5";
            default:
                return recognitionSource;
        }
    }

    private void processVerifyLivenessMethodResponse(VerifyLivenessMethodResponse data) {
        if (isFromAuth()) {
            // Tags the running UserAuthOrder transaction with the raw server source; string
            // concatenation turns a null source into "null".
            SentryBusiness.getInstance().getTransaction("UserAuthOrder")
                    .setTag("liveDetectWay", data.body.source + "");
        }

        dismissLoadingDialog();
        String recognitionSource = refineRecognitionSource(data.body.source);
        // Purpose 40000111 requires FACEPP_V5. With any other source the method returns after
        // dismissing the loading dialog, without starting detection or logging anything.
        if (liveDetectionArgs.purpose == 40000111 && !"FACEPP_V5".equals(recognitionSource)) {
            return;
        }
        // The new layout, the volume tip and the liveness file upload are all tied to the auth
        // flow. Both API suppliers are lambdas, so each request is only built when the manager
        // invokes it.
        LivenessConfig livenessConfig = new LivenessConfig.Builder()
                .setRecognitionSource(recognitionSource)
                .setActionNum(getActionNum())
                .setUseNewLayout(isFromAuth())
                .setShowIncreaseVolumeTip(isFromAuth())//不从auth进的不会提示增大音量
                .setUploadTimeout(data.body.timeout)
                .setNeedUploadLivenessFile(isFromAuth())
                .setFaceV5ManagerApi(() -> apiHelper.getApi().getFacePPBizToken(liveDetectionArgs.mobilePhone))
                .setAdvanceLiveManagerApi(() -> apiHelper.getApi().authorizationCode(liveDetectionArgs.mobilePhone))
                .build();

        LivenessDetectionManager.startLiveness(this, livenessConfig, new LivenessDetectionManager.LivenessDetectionManagerListener() {
            // On success the recognition result page is started for result; its reply comes back
            // through onActivityResult.
            @Override
            public void onDetectSuccess(@NonNull FaceIdCard faceIdCard) {
                ECLiveRecognitionResultActivity.startRecognitionResultActivityForResult(
                        ECLiveCheckPreviewSimpleActivity.this,
                        faceIdCard,
                        liveDetectionArgs);
            }

            @Override
            public void onDetectFailed(String localLiveError, String remoteLiveError, String errorMessage) {
                // The failure is tagged with the source and with the local error code and message;
                // remoteLiveError is not recorded on this path.
                ITransaction transaction = Sentry.startTransaction(getTransactionName(), "monitor");
                transaction.setTag("liveChannel", recognitionSource);
                transaction.setTag("errorCode", localLiveError);
                transaction.setTag("errorMessage", errorMessage);
                transaction.finish(SpanStatus.INTERNAL_ERROR);
                logNextStepResult(transaction.getName(), localLiveError, errorMessage);
            }
        });


        // These events are logged right after startLiveness is called, before any detection
        // outcome is known.
        logFaceIdVerifyLivingLayoutTypeEvent(recognitionSource);
        // For any source other than FACEPP, ADVANCE or FACEPP_V5, this logs an app-trigger error
        // with NETWORK_AUTHORIZATION_FAILED and the auth-exception text.
        logAppTriggerErrorBuryingPoint(recognitionSource, LiveErrorCode.NETWORK_AUTHORIZATION_FAILED.toLowerCaseName(),
                getString(R.string.ec_live_auth_exception_tips));
        logAlmerixEventStartRecognition(data);
    }

    private void logAppTriggerErrorBuryingPoint(String channel, String errorCode, String errorMessage) {
        // TextUtils.equals returns false when one side is null, so a null channel also falls
        // through and logs a face-detect step error.
        if (!TextUtils.equals("FACEPP", channel)
                && !TextUtils.equals("ADVANCE", channel)
                && !TextUtils.equals("FACEPP_V5", channel)) {
            String params = new JsonParamsBuilder()
                    .forKey("step").value(FaceDetectErrorStep.FACE_DETECT.toLowerCaseName())
                    .forKey("errorCode").value(errorCode)
                    .forKey("errorMessage").value(errorMessage)
                    .toJsonString();
            ThirdPartEventUtils.trackManualEvent(this,
                    GeneralConstants.appTriggerErrorEvent,
                    params
            );
        }
    }

    private void logFaceIdVerifyLivingLayoutTypeEvent(String channel) {
        // The layout type "new" is logged only for FACEPP in the auth flow, which matches
        // setUseNewLayout(isFromAuth()).
        if (!TextUtils.equals("FACEPP", channel)) {
            return;
        }
        if (!isFromAuth()) {
            return;
        }
        String params = new JsonParamsBuilder()
                .forKey("type").value("new")
                .toJsonString();
        ThirdPartEventUtils.logLabeledEvent(this,
                EasycashUmengEvent.faceIdVerifyLivingLayoutType,
                params
        );
    }

    private boolean isFromAuth() {
        // Purpose 0 is the auth flow; the tracking, layout, upload and survey choices all branch
        // on this.
        return liveDetectionArgs.purpose == 0;
    }

    private boolean isOriginalAuth() {
        // The auth flow for users who cannot enter the minimalist process; only these users get
        // the survey and the back-tips popup.
        return isFromAuth() && !userSession.getUserInfo().canEnterMinimaListProcess;
    }

    private void logAlmerixEventStartRecognition(VerifyLivenessMethodResponse data) {
        // Logs the source the server returned, not the value refineRecognitionSource may have
        // replaced.
        String params = new JsonParamsBuilder()
                .forKey("purpose").value(String.valueOf(liveDetectionArgs.purpose))
                .forKey("source").value(data.body.source)
                .toJsonString();
        ThirdPartEventUtils.logLabeledEvent(ECLiveCheckPreviewSimpleActivity.this,
                EasycashUmengEvent.liveStartRecognition,
                params
        );
    }

    private void logAlmerixShowLivePrepareVolumeTipEvent(String text) {
        String params = new JsonParamsBuilder()
                .forKey("text").value(text)
                .toJsonString();
        ThirdPartEventUtils.trackManualEvent(this,
                EasycashUmengEvent.borrowerShowLivePrepareVolumeTip,
                params
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The exposure events are sent on every resume, so coming back from the camera or the
        // result page counts again.
        if (isFromAuth()) {
            ThirdPartEventUtils.sendMonitorEvent("auth_live_prepare_expose");
            logSensorEvent(SensorTrackEvent.EC_LIVE_CHECK_SHOW);
        }
    }

    private void startSettingActClearTop() {
        Intent intent = new Intent(this, SettingActivity.class);
        // If a SettingActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP closes every
        // activity above it, this page included; otherwise a new one is started on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public static void startECLiveCheckPreviewSimpleActivity(Activity activity,
                                                             @NonNull LiveDetectionArgs liveDetectionArgs) {
        // Without a phone number nothing is launched or logged, and the caller gets no signal
        // either way.
        if (TextUtils.isEmpty(liveDetectionArgs.mobilePhone)) {
            return;
        }
        ThirdPartEventUtils.logLabeledEvent(activity,
                EasycashUmengEvent.liveCheckPreviewOpen,
                new JsonParamsBuilder().forKey("purpose").value(String.valueOf(liveDetectionArgs.purpose)).toJsonString());
        Intent intent = new Intent(activity, ECLiveCheckPreviewSimpleActivity.class);
        intent.putExtra("live_detection_args", liveDetectionArgs);
        activity.startActivity(intent);
    }

    /**
     * Same as the method above, but started for result with REQUEST_CODE_LIVENESS_PREVIEW.
     */
    public static void startECLiveCheckPreviewSimpleActivityFoResult(Activity activity,
                                                                     @NonNull LiveDetectionArgs liveDetectionArgs) {
        if (TextUtils.isEmpty(liveDetectionArgs.mobilePhone)) {
            return;
        }
        ThirdPartEventUtils.logLabeledEvent(activity,
                EasycashUmengEvent.liveCheckPreviewOpen,
                new JsonParamsBuilder().forKey("purpose").value(String.valueOf(liveDetectionArgs.purpose)).toJsonString());
        Intent intent = new Intent(activity, ECLiveCheckPreviewSimpleActivity.class);
        intent.putExtra("live_detection_args", liveDetectionArgs);
        activity.startActivityForResult(intent, REQUEST_CODE_LIVENESS_PREVIEW);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first handed to LivenessDetectionManager.onActivityResult with a
        // listener. Its success path opens the result page in the same way as the listener in
        // processVerifyLivenessMethodResponse.
        LivenessDetectionManager.onActivityResult(this, requestCode, resultCode, data, new LivenessDetectionManager.LivenessDetectionManagerListener() {
            @Override
            public void onDetectSuccess(@NonNull FaceIdCard faceIdCard) {
                ECLiveRecognitionResultActivity.startRecognitionResultActivityForResult(
                        ECLiveCheckPreviewSimpleActivity.this,
                        faceIdCard,
                        liveDetectionArgs);
            }

            @Override
            public void onDetectFailed(String localLiveError, String remoteLiveError, String errorMessage) {
                // Failures on this path are recorded only in the auth flow, tagged ADVANCE with
                // the remote error code, and no sensor event is logged.
                if (isFromAuth()) {
                    ITransaction transaction = Sentry.startTransaction(getTransactionName(), "monitor");
                    transaction.setTag("errorCode", remoteLiveError + "");
                    transaction.setTag("liveChannel", "ADVANCE");
                    transaction.finish(SpanStatus.INTERNAL_ERROR);
                }
            }
        });
        if (requestCode == REQUEST_CODE_FOR_LIVE_RECOGNITION_RESULT) {
            // The result page's data is forwarded to this page's caller, and the preview closes.
            if (resultCode == RESULT_OK && data != null) {
                setResult(RESULT_OK, data);
                finish();
            } else if (resultCode == 10) {
                // the result page asks to retake the photo
                permissionHelper.requestPermissions(this, Manifest.permission.CAMERA);
            }
        }
    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        super.saveParams(outState);
        // Lets initParams restore the args after the activity is recreated.
        outState.putParcelable("live_detection_args", liveDetectionArgs);
    }

    @NonNull
    @Override
    protected String secureCheckMobileNum() {
        return liveDetectionArgs.mobilePhone;
    }

    /**
     * Params always include entry_page, include reason when errorCode is non-null, and include
     * error_cause only when errorStr is non-empty. For example, a camera denial in the auth flow
     * gives entry_page "auth_live_prepare_next_click_result" and reason "2002", with no
     * error_cause.
     */
    public void logNextStepResult(String entryPage, String errorCode, @Nullable String errorStr) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("entry_page", entryPage);
        if (errorCode != null) {
            paramMap.put("reason", errorCode);
        }
        if (!TextUtils.isEmpty(errorStr)) {
            paramMap.put("error_cause", errorStr);
        }
        logSensorEventWithParams(SensorTrackEvent.EC_AUTH_NEXT_STEP_RESULT, paramMap);
    }

    /**
     * Returns true only when a survey helper exists and showCachedSurvey reports true; the
     * fallback is handed to the survey unchanged.
     */
    private boolean tryTriggerSurvey(Runnable fallback) {
        if (ecSurveyUtils != null) {
            return ecSurveyUtils.showCachedSurvey(fallback);
        }

        return false;
    }

    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        // The lifecycle hooks below all delegate to LifecycleUtils, with this activity as the
        // owner.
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
    public boolean isNeedProcessScreenShot() {
        // Whether screenshots are handled is decided by ScreenShotGuard for this activity.
        return ScreenShotGuard.isProtected(this);
    }

    @Override
    public String getTrackUrl() {
        return TrackInfoNames.getInfoClassName(this);
    }
}
