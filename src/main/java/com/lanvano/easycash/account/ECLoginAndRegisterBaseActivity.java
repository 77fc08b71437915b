/*
 * Runs the shared phone-number step of login and registration. The next button reads the trimmed
 * number and posts it to a mobile pre-check API, with a captcha answer on retries. The response
 * fills session flags and a server-chosen next step. That step is gated by the protocol and
 * promotion checkboxes through ProtocolCheckUtils, then routed to password, OTP, biometric,
 * captcha or registration screens. Registration may first try an IP registration provider under a
 * handler-posted timeout, where the shared isInterceptIpRegisterProcessAgain flag lets only the
 * first of success, failure or timeout navigate. After IP registration succeeds, user data is
 * saved, a gift-award request runs, and the flow ends on auth, secure check or the main screen.
 */
package com.lanvano.easycash.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.appevents.AppEventsLogger;
import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.R;
import com.lanvano.easycash.SecureUtil;
import com.lanvano.easycash.account.model.LoginAndRegisterExpConfig;
import com.lanvano.easycash.account.model.UserResponse;
import com.lanvano.easycash.account.whatsapp.WaOtpHelper;
import com.lanvano.easycash.account.widget.ALiIpRegisterUtils;
import com.lanvano.easycash.account.widget.IpRegisterUtils;
import com.lanvano.easycash.account.widget.JiGuangIpRegisterUtils;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.appconfig.GeneralConfigManager;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.AwardStepType;
import com.lanvano.easycash.models.EventLoginOrRegisterFlowFinish;
import com.lanvano.easycash.models.GiftAwardGetSuccess;
import com.lanvano.easycash.models.UserGlobal;
import com.lanvano.easycash.models.enums.NextPageAfterLoginOrRegisterFinish;
import com.lanvano.easycash.models.event.UserConfirmAgreementStickyEvent;
import com.lanvano.easycash.net.ECEmptyObserver;
import com.lanvano.easycash.net.EasyCashResponseCode;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.GiftAwardOperationUtil;
import com.lanvano.easycash.utils.ProtocolCheckUtils;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.widght.CaptchaDialog;
import com.lanvano.idnbaselib.model.CaptchaKeyResponse;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.IpRegisterProvider;
import com.lanvano.idnbaselib.model.MediaRegisterAwardResponse;
import com.lanvano.idnbaselib.model.MobileNumberPreCheckResponse;
import com.lanvano.idnbaselib.model.NextStepType;
import com.lanvano.idnbaselib.model.ProtocolSignStatus;
import com.lanvano.idnbaselib.model.RegisterPageDefaultSelected;
import com.lanvano.idnbaselib.model.SdkType;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcBiometricManager;
import com.lanvano.idnbaselib.utils.FieldRuleUtils;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.TechSensorTrackEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.widget.InterceptCheckBox;
import com.lanvano.idnbaselib.widget.TouchDelegateComposite;
import com.lanvano.idnbaselib.widget.editTextBridge.separatorEditText.MobileEditText;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.disposables.Disposable;
import io.sentry.ISpan;
import io.sentry.ITransaction;
import io.sentry.SpanStatus;

import java.text.MessageFormat;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public abstract class ECLoginAndRegisterBaseActivity extends EasyCashCommonActivity {

    @BindView(R.id.btn_next_step)
    Button btnNextStep;
    /**
     * Holds the last step passed to gotoNextPageAfterInputPhoneNumber; stays UNKNOWN until the
     * first pre-check reaches that method.
     */
    protected NextStepType nextPageAfterInputNumber = NextStepType.UNKNOWN;

    /**
     * Set from the IP registration response and read once by gotoNextPageAfterIpRegisterSuccess
     * through NextPageAfterLoginOrRegisterFinish.fromName.
     */
    private String nextPageAfterLogin;
    /**
     * Three states: null while the bank protocol row is hidden, otherwise the checkbox value. It
     * is forwarded to every next screen and sent to acceptPromotionPush as an empty string when
     * null.
     */
    private Boolean agreeBankPromotion;

    /**
     * Forwarded to every next screen; jumpToMainActivity starts the main screen only when it is
     * true. It is not assigned in this class.
     */
    public boolean finishJumpToMain;

    /**
     * Mirrors the promotions checkbox through its listener, and is forced to true when
     * dealAgreeReceivePromotionsSwitch hides that checkbox. It is read only by the promotion push
     * after IP registration.
     */
    private boolean agreePromotion;

    @BindView(R.id.cb_read_protocol)
    InterceptCheckBox cbReadProtocol;
    @BindView(R.id.cb_agree_receive_promotions)
    CheckBox cbAgreeReceivePromotions;
    @BindView(R.id.cb_agree_bank_protocol)
    CheckBox cbAgreeBankProtocol;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.group_agree_bank_protocol)
    Group groupAgreeBankProtocol;
    @BindView(R.id.group_agree_receive_promotions)
    Group groupAgreeReceivePromotions;
    @BindView(R.id.ll_safe_tip)
    LinearLayout llSafeTip;
    @BindView(R.id.cl_register)
    ConstraintLayout clRegister;
    @BindView(R.id.et_phone_number)
    MobileEditText etPhoneNumber;
    @BindView(R.id.fl_award_content)
    FrameLayout flAwardContent;
    private TouchDelegateComposite touchDelegateComposite;
    @BindView(R.id.tv_register_login_tip)
    TextView tvRegisterLoginTip;
    @BindView(R.id.tv_phone_number_check_tip)
    TextView tvPhoneNumberCheckTip;
    @BindView(R.id.tv_agree_bank_protocol)
    TextView tvAgreeBankProtocol;
    @BindView(R.id.tv_agree_receive_promotions)
    TextView tvAgreeReceivePromotions;
    @BindView(R.id.cl_protocol)
    ConstraintLayout clProtocol;
    @BindView(R.id.tv_protocol_prefix)
    TextView tvProtocolPrefix;
    public ProtocolCheckUtils protocolCheckUtils;

    /**
     * Matched against the purpose of the sticky agreement event; goRegisterWithConfirmProtocol
     * sends the same literal as its purpose query parameter, so both must stay equal.
     */
    private final String PROTOCOL_PURPOSE = "LOAN_REGISTER";

    /**
     * Built in dealRegisterProtocolSwitch and kept so onEventUserConfirmAgreement can remove it
     * and then restore it around a programmatic check.
     */
    private InterceptCheckBox.CheckedInterceptor checkedInterceptor;
    public ALiIpRegisterUtils aLiIpRegisterUtils;
    public JiGuangIpRegisterUtils jiGuangIpRegisterUtils;
    /**
     * Makes EC_PRE_REGISTER_INPUT fire at most once per instance, together with
     * tryReportUserInputMobile.
     */
    protected boolean isReportedMobileInput = false;
    /**
     * Raw provider name from the pre-check response; it is mapped with IpRegisterProvider.fromName
     * only when the next step is REGISTER.
     */
    public String ipRegisterProvider;
    /**
     * Comes from the pre-check and picks the password screen over OTP in gotoNextStepLogin.
     */
    public boolean hasPassword;
    public boolean showingMarketingProtocolPopup;
    public String phoneNumber;
    /**
     * Created lazily on the first CAPTCHA step and reused afterwards; the helper methods below do
     * nothing while it is null or hidden.
     */
    public CaptchaDialog captchaDialog;
    public IpRegisterUtils ipRegisterUtils = new IpRegisterUtils(this);
    /**
     * Set to true when an IP provider flow starts and back to false on fallback to the register
     * page. Together with the ipRegisterInterceptFinish config it stops the login-state
     * subscription from finishing this screen.
     */
    private boolean suppressFinishForRegistration;
    /**
     * Created before super.onCreate so it is already set while the base class runs its own setup.
     */
    protected ITransaction loginOrRegisterTransaction;
    public String redirectUrl;
    /**
     * Reset to false at each provider start. The first of success, failure or timeout sets it to
     * true, and any later one sees true and returns before navigating.
     */
    public boolean isInterceptIpRegisterProcessAgain;

    /**
     * The no-argument Handler binds to the looper of the constructing thread, the main thread for
     * an activity. It only carries ipRegisterTimeoutRunnable.
     */
    public Handler handler = new Handler();
    /**
     * Not assigned in this class; goRegisterPage casts it to Activity, so it must hold one when
     * that runs.
     */
    public Context context;

    /**
     * Runs when an IP registration flow outlasts its configured limit. The guard flag is set
     * first, so a late success or failure callback from the same flow returns before navigating.
     * The CYTETO flow is not stopped here; only the flag keeps its late callback from
     * navigating.
     */
    Runnable ipRegisterTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            isInterceptIpRegisterProcessAgain = true;
            // The ALIBABA_IP helper is only marked interrupted and logged as a failed result. The
            // JIGUANG_IP helper is destroyed and logged under its own timeout event.
            if (aLiIpRegisterUtils != null) {
                aLiIpRegisterUtils.setInterrupted(true);
                reportALiIpRegisterResult(false , "ali register flow timeout " );
            }
            if (jiGuangIpRegisterUtils != null) {
                jiGuangIpRegisterUtils.destroy();
                reportJiGuangIpRegisterTimeout();
            }
            // 取消可能存在的 dialog
            dismissLoadingDialog();
            //跳转注册页面
            gotoRegisterAfterIpFailedOrOvertime();
        }
    };

    /**
     * renderProtocolTextView calls this three times, once per protocol title; the runnable opens
     * that protocol and logs a click.
     */
    public abstract ClickableSpan gainClickableSpan(@NonNull Runnable runnable);

    @Override
    public abstract int getLayoutID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // One transaction spans the whole screen; each pre-check attempt and protocol check adds a
        // child span to it.
        loginOrRegisterTransaction = businessTransaction("LoginOrRegister");
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.btn_next_step)
    public void clickNextStepBtn(View view) {
        // A repeat tap caught by isRapidClick500 returns before any request or event.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        // The request is asynchronous, so the click events below are logged at once, whatever the
        // request later returns.
        goCheckMobile();
        ThirdPartEventUtils.sendMonitorEvent("account_input_next_click");
        HashMap<String, String> sensorParams = new HashMap<>();
        sensorParams.put("is_profit", "0");
        sensorParams.put("page_type", LoginAndRegisterExpConfig.getVersion());
        logSensorEventWithParams(SensorTrackEvent.EC_INPUT_PHONE_NUMBER_NEXT_CLICK, sensorParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThirdPartEventUtils.sendMonitorEvent("account_input_expose");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Success and error paths may already have finished the transaction; this only closes one
        // still open when the screen is destroyed.
        if(loginOrRegisterTransaction != null && !loginOrRegisterTransaction.isFinished()){
            loginOrRegisterTransaction.finish();
        }
        // Destroys any running JIGUANG_IP helper so that it does not outlive the screen.
        if (jiGuangIpRegisterUtils != null) {
            jiGuangIpRegisterUtils.destroy();
        }
        // Removes a pending timeout so it cannot navigate to the register page after destroy.
        if(handler != null){
            handler.removeCallbacks(ipRegisterTimeoutRunnable);
        }
    }

    /**
     * Sticky delivery means an event posted while this subscriber was not registered is still
     * delivered once it registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventUserConfirmAgreement(UserConfirmAgreementStickyEvent event) {
        if (PROTOCOL_PURPOSE.equals(event.purpose)) {
            // Removed so the same confirmation is not delivered again on a later registration.
            EventBus.getDefault().removeStickyEvent(event);
            // The interceptor is removed during setChecked and then restored. Otherwise the
            // interceptor from dealRegisterProtocolSwitch would catch this programmatic check and
            // open the agreement page again.
            cbReadProtocol.postDelayed(() -> {
                cbReadProtocol.setCheckedInterceptor(null);
                cbReadProtocol.setChecked(true);
                cbReadProtocol.setCheckedInterceptor(checkedInterceptor);
            }, 100);
        }
    }

    @Override
    public void onBackPressed() {
        // The back press is handled by super first; both events are logged afterwards.
        super.onBackPressed();
        ThirdPartEventUtils.sendMonitorEvent("account_input_back_click");
        HashMap<String, String> sensorParams = new HashMap<>();
        sensorParams.put("page_type", LoginAndRegisterExpConfig.getVersion());
        logSensorEventWithParams(SensorTrackEvent.EC_PRE_REGISTER_CLICK_BACK, sensorParams);
    }

    public void goRegisterPage() {
        // The live checkbox state is passed rather than agreePromotion; agreeBankPromotion may be
        // null.
        ECRegisterV2Activity.startECRegisterV2Activity(
            (Activity) context,
            phoneNumber,
            redirectUrl,
            cbAgreeReceivePromotions.isChecked(),
            agreeBankPromotion, finishJumpToMain);

        String labeledEventParams = new JsonParamsBuilder()
                .forKey("sourcePage").value("loginAndRegister")
                .toJsonString();
        ThirdPartEventUtils.logLabeledEvent(context, EasycashUmengEvent.gotoRegisterOtpPage, labeledEventParams);
    }

    @Override
    protected void init() {
        super.init();
        // Only true login-state values pass the filter, and only while the screen is active;
        // errors go to DevUtil.throwIfDebug.
        duringActive(LoginStateManager.getInstance().getLoginState())
                .filter(loginSuccess -> loginSuccess)
                .subscribe(loginSuccess -> {
                    // While an IP provider flow owns navigation and the config allows it, the
                    // login signal does not finish the screen. The flow's own end point decides
                    // instead.
                    if (getSuppressFinishControllable()) {
                        return;
                    }
                    finish();
                }, DevUtil::throwIfDebug);
    }

    protected void goCheckMobile() {
        // Stored for goRegisterPage; the other routes read the edit text again.
        phoneNumber = etPhoneNumber.getTrimmedText();
        // Null captcha and key mark the first attempt. Captcha retries call the request method
        // directly with both values.
        sendMobileNumberPreCheckRequest(null , null);
    }

    /**
     * Sends the result only for the first attempt, when both captcha values are null, so captcha
     * retries do not add extra next-click results.
     */
    private void nextStepLogForMonitorSentry(String captcha , String captchaKey ,  HashMap<String,String> errorMsg){
        if (captcha == null && captchaKey == null) {
            ThirdPartEventUtils.sendMonitorEventWithParams("account_input_next_click_result" , errorMsg );
        }
    }

    /**
     * On success the event carries no reason; on failure the reason is the given code, here always
     * "2000".
     */
    private void nextStepLogForMonitorSensor(String captcha , String captchaKey, String errorMsg){
        if (captcha == null && captchaKey == null) {
            if (errorMsg == null) {
                logSensorEvent(SensorTrackEvent.EC_LOGIN_NEXT_STEP_RESULT);
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("reason",errorMsg );
                logSensorEventWithParams(SensorTrackEvent.EC_LOGIN_NEXT_STEP_RESULT,map);
            }
        }
    }


    public void sendMobileNumberPreCheckRequest(String captcha , String captchaKey) {

        showLoadingDialog();

        // Both values must be non-empty. For example captcha "" with a key "k" gives false, so
        // neither field is sent and the dialog is not closed on success.
        boolean hasCaptcha = !TextUtils.isEmpty(captcha) && !TextUtils.isEmpty(captchaKey);

        // Each attempt, including each captcha retry, opens a new child span under the screen
        // transaction.
        final ISpan preCheckSpan = loginOrRegisterTransaction.startChild("mobilePreCheck");
        loginOrRegisterTransaction.setTag("loginWay","mobileCheck");

        HashMap<String, String> params = new HashMap<>();
        params.put("mobileNumber", phoneNumber);

        if(hasCaptcha ){
            params.put("captcha" , captcha);
            params.put("captchaKey" , captchaKey);
        }

        params.put("selectedSDKType" , SdkType.IDN_YQD.name());
        params.put("identitySelect" , "false");
        // The WhatsApp install check is sent as the string "true" or "false".
        params.put("isWhatsappInstalled" , String.valueOf(WaOtpHelper.isWhatsAppInstalled(this)));
        apiHelper.getApi().mobileNumberPreCheck(params)
                .subscribe(new IdnObserver<MobileNumberPreCheckResponse>(this) {
                    @Override
                    public void onSuccess(MobileNumberPreCheckResponse response) {
                        // Success logging runs before the dialog is dismissed and the response is
                        // routed.
                        nextStepLogForMonitorSentry(captcha , captchaKey , null );
                        nextStepLogForMonitorSensor(captcha , captchaKey , null);
                        dismissLoadingDialog();
                        preCheckSpan.finish(SpanStatus.OK);
                        processMobileVerificationResponse(response, hasCaptcha);
                    }

                    @Override
                    protected void onError(Throwable e, MobileNumberPreCheckResponse errorResponse) {
                        super.onError(e, errorResponse);
                        preCheckSpan.finish(SpanStatus.INTERNAL_ERROR);
                        loginOrRegisterTransaction.setStatus(SpanStatus.INTERNAL_ERROR);
                        loginOrRegisterTransaction.setTag("error_step", "mobilePreCheck");
                        loginOrRegisterTransaction.setTag("error_reason", "api_error");

                        // The status from errorResponse supplies the message and code; the fixed
                        // "2000" labels every API failure in the monitor and sensor events.
                        String errorMsg = errorResponse.status.formatErrorMessageString();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("errorCode", "2000");
                        map.put("errorMessage", errorMsg);
                        nextStepLogForMonitorSentry(captcha , captchaKey, map);
                        nextStepLogForMonitorSensor(captcha , captchaKey, "2000");

                        // A failed captcha retry also reports its own captcha result event.
                        if  (hasCaptcha) {
                            HashMap<String, String> captchaMap = new HashMap<>();
                            captchaMap.put("errorCode", "2000");
                            ThirdPartEventUtils.sendMonitorEventWithParams("account_input_captcha_click_result" , captchaMap);
                        }
                        String errorEventParams = new JsonParamsBuilder()
                                .forKey("code").value(String.valueOf(errorResponse.status.code))
                                .forKey("detail").value(errorResponse.status.detail)
                                .toJsonString();
                        ThirdPartEventUtils.logLabeledEvent(context, EasycashUmengEvent.registerApiError, errorEventParams);

                        // An invalid captcha reloads the dialog's image so the user can try again;
                        // any other error closes the dialog.
                        if(errorResponse.status.code == EasyCashResponseCode.INVALID_CAPTCHA.code){
                            refreshGenerateCaptchaView();
                        }else{
                            dismissGenerateCaptchaView();
                        }
                    }
                });

    }

    private void dismissGenerateCaptchaView() {
        if (captchaDialog != null && captchaDialog.isShowing()) {
            captchaDialog.dismiss();
        }
    }

    private void refreshGenerateCaptchaView() {
        if(captchaDialog != null && captchaDialog.isShowing()){
            captchaDialog.reloadCaptcha();
        }
    }

    /**
     * Clears the entered code before dismissing, so the reused dialog starts empty next time.
     */
    private void checkGenerateCaptchaViewSuccess(){
        if (captchaDialog != null && captchaDialog.isShowing()) {
            captchaDialog.clearCode();
            captchaDialog.dismiss();
        }
    }

    /**
     * Both listeners are set on every call, on the same instance when one already exists.
     */
    public void showCaptchaCodeDialog() {
        if (captchaDialog == null) {
            captchaDialog = new CaptchaDialog(this);
        }
        captchaDialog.setInputFinishListener(new CaptchaDialog.OnInputFinishListener() {
            @Override
            public void onInputFinish(String captcha, String captchaKey) {
                ThirdPartEventUtils.sendMonitorEvent("account_input_captcha_click");
                ThirdPartEventUtils.logClickEvent(context, EasycashUmengEvent.registerSubmitPicCodeClick);
                // The answer goes back into the same pre-check with both values, so a valid answer
                // reaches processMobileVerificationResponse with hasCaptcha true.
                sendMobileNumberPreCheckRequest(captcha , captchaKey);
            }
        });
        captchaDialog.setSendCaptchaListener(new CaptchaDialog.OnSendGenerateCaptchaListener() {
            @Override
            public void onCaptchaSuccess(CaptchaKeyResponse captchaKeyResponse) {
                // Logs an exposure event each time the dialog fetches a captcha successfully.
                ThirdPartEventUtils.sendMonitorEvent("account_input_captcha_expose");
            }

            @Override
            public void onCaptchaError(Throwable throwable, CaptchaKeyResponse errorResponse) {
                HashMap<String, String> map = new HashMap<>();
                map.put("errorCode", "2000");
                // A failed captcha fetch is logged as an exposure with code "2000" and the server
                // message.
                map.put("errorMessage", errorResponse.status.formatErrorMessageString());
                ThirdPartEventUtils.sendMonitorEventWithParams("account_input_captcha_expose", map);
            }
        });

        captchaDialog.show();
    }

    private void processMobileVerificationResponse(MobileNumberPreCheckResponse mobileNumberPreCheckResponse, boolean hasCaptcha) {
        if(hasCaptcha){
            // Only a captcha retry that succeeded closes the dialog here.
            checkGenerateCaptchaViewSuccess();
            ThirdPartEventUtils.sendMonitorEvent("account_input_captcha_click_result");
        }
        hasPassword = mobileNumberPreCheckResponse.body.hasPassword;
        ipRegisterProvider = mobileNumberPreCheckResponse.body.ipRegisterProvider;

        // The session copies are written before routing, so they hold the pre-check values by the
        // time the next screen opens.
        userSession.getUserInfo().hasPassword = hasPassword;
        showingMarketingProtocolPopup = mobileNumberPreCheckResponse.body.showingMarketingProtocolPopup;
        userSession.getEcConfig().verificationConfig.notifyType = mobileNumberPreCheckResponse.body.notifyType;
        userSession.getEcConfig().verificationConfig.waOtpSDKEnable = mobileNumberPreCheckResponse.body.waOtpSDKEnable;
        final String nextStepStr = mobileNumberPreCheckResponse.body.nextPage;

        // showingMarketingProtocolPopup becomes interceptPage, which decides whether a partial
        // consent must pass through the guidance dialog.
        dealProtocolCheck(mobileNumberPreCheckResponse.body.showingMarketingProtocolPopup, NextStepType.fromName(nextStepStr));
    }

    private void dealProtocolCheck(boolean interceptPage, NextStepType nextPageAfterInputNumber) {
        final ISpan span = loginOrRegisterTransaction.startChild("protocolCheck");
        // Both checkbox states are read at this moment; the sign status read below comes from this
        // object.
        protocolCheckUtils = new ProtocolCheckUtils(this, cbReadProtocol.isChecked(),
                    cbAgreeReceivePromotions.isChecked(), new ProtocolCheckUtils.Callback() {
            @Override
            public void onAgree(ProtocolSignStatus status) {
                // Agreeing in the dialog ticks both boxes on screen so they match what was
                // accepted, then continues.
                span.finish(SpanStatus.OK);
                if (!cbAgreeReceivePromotions.isChecked()) {
                    cbAgreeReceivePromotions.setChecked(true);
                }
                if (!cbReadProtocol.isChecked()) {
                    cbReadProtocol.setChecked(true);
                }
                gotoNextPageAfterInputPhoneNumber(nextPageAfterInputNumber);
            }

            @Override
            public void onCancel(ProtocolSignStatus status) {
                span.finish(SpanStatus.OK);
                // Cancelling continues only for these three statuses. Any other status, for
                // example ALL_DISAGREE, leaves the user on this screen with no navigation.
                if (status == ProtocolSignStatus.ALL_AGREE
                        || status == ProtocolSignStatus.ONLY_AGREE_READ_PROTOCOL
                        || status == ProtocolSignStatus.DISAGREE_PROMOTION_WITH_DIVERSION) {
                    gotoNextPageAfterInputPhoneNumber(nextPageAfterInputNumber);
                }
            }

            @Override
            public void onProtocolClick(int index) {
                openProtocol(index);
            }
        });

        // Every branch below either continues at once and closes the span, or shows the guidance
        // dialog, whose callbacks close the span.
        ProtocolSignStatus status = protocolCheckUtils.getProtocolSignStatus();

        if (TextUtils.equals(userSession.getEcConfig().agreementReadMethod, "FORCE_READ")){
            //需要阅读二次征得同意,未同意传获的状态 ALL_DISAGREE|ONLY_AGREE_READ_PROTOCOL
            if (status == ProtocolSignStatus.ALL_DISAGREE
                    || status == ProtocolSignStatus.ONLY_AGREE_READ_PROTOCOL){
                // With FORCE_READ, the missing-consent cases show the dialog only when the server
                // asks for it. The dialog is given the fixed status
                // DISAGREE_PROMOTION_WITH_DIVERSION, not the computed one.
                if (interceptPage){
                    protocolCheckUtils.showGuidanceDialog( ProtocolSignStatus.DISAGREE_PROMOTION_WITH_DIVERSION);
                }else {
                    // Example: FORCE_READ, status ONLY_AGREE_READ_PROTOCOL and interceptPage false
                    // continue straight to the next step.
                    span.finish(SpanStatus.OK);
                    gotoNextPageAfterInputPhoneNumber(nextPageAfterInputNumber);
                }
            } else {
                span.finish(SpanStatus.OK);
                gotoNextPageAfterInputPhoneNumber(nextPageAfterInputNumber);
            }
        } else {
            if (status == ProtocolSignStatus.ALL_AGREE) {
                span.finish(SpanStatus.OK);
                gotoNextPageAfterInputPhoneNumber(nextPageAfterInputNumber);
            } else if (status == ProtocolSignStatus.ALL_DISAGREE || status == ProtocolSignStatus.ONLY_AGREE_PROMOTION) {
                protocolCheckUtils.showGuidanceDialog(status);
            } else if (interceptPage) {
                protocolCheckUtils.showGuidanceDialog(status);
            } else {
                span.finish(SpanStatus.OK);
                gotoNextPageAfterInputPhoneNumber(nextPageAfterInputNumber);
            }
        }
    }

    protected void gotoNextPageAfterInputPhoneNumber(NextStepType nextPage) {
        // Stored before routing; params start with the server channel, and each branch except
        // CAPTCHA adds loginChannel through addChannelSentryAndSensor.
        nextPageAfterInputNumber = nextPage;

        HashMap<String , String> params = new HashMap<>();
        params.put("serverLoginChannel" , nextPage.name());
        switch (nextPage) {
            case LOGIN:
                gotoNextStepLogin(params);
                logNextBtnEventInfo("old");
                break;
            case CAPTCHA:
                // Re-derives the button's enabled state from the current number before leaving or
                // showing the dialog.
                updateBtnDoneState();
                showCaptchaCodeDialog();
                break;
            case REGISTER:
                updateBtnDoneState();
                gotoRegisterWithDiversion(params);
                logNextBtnEventInfo("new");
                break;
            case LOGIN_BIOMETRIC:
                // Biometric login needs device support and a credential stored for this exact
                // number. Otherwise it falls back to the password or OTP choice, and unlike LOGIN
                // no next-button event is logged.
                if (EcBiometricManager.isBiometricAvailable(this) && EcBiometricManager.hasBiometricCredential(this, etPhoneNumber.getTrimmedText())) {
                    addChannelSentryAndSensor(params, "biometric");
                    ECLoginByBiometricActivity.startECBiometricLoginActivity(this, etPhoneNumber.getTrimmedText(), null, cbAgreeReceivePromotions.isChecked(), agreeBankPromotion, finishJumpToMain);
                } else {
                    gotoNextStepLogin(params);
                }
                break;
            case LOGIN_WITH_OTP:
                updateBtnDoneState();
                addChannelSentryAndSensor(params, "otp");
                // The last argument is true here and false on the OTP fallback in
                // gotoNextStepLogin, so the OTP screen receives a different value for each route.
                ECLoginByOTPV2Activity.startECLoginByOTPV2Activity(this, etPhoneNumber.getTrimmedText(), null, cbAgreeReceivePromotions.isChecked(), agreeBankPromotion, finishJumpToMain, true);
                logNextBtnEventInfo("old");
                break;
            // Any other step, UNKNOWN included, leaves the user on this screen with nothing
            // opened.
            default:
                break;
        }
    }

    private void gotoNextStepLogin(HashMap<String , String> params) {

        updateBtnDoneState();
        // hasPassword comes from the latest pre-check response.
        if (hasPassword) {
            addChannelSentryAndSensor(params, "password");
            ECLoginByPasswordV2Activity.startLoginByPasswordV2Activity(this, etPhoneNumber.getTrimmedText(), null, cbAgreeReceivePromotions.isChecked(), agreeBankPromotion, finishJumpToMain);
        } else {
            addChannelSentryAndSensor(params, "otp");
            ECLoginByOTPV2Activity.startECLoginByOTPV2Activity(this, etPhoneNumber.getTrimmedText(), null, cbAgreeReceivePromotions.isChecked(), agreeBankPromotion, finishJumpToMain, false);
        }
    }

    private void gotoRegisterWithDiversion(HashMap<String , String> params) {
        ITransaction transaction = businessTransaction("LoginOrRegister");
        transaction.setTag("loginWay","register");

        // Three providers start an IP flow; any other value from fromName goes straight to the
        // register page.
        IpRegisterProvider provider = IpRegisterProvider.fromName(ipRegisterProvider);
        switch (provider){

            case CYTETO:
                // The flag is raised before the flow starts, so a login emission during the flow
                // cannot finish the screen while the config is on.
                suppressFinishForRegistration = true;
                addChannelSentryAndSensor(params, "ipRegister");
                registerByIpStation();
                break;
            //走阿里流程
            case ALIBABA_IP:
                suppressFinishForRegistration = true;
                // Only ALIBABA_IP logs a start event; its result event comes from the callback or
                // the timeout.
                reportALiIpRegisterStart();
                addChannelSentryAndSensor(params, "aliIpRegister");
                registerByIpWithAli();
                break;
            case JIGUANG_IP:
                suppressFinishForRegistration = true;
                addChannelSentryAndSensor(params, "jiguangRegister");
                registerByJiGuangIp();
                break;
            default:
                addChannelSentryAndSensor(params, "register");
                goRegisterPage();
                break;
        }
    }

    private void addChannelSentryAndSensor(HashMap<String , String> params, String channel){
        // The same map is mutated and sent to both the monitor and the sensor event, so its keys
        // appear in both.
        params.put("loginChannel" , channel);
        ThirdPartEventUtils.sendMonitorEventWithParams("account_input_get_channel" , params);
        logSensorEventWithParams(SensorTrackEvent.EC_LOGIN_CONFIRM_METHOD_RESULT , params);
    }

    private void reportALiIpRegisterStart() {
        ThirdPartEventUtils.onSensorEvent(this,SensorTrackEvent.EC_ALI_IP_REGISTER_START, new HashMap<>());
    }
    /**
     * Result is "1" or "0". error_cause is added only when non-empty, and the success path passes
     * "", so success carries no cause.
     */
    private void reportALiIpRegisterResult(boolean success , String errorCause) {

        try {
            // If building the JSON fails, the exception goes to DevUtil.throwIfDebug and no event
            // is sent.
            JSONObject jsonObject = SensorTrackEvent.EC_ALI_IP_REGISTER_RESULT.getTrackEventObj();
            jsonObject.put("result", success ? "1" : "0");

            if (!TextUtils.isEmpty(errorCause)) {
                jsonObject.put("error_cause", errorCause);
            }

            ThirdPartEventUtils.onSensorEvent(this, SensorTrackEvent.EC_ALI_IP_REGISTER_RESULT, jsonObject);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    private void reportJiGuangIpRegisterTimeout() {
        try {
            // Reports a fixed failed result with code "5000"; like the method above, a JSON
            // failure drops the event.
            JSONObject jObj = TechSensorTrackEvent.TECH_JIGUANG_IP_TIME_OUT.getTrackEventObj();
            jObj.put("provider", "jiguangIpRegister");
            jObj.put("result", "0");
            jObj.put("error_code", "5000");
            jObj.put("error_cause", "jiguang register flow timeout");
            ThirdPartEventUtils.onSensorEvent(this, null, TechSensorTrackEvent.TECH_JIGUANG_IP_TIME_OUT, jObj);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    private void registerByIpStation() {
        // The timeout is posted before startAuth, so even a callback fired during startAuth finds
        // it queued and can remove it. The seconds are cast to long before multiplying; for
        // example 15 gives 15000 ms.
        isInterceptIpRegisterProcessAgain = false;
        ipRegisterUtils.bind(etPhoneNumber.getTrimmedText(), cbAgreeReceivePromotions.isChecked(), agreeBankPromotion, buildIpRegisterCallback(IpRegisterProvider.CYTETO));
        //开始计时，配置中的秒数
        handler.postDelayed(ipRegisterTimeoutRunnable, (long) userSession.getEcConfig().cytetoWaitSecondLimit * 1000);
        ipRegisterUtils.startAuth();
    }

    private void registerByIpWithAli() {

        isInterceptIpRegisterProcessAgain = false;
        // A previous ALIBABA_IP helper is destroyed so a second attempt does not leave two flows
        // running; each attempt gets a new instance.
        if(aLiIpRegisterUtils != null){
            aLiIpRegisterUtils.destroy();
        }
        aLiIpRegisterUtils = new ALiIpRegisterUtils(this);

        // requestMobileDataTimeout goes to the helper, while flowTimeOut below drives the overall
        // timer, so the two limits are independent.
        aLiIpRegisterUtils.bind(etPhoneNumber.getTrimmedText()
        ,userSession.getEcConfig().aliRegisterTimeoutConfig.requestMobileDataTimeout
        ,cbAgreeReceivePromotions.isChecked(),agreeBankPromotion, buildIpRegisterCallback(IpRegisterProvider.ALIBABA_IP));
        //开始计时，配置中的秒数
        handler.postDelayed(ipRegisterTimeoutRunnable, (long) userSession.getEcConfig().aliRegisterTimeoutConfig.flowTimeOut * 1000);
        // Started only after the timer is posted, for the same reason as in registerByIpStation.
        aLiIpRegisterUtils.start();
    }

    private void registerByJiGuangIp() {

        isInterceptIpRegisterProcessAgain = false;
        // As with ALIBABA_IP, any earlier JIGUANG_IP helper is destroyed and replaced before
        // binding.
        if(jiGuangIpRegisterUtils != null){
            jiGuangIpRegisterUtils.destroy();
        }
        jiGuangIpRegisterUtils = new JiGuangIpRegisterUtils(this);

        jiGuangIpRegisterUtils.bind(etPhoneNumber.getTrimmedText()
        ,userSession.getEcConfig().jiguangRegisterTimeoutConfig.requestMobileDataTimeout
        ,cbAgreeReceivePromotions.isChecked(),agreeBankPromotion, buildIpRegisterCallback(IpRegisterProvider.JIGUANG_IP));
        //开始计时，配置中的秒数
        handler.postDelayed(ipRegisterTimeoutRunnable, (long) userSession.getEcConfig().jiguangRegisterTimeoutConfig.flowTimeOut * 1000);
        // Started after the flowTimeOut timer is queued; seconds are converted to milliseconds as
        // a long.
        jiGuangIpRegisterUtils.start();
    }

    /**
     * Each provider gets its own callback; the provider only changes which analytics event is
     * sent, and all providers share the navigation logic.
     */
    private IpRegisterUtils.Callback buildIpRegisterCallback(IpRegisterProvider provider) {
        return new IpRegisterUtils.Callback() {
            @Override
            public void onRegisterSuccess(UserResponse userResponse) {

                // Finishing the transaction and the logging run before the guard check, so a late
                // callback after the timeout still records them.
                businessTransaction("LoginOrRegister").finish(SpanStatus.OK);
                // ALIBABA_IP sends a result event, JIGUANG_IP sends nothing here, and CYTETO falls
                // to the labeled event.
                if (IpRegisterProvider.ALIBABA_IP == provider) {
                    reportALiIpRegisterResult(true, "");
                }else if (IpRegisterProvider.JIGUANG_IP == provider) {

                } else {
                    String eventParams = new JsonParamsBuilder()
                            .forKey("sourcePage").value("loginAndRegister")
                            .toJsonString();
                    ThirdPartEventUtils.logLabeledEvent(context, EasycashUmengEvent.ipRegisterSuccess, eventParams);
                }

                // The dialog is dismissed even for a late callback, since the timeout path may
                // already have dismissed it.
                dismissLoadingDialog();

                // If the timeout already fired, the user has been sent to the register page and
                // this success is dropped. Otherwise the flag is claimed so that no later callback
                // or the timeout can navigate.
                if (isInterceptIpRegisterProcessAgain) {
                    return;
                } else {
                    isInterceptIpRegisterProcessAgain = true;
                }

                // Save and navigate, then send the promotion push, then cancel the pending
                // timeout.
                processIpRegisterResponse(userResponse);
                tryRepostUserAcceptPromotionPush();
                if(handler != null){
                    handler.removeCallbacks(ipRegisterTimeoutRunnable);
                }
            }

            private void tryRepostUserAcceptPromotionPush() {

                // Sent only when isReportPromotionWithIPRegister is on. agreePromotion goes as
                // "true"/"false", and a null bank choice as "".
                if (!userSession.getEcConfig().appCustomConfig.isReportPromotionWithIPRegister) {
                    return;
                }

                apiHelper.getApi().acceptPromotionPush(String.valueOf(agreePromotion), agreeBankPromotion == null ? "" : String.valueOf(agreeBankPromotion))
                        .subscribe(new ECEmptyObserver());
            }
            @Override
            public void onRegisterFailure(String errorString) {
                // Failure logging mirrors success: the ALIBABA_IP result event with the error
                // text, nothing for JIGUANG_IP, and a labeled event with error_cause for CYTETO.
                if (IpRegisterProvider.ALIBABA_IP == provider) {
                    reportALiIpRegisterResult(false, errorString);
                } else if (IpRegisterProvider.JIGUANG_IP == provider) {

                } else {
                    String eventParams = new JsonParamsBuilder()
                            .forKey("sourcePage").value("loginAndRegister")
                            .forKey("error_cause").value(errorString)
                            .toJsonString();
                    ThirdPartEventUtils.logLabeledEvent(context, EasycashUmengEvent.ipRegisterFailed, eventParams);
                }

                dismissLoadingDialog();

                // The same guard as success: only the first outcome reaches the register-page
                // fallback.
                if (isInterceptIpRegisterProcessAgain) {
                    return;
                } else {
                    isInterceptIpRegisterProcessAgain = true;
                }

                // runOnUiThread keeps navigation on the main thread whichever thread delivers the
                // failure.
                runOnUiThread(() -> gotoRegisterAfterFailure());

                if(handler != null){
                    handler.removeCallbacks(ipRegisterTimeoutRunnable);
                }
            }

            private void gotoRegisterAfterFailure() {
                gotoRegisterAfterIpFailedOrOvertime();
            }
        };
    }

    public void gotoRegisterAfterIpFailedOrOvertime() {
        // Clearing the flag lets a later login emission finish this screen again, because the IP
        // flow no longer owns navigation.
        suppressFinishForRegistration = false;
        ITransaction transaction = businessTransaction("LoginOrRegister");
        transaction.setTag("loginWay","register");
        goRegisterPage();
    }

    private boolean getSuppressFinishControllable(){
        // Both parts are needed. For example, with ipRegisterInterceptFinish off the result is
        // false even during an IP flow.
        if(!userSession.getEcConfig().appCustomConfig.ipRegisterInterceptFinish){
            return false;
        }
        return suppressFinishForRegistration;
    }

    public void processIpRegisterResponse(UserResponse userResponse) {

        // Order matters: user data is saved and the next page is remembered before preGotoNextPage
        // reads them. The config fetch is started without waiting for its result.
        saveUserResponse(userResponse);
        nextPageAfterLogin = userResponse.body.nextPage;
        AppEventsLogger.setUserID(userResponse.body.mobileNumber);
        SharedPreferenceUtils.saveString(this, "userMobile", userResponse.body.mobileNumber);
        SharedPreferenceUtils.saveString(this, "lastSdkType", SdkType.IDN_YQD.name());
        final GeneralConfigManager gcm = new GeneralConfigManager(this);
        gcm.fetchConfigsWithOptions(gcm.getDefaultConfigKeys(), false , null);
        preGotoNextPage();
    }

    public void saveUserResponse(UserResponse userResponse) {
        // Fields are copied onto the session's user object and then handed back through
        // updateUserInfo.
        UserGlobal userInfo = userSession.getUserInfo();
        userInfo.userName = userResponse.body.name;
        userInfo.mobileNumber = userResponse.body.mobileNumber;
        userInfo.hasPassword = userResponse.body.hasPassword;
        userInfo.loanVipUser = userResponse.body.loanVipUser;
        userInfo.updateTraceId(userResponse.body.traceId);
        userSession.updateUserInfo(userInfo);
    }

    /**
     * gotoSecureCheck uses this number from the input field.
     */
    @Override
    @NonNull
    protected String secureCheckMobileNum() {
        return etPhoneNumber.getTrimmedText();
    }

    private void preGotoNextPage(){
        // Navigation follows both outcomes; the award is posted and recorded only on success with
        // a non-null response.
        GiftAwardOperationUtil.sendGetGiftAwardRequest(AwardStepType.REGISTRATION_SUCCESS.name(), this, true, new GiftAwardOperationUtil.GiftAwardCallback() {
            @Override
            public void onFailure() {
                gotoNextPageAfterIpRegisterSuccess();
            }

            @Override
            public void onSuccess3(MediaRegisterAwardResponse response) {
                if(response != null){
                    EventBus.getDefault().post(new GiftAwardGetSuccess(response.body.convertToFreshmanGiftBean(),AwardStepType.REGISTRATION_SUCCESS));
                    // Saves the current session number under this key, tied to the award just
                    // received.
                    SharedPreferenceUtils.saveString(ECLoginAndRegisterBaseActivity.this,"display_media_register_success_dialog" , userSession.getUserInfo().mobileNumber);
                }
                gotoNextPageAfterIpRegisterSuccess();
            }
        });
    }

    private void gotoNextPageAfterIpRegisterSuccess() {
        // Any value other than AUTH or SECURE_LIVING, including unknown ones, ends on the main
        // screen.
        switch (NextPageAfterLoginOrRegisterFinish.fromName(nextPageAfterLogin)) {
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

    public void gotoSecureCheck() {
        final String mobileNum = secureCheckMobileNum();
        final int firstSecureCheckCode = EasyCashResponseCode.SECURE_CHECK_AFTER_LOGIN_OR_REGISTER.code;
        // A null body ends the flow silently here, with no routing and no finish event.
        SecureUtil.fetchSecureSteps(this, mobileNum, firstSecureCheckCode, body -> {
            if (body != null) {
                SecureUtil.routeSecureCheck(this, mobileNum, firstSecureCheckCode,
                        body.aspects);
                // The flow-finish event is posted after routing to the secure steps.
                EventBus.getDefault().post(new EventLoginOrRegisterFlowFinish());
                // 如果开了新的配置，那安全检查后，是要finish的
                if(getSuppressFinishControllable()){
                    finish();
                }
            }
        });
    }

    private void openAuthPage() {
        // A loading dialog covers the auth start; on completion the screen finishes and the
        // flow-finish event is posted.
        AuthUtils.getInstance(this, apiHelper, userSession)
                .startAuthOrder(this, new AuthUtils.IAuthCallBack() {
                    @Override
                    public void onStart() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                        finish();
                        EventBus.getDefault().post(new EventLoginOrRegisterFlowFinish());
                    }
                });
    }

    private void jumpToMainActivity() {
        dismissLoadingDialog();

        // The flow-finish event is posted whether or not the main screen is opened.
        EventBus.getDefault().post(new EventLoginOrRegisterFlowFinish());

        // The main screen opens only when finishJumpToMain is true, with redirectUrl passed along.
        if(finishJumpToMain){
            startActivity(EasyCashMainActivity.IntentBuilder.with(this)
                    .setRedirectUrl(redirectUrl)
                    .build());
        }

        // With this config off the screen stays open here; the login-state subscription in init is
        // then the path that can finish it.
        if(userSession.getEcConfig().appCustomConfig.ipRegisterInterceptFinish){
            finish();
        }
    }


    public void updateOpenLoginPageCount() {
        // Reads the stored count with default 0 and writes it back plus one; for example 2 becomes
        // 3.
        SharedPreferenceUtils.saveInt(this, "sp_login_and_register_page_open_count", SharedPreferenceUtils.getInt2(this, "sp_login_and_register_page_open_count", 0) + 1);
    }

    public void initAgreeReceivePromoView() {
        cbAgreeReceivePromotions.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Updates agreePromotion and hides the keyboard before logging tick_info as "1" or
            // "0".
            agreePromotion = isChecked;
            hideSoftInput();

            HashMap<String , String > params = new HashMap<>();
            params.put("tick_info" , agreePromotion ? "1" : "0");
            params.put("is_profit", "0");
            params.put("page_type", LoginAndRegisterExpConfig.getVersion());

            logSensorEventWithParams(SensorTrackEvent.EC_RECEIVE_PROMOTIONS_CLICK, params);

            // The tracking calls are made from inside the listener on each change.
            AutoTrackHelper.trackCompoundButtonCheckedChanged(buttonView, isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
    }

    public void initBankPromotionView() {
        cbAgreeBankProtocol.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // agreeBankPromotion becomes non-null once the user toggles the box.
            agreeBankPromotion = isChecked;
            hideSoftInput();
            AutoTrackHelper.trackCompoundButtonCheckedChanged(buttonView, isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
    }

    public void dealAgreeReceivePromotionsSwitch() {
        // Starts from the configured default; if the checkbox is hidden the value is forced to
        // true. For example, display false and default false leave agreePromotion true and the box
        // checked.
        agreePromotion = userSession.getEcConfig().registerPageDefaultSelectedPromotion;
        boolean showPromoCB = userSession.getEcConfig().registerPageDisplayPromotionSwitch;
        groupAgreeReceivePromotions.setVisibility(showPromoCB ? View.VISIBLE : View.GONE);
        if (!showPromoCB) {
            agreePromotion = true;
        }

        RegisterPageDefaultSelected selected = userSession.getEcConfig().registerPageDefaultSelected;
        // Falls back to the built-in string when the config object is null or its content is
        // empty.
        String promotionText = (selected != null && !TextUtils.isEmpty(selected.content)) ?
                selected.content :
                getString(R.string.easycash_agree_receive_promotion_v2);
        tvAgreeReceivePromotions.setText(promotionText);
        // Android fires OnCheckedChangeListener only on a real change, so if
        // initAgreeReceivePromoView ran first, this can log its click event.
        cbAgreeReceivePromotions.setChecked(agreePromotion);
    }

    public void dealAgreeBankPromotionsSwitch() {
        RegisterPageDefaultSelected selected = userSession.getEcConfig().registerPageDefaultSelected;
        // agreeBankPromotion is non-null only when the config shows the bank row; otherwise it
        // stays null and the row is hidden.
        if (selected != null) {
            if (selected.showBankProtocol) {
                groupAgreeBankProtocol.setVisibility(View.VISIBLE);
                tvAgreeBankProtocol.setText(selected.bankProtocolContent);
                agreeBankPromotion = selected.defaultBankProtocolChecked;

                // The field is set before setChecked, so it holds the default even when no
                // listener is installed yet.
                cbAgreeBankProtocol.setChecked(selected.defaultBankProtocolChecked);
            } else {
                agreeBankPromotion = null;
                groupAgreeBankProtocol.setVisibility(View.GONE);
            }

        } else {
            agreeBankPromotion = null;
            groupAgreeBankProtocol.setVisibility(View.GONE);
        }
    }

    public void initTouchDelegate() {
        ViewStub viewStub = new ViewStub(this);
        // One composite delegate on clRegister holds the enlarged areas of all three checkboxes;
        // the ViewStub is only a placeholder view for it.
        touchDelegateComposite = new TouchDelegateComposite(viewStub);
        clRegister.setTouchDelegate(touchDelegateComposite);

        // Posted so getHitRect runs after layout, when the checkbox has real bounds.
        cbReadProtocol.post(() -> {
            Rect rect = new Rect();
            cbReadProtocol.getHitRect(rect);
            int top = getResources().getDimensionPixelSize(R.dimen.ds30);
            int left = getResources().getDimensionPixelSize(R.dimen.ds30);
            int right = getResources().getDimensionPixelSize(R.dimen.ds30);
            int bottom = getResources().getDimensionPixelSize(R.dimen.ds10);
            // The read-protocol box grows by ds30 upward and to each side and by ds10 downward.
            rect.top -= top;
            rect.left -= left;
            rect.right += right;
            rect.bottom += bottom;

            touchDelegateComposite.addDelegate(cbReadProtocol, rect);
        });
        cbAgreeReceivePromotions.post(() -> {
            Rect rect = new Rect();
            cbAgreeReceivePromotions.getHitRect(rect);
            int top = getResources().getDimensionPixelSize(R.dimen.ds40);
            int left = getResources().getDimensionPixelSize(R.dimen.ds40);
            int right = getResources().getDimensionPixelSize(R.dimen.ds40);
            int bottom = getResources().getDimensionPixelSize(R.dimen.ds10);
            // As applied, this box grows by ds10 upward, ds40 downward and ds40 to each side; the
            // bank box below gets the same.
            rect.top -= bottom;
            rect.left -= left;
            rect.right += right;
            rect.bottom += top;

            touchDelegateComposite.addDelegate(cbAgreeReceivePromotions, rect);
        });
        cbAgreeBankProtocol.post(() -> {
            Rect rect = new Rect();
            cbAgreeBankProtocol.getHitRect(rect);
            int top = getResources().getDimensionPixelSize(R.dimen.ds40);
            int left = getResources().getDimensionPixelSize(R.dimen.ds40);
            int right = getResources().getDimensionPixelSize(R.dimen.ds40);
            int bottom = getResources().getDimensionPixelSize(R.dimen.ds10);
            rect.top -= bottom;
            rect.left -= left;
            rect.right += right;
            rect.bottom += top;

            touchDelegateComposite.addDelegate(cbAgreeBankProtocol, rect);
        });
    }

    public void dealRegisterProtocolSwitch() {
        // When confirmation is required, a tap never checks the box: the interceptor returns true
        // and opens the agreement page, and the check arrives later through the sticky event.
        if (userSession.getEcConfig().agreementNeedConfirm) {
            checkedInterceptor = () -> {
                goRegisterWithConfirmProtocol();
                return true;
            };
            cbReadProtocol.setCheckedInterceptor(checkedInterceptor);
        } else {
            // Without confirmation, the box just starts at the configured default.
            cbReadProtocol.setChecked(userSession.getEcConfig().registerPageDefaultSelectedRegisterProtocol);
        }
    }

    private void goRegisterWithConfirmProtocol() {
        // Built on the API server base with confirm=true and purpose LOAN_REGISTER, the purpose
        // that onEventUserConfirmAgreement matches.
        jumpToWebPage(Uri.parse(appGlobal.serverConfig.getApiServer().toString()).buildUpon()
                .path("webview/static-agreement/EASYCASH_IDN_REGISTER")
                .appendQueryParameter("confirm", "true")
                .appendQueryParameter("purpose", "LOAN_REGISTER")
                .build()
                .toString());
    }

    /**
     * 拉取注册页所需的通用配置，完成后执行回调
     * @param runnable 配置拉取完成后的回调，可为空
     */
    public void getRegisterGeneralConfig(Runnable runnable){
        GeneralConfigManager gcm = new GeneralConfigManager(this);
        showLoadingDialog();
        gcm.fetchCoreConfigs(() -> {
            // The tag is set after the core configs arrive and before the caller's runnable; the
            // runnable may be null.
            loginOrRegisterTransaction.setTag("loginChannel",LoginAndRegisterExpConfig.getVersion());
            if (runnable != null) {
                runnable.run();
            }
        });
    }
    protected void initToolBarView() {
        // The subclass hook can keep the right icon's current visibility; the click listener is
        // installed either way.
        if (!isBlockDisplayToolbarRightIcon()) {
            ivToolbarRightIcon.setVisibility(userSession.getEcConfig().showCustomerService ? View.VISIBLE : View.GONE);
        }
        ivToolbarRightIcon.setOnClickListener(v -> {
            // Rapid taps are still tracked but do not open customer service.
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            openCustomerService();
            ThirdPartEventUtils.sendMonitorEvent("account_input_csc_click");
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    public boolean isPhoneNumberValid() {
        return FieldRuleUtils.isValidRegisterPhoneNumber(etPhoneNumber.getTrimmedText());
    }

    public void updateBtnDoneState() {
        // Enabled only when FieldRuleUtils accepts the trimmed number.
        btnNextStep.setEnabled(isPhoneNumberValid());
    }

    protected boolean isBlockDisplayToolbarRightIcon() {
        return false;
    }

    protected void logAutoGetPhoneNumberSentryAndSentry(String result) {
        HashMap<String, String> params = new HashMap<>();
        params.put("result", result);
        SensorTrackEvent event = SensorTrackEvent.EC_AUTO_GET_PHONE_NUMBER_RESULT;
        // The same params go to the monitor, under the enum's event name, and to the sensor event.
        ThirdPartEventUtils.sendMonitorEventWithParams(event.getEventName(), params);
        logSensorEventWithParams(event, params);
    }

    public void renderProtocolTextView() {

        final String privacyProtocolTitle = getString(R.string.easycash_privacy_policy);
        final String termsProtocolTitle = getString(R.string.easycash_terms_of_use);
        final String authProtocolTitle = getString(R.string.easycash_authorizatione);

        // 将三个协议标题填入协议提示文案
        final String oldStr = getString(R.string.easycash_protocol_prefix_3);
        // The template receives the three titles. For example, a template "Read {0}, {1} and {2}"
        // with titles A, B, C gives "Read A, B and C", where A spans indexes 5 to 6.
        final String protocolStr = MessageFormat.format(oldStr, privacyProtocolTitle, termsProtocolTitle, authProtocolTitle);

        // indexOf finds the first occurrence of each title, so each span covers the first matching
        // text in the formatted string.
        final int privacyStartIndex = protocolStr.indexOf(privacyProtocolTitle);
        final int privacyEndIndex = privacyStartIndex + privacyProtocolTitle.length();
        final int termsProtocolStartIndex = protocolStr.indexOf(termsProtocolTitle);
        final int termsProtocolEndIndex = termsProtocolStartIndex + termsProtocolTitle.length();
        final int authProtocolStartIndex = protocolStr.indexOf(authProtocolTitle);
        final int authProtocolEndIndex = authProtocolStartIndex + authProtocolTitle.length();

        SpannableString spannableString = new SpannableString(protocolStr);
        spannableString.setSpan(gainClickableSpan(() -> {
            openProtocol(ProtocolCheckUtils.ProtocolContent.PRIVACY_POLICY);
            ThirdPartEventUtils.logClickEvent(context, EasycashUmengEvent.visitPrivacyPolicy);
        }), privacyStartIndex, privacyEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(gainClickableSpan(() -> {
            openProtocol(ProtocolCheckUtils.ProtocolContent.TERMS_OF_USAGE);
            ThirdPartEventUtils.logClickEvent(context, EasycashUmengEvent.visitTermsForUsage);
        }), termsProtocolStartIndex, termsProtocolEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(gainClickableSpan(() -> {
            openProtocol(ProtocolCheckUtils.ProtocolContent.AUTHORIZATION);
            ThirdPartEventUtils.logClickEvent(context, EasycashUmengEvent.visitAuthorization);
        }), authProtocolStartIndex, authProtocolEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what lets a TextView pass taps to its ClickableSpans.
        tvProtocolPrefix.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocolPrefix.setText(spannableString);
    }

    public void openProtocol(int index) {
        String path;
        // Maps a ProtocolCheckUtils index to its page path; the privacy policy uses the same page
        // as the confirm flow, without the query parameters.
        switch (index) {
            case ProtocolCheckUtils.ProtocolContent.PRIVACY_POLICY:
                path = "webview/static-agreement/EASYCASH_IDN_REGISTER";
                break;
            case ProtocolCheckUtils.ProtocolContent.TERMS_OF_USAGE:
                path = "webview/static-agreement/EASYCASH_TERMS_OF_USE";
                break;
            case ProtocolCheckUtils.ProtocolContent.AUTHORIZATION:
                path = "webview/static-agreement/ELECTRONIC_SIGNATURE_AUTHORIZATION";
                break;
            default:
                path = "";
                break;
        }
        jumpToWebPage(Uri.parse(appGlobal.serverConfig.getApiServer().toString()).buildUpon()
                .path(path)
                .build()
                .toString());
    }

    @Override
    public Disposable runOnActiveEvent(Runnable action) {
        // These overrides hand each lifecycle hook to the matching LifecycleUtils method and
        // return its Disposable.
        return LifecycleUtils.runOnceResumed(this, action);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable action) {
        return LifecycleUtils.runWhenCreated(this, action);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable action) {
        return LifecycleUtils.runWhenDestroyed(this, action);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable action) {
        return LifecycleUtils.runWhenReached(this, event, action);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable action) {
        return LifecycleUtils.runWhenAnyEvent(this, events, action);
    }

    protected void tryReportUserInputMobile() {
        // Skipped once reported, and while the field is still empty.
        if (isReportedMobileInput || TextUtils.isEmpty(etPhoneNumber.getTrimmedText())) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("page_type", LoginAndRegisterExpConfig.getVersion());
        params.put("is_profit", "0");
        logSensorEventWithParams(SensorTrackEvent.EC_PRE_REGISTER_INPUT, params);
        isReportedMobileInput = true;
    }

    /**
     * Public intent key names; neither is read in this class.
     */
    public static final String INTENT_KEY_REPORTED_MOBILE_INPUT = "isReportedMobileInput";
    public static final String INTENT_KEY_PHONE_NUMBER = "phoneNumber";

    private void logNextBtnEventInfo(String type) {
        // userType is "old" on the login routes and "new" on the register route.
        String extraProperties = new JsonParamsBuilder().forKey("pageName").value("registerPage").forKey("userType").value(type).toJsonString();
        ThirdPartEventUtils.logLabeledEvent(context, EasycashUmengEvent.sdkAndRegisterNextClick, extraProperties);
    }
}
