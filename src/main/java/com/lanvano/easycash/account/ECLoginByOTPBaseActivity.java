/*
 * Runs the shared part of a one-time-password login screen: subclasses supply the entered code,
 * the failure handling and the verification-tips view, while this base class sends the login
 * request, stores the returned user, fires follow-up requests and routes to the next screen. On
 * start it asks the server which OTP channels it offers, and that list feeds the "other
 * verification" dialog, whose choices go to otpGetter to request a code by WhatsApp, SMS or voice
 * call. A successful login runs processLoginResponse, which must set userResponse before
 * dealFinishLogin and gotoNextPage read it. EventLoginOrRegisterFlowFinish is posted on EventBus
 * to close the login flow, and this activity finishes itself whenever it receives that event.
 */
package com.lanvano.easycash.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import com.lanvano.easycash.account.widget.LoginAndRegisterUtils;
import com.lanvano.easycash.account.widget.OtpGetter;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.appconfig.GeneralConfigManager;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.AwardStepType;
import com.lanvano.easycash.models.EventLoginOrRegisterEnd;
import com.lanvano.easycash.models.EventLoginOrRegisterFlowFinish;
import com.lanvano.easycash.models.GiftAwardGetSuccess;
import com.lanvano.easycash.models.MobileVerificationPurpose;
import com.lanvano.easycash.models.UserGlobal;
import com.lanvano.easycash.models.enums.NextPageAfterLoginOrRegisterFinish;
import com.lanvano.easycash.models.response.VerificationDialogResponse;
import com.lanvano.easycash.net.ECEmptyObserver;
import com.lanvano.easycash.net.EasyCashResponseCode;
import com.lanvano.easycash.utils.AdjustInfoUtils;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.GiftAwardOperationUtil;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.widght.EasycashDoubleContentSingleButtonDialog;
import com.lanvano.easycash.widght.OtherVerificationDialog;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.MediaRegisterAwardResponse;
import com.lanvano.idnbaselib.model.SdkType;
import com.lanvano.idnbaselib.model.VerificationConfig;
import com.lanvano.idnbaselib.model.VerificationItem;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.TextViewUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.utils.VerificationType;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ECLoginByOTPBaseActivity extends EasyCashCommonActivity {

    @BindView(R.id.tv_phone_number_title)
    TextView tvPhoneNumberTitle;
    @BindView(R.id.btn_get_verification_code)
    Button btnGetVerificationCode;

    @BindView(R.id.ll_choose_verification)
    LinearLayout llChooseVerification;

    @BindView(R.id.tv_login_with_password)
    TextView tvLoginWithPassword;

    /**
     * Number the code was sent to; it is the mobileNumber of the login request, is shown formatted
     * in the title and dialogs, and is the number handed to the secure check.
     */
    public String phoneNumber;
    /**
     * Only when true does jumpToMainActivity open the main screen; when false it just posts the
     * finish event.
     */
    public boolean finishJumpToMain;
    @Nullable
    public String redirectUrl;
    public boolean agreePromotion;
    /**
     * Boxed so that a null choice can be sent to acceptPromotionPush as an empty string instead of
     * "true" or "false".
     */
    public Boolean agreeBankPromotion;

    public Context context;
    public OtpGetter otpGetter;
    /**
     * Opened in processLoginResponse and finished with OK in dealFinishLogin; the null check there
     * guards the finish call.
     */
    ITransaction registerProcessTransaction;
    protected boolean isSecureLogin;
    /**
     * Reported as verify_way in every login result event, on success and on failure.
     */
    protected String logNotifyType;
    /**
     * Set in processLoginResponse before dealFinishLogin runs, because both dealFinishLogin and
     * gotoNextPage read body.migration and body.nextPage from it.
     */
    private UserResponse userResponse;
    /**
     * Countdown for tryDisplayVerificationDialog; the dialog appears on the call that takes it
     * from 1 to 0, and at 0 later calls return at once.
     */
    int displayDialogRetryNumber;
    /**
     * needDisplayDialog gates the retry dialog, and verificationList is filled from the server in
     * requestVerificationMethod.
     */
    VerificationConfig verificationConfig;

    @Override
    protected void init() {
        super.init();
        // Tags the business transaction with the login way as soon as the screen starts;
        // sendLoginRequest tags it again before the request.
        businessTransaction("LoginOrRegister").setTag("loginWay", "otp");
    }

    @Override
    protected void initData() {
        super.initData();
        // Fetches the channel list early so the tips entry and the channel dialog have data before
        // the user needs them.
        requestVerificationMethod();
    }

    protected void initToolBarView() {
        // The customer-service icon is shown only when the user session config enables it.
        ivToolbarRightIcon.setVisibility(userSession.getEcConfig().showCustomerService ? View.VISIBLE : View.GONE);
        ivToolbarRightIcon.setOnClickListener(view -> {
            // When BaseUtils.isRapidClick500() is true the click is still tracked, but customer service is not
            // opened.
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            openCustomerService();
            ThirdPartEventUtils.sendBusinessEvent("account_otp_login_csc_click");
            AutoTrackHelper.trackViewOnClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ThirdPartEventUtils.sendBusinessEvent("account_otp_login_back_click");
        logSensorEvent(SensorTrackEvent.EC_INPUT_OTP_BACK);
    }

    /**
     * The code the user typed; it is sent as the otp parameter of the login request.
     */
    abstract String getOtpNumber();

    /**
     * Empty hook that subclasses may override to react to an OTP request that succeeded on the
     * given channel.
     */
    public void dealGetOtpSuccess(VerificationType verificationType) {
    }

    /**
     * Lets each subclass decide how to present a failed login; it runs after the transaction has
     * been marked as an internal error.
     */
    abstract void processLoginErrorResponse(Throwable e, UserResponse response);

    /**
     * Shows the loading dialog and posts the login; on the success path the dialog is dismissed by
     * whichever routing step ends the flow.
     */
    public void sendLoginRequest() {
        showLoadingDialog();

        //send verify-code to server
        HashMap<String, String> params = new HashMap<>(4);
        params.put("mobileNumber", phoneNumber);
        params.put("selectedSDKType", SdkType.IDN_YQD.name());
        params.put("loginMode", "OTP");
        params.put("otp", getOtpNumber());

        // Attribution values read from stored preferences fall back to an empty string when
        // nothing was saved.
        params.put("isFirstOpenLoginPage", String.valueOf(LoginAndRegisterUtils.isFirstPageOpen()));
        params.put("appsflyerId", AppsFlyerLib.getInstance().getAppsFlyerUID(this));
        params.put("appsFlyerInfo", SharedPreferenceUtils.getString2(this, "appsflyer_install_data", ""));
        params.put("appInstanceId", SharedPreferenceUtils.getString2(this, "firebase_app_instance_id", ""));
        params.put("adjustInfo", AdjustInfoUtils.getAdjustInfo());
        params.put("adjustId", AdjustInfoUtils.getAdjustId());

        businessTransaction("LoginOrRegister").setTag("loginWay", "otp");

        apiHelper.getApi().login(params)
                .subscribe(new IdnObserver<UserResponse>(this) {
                    @Override
                    protected void onError(Throwable e, UserResponse errorBean) {
                        super.onError(e, errorBean);
                        // The transaction is only given an error status here and is not finished,
                        // whereas success finishes it with OK.
                        businessTransaction("LoginOrRegister").setStatus(SpanStatus.INTERNAL_ERROR);

                        processLoginErrorResponse(e, errorBean);

                        // Failure event: result "0" plus the server's detail text and numeric
                        // status code as reason and failure_code.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", ECBLoginType.CAPTCHA.getValue());
                        map.put("verify_way", logNotifyType);
                        map.put("result", "0");
                        map.put("reason", errorBean.status.detail);
                        map.put("failure_code", String.valueOf(errorBean.status.code));
                        logSensorEventWithParams(SensorTrackEvent.EC_LOGIN_RESULT, map);

                        HashMap<String, String> params = new HashMap<>();
                        params.put("errorCode", "2000");
                        params.put("errorMessage", errorBean.status.formatErrorMessageString());
                        ThirdPartEventUtils.sendBusinessEventWithParams("account_otp_login_complete", params);
                    }

                    @Override
                    public void onSuccess(UserResponse response) {
                        businessTransaction("LoginOrRegister").finish(SpanStatus.OK);

                        // Routing starts before the success events below are logged.
                        processLoginResponse(response);
                        // Sensor值
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", ECBLoginType.CAPTCHA.getValue());
                        map.put("verify_way", logNotifyType);
                        map.put("result", "1");
                        map.put("reason", "");
                        map.put("failure_code", "");
                        logSensorEventWithParams(SensorTrackEvent.EC_LOGIN_RESULT, map);
                        ThirdPartEventUtils.sendBusinessEvent("account_otp_login_complete");
                    }
                });
    }

    public void processLoginResponse(UserResponse response) {
        // Writes the profile fields into the session before anything else reads them.
        saveUserResponse(response);
        //userResponse赋值时顺序需是processLoginResponse在dealFinishLogin前
        this.userResponse = response;
        ThirdPartEventUtils.logClickEvent(context, EasycashUmengEvent.loginByOtpSmsVerificationInputCorrect);
        AppEventsLogger.setUserID(response.body.mobileNumber);
        SharedPreferenceUtils.saveString(this, "userMobile", response.body.mobileNumber);
        SharedPreferenceUtils.saveString(this, "lastSdkType", SdkType.IDN_YQD.name());

        // A separate transaction covers the post-login work and is tagged with the concrete
        // subclass name so traces tell the screens apart.
        registerProcessTransaction = Sentry.startTransaction("LoginProcessTransaction", "request");
        String simpleName = getClass().getSimpleName();
        registerProcessTransaction.setTag("actName", simpleName);
        // The promotion, config and award requests are fire-and-forget, and routing in
        // dealFinishLogin goes ahead without waiting for them.
        sendRequestsForLogin();

        dealFinishLogin();
    }

    @Override
    @NonNull
    protected String secureCheckMobileNum() {
        return phoneNumber;
    }

    private void dealFinishLogin() {
        // Sets result code 2001 for the caller and announces the end of the login before routing.
        setResult(2001);
        EventBus.getDefault().post(new EventLoginOrRegisterEnd(true));
        if (registerProcessTransaction != null) {
            registerProcessTransaction.finish(SpanStatus.OK);
        }

        // Users flagged for migration go to the migration screen and this screen closes; all
        // others are routed by nextPage.
        if (userResponse.body.migration) {
            EventBus.getDefault().post(new EventLoginOrRegisterFlowFinish());
            ECUserMigrateActivity.startECUserMigrateActivity(this);
            dismissLoadingDialog();
            finish();
        } else {
            gotoNextPage();
        }

    }

    /**
     * Runs on the main thread for every flow-finish event, including the ones this class posts
     * itself, so each such post also closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRegisterSuccess(EventLoginOrRegisterFlowFinish event) {
        finish();
    }

    private void gotoNextPage() {
        // Maps the server's nextPage name to a destination; any value not listed in the cases,
        // such as an unknown one, falls to the main screen.
        NextPageAfterLoginOrRegisterFinish nextPage = NextPageAfterLoginOrRegisterFinish.fromName(userResponse.body.nextPage);
        switch (nextPage) {
            case FIN_HOME:
                openLenderApp();
                break;
            case AUTH:
                openAuthPage();
                break;
            case SECURE_LIVING:
                gotoSecureCheck();
                break;
            default:
                jumpToMainActivity();
                break;
        }
    }

    private void jumpToMainActivity() {
        dismissLoadingDialog();

        // Posting this event is what closes the current screen, through onEventRegisterSuccess.
        EventBus.getDefault().post(new EventLoginOrRegisterFlowFinish());
        if (finishJumpToMain) {
            // redirectUrl may be null and is passed to the intent builder as it is.
            startActivity(EasyCashMainActivity.IntentBuilder.with(this)
                    .setRedirectUrl(redirectUrl)
                    .build());
        }
    }

    private void openAuthPage() {
        // The loading dialog is shown when the auth order starts; on completion it is dismissed,
        // this screen closes and the finish event is posted.
        AuthUtils
                .getInstance(this, apiHelper, userSession)
                .startAuthOrder(ECLoginByOTPBaseActivity.this, new AuthUtils.IAuthCallBack() {
                    @Override
                    public void onStart() {
                        ECLoginByOTPBaseActivity.this.showLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        ECLoginByOTPBaseActivity.this.dismissLoadingDialog();
                        ECLoginByOTPBaseActivity.this.finish();
                        EventBus.getDefault().post(new EventLoginOrRegisterFlowFinish());
                    }
                });
    }

    private void saveUserResponse(UserResponse response) {
        // Copies name, mobile number, VIP flag and trace id from the response into the session
        // user and writes it back.
        UserGlobal userGlobal = userSession.getUserInfo();
        userGlobal.userName = response.body.name;

        userGlobal.mobileNumber = response.body.mobileNumber;
        userGlobal.loanVipUser = response.body.loanVipUser;
        userGlobal.updateTraceId(response.body.traceId);
        userSession.updateUserInfo(userGlobal);
    }

    public void gotoSecureCheck() {
        // Asks for the secure steps with the post-login response code; when the returned body is
        // null, no routing happens and no finish event is posted.
        String mobileNum = secureCheckMobileNum();
        int code = EasyCashResponseCode.SECURE_CHECK_AFTER_LOGIN_OR_REGISTER.code;
        SecureUtil.fetchSecureSteps(ECLoginByOTPBaseActivity.this, mobileNum, code, body -> {
            if (body != null) {
                SecureUtil.routeSecureCheck(ECLoginByOTPBaseActivity.this, mobileNum, code, body.aspects);
                EventBus.getDefault().post(new EventLoginOrRegisterFlowFinish());
            }
        });
    }

    /**
     * 请求通知方式
     */
    public void requestVerificationMethod() {
        // Loads the channels offered for login; superShowErrorToast returns false to suppress the
        // default error toast, so a failure here is silent.
        apiHelper.getApi()
                .getVerificationDialog(MobileVerificationPurpose.LOGIN.name())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<VerificationDialogResponse>(this) {
                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }

                    @Override
                    public void onSuccess(VerificationDialogResponse response) {
                        // The tips entry is rendered first, then the list is kept for
                        // displayOtherVerificationDlg.
                        renderVerificationTipsView(response.body.isShowEntry());
                        verificationConfig.verificationList = response.body.verificationList;
                    }
                });
    }

    public void tryDisplayVerificationDialog(VerificationType verificationType) {
        // Does nothing when the server does not ask for the dialog or the countdown has already
        // reached zero. Example: starting at 3, the first two calls only decrement, the third
        // shows the dialog and logs the event with that channel name, and a fourth returns at
        // once.
        if (!verificationConfig.needDisplayDialog || displayDialogRetryNumber == 0) {
            return;
        }
        if (--displayDialogRetryNumber == 0) {
            displayOtherVerificationDlg();
            String jsonParams = new JsonParamsBuilder().key("notifyType").value(
                    verificationType.name()).build();
            ThirdPartEventUtils.trackManualEvent(context, EasycashUmengEvent.verificationRetryFailDialogShow, jsonParams);
        }
    }

    public void displayOtherVerificationDlg() {
        ArrayList<VerificationItem> verifications = new ArrayList<>();
        // Returns without showing anything when there is no config or the server listed no
        // channels.
        if (verificationConfig == null || CollectionUtils.isEmpty(verificationConfig.verificationList)) {
            return;
        }
        // The server list is copied into a new list before it is handed to the dialog.
        verifications.addAll(verificationConfig.verificationList);
        OtherVerificationDialog dialog = new OtherVerificationDialog(
                this, verifications, EcFormatUtil.formatCardNumber(phoneNumber));
        // The WhatsApp and SMS listeners request an OTP on that channel; the IVR one opens the call
        // confirmation first.
        dialog.setOnWhatsappClickListener(() -> {
            otpGetter.requestOtp(phoneNumber, VerificationType.WHATSAPP);
            logSensorEvent(SensorTrackEvent.EC_RECEIVE_OTP_DIALOG_CLICK);
        });
        dialog.setOnIvrClickListener(() -> {
            displayCallDlg();
            logSensorEvent(SensorTrackEvent.EC_RECEIVE_OTP_DIALOG_CLICK);
        });
        dialog.setOnSmsClickListener(() -> {
            otpGetter.requestOtp(phoneNumber, VerificationType.SMS);
            logSensorEvent(SensorTrackEvent.EC_RECEIVE_OTP_DIALOG_CLICK);
        });
        dialog.setOnCloseClickListener(() -> logSensorEvent(SensorTrackEvent.EC_RECEIVE_OTP_DIALOG_CANCEL_CLICK));
        dialog.setOnShowListener(dialogInterface -> logSensorEvent(
                SensorTrackEvent.EC_RECEIVE_OTP_DIALOG_SHOW));
        dialog.show();
    }

    private void displayCallDlg() {
        // The IVR dialog shows the number with digits masked; confirming dismisses the dialog and
        // then requests the code by voice call.
        String pnt = EcFormatUtil.maskDigits(phoneNumber);
        EasycashDoubleContentSingleButtonDialog
                .create((Activity) context)
                .setTrackContent("dialog_ivr_verification_login_by_otp")
                .setTitleText(getString(R.string.easycash_ivr_verification_dlg_title))
                .setContent2(MessageFormat.format(getString(R.string.easycash_ivr_verification_dlg_content), pnt))
                .setSubContent(getString(R.string.easycash_ivr_verification_dlg_sub_content))
                .setButtonText(R.string.easycash_ivr_dlg_call)
                .setOnButtonClickListener((easycashDoubleContentSingleButtonDialog, which) -> {
                    easycashDoubleContentSingleButtonDialog.dismiss();
                    otpGetter.requestOtp(phoneNumber, VerificationType.IVR);
                })
                .show();
    }

    abstract void renderVerificationTipsView(boolean isShowEntry);

    @Override
    public abstract int getLayoutID();

    /**
     * Builds the "code sent to" title. WhatsApp and SMS use a template with the number and the
     * channel description and highlight both; IVR uses a template with the number only; any other
     * type leaves the text empty, though the number is still added to the highlight keys.
     */
    public void refreshPhoneNumberTitle(VerificationType verificationType) {
        String notifiedPhoneNum = EcFormatUtil.formatCardNumber(phoneNumber);
        Set<String> keySet = new HashSet<>();
        String tittleString = "";
        switch (verificationType) {
            case WHATSAPP:
            case SMS:
                String notifiedPhoneType = verificationType.getDescribe();
                tittleString = MessageFormat.format(getString(R.string.ec_otp_phone_number_title_v2), notifiedPhoneNum, notifiedPhoneType);
                keySet.add(notifiedPhoneType);
                break;
            case IVR:
                tittleString = MessageFormat.format(getString(R.string.ec_ivr_phone_number_title_v2), notifiedPhoneNum);
                break;
            default:
                break;
        }
        keySet.add(notifiedPhoneNum);
        tvPhoneNumberTitle.setText(TextViewUtil.highlightSet(tittleString, keySet, getResources().getColor(R.color.c_base_dark_black), 1));
    }

    private void requestUserNecessaryConfig() {
        GeneralConfigManager generalConfigManager = new GeneralConfigManager(this);
        // Fetches the default set of user config keys right after login.
        generalConfigManager.fetchConfigsWithOptions(generalConfigManager.getDefaultConfigKeys(), false, null);
    }

    private void sendRequestsForLogin() {
        // Sends the promotion consent; the bank choice becomes an empty string when it was never
        // set, and the response is not used here.
        apiHelper.getApi().acceptPromotionPush(String.valueOf(agreePromotion), agreeBankPromotion == null ? "" : String.valueOf(agreeBankPromotion))
                .subscribe(new ECEmptyObserver());

        // 获取UserConfig
        requestUserNecessaryConfig();

        // 领取奖励
        GiftAwardOperationUtil.sendGetGiftAwardRequest(AwardStepType.RETURN_APP.name(), this, false, new GiftAwardOperationUtil.GiftAwardCallback() {
            // A failed award request is ignored and does not affect the login.
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess3(MediaRegisterAwardResponse giftAwardResponse) {
                processAwardResponse(ECLoginByOTPBaseActivity.this, giftAwardResponse);
            }
        });
    }

    /**
     * Static entry point used by the award callback; it forwards to the private handler on the
     * given activity.
     */
    static void processAwardResponse(ECLoginByOTPBaseActivity ecLoginByOTPBaseActivity, MediaRegisterAwardResponse giftAwardResponse) {
        ecLoginByOTPBaseActivity.processBackAppLoginSuccessAwardResponse(giftAwardResponse);
    }

    private void processBackAppLoginSuccessAwardResponse(MediaRegisterAwardResponse giftAwardResponse) {
        // A null or unsuccessful award response is ignored; a success posts GiftAwardGetSuccess
        // for the return-to-app step only when the server asks for a pop-up.
        if (giftAwardResponse == null || !giftAwardResponse.isSuccess()) {
            return;
        }

        if (giftAwardResponse.body.showPopUp) {
            EventBus.getDefault().post(new GiftAwardGetSuccess(giftAwardResponse.body.convertToFreshmanGiftBean(), AwardStepType.RETURN_APP));
        }
    }

    /**
     * Each lifecycle hook delegates to LifecycleUtils with this activity as owner and returns the
     * Disposable, so callers can cancel the pending action.
     */
    @Override
    public Disposable runOnActiveEvent(Runnable action) {
        return LifecycleUtils.runOnceResumed(this, action);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable action) {
        return LifecycleUtils.runWhenCreated(this, action);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable action) {
        return LifecycleUtils.runWhenDestroyed(this, action);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable action) {
        return LifecycleUtils.runWhenReached(this, event, action);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable action) {
        return LifecycleUtils.runWhenAnyEvent(this, events, action);
    }

    @OnClick(R.id.ll_choose_verification)
    public void onClickVerification() {
        // Taps that BaseUtils.isRapidClick500() reports as rapid are dropped without opening the
        // dialog or logging.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        displayOtherVerificationDlg();
        logSensorEvent(SensorTrackEvent.EC_LOGIN_TRY_OTHER_CLICK);
    }
}
