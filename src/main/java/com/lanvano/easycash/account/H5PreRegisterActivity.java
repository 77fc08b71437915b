/*
 * Hosts the translucent web page that runs the phone-number step of login and registration, and
 * routes the user to the right native screen. After goCheckMobile stores the page's
 * PreRegisterBean, a mobile pre-check request runs, optionally with a captcha, followed by an
 * agreement check. The flow then routes to biometric, password or OTP login, to the captcha
 * dialog, or to registration. Registration tries IP-station registration under a timeout and falls
 * back to the register page. One Sentry transaction, created in onCreate, collects tags and child
 * spans along the way. Page load failures fall back once to the native half-screen login, and an
 * EventLoginOrRegisterFlowFinish event closes the activity.
 */
package com.lanvano.easycash.account;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.appevents.AppEventsLogger;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.R;
import com.lanvano.easycash.SecureUtil;
import com.lanvano.easycash.account.model.LoginAndRegisterExpConfig;
import com.lanvano.easycash.account.model.PreRegisterBean;
import com.lanvano.easycash.account.model.PreRegisterCallBackBean;
import com.lanvano.easycash.account.model.UserResponse;
import com.lanvano.easycash.account.whatsapp.WaOtpHelper;
import com.lanvano.easycash.account.widget.IpRegisterUtils;
import com.lanvano.easycash.appconfig.GeneralConfigManager;
import com.lanvano.easycash.business.auth.web.H5ContainerActivity;
import com.lanvano.easycash.business.nsrender.WebViewCore;
import com.lanvano.easycash.models.AwardStepType;
import com.lanvano.easycash.models.EventLoginOrRegisterFlowFinish;
import com.lanvano.easycash.models.EventTranslucentPreRegisterFlowFinish;
import com.lanvano.easycash.models.GiftAwardGetSuccess;
import com.lanvano.easycash.models.UserGlobal;
import com.lanvano.easycash.models.enums.NextPageAfterLoginOrRegisterFinish;
import com.lanvano.easycash.models.event.UserConfirmAgreementStickyEvent;
import com.lanvano.easycash.net.ECEmptyObserver;
import com.lanvano.easycash.net.EasyCashResponseCode;
import com.lanvano.easycash.utils.CustomJSEnvUtils;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.GiftAwardOperationUtil;
import com.lanvano.easycash.utils.ProtocolCheckUtils;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.widght.CaptchaDialog;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.MediaRegisterAwardResponse;
import com.lanvano.idnbaselib.model.MobileNumberPreCheckResponse;
import com.lanvano.idnbaselib.model.NextStepType;
import com.lanvano.idnbaselib.model.ProtocolSignStatus;
import com.lanvano.idnbaselib.model.SdkType;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcBiometricManager;
import com.lanvano.idnbaselib.utils.EcUriUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

import io.sentry.ISpan;
import io.sentry.ITransaction;
import io.sentry.SpanStatus;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 预注册页面h5的载体
 */

public class H5PreRegisterActivity extends H5ContainerActivity {

    /**
     * Purpose matched against sticky agreement events, so only registration-agreement
     * confirmations are answered from this screen.
     */
    private final String PROTOCOL_PURPOSE = "LOAN_REGISTER";

    /**
     * Sentry transaction created in onCreate. Steps add tags and child spans to it, and onDestroy
     * finishes it if it is still open.
     */
    private ITransaction loginOrRegisterTransaction;
    /**
     * Intent extra read in initParams. When true, core configs are taken as already loaded, so
     * initData skips the config fetch.
     */
    public static String INTENT_KEY_IS_PRELOAD_CONFIG = "half_is_preload_config";
    private boolean isPreloadConfig;
    private String nextPageAfterLogin;
    private PreRegisterBean preRegisterBean;
    /**
     * Last step routed by gotoNextPageAfterInputPhoneNumber. goCheckMobile resets it to UNKNOWN
     * before each new pre-check.
     */
    protected NextStepType nextPageAfterInputNumber = NextStepType.UNKNOWN;
    /**
     * Copied from the latest pre-check response. gotoNextStepLogin uses it to choose between
     * password login and OTP login.
     */
    public boolean hasPassword;
    /**
     * Passed to each login and register screen started from here.
     */
    public boolean finishJumpToMain = false;
    public ProtocolCheckUtils protocolCheckUtils;
    /**
     * Copied from the pre-check response. dealProtocolCheck receives the same value as a parameter
     * rather than reading this field.
     */
    public boolean showingMarketingProtocolPopup;
    /**
     * Created lazily and reused by showCaptchaCodeDialog. The refresh, dismiss and success helpers
     * act on it only while it is showing.
     */
    public CaptchaDialog captchaDialog;

    /**
     * Builds the launch intent and warms WebViewCore first. With preloaded config the page is
     * prepared for entry right away. Otherwise it is only prefetched, because initData still has
     * to fetch configs before loadUrl.
     */
    public static Intent args(Context context, @NonNull String actionUrl,
                              boolean showLoading,
                              boolean screenShotProtect,
                              boolean isPreloadConfig) {
        if (isPreloadConfig) {
            WebViewCore.getInstance().prepareEnterPage(actionUrl);
        } else {
            WebViewCore.getInstance().prefetch(actionUrl);
        }

        Intent intent = new Intent(context, H5PreRegisterActivity.class);
        intent.putExtra("actionUrl", actionUrl);
        intent.putExtra("showLoading", showLoading);
        intent.putExtra("screenShotProtect", screenShotProtect);
        intent.putExtra(INTENT_KEY_IS_PRELOAD_CONFIG, isPreloadConfig);
        return intent;
    }


    /**
     * A device without a usable WebView takes the same native login fallback as a page load error.
     */
    @Override
    protected void dealWebViewNotInstall() {
        dealError("missing webView");
    }

    /**
     * The finish event is posted before super.finish, so listeners learn the translucent flow
     * closed even when this activity ends on its own. The keyboard is hidden before the window
     * goes.
     */
    @Override
    public void finish() {
        EventBus.getDefault().post(new EventTranslucentPreRegisterFlowFinish());
        hideSoftInput();
        super.finish();
    }

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_h5_translucent;
    }

    /**
     * Stores the values the page reads from its JS environment, keyed by actionUrl. It must run
     * before loadUrl and again before reloadPage. lastLoginMobile is the empty string when no
     * number was saved. Config values are sent as strings: the two flags through string
     * concatenation (for example "true"), and the default selection as gson JSON.
     */
    private void injectJSEnvConfig() {
        Map<String, String> map = new HashMap<>();
        String lastLoginMobile = SharedPreferenceUtils.getString2(H5PreRegisterActivity.this, "userMobile", "");
        map.put("lastLoginMobile", lastLoginMobile);
        map.put("registerPageDisplayPromotionSwitch", userSession.getEcConfig().registerPageDisplayPromotionSwitch + "");
        map.put("agreementNeedConfirmField", userSession.getEcConfig().agreementNeedConfirm + "");
        map.put("registerPageDefaultSelected", gson.toJson(userSession.getEcConfig().registerPageDefaultSelected));
        map.put("agreementReadMethod", userSession.getEcConfig().agreementReadMethod);
        CustomJSEnvUtils.getInstance().putUrlAndArgs(actionUrl, map);
    }

    @Override
    protected void init() {
        super.init();
        // Counts one more opening of the login page after the base init.
        updateOpenLoginPageCount();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so the transaction exists before any base setup
        // begins.
        loginOrRegisterTransaction = businessTransaction("LoginOrRegister");
        super.onCreate(savedInstanceState);
    }

    /**
     * 获取一些注册流程相关的必要配置
     */
    public void getRegisterGeneralConfig(final Runnable callback) {
        // The loading dialog is shown here but not dismissed. The callback shows it again and the
        // page load continues behind it. A null callback only sets the loginChannel tag.
        showLoadingDialog();
        GeneralConfigManager generalConfigManager =
                new GeneralConfigManager(this);
        generalConfigManager.fetchCoreConfigs(() -> {
            // The tag is set only after fetchCoreConfigs completes, because the experiment version
            // depends on the fetched configs.
            loginOrRegisterTransaction.setTag("loginChannel", LoginAndRegisterExpConfig.getVersion());

            if (callback != null) {
                callback.run();
            }
        });
    }

    @Override
    protected void initData() {
        // Both branches end with injectJSEnvConfig and then loadUrl(actionUrl). The preloaded
        // branch runs them at once, the other only after the general config fetch calls back.
        if (isPreloadConfig) {
            showLoadingDialog();
            reportFullyDisplayed();
            loginOrRegisterTransaction.setTag("loginChannel", LoginAndRegisterExpConfig.getVersion());
            injectJSEnvConfig();
            loadUrl(actionUrl);
        } else {
            getRegisterGeneralConfig(() -> {
                reportFullyDisplayed();
                showLoadingDialog();
                injectJSEnvConfig();
                loadUrl(actionUrl);
            });
        }
    }

    @Override
    protected void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);
        // Defaults to false when the extra is missing, so the config-fetch path of initData is
        // taken.
        isPreloadConfig = bundle.getBoolean(INTENT_KEY_IS_PRELOAD_CONFIG, false);
    }

    @Override
    protected void initView() {
        super.initView();
        // The toolbar is hidden because the web page draws the whole translucent screen.
        tbToolbar.setVisibility(View.GONE);
    }

    @Override
    protected void saveParams(@NonNull Bundle bundle) {
        super.saveParams(bundle);
    }


    /**
     * Falls back to the native half-screen login at most once. isGoNativeLogin is set after the
     * first call, so a later error such as the empty view after a received error returns early.
     * The step name goes into the error_step tag and the sensor reason.
     */
    private void dealError(@NonNull String step) {
        if (isGoNativeLogin) {
            return;
        }
        loginOrRegisterTransaction.setTag("error_step", step);
        HashMap<String, String> map = new HashMap<>();
        map.put("reason", step);
        logSensorEventWithParams(SensorTrackEvent.EC_H5_PRE_REGISTER_FAIL, map);
        ECLoginAndRegisterHalfActivity.startECLoginAndRegisterHalfActivity(this);
        isGoNativeLogin = true;
        H5PreRegisterActivity.this.finish();
    }

    @Override
    public void onWebReceivedError(int errorCode, String description) {
        try {
            // When EcUriUtil.isUrlMismatch reports a mismatch for this error, the error is ignored
            // and the page stays. Any exception is passed to DevUtil.throwIfDebug instead of
            // propagating.
            if (EcUriUtil.isUrlMismatch(description, wvWebView, errorCode)) {
                return;
            }

            dealError("onWebReceivedError");
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Each route that completes login or registration posts this event, including this activity's
     * own jumpToMainActivity, openAuthPage and gotoSecureCheck. The translucent host closes in
     * response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRegisterSuccess(EventLoginOrRegisterFlowFinish event) {
        finish();
    }

    /**
     * Sticky, so a confirmation posted while this activity was not subscribed is still delivered.
     * The event is removed once handled so it is not delivered again. Events with another purpose
     * stay sticky and untouched.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventUserConfirmAgreement(final UserConfirmAgreementStickyEvent event) {
        if (PROTOCOL_PURPOSE.equals(event.purpose)) {
            EventBus.getDefault().removeStickyEvent(event);
            CallBackFunction callBackFunction = getEasycashJsBridgeHandler().getCallBackFunctionMap().get("openWebviewConfirmAgreement");
            if (callBackFunction != null) {
                // Replies through the callback the page registered under
                // openWebviewConfirmAgreement. Nothing is sent if the page registered none.
                callBackFunction.onCallBack(event.purpose);
            }
        }
    }

    /**
     * Labeled click event for the next button. userType is "old" for the login routes and "new"
     * for registration.
     */
    private void logNextBtnEventInfo(String userType) {
        final JsonParamsBuilder builder = new JsonParamsBuilder();
        String params = builder.forKey("pageName").value("registerPage")
                .forKey("userType").value(userType).toJsonString();
        ThirdPartEventUtils.logLabeledEvent(this, EasycashUmengEvent.REGISTER_PAGE_NEXT_CLICK, params);
    }

    /**
     * Sends the selection state as gson JSON to the page's pending loginAndRegisterNextAction
     * callback. productSelect is null on the paths that only confirm promotion, and nothing is
     * sent when no callback is registered.
     */
    private void callbackToH5(Boolean productSelect, Boolean promotionSelect) {
        CallBackFunction callBackFunction = getEasycashJsBridgeHandler().getCallBackFunctionMap().get("loginAndRegisterNextAction");
        PreRegisterCallBackBean preRegisterCallBackBean = new PreRegisterCallBackBean(productSelect, promotionSelect);
        if (callBackFunction != null) {
            callBackFunction.onCallBack(gson.toJson(preRegisterCallBackBean));
        }
    }

    /**
     * Decides whether the flow goes on after the pre-check, using the page's agreement and
     * promotion selections. Under FORCE_READ, ALL_DISAGREE or ONLY_AGREE_READ_PROTOCOL shows the
     * guidance dialog when the marketing popup flag is set, and otherwise continues with promotion
     * marked selected. Any other status continues directly. In the other read mode, ALL_AGREE
     * continues, ALL_DISAGREE or ONLY_AGREE_PROMOTION always shows the dialog, and the remaining
     * statuses show it only with the popup flag.
     */
    private void dealProtocolCheck(final boolean showingMarketingProtocolPopup, final NextStepType nextPageAfterInputNumber) {
        // The span is finished with OK when the flow continues directly or the dialog answers. A
        // dialog that shows and is never answered leaves it open.
        final ISpan processSpan = loginOrRegisterTransaction.startChild("protocolCheck");
        ProtocolSignStatus protocolSignStatus;
        protocolCheckUtils = new ProtocolCheckUtils(H5PreRegisterActivity.this, preRegisterBean.agreementSelected,
                preRegisterBean.promotionPushSelected, new ProtocolCheckUtils.Callback() {
            @Override
            public void onAgree(ProtocolSignStatus protocolSignStatus) {
                processSpan.finish(SpanStatus.OK);
                callbackToH5(true, true);
                gotoNextPageAfterInputPhoneNumber(nextPageAfterInputNumber);
            }

            @Override
            public void onCancel(ProtocolSignStatus protocolSignStatus) {
                processSpan.finish(SpanStatus.OK);
                // On cancel the flow still continues for these statuses. Any other status stops
                // here and leaves the user on the page.
                if (protocolSignStatus == ProtocolSignStatus.ALL_AGREE
                        || protocolSignStatus == ProtocolSignStatus.ONLY_AGREE_READ_PROTOCOL
                        || protocolSignStatus == ProtocolSignStatus.DISAGREE_PROMOTION_WITH_DIVERSION) {

                    gotoNextPageAfterInputPhoneNumber(nextPageAfterInputNumber);
                }
            }

            @Override
            public void onProtocolClick(int id) {
                openProtocol(id);
            }
        });
        protocolSignStatus = protocolCheckUtils.getProtocolSignStatus();
        // TextUtils.equals tolerates a null agreementReadMethod, and null takes the non-FORCE_READ
        // branch.
        if (TextUtils.equals(userSession.getEcConfig().agreementReadMethod, "FORCE_READ")) {
            if (protocolSignStatus == ProtocolSignStatus.ALL_DISAGREE
                    || protocolSignStatus == ProtocolSignStatus.ONLY_AGREE_READ_PROTOCOL) {
                ProtocolSignStatus containPromotionProtocolStatus =
                        ProtocolSignStatus.DISAGREE_PROMOTION_WITH_DIVERSION;
                if (showingMarketingProtocolPopup) {
                    protocolCheckUtils.showGuidanceDialog(containPromotionProtocolStatus);
                } else {
                    processSpan.finish(SpanStatus.OK);
                    callbackToH5(null, true);
                    gotoNextPageAfterInputPhoneNumber(nextPageAfterInputNumber);
                }
            } else {
                processSpan.finish(SpanStatus.OK);
                gotoNextPageAfterInputPhoneNumber(nextPageAfterInputNumber);
            }
        } else {
            if (protocolSignStatus == ProtocolSignStatus.ALL_AGREE) {
                processSpan.finish(SpanStatus.OK);
                gotoNextPageAfterInputPhoneNumber(nextPageAfterInputNumber);
            } else if (protocolSignStatus == ProtocolSignStatus.ALL_DISAGREE
                    || protocolSignStatus == ProtocolSignStatus.ONLY_AGREE_PROMOTION) {
                protocolCheckUtils.showGuidanceDialog(protocolSignStatus);
            } else {
                if (showingMarketingProtocolPopup) {
                    protocolCheckUtils.showGuidanceDialog(protocolSignStatus);
                } else {
                    processSpan.finish(SpanStatus.OK);
                    callbackToH5(null, true);
                    gotoNextPageAfterInputPhoneNumber(nextPageAfterInputNumber);
                }
            }
        }
    }


    @NonNull
    @Override
    protected String secureCheckMobileNum() {
        // Mobile number used by gotoSecureCheck, taken from the page's bean. goCheckMobile must
        // have stored the bean first.
        return preRegisterBean.mobileNumber;
    }

    /**
     * Entry point for the page's next action. It stores the bean, clears the previous step and
     * runs the first pre-check without a captcha.
     */
    public void goCheckMobile(PreRegisterBean preRegisterBean) {
        this.preRegisterBean = preRegisterBean;
        nextPageAfterInputNumber = NextStepType.UNKNOWN;
        sendMobileNumberPreCheckRequest(null, null);
    }

    /**
     * 手机号校验，验证码可选
     *
     * @param captchaString String
     * @param captchaKey    String
     */
    public void sendMobileNumberPreCheckRequest(final String captchaString, final String captchaKey) {
        showLoadingDialog();
        // A captcha counts only when both values are non-empty. Otherwise neither is sent, so the
        // request matches the first pre-check.
        final boolean hasCaptcha = !TextUtils.isEmpty(captchaString) && !TextUtils.isEmpty(captchaKey);
        final ISpan mobileCheckSpan = loginOrRegisterTransaction.startChild("mobilePreCheck");
        loginOrRegisterTransaction.setTag("loginWay", "mobileCheck");
        HashMap<String, String> params = new HashMap<>();
        // 手机号
        params.put("mobileNumber", preRegisterBean.mobileNumber);
        if (hasCaptcha) {
            // 验证码（选填）
            params.put("captcha", captchaString);
            // 验证码 id（选填）
            params.put("captchaKey", captchaKey);
        }
        // Fixed parameters: the SDK type name, identitySelect as "false", and whether WhatsApp is
        // installed as "true" or "false".
        params.put("selectedSDKType", SdkType.IDN_YQD.name());
        params.put("identitySelect", String.valueOf(false));
        params.put("isWhatsappInstalled", String.valueOf(WaOtpHelper.isWhatsAppInstalled(this)));

        apiHelper.getApi().mobileNumberPreCheck(params).subscribe(new IdnObserver<MobileNumberPreCheckResponse>(this) {

            @Override
            public void onSuccess(MobileNumberPreCheckResponse response) {
                // Routing happens only after the monitor logs, the dismissed dialog and the
                // finished span, so the next screen starts with the loader gone.
                nextStepLogForMonitorSentry(captchaString, captchaKey, null);
                nextStepLogForMonitorSensor(captchaString, captchaKey, null);
                dismissLoadingDialog();
                mobileCheckSpan.finish(SpanStatus.OK);
                processMobileVerificationResponse(response, hasCaptcha);
            }

            @Override
            protected void onError(Throwable throwable, MobileNumberPreCheckResponse body) {
                super.onError(throwable, body);
                mobileCheckSpan.finish(SpanStatus.INTERNAL_ERROR);
                // Marks the whole transaction failed and records the step and the reason.
                loginOrRegisterTransaction.setStatus(SpanStatus.INTERNAL_ERROR);
                loginOrRegisterTransaction.setTag("error_step", "mobilePreCheck");
                loginOrRegisterTransaction.setTag("error_reason", "api_error");
                String errorMessage = body.status.formatErrorMessageString();
                HashMap<String, String> params = new HashMap<>();
                // Every API failure is reported with the same code "2000". The captcha result
                // event is sent only when this request carried a captcha.
                params.put("errorCode", "2000");
                params.put("errorMessage", errorMessage);
                nextStepLogForMonitorSentry(captchaString, captchaKey, params);
                nextStepLogForMonitorSensor(captchaString, captchaKey, "2000");
                if (hasCaptcha) {
                    HashMap<String, String> captchaParams = new HashMap<>();
                    captchaParams.put("errorCode", "2000");
                    ThirdPartEventUtils.sendMonitorEventWithParams("account_input_captcha_click_result", captchaParams);
                }

                JsonParamsBuilder builder = new JsonParamsBuilder();
                String paramsJson = builder
                        .forKey("code").value(String.valueOf(body.status.code))
                        .forKey("detail").value(body.status.detail)
                        .toJsonString();
                ThirdPartEventUtils.logLabeledEvent(H5PreRegisterActivity.this, EasycashUmengEvent.MOBILE_PRE_CHECK_ERROR, paramsJson);

                // An invalid captcha reloads the image in the open dialog so the user can try
                // again. Any other error closes the dialog. Both are no-ops when no dialog is
                // showing.
                if (body.status.code == EasyCashResponseCode.INVALID_CAPTCHA.code) {
                    refreshGenerateCaptchaView();
                } else {
                    dismissGenerateCaptchaView();
                }
            }
        });

    }

    /**
     * Reports only the first "next" tap: any non-null captcha value means the call came from the
     * captcha dialog. This check is for null, unlike the non-empty check that decides hasCaptcha.
     * params is null on success.
     */
    private void nextStepLogForMonitorSentry(String captchaString, String captchaKey, HashMap<String, String> params) {
        // 验证码弹窗点击下一步的情况
        if (captchaString != null || captchaKey != null) {
            return;
        }
        ThirdPartEventUtils.sendMonitorEventWithParams("account_input_next_click_result", params);
    }

    private void nextStepLogForMonitorSensor(String captchaString, String captchaKey, String errorCode) {
        // 验证码弹窗点击下一步的情况
        if (captchaString != null || captchaKey != null) {
            return;
        }
        // A null errorCode logs the success result without parameters. Otherwise the code is sent
        // as the reason.
        if (errorCode == null) {
            logSensorEvent(SensorTrackEvent.EC_LOGIN_NEXT_STEP_RESULT);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("reason", errorCode);
        logSensorEventWithParams(SensorTrackEvent.EC_LOGIN_NEXT_STEP_RESULT, params);
    }


    private void refreshGenerateCaptchaView() {
        if (captchaDialog != null && captchaDialog.isShowing()) {
            captchaDialog.reloadCaptcha();
        }
    }

    private void dismissGenerateCaptchaView() {
        if (captchaDialog != null && captchaDialog.isShowing()) {
            captchaDialog.dismiss();
        }
    }

    /**
     * After a successful pre-check with a captcha, clears the entered code so a reopened dialog
     * starts empty, then dismisses it.
     */
    private void checkGenerateCaptchaViewSuccess() {
        if (captchaDialog != null && captchaDialog.isShowing()) {
            captchaDialog.clearCode();
            captchaDialog.dismiss();
        }
    }

    /**
     * The dialog is reused, but its listener is set again on each show. Every finished input
     * re-sends the pre-check with the captcha values, and that pre-check can route back to
     * CAPTCHA.
     */
    public void showCaptchaCodeDialog() {
        if (captchaDialog == null) {
            captchaDialog = new CaptchaDialog(this);
        }

        captchaDialog.setInputFinishListener((String captchaString, String captchaKey) -> {
            ThirdPartEventUtils.logClickEvent(H5PreRegisterActivity.this, EasycashUmengEvent.CAPTCHA_INPUT_FINISH);
            sendMobileNumberPreCheckRequest(captchaString, captchaKey);
        });
        captchaDialog.show();
    }

    /**
     * Copies the response flags into this activity and the shared user session before the
     * agreement check. The nextPage name becomes a NextStepType, and that step is reached only if
     * dealProtocolCheck lets the flow continue.
     */
    private void processMobileVerificationResponse(MobileNumberPreCheckResponse response, boolean hasCaptcha) {
        if (hasCaptcha) {
            checkGenerateCaptchaViewSuccess();
        }
        hasPassword = response.body.hasPassword;
        userSession.getUserInfo().hasPassword = hasPassword;
        showingMarketingProtocolPopup = response.body.showingMarketingProtocolPopup;
        userSession.getEcConfig().verificationConfig.notifyType = response.body.notifyType;
        userSession.getEcConfig().verificationConfig.waOtpSDKEnable = response.body.waOtpSDKEnable;
        dealProtocolCheck(response.body.showingMarketingProtocolPopup, NextStepType.fromName(response.body.nextPage));
    }

    /**
     * Records the step and routes it. UNKNOWN and unlisted steps do nothing, leaving the user on
     * the page. LOGIN and LOGIN_WITH_OTP log "old" and REGISTER logs "new". Biometric and captcha
     * log nothing.
     */
    protected void gotoNextPageAfterInputPhoneNumber(NextStepType step) {
        nextPageAfterInputNumber = step;
        switch (step) {
            case LOGIN: {
                gotoNextStepLogin();
                logNextBtnEventInfo("old");
                break;
            }
            case LOGIN_BIOMETRIC: {
                // Biometric login needs device support and a stored credential for this exact
                // number. Otherwise it falls back to the password-or-OTP choice.
                if (EcBiometricManager.isBiometricAvailable(H5PreRegisterActivity.this) &&
                        EcBiometricManager.hasBiometricCredential(H5PreRegisterActivity.this, preRegisterBean.mobileNumber)) {
                    ECLoginByBiometricActivity.startECBiometricLoginActivity(this,
                            preRegisterBean.mobileNumber,
                            null,
                            preRegisterBean.promotionPushSelected,
                            preRegisterBean.acceptBankPromotionPush,
                            finishJumpToMain);
                } else {
                    gotoNextStepLogin();
                }
                break;
            }
            case LOGIN_WITH_OTP: {
                // OTP登陆
                ECLoginByOTPV2Activity.startECLoginByOTPV2Activity(this,
                        preRegisterBean.mobileNumber,
                        null,
                        preRegisterBean.promotionPushSelected,
                        preRegisterBean.acceptBankPromotionPush,
                        finishJumpToMain, true);
                logNextBtnEventInfo("old");
                break;
            }
            case CAPTCHA: {
                showCaptchaCodeDialog();
                break;
            }
            case REGISTER: {
                gotoRegisterWithDiversion();
                logNextBtnEventInfo("new");
                break;
            }
            case UNKNOWN:
            default:
        }
    }

    /**
     * hasPassword comes from the latest pre-check response.
     */
    private void gotoNextStepLogin() {
        if (hasPassword) {
            ECLoginByPasswordV2Activity.startLoginByPasswordV2Activity(this,
                    preRegisterBean.mobileNumber,
                    null,
                    preRegisterBean.promotionPushSelected,
                    preRegisterBean.acceptBankPromotionPush,
                    finishJumpToMain);
        } else  {
            ECLoginByOTPV2Activity.startECLoginByOTPV2Activity(this,
                    preRegisterBean.mobileNumber,
                    null,
                    preRegisterBean.promotionPushSelected,
                    preRegisterBean.acceptBankPromotionPush,
                    finishJumpToMain, false);
        }
    }

    /**
     * 跳转注册
     */
    private void gotoRegisterWithDiversion() {
        // 分流打点
        businessTransaction("LoginOrRegister").setTag("loginWay", "register");
        // IP-station registration is tried only when the session config allows it. Otherwise the
        // register page opens directly.
        if (userSession.getEcConfig().isSupportRegisterByIp) {
            registerByIpStation();
        } else {
            goRegisterPage();
        }
    }

    /**
     * Ensures only the first of success, failure or timeout takes effect. registerByIpStation
     * resets it for each attempt.
     */
    public boolean isInterceptIpRegisterProcessAgain;
    public IpRegisterUtils ipRegisterUtils = new IpRegisterUtils(this);
    /**
     * Set to null in onDestroy, which is why each use checks it for null.
     */
    public Handler handler = new Handler();

    /**
     * Starts IP-station registration and arms a timeout of cytetoWaitSecondLimit seconds, for
     * example 5 gives 5000 ms. Whichever of success, failure or timeout fires first sets the
     * guard. A late success still logs and dismisses the loader but is not processed.
     */
    private void registerByIpStation() {
        isInterceptIpRegisterProcessAgain = false;
        ipRegisterUtils.bind(preRegisterBean.mobileNumber, preRegisterBean.promotionPushSelected, preRegisterBean.acceptBankPromotionPush,
                new IpRegisterUtils.Callback() {
                    @Override
                    public void onRegisterSuccess(UserResponse response) {
                        // The transaction is finished, and the event logged, before the guard is
                        // checked, so a success after the timeout is still recorded.
                        businessTransaction("LoginOrRegister").finish(SpanStatus.OK);
                        final JsonParamsBuilder builder = new JsonParamsBuilder();
                        String params = builder.forKey("sourcePage").value("loginAndRegister").toJsonString();
                        ThirdPartEventUtils.logLabeledEvent(H5PreRegisterActivity.this, EasycashUmengEvent.ipRegisterSuccess, params);
                        dismissLoadingDialog();
                        if (!isInterceptIpRegisterProcessAgain) {
                            isInterceptIpRegisterProcessAgain = true;
                            processIpRegisterResponse(response);
                            // Reports the promotion choice when the config asks for it, and
                            // cancels the pending timeout.
                            tryRepostUserAcceptPromotionPush();
                            if (handler != null) {
                                handler.removeCallbacks(ipRegisterTimeoutRunnable);
                            }
                        }
                    }

                    @Override
                    public void onRegisterFailure(String error) {
                        final JsonParamsBuilder builder = new JsonParamsBuilder();
                        String params = builder.forKey("sourcePage").value("loginAndRegister").toJsonString();
                        ThirdPartEventUtils.logLabeledEvent(H5PreRegisterActivity.this, EasycashUmengEvent.ipRegisterFailed, params);
                        dismissLoadingDialog();
                        if (!isInterceptIpRegisterProcessAgain) {
                            isInterceptIpRegisterProcessAgain = true;
                            // A failure opens the normal register page, posted to the UI thread.
                            runOnUiThread(this::onIpTimeout);
                            if (handler != null) {
                                handler.removeCallbacks(ipRegisterTimeoutRunnable);
                            }
                        }
                    }

                    private void onIpTimeout() {
                        H5PreRegisterActivity.this.gotoRegisterAfterIpFailedOrOvertime();
                    }
                });
        // Posted before startAuth, so a callback arriving during startAuth can still remove it.
        handler.postDelayed(ipRegisterTimeoutRunnable, userSession.getEcConfig().cytetoWaitSecondLimit * 1000);
        ipRegisterUtils.startAuth();
    }

    /**
     * The timeout sets the guard first, so a late success or failure is ignored, then opens the
     * register page.
     */
    Runnable ipRegisterTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            isInterceptIpRegisterProcessAgain = true;
            gotoRegisterAfterIpFailedOrOvertime();
        }
    };

    public void gotoRegisterAfterIpFailedOrOvertime() {
        businessTransaction("LoginOrRegister").setTag("loginWay", "register");
        goRegisterPage();
    }

    /**
     * Finishes an open transaction, removes the pending timeout and drops the handler so the
     * timeout cannot fire after destroy, and cancels the IP authentication.
     */
    @Override
    protected void onDestroy() {
        if(loginOrRegisterTransaction != null && !loginOrRegisterTransaction.isFinished()) {
            loginOrRegisterTransaction.finish();
        }
        if (handler != null) {
            handler.removeCallbacks(ipRegisterTimeoutRunnable);
            handler = null;
        }
        if (ipRegisterUtils != null) {
            ipRegisterUtils.cancelAuth();
        }
        super.onDestroy();
    }

    public void goRegisterPage() {
        // The empty second argument is the same position where the login screens receive null.
        ECRegisterV2Activity.startECRegisterV2Activity(this,
                preRegisterBean.mobileNumber,
                "",
                preRegisterBean.promotionPushSelected,
                preRegisterBean.acceptBankPromotionPush,
                finishJumpToMain);
        final JsonParamsBuilder builder = new JsonParamsBuilder();
        String params = builder.forKey("sourcePage").value("loginAndRegister").toJsonString();
        ThirdPartEventUtils.logLabeledEvent(H5PreRegisterActivity.this, EasycashUmengEvent.gotoRegisterOtpPage, params);
    }

    /**
     * Saves the registered user and keeps nextPage for routing. It stores the mobile number under
     * "userMobile", which injectJSEnvConfig later reads as lastLoginMobile, and stores the SDK
     * type. It refreshes the default configs without waiting for them (null callback), then asks
     * for the registration award.
     */
    public void processIpRegisterResponse(UserResponse response) {
        saveUserResponse(response);
        nextPageAfterLogin = response.body.nextPage;
        AppEventsLogger.setUserID(response.body.mobileNumber);
        SharedPreferenceUtils.saveString(this, "userMobile", response.body.mobileNumber);
        SharedPreferenceUtils.saveString(this, "lastSdkType", SdkType.IDN_YQD.name());
        GeneralConfigManager configManager = new GeneralConfigManager(this);
        configManager.fetchConfigsWithOptions(configManager.getDefaultConfigKeys(),
                false, null);
        preGotoNextPage();
    }

    private void preGotoNextPage() {
        // Either outcome of the award request moves on to routing. A non-null award response also
        // posts GiftAwardGetSuccess and saves the session's mobile number under the display key.
        GiftAwardOperationUtil.sendGetGiftAwardRequest(AwardStepType.REGISTRATION_SUCCESS.name(),
                this, true, new GiftAwardOperationUtil.GiftAwardCallback() {
                    @Override
                    public void onSuccess3(MediaRegisterAwardResponse mediaRegisterAwardResponse) {
                        if (mediaRegisterAwardResponse != null) {
                            EventBus.getDefault().post(new GiftAwardGetSuccess(mediaRegisterAwardResponse.body.convertToFreshmanGiftBean(),
                                    AwardStepType.REGISTRATION_SUCCESS));
                            SharedPreferenceUtils.saveString(H5PreRegisterActivity.this, "display_media_register_success_dialog", userSession.getUserInfo().mobileNumber);
                        }
                        gotoNextPageAfterIpRegisterSuccess();
                    }

                    @Override
                    public void onFailure() {
                        gotoNextPageAfterIpRegisterSuccess();
                    }
                });
    }

    private void gotoNextPageAfterIpRegisterSuccess() {
        // SECURE_LIVING runs the secure check and AUTH starts authentication. Any other value
        // closes the flow toward the main screen.
        switch (NextPageAfterLoginOrRegisterFinish.fromName(nextPageAfterLogin)) {
            case SECURE_LIVING:
                gotoSecureCheck();
                break;
            case AUTH: {
                openAuthPage();
                break;
            }
            default: {
                jumpToMainActivity();
                break;
            }
        }
    }

    /**
     * Fetches the secure steps for the page's number. A null body returns without posting the
     * finish event, so this activity stays open. Otherwise it routes the check and posts the
     * event, which also closes this activity.
     */
    public void gotoSecureCheck() {
        final String mobileNumber = secureCheckMobileNum();
        final int secureCheckSource = EasyCashResponseCode.SECURE_CHECK_AFTER_LOGIN_OR_REGISTER.code;
        SecureUtil.fetchSecureSteps(this, mobileNumber, secureCheckSource, secureStepsBody -> {
            if (secureStepsBody == null) {
                return;
            }
            SecureUtil.routeSecureCheck(this, mobileNumber, secureCheckSource, secureStepsBody.aspects);
            EventBus.getDefault().post(new EventLoginOrRegisterFlowFinish());
        });
    }

    private void openAuthPage() {
        // The loader is shown when authentication starts. On completion it is dismissed, this
        // activity finishes and the flow-finish event is posted.
        AuthUtils.getInstance(H5PreRegisterActivity.this, apiHelper, userSession).startAuthOrder(H5PreRegisterActivity.this, new AuthUtils.IAuthCallBack() {

            @Override
            public void onStart() {
                H5PreRegisterActivity.this.showLoadingDialog();
            }

            @Override
            public void onComplete() {
                H5PreRegisterActivity.this.dismissLoadingDialog();
                finish();
                EventBus.getDefault().post(new EventLoginOrRegisterFlowFinish());
            }
        });
    }

    private void jumpToMainActivity() {
        dismissLoadingDialog();
        // The event also reaches onEventRegisterSuccess here, so finish can run twice. Each call
        // posts EventTranslucentPreRegisterFlowFinish again.
        EventBus.getDefault().post(new EventLoginOrRegisterFlowFinish());
        finish();
    }

    /**
     * Copies the response fields, including the trace id through updateTraceId, into the session
     * user and stores it with updateUserInfo.
     */
    public void saveUserResponse(UserResponse response) {
        UserGlobal userGlobal = userSession.getUserInfo();
        userGlobal.userName = response.body.name;
        userGlobal.mobileNumber = response.body.mobileNumber;
        userGlobal.hasPassword = response.body.hasPassword;
        userGlobal.loanVipUser = response.body.loanVipUser;
        userGlobal.updateTraceId(response.body.traceId);
        userSession.updateUserInfo(userGlobal);
    }

    /**
     * Maps a protocol id to a static agreement path on the API server. Uri.Builder.path replaces
     * the server's path with it, and an unknown id yields an empty path, which is the bare server
     * root.
     */
    public void openProtocol(int type) {
        String targetPath = "";
        switch (type) {
            case ProtocolCheckUtils.ProtocolContent.PRIVACY_POLICY:
                targetPath = "webview/static-agreement/EASYCASH_IDN_REGISTER";
                break;
            case ProtocolCheckUtils.ProtocolContent.TERMS_OF_USAGE:
                targetPath = "webview/static-agreement/EASYCASH_TERMS_OF_USE";
                break;
            case ProtocolCheckUtils.ProtocolContent.AUTHORIZATION:
                targetPath = "webview/static-agreement/ELECTRONIC_SIGNATURE_AUTHORIZATION";
                break;
            default:
                targetPath = "";
                break;
        }

        String protocolUrl = Uri.parse(appGlobal.serverConfig.getApiServer().toString()).buildUpon().path(targetPath).build().toString();
        jumpToWebPage(protocolUrl);
    }

    /**
     * Runs only when the custom config asks for it. A null bank-push flag is sent as an empty
     * string, and ECEmptyObserver ignores the result.
     */
    private void tryRepostUserAcceptPromotionPush() {
        if (!userSession.getEcConfig().appCustomConfig.isReportPromotionWithIPRegister) {
            return;
        }
        apiHelper.getApi().acceptPromotionPush(String.valueOf(preRegisterBean.promotionPushSelected),
                preRegisterBean.acceptBankPromotionPush == null ? "" : String.valueOf(preRegisterBean.acceptBankPromotionPush)
        ).subscribe(new ECEmptyObserver());
    }

    /**
     * Set by dealError, so the native fallback runs only once.
     */
    boolean isGoNativeLogin = false;
    @Override
    protected void setEmptyViewVisibility(int visibility) {
        // Showing the empty view means the page failed, so the native fallback
        // is used instead of the base class empty view.
        if (visibility == View.VISIBLE) {
            dealError("setEmptyViewVisibility visible");
        }else {
            super.setEmptyViewVisibility(visibility);
        }
    }

    @Override
    protected void reloadPage() {
        // Re-injects the environment so the reloaded page sees the current last number and config.
        injectJSEnvConfig();
        super.reloadPage();
    }

    /**
     * Increments a persisted counter that starts at 0, so the first opening stores 1.
     */
    public void updateOpenLoginPageCount() {
        int time = SharedPreferenceUtils.getInt2(this, "sp_login_and_register_page_open_count", 0);
        SharedPreferenceUtils.saveInt(this, "sp_login_and_register_page_open_count", time + 1);
    }
}
