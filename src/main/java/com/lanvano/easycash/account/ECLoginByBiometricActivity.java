/*
 * Shows a biometric login screen for the phone number passed in the launch intent and opens the
 * biometric prompt as soon as the view is built. A successful decrypt yields a credential, which
 * is sent to the login API. On success the response is copied into the user session, and follow-up
 * requests for marketing consent, user configs and the return-app award are fired. The flow then
 * routes to a migration screen, a secure check, an auth order or the main screen, based on the
 * response body. Exits post EventLoginOrRegisterFlowFinish, and this activity subscribes to it in
 * order to finish.
 */
package com.lanvano.easycash.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.R;
import com.lanvano.easycash.SecureUtil;
import com.lanvano.easycash.account.model.ECBLoginType;
import com.lanvano.easycash.account.model.UserResponse;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.appconfig.GeneralConfigManager;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.AwardStepType;
import com.lanvano.easycash.models.EventLoginOrRegisterEnd;
import com.lanvano.easycash.models.EventLoginOrRegisterFlowFinish;
import com.lanvano.easycash.models.GiftAwardGetSuccess;
import com.lanvano.easycash.models.UserGlobal;
import com.lanvano.easycash.models.enums.NextPageAfterLoginOrRegisterFinish;
import com.lanvano.easycash.net.ECEmptyObserver;
import com.lanvano.easycash.net.EasyCashResponseCode;
import com.lanvano.easycash.utils.AdjustInfoUtils;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.GiftAwardOperationUtil;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.model.CiphertextWrapper;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.MediaRegisterAwardResponse;
import com.lanvano.idnbaselib.model.SdkType;
import com.lanvano.idnbaselib.model.SecureStepResponse;
import com.lanvano.idnbaselib.utils.EcBiometricManager;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.disposables.Disposable;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ECLoginByBiometricActivity extends EasyCashCommonActivity {
    /**
     * Keys shared by the launcher, initParams and saveParams, so launch extras and the saved
     * bundle are read back the same way.
     */
    private static final String EXTRA_PHONE_NUMBER = "phoneNumber";
    private static final String EXTRA_REDIRECT_URL = "redirect_url";
    private static final String EXTRA_FINISH_JUMP_TO_MAIN = "finishJumpToMain";
    private static final String EXTRA_AGREE_PROMOTION = "agreePromotion";
    private static final String EXTRA_AGREE_BANK_PROMOTION = "agreeBankPromotion";

    @BindView(R.id.btn_login_with_biometric)
    Button btnLoginWithBiometric;

    /**
     * Selects which stored biometric ciphertext is decrypted and is sent as mobileNumber in the
     * login request.
     */
    public String phoneNumber;
    public String redirectUrl;
    /**
     * When false, the default route after login only ends the flow and opens no main screen.
     */
    public boolean finishJumpToMain;
    public boolean agreePromotion;
    /**
     * Boxed so that null stays distinct from false; sendRequestsForLogin turns null into an empty
     * consent string.
     */
    public Boolean agreeBankPromotion;

    @BindView(R.id.tv_other_login_type_title)
    TextView tvOtherLoginTypeTitle;
    @BindView(R.id.ll_login_with_password)
    LinearLayout llLoginWithPassword;
    @BindView(R.id.ll_login_with_otp)
    LinearLayout llLoginWithOtp;

    /**
     * Set in processLoginResponse before dealFinishLogin and gotoNextPage read its body, so those
     * must not run earlier.
     */
    private UserResponse userResponse;
    /**
     * Started in processLoginResponse and finished with OK in dealFinishLogin.
     */
    ITransaction registerProcessTransaction;


    /**
     * The Boolean argument resolves to putExtra's Serializable overload, so a null bank-promotion
     * choice is stored as null rather than unboxed.
     */
    public static void startECBiometricLoginActivity(
            Activity activity,
            @NonNull String phoneNumber,
            String redirectUrl,
            boolean agreePromotion,
            Boolean agreeBankPromotion,
            boolean finishJumpToMain) {
        Intent intent = new Intent(activity, ECLoginByBiometricActivity.class);
        intent.putExtra(EXTRA_PHONE_NUMBER, phoneNumber);
        intent.putExtra(EXTRA_REDIRECT_URL, redirectUrl);
        intent.putExtra(EXTRA_AGREE_PROMOTION, agreePromotion);
        intent.putExtra(EXTRA_AGREE_BANK_PROMOTION, agreeBankPromotion);
        intent.putExtra(EXTRA_FINISH_JUMP_TO_MAIN, finishJumpToMain);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_biometric_login;
    }

    @Override
    protected void init() {
        super.init();
        // Tags the LoginOrRegister business transaction as a biometric login from the moment the
        // screen opens.
        businessTransaction("LoginOrRegister")
                .setTag("loginWay", "biometric");
    }

    @Override
    protected void initParams(@NonNull Bundle extras) {
        super.initParams(extras);
        phoneNumber = extras.getString(EXTRA_PHONE_NUMBER, "");
        redirectUrl = extras.getString(EXTRA_REDIRECT_URL, "");
        // A missing key gives finishJumpToMain true and agreePromotion false; the bank flag is
        // read untyped and cast, so a missing or null value stays null.
        finishJumpToMain = extras.getBoolean(EXTRA_FINISH_JUMP_TO_MAIN, true);
        agreePromotion = extras.getBoolean(EXTRA_AGREE_PROMOTION, false);
        agreeBankPromotion = (Boolean) extras.get(EXTRA_AGREE_BANK_PROMOTION);
    }

    @Override
    protected void initView() {
        super.initView();
        initToolBarView();

        // The password option is offered only if the session user has a password, and the title
        // text switches to match whether one or two alternatives remain.
        if (userSession.getUserInfo().hasPassword) {
            llLoginWithPassword.setVisibility(View.VISIBLE);
            tvOtherLoginTypeTitle.setText(getString(R.string.easycash_login_type_tip));
        } else {
            llLoginWithPassword.setVisibility(View.GONE);
            tvOtherLoginTypeTitle.setText(getString(R.string.easycash_or));
        }
        // Prompts right away on open; the biometric button calls the same method to retry.
        gotoShowBiometricLoginDialog();
        ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.biometricLoginPageShow, null);
    }

    private void initToolBarView() {
        ivToolbarRightIcon.setVisibility(userSession.getEcConfig().showCustomerService ? View.VISIBLE : View.GONE);
        ivToolbarRightIcon.setOnClickListener(v -> {
            // A tap flagged by isRapidClick500 is still reported to click tracking but does not
            // open customer service.
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            openCustomerService();
            ThirdPartEventUtils.sendMonitorEvent("account_biometric_login_csc_click");
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Has three outcomes. If isBiometricAvailable reports false, an error toast is shown. If no
     * ciphertext is stored for this phone number, it returns silently. Otherwise the decryption
     * dialog is shown, and its credential goes to sendLoginRequest.
     */
    private void gotoShowBiometricLoginDialog() {
        if (!EcBiometricManager.isBiometricAvailable(ECLoginByBiometricActivity.this)) {
            BaseUtils.showErrorToast(ECLoginByBiometricActivity.this, R.string.easycash_biometric_settng_tip);
            return;
        }
        CiphertextWrapper ciphertextWrapper =
                EcBiometricManager.getBiometricCiphertextWrapper(ECLoginByBiometricActivity.this, phoneNumber);
        if (ciphertextWrapper == null) {
            return;
        }
        EcBiometricManager.showBiometricDialogForDecryption(ECLoginByBiometricActivity.this, ciphertextWrapper, new EcBiometricManager.BiometricListener() {
            // Every failure type leaves the screen as it is, so the user can retry with the button
            // or pick another login method.
            @Override
            public void onError(int failureType) {
                // no-op
            }

            @Override
            public void onSuccess(String credential) {
                sendLoginRequest(credential);
            }
        });
    }

    public void sendLoginRequest(String biometricCredential) {
        // The loading dialog stays up through the request; on success it is dismissed by the
        // migration branch, the main-screen route or the auth callback.
        showLoadingDialog();
        // The capacity of 4 is only a sizing hint; the map grows to hold the nine entries put
        // below.
        HashMap<String, String> params = new HashMap<>(4);
        params.put("mobileNumber", phoneNumber);
        params.put("selectedSDKType", SdkType.IDN_YQD.name());
        params.put("loginMode", "BIOMETRIC");
        params.put("biometricCredential", biometricCredential);
        params.put("appsflyerId", AppsFlyerLib.getInstance().getAppsFlyerUID(this));
        // Stored attribution data and the app instance id fall back to empty strings when they
        // were never saved.
        params.put("appsFlyerInfo", SharedPreferenceUtils.getString2(this, "appsflyer_install_data", ""));
        params.put("appInstanceId", SharedPreferenceUtils.getString2(this, "firebase_app_instance_id", ""));
        params.put("adjustInfo", AdjustInfoUtils.getAdjustInfo());
        params.put("adjustId", AdjustInfoUtils.getAdjustId());

        businessTransaction("LoginOrRegister")
                .setTag("loginWay", "biometric");

        apiHelper.getApi()
                .login(params)
                .subscribe(new IdnObserver<UserResponse>(ECLoginByBiometricActivity.this) {
                    @Override
                    public void onSuccess(UserResponse response) {
                        // The transaction is closed as OK before the response is processed; on
                        // error it is only marked INTERNAL_ERROR and left open.
                        businessTransaction("LoginOrRegister").finish(SpanStatus.OK);
                        handleLoginResponse(ECLoginByBiometricActivity.this, response);
                        ThirdPartEventUtils.sendMonitorEvent("account_biometric_login_complete");
                        HashMap<String, String> properties = new HashMap<>();
                        // A success is logged with result "1" and an empty reason and failure
                        // code.
                        properties.put("type", ECBLoginType.TOUCH.getValue());
                        properties.put("result", "1");
                        properties.put("reason", "");
                        properties.put("failure_code", "");
                        logSensorEventWithParams(SensorTrackEvent.EC_LOGIN_RESULT, properties);

                    }

                    @Override
                    protected void onError(Throwable e, UserResponse response) {
                        super.onError(e, response);
                        businessTransaction("LoginOrRegister").setStatus(SpanStatus.INTERNAL_ERROR);
                        HashMap<String, String> params = new HashMap<>();
                        // The monitor event has the same name as on success and is told apart by
                        // the fixed errorCode 2000 plus the server's formatted message.
                        params.put("errorCode", "2000");
                        params.put("errorMessage", response.status.formatErrorMessageString());
                        ThirdPartEventUtils.sendMonitorEventWithParams("account_biometric_login_complete", params);

                        HashMap<String, String> properties = new HashMap<>();
                        properties.put("type", ECBLoginType.TOUCH.getValue());
                        // A failure is logged with result "0", the server's status detail as the
                        // reason and its status code as failure_code.
                        properties.put("result", "0");
                        properties.put("reason", response.status.detail);
                        properties.put("failure_code", String.valueOf(response.status.code));
                        logSensorEventWithParams(SensorTrackEvent.EC_LOGIN_RESULT, properties);
                    }
                });

    }

    /**
     * These static forwarders let the anonymous callbacks reach this instance's private handlers.
     */
    static void handleLoginResponse(ECLoginByBiometricActivity activity, UserResponse response) {
        activity.processLoginResponse(response);
    }

    static void handleAwardResponse(ECLoginByBiometricActivity activity, MediaRegisterAwardResponse response) {
        activity.processBackAppLoginSuccessAwardResponse(response);
    }

    /**
     * Order matters. The session and userResponse are set before dealFinishLogin reads
     * userResponse.body, and the process transaction is started before dealFinishLogin finishes
     * it.
     */
    private void processLoginResponse(UserResponse userResponse) {
        saveUserResponse(userResponse);
        this.userResponse = userResponse;
        // The returned mobile number becomes the analytics user id and is saved under userMobile,
        // together with the SDK type under lastSdkType.
        AppEventsLogger.setUserID(userResponse.body.mobileNumber);
        SharedPreferenceUtils.saveString(this, "userMobile", userResponse.body.mobileNumber);
        SharedPreferenceUtils.saveString(this, "lastSdkType", SdkType.IDN_YQD.name());
        registerProcessTransaction = Sentry.startTransaction("LoginProcessTransaction", "request");
        registerProcessTransaction.setTag("actName", this.getClass().getSimpleName());
        // The follow-up requests are only started, not awaited, so routing below proceeds at once.
        sendRequestsForLogin();
        dealFinishLogin();
    }

    private void dealFinishLogin() {
        // Result code 2001 reaches whichever activity started this one for a result.
        setResult(2001);
        EventBus.getDefault().post(new EventLoginOrRegisterEnd(true));
        if (registerProcessTransaction != null) {
            registerProcessTransaction.finish(SpanStatus.OK);
        }
        // Migration takes priority over nextPage. It posts the flow-finish event, which finishes
        // this activity through onEventRegisterSuccess, and then opens the migration screen.
        if (userResponse.body.migration) {
            dismissLoadingDialog();
            EventBus.getDefault().post(new EventLoginOrRegisterFlowFinish());
            ECUserMigrateActivity.startECUserMigrateActivity(this);
        } else {
            gotoNextPage();
        }
    }

    private void gotoNextPage() {
        // The server's nextPage name is mapped by fromName: SECURE_LIVING starts the secure check,
        // AUTH starts an auth order, and any other value takes the main-screen route.
        switch (NextPageAfterLoginOrRegisterFinish.fromName(userResponse.body.nextPage)) {
            case SECURE_LIVING:
                gotoSecureCheck();
                break;
            case AUTH:
                openAuthPage();
                break;
            default:
                jumpToMainActivity();
        }
    }

    public void gotoSecureCheck() {
        String mobile = secureCheckMobileNum();
        int scene = EasyCashResponseCode.SECURE_CHECK_AFTER_LOGIN_OR_REGISTER.code;
        // Routing and the flow-finish event happen only when a body arrives, so a null body leaves
        // this activity open.
        SecureUtil.fetchSecureSteps(this, mobile, scene, (SecureStepResponse.Body responseBody) -> {
            if (responseBody != null) {
                SecureUtil.routeSecureCheck(this, mobile, scene, responseBody.aspects);
                EventBus.getDefault().post(new EventLoginOrRegisterFlowFinish());
            }
        });
    }

    private void openAuthPage() {
        // onStart shows loading. onComplete dismisses it, finishes this activity directly and also
        // posts the flow-finish event for other screens.
        AuthUtils.getInstance(this, apiHelper, userSession).startAuthOrder(this, new AuthUtils.IAuthCallBack() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onComplete() {
                dismissLoadingDialog();
                ECLoginByBiometricActivity.this.finish();
                EventBus.getDefault().post(new EventLoginOrRegisterFlowFinish());
            }
        });
    }

    /**
     * Copies name, mobile number, VIP flag and trace id from the response body into the session
     * user, then writes it back through updateUserInfo.
     */
    private void saveUserResponse(UserResponse response) {
        UserGlobal globalBean = userSession.getUserInfo();
        UserResponse.Body body = response.body;
        globalBean.userName = body.name;
        globalBean.mobileNumber = body.mobileNumber;
        globalBean.loanVipUser = body.loanVipUser;
        globalBean.updateTraceId(body.traceId);
        userSession.updateUserInfo(globalBean);
    }

    private void sendRequestsForLogin() {
        // Consent is sent as strings. agreePromotion true gives "true", and a null bank flag gives
        // "", so the three bank states stay distinct. The reply is ignored.
        String osMarketingConsent = String.valueOf(agreePromotion);
        String bankMarketingConsent = agreeBankPromotion == null ? "" : String.valueOf(agreeBankPromotion);
        apiHelper.getApi().acceptPromotionPush(osMarketingConsent, bankMarketingConsent)
                .subscribe(new ECEmptyObserver());
        requestUserNecessaryConfig();

        // The return-app award is requested alongside routing. A successful response goes to
        // processBackAppLoginSuccessAwardResponse, and a failure is ignored.
        GiftAwardOperationUtil.sendGetGiftAwardRequest(AwardStepType.RETURN_APP.name(), this,
                false, new GiftAwardOperationUtil.GiftAwardCallback() {
                    @Override
                    public void onSuccess3(MediaRegisterAwardResponse awardResponse) {
                        handleAwardResponse(ECLoginByBiometricActivity.this, awardResponse);
                    }

                    @Override
                    public void onFailure() {

                    }
                });

    }

    private void requestUserNecessaryConfig() {
        GeneralConfigManager generalConfigManager = new GeneralConfigManager(this);
        // Fetches the default config keys with no callback, so nothing waits on the result.
        generalConfigManager.fetchConfigsWithOptions(generalConfigManager.getDefaultConfigKeys(), false, null);
    }

    private void processBackAppLoginSuccessAwardResponse(MediaRegisterAwardResponse responseBody) {
        // A popup event is posted only for a non-null, successful response whose body asks for a
        // popup; the null check runs first, so the later checks never dereference null.
        if (responseBody != null && responseBody.isSuccess() && responseBody.body.showPopUp) {
            EventBus.getDefault().post(new GiftAwardGetSuccess(responseBody.body.convertToFreshmanGiftBean(),
                    AwardStepType.RETURN_APP));
        }
    }

    private void jumpToMainActivity() {
        dismissLoadingDialog();
        // The flow is ended in either case; the main screen is opened only when finishJumpToMain
        // is true, carrying redirectUrl, which may be empty.
        EventBus.getDefault().post(new EventLoginOrRegisterFlowFinish());
        if (finishJumpToMain) {
            Intent intent = EasyCashMainActivity.IntentBuilder.with(this)
                    .setRedirectUrl(redirectUrl)
                    .build();
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The back press is handled first, then the exit is reported to both trackers.
        super.onBackPressed();
        ThirdPartEventUtils.sendMonitorEvent("account_biometric_login_back_click");
        logSensorEvent(SensorTrackEvent.EC_FACE_ID_LOGIN_BACK);
    }

    @OnClick(R.id.btn_login_with_biometric)
    public void clickLoginWithBiometric() {
        // Ignores taps flagged by isRapidClick500, so the prompt is not opened twice.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        gotoShowBiometricLoginDialog();
    }

    @OnClick(R.id.ll_login_with_password)
    public void clickLoginWithPassword() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        // Passes every launch parameter on, so the password screen keeps the same redirect,
        // consent and main-screen behaviour. This activity stays open until a flow-finish event
        // arrives.
        ECLoginByPasswordV2Activity.startLoginByPasswordV2Activity(this, phoneNumber,
                redirectUrl, agreePromotion, agreeBankPromotion, finishJumpToMain);
    }

    @OnClick(R.id.ll_login_with_otp)
    public void clickLoginWithOtp() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        ECLoginByOTPV2Activity.startECLoginByOTPV2Activity(this, phoneNumber, redirectUrl, agreePromotion, agreeBankPromotion, finishJumpToMain, false);
    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        super.saveParams(outState);
        // Writes the same keys initParams reads; the bank flag goes in as Serializable, so a null
        // value survives recreation.
        outState.putString(EXTRA_PHONE_NUMBER, phoneNumber);
        outState.putString(EXTRA_REDIRECT_URL, redirectUrl);
        outState.putBoolean(EXTRA_FINISH_JUMP_TO_MAIN, finishJumpToMain);
        outState.putBoolean(EXTRA_AGREE_PROMOTION, agreePromotion);
        outState.putSerializable(EXTRA_AGREE_BANK_PROMOTION, agreeBankPromotion);
    }

    /**
     * Any flow-finish event, whether posted here or by another login screen, closes this activity
     * on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRegisterSuccess(EventLoginOrRegisterFlowFinish eventRegisterSuccess) {
        finish();
    }

    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        // Each lifecycle hook delegates to LifecycleUtils and returns its Disposable, so callers
        // can cancel a pending run.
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
    protected void onResume() {
        super.onResume();
        // Exposure is reported on every resume, not just the first show.
        ThirdPartEventUtils.sendMonitorEvent("account_biometric_login_expose");
        logSensorEvent(SensorTrackEvent.EC_FACE_ID_LOGIN_SHOW);
    }
}
