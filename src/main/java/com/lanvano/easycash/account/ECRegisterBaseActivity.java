/*
 * Drives phone-number registration by one-time code: it fetches the code channels the server
 * offers, wires the send-code button, collects the code and optional password from a subclass,
 * submits the register call and routes the user onward. On start, init asks the server for the
 * channel list, which is stored in verificationConfig and later feeds the other-channel dialog.
 * initOtpGetter binds the button. Each sent code records its channel in logNotifyType, which the
 * register result events report, and each retry counts down displayDialogRetryNumber until the
 * channel dialog appears. A successful register saves the user, fires analytics and follow-up
 * requests, then opens authorization or the main screen while posting a flow-finish event that
 * closes this activity; subclasses supply the code, the password and the view reactions through
 * the abstract hooks.
 */
package com.lanvano.easycash.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.appsflyer.AppsFlyerLib;
import com.google.android.material.imageview.ShapeableImageView;
import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.R;
import com.lanvano.easycash.account.model.ECBRegisterType;
import com.lanvano.easycash.account.model.UserResponse;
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
import com.lanvano.supertoolkit.customtools.MD5Util;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.tiktok.appevents.base.EventName;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;
import com.caldevio.android.imageloaderlib.IImageLoader;
import com.caldevio.android.imageloaderlib.Imager;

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

/**
 * Subclasses must set phoneNumber, verificationConfig and context before initOtpGetter or any
 * dialog runs, because those paths dereference them directly.
 */
public abstract class ECRegisterBaseActivity extends EasyCashCommonActivity {
    public static final String INTENT_KEY_PHONE_NUMBER = "phoneNumber";
    public static final String SOURCE_ACTIVITY_NAME = "source_activity_name";

    //是否显示密码，默认不显示密码
    boolean isDisplayPwd = false;
    /**
     * Starts code sending once initOtpGetter has bound it to OtpGetter, which also styles its
     * countdown text.
     */
    @BindView(R.id.btn_get_verification_code)
    Button btnGetVerificationCode;
    /**
     * Row that opens the other-channel dialog; it is made clickable again after each retry
     * callback.
     */
    @BindView(R.id.ll_choose_verification)
    LinearLayout llChooseVerification;
    @BindView(R.id.tv_phone_number_title)
    TextView tvPhoneNumberTitle;
    @BindView(R.id.siv_award_content)
    ShapeableImageView sivAwardContent;
    @BindView(R.id.tv_award_content)
    TextView tvAwardContent;
    @BindView(R.id.rl_award_content)
    RelativeLayout rlAwardContent;
    /**
     * Number being registered; OtpGetter reads it through a supplier, so each send uses the
     * current value, and it is also sent as mobileNumber in the register call.
     */
    public String phoneNumber;
    public boolean agreePromotion;//是否同意平台通过电话，邮件，短信的通知方式
    /**
     * Tri-state: null is reported as an empty string, true and false as "1"/"0" in events and as
     * "true"/"false" in the consent request.
     */
    public Boolean agreeBankPromotion;//银行是否同意通知
    public Context context;
    public String sourceActivityName;
    /**
     * Supplies the starting notifyType for the button and the channel list for the dialog; every
     * successful channel request overwrites its verificationList.
     */
    public VerificationConfig verificationConfig;
    public OtpGetter otpGetter;
    /**
     * verificationConfig.needDisplayDialog 为true时，剩余的获取验证码失败次数，减到0时弹框
     */
    int displayDialogRetryNumber;
    /**
     * When true, jumpToMainActivity also launches the main screen with redirectUrl; when false it
     * only ends the flow.
     */
    public boolean finishJumpToMain;
    public String redirectUrl;
    /**
     * Destination chosen by the server after registration, mapped through
     * NextPageAfterLoginOrRegisterFinish in gotoNextPage.
     */
    private String nextPage;
    /**
     * Name of the channel of the last code actually sent; it stays null until the first send and
     * becomes verify_way in both register result events.
     */
    private String logNotifyType;
    /**
     * Sentry transaction around the post-register follow-up requests; the award callbacks tag it
     * only when it is non-null.
     */
    ITransaction registerProcessTransaction;

    @Override
    protected void init() {
        super.init();
        // Tags the shared LoginOrRegister transaction as a register flow before the channel list
        // is requested.
        businessTransaction("LoginOrRegister").setTag("loginWay", "register");
        //获取验证码通知方式
        requestVerificationMethod();
    }

    /**
     * Needs verificationConfig to be set already, because notifyType is read here as the initial
     * channel; the number is passed lazily so edits made after binding are still used.
     */
    public void initOtpGetter() {
        otpGetter = new OtpGetter(this);
        otpGetter.bind(btnGetVerificationCode, verificationConfig.notifyType, MobileVerificationPurpose.REGISTER_OR_LOGIN,
                () -> phoneNumber, new OtpGetter.Callback() {
                    @Override
                    public void onVerificationSent(VerificationType requestOtpType) {
                        // The subclass updates its view first, then the channel is kept for the
                        // register result events and the send is reported with that channel.
                        dealGetOtpSuccess(requestOtpType);
                        logNotifyType = requestOtpType.name();
                        HashMap<String,String> map = new HashMap<>();
                        map.put("otpChannel",logNotifyType);
                        ThirdPartEventUtils.sendMonitorEventWithParams("account_register_code_send",map);
                    }

                    @Override
                    public void onVerificationRetry(VerificationType verificationType) {
                        // Each failed attempt counts toward showing the channel dialog; the choose
                        // row becomes clickable again so the user can switch channel.
                        tryDisplayVerificationDialog(verificationType);
                        llChooseVerification.setClickable(true);
                    }
                },
                new OtpGetter.EventTrack() {
                    @Override
                    public void onResendClicked() {
                        ThirdPartEventUtils.logClickEvent(context, EasycashUmengEvent.registerSubmitPicCodeClick);
                    }

                    @Override
                    public void btnGetOtp(int sendCount) {
                        // A sendCount of 1 is the first request and logs an MD5 of the number; any
                        // higher count is logged as a resend.
                        if (sendCount == 1) {
                            ThirdPartEventUtils.logLabeledEvent(context, EasycashUmengEvent.registerGetOtpClick, MD5Util.md5(phoneNumber));
                        } else {
                            ThirdPartEventUtils.logClickEvent(context, EasycashUmengEvent.registerResendVeriCodeClick);
                        }
                    }

                }, buttonTimer -> {
                    // Countdown styling applies only when a timer is handed over; both states keep
                    // a transparent background and only the text colour changes between ticking
                    // and finished.
                    if (buttonTimer != null) {
                        buttonTimer.setDisableResId(R.drawable.base_bg_transparent)
                                .setTickFormat(getString(R.string.ec_count_down_second_v2))
                                .setEnableResId(R.drawable.base_bg_transparent)
                                .setFinishText(getString(R.string.ec_resend))
                                .setOnTickTextColor(getResources().getColor(R.color.c_base_light_black))
                                .setOnFinishTextColor(getResources().getColor(R.color.c_base_green));
                    }
                });
    }

    /**
     * Builds the title above the code field for the channel in use, bolding the formatted number
     * and, for WhatsApp or SMS, the channel's description. For example, SMS fills the v2 OTP
     * template with the number and SMS's description and bolds both, while IVR uses its own
     * template and bolds only the number.
     */
    public void refreshPhoneNumberTitle(VerificationType verificationType) {
        String number = EcFormatUtil.formatCardNumber(phoneNumber);
        String phoneNumberTitle = "";
        Set<String> highLightSet = new HashSet<>();
        switch (verificationType) {
            case WHATSAPP:
            case SMS:
                String typeDescribe = verificationType.getDescribe();
                phoneNumberTitle = MessageFormat.format(getString(R.string.ec_otp_phone_number_title_v2), number, typeDescribe);
                highLightSet.add(typeDescribe);
                break;
            case IVR:
                phoneNumberTitle = MessageFormat.format(getString(R.string.ec_ivr_phone_number_title_v2), number);
                break;
            // Any other channel leaves the title empty, though the number is still added to the
            // highlight set.
            default:
                break;
        }
        highLightSet.add(number);
        CharSequence spannableString = TextViewUtil.highlightSet(phoneNumberTitle, highLightSet,
                getResources().getColor(R.color.c_base_dark_black), Typeface.BOLD);
        tvPhoneNumberTitle.setText(spannableString);
    }

    /**
     * Shows nothing when no config or an empty channel list is loaded. The list is copied into a
     * new ArrayList for the dialog. WhatsApp and SMS send a code at once, while IVR first asks for
     * confirmation through displayCallDlg.
     */
    public void displayOtherVerificationDlg() {
        ArrayList<VerificationItem> verificationList = new ArrayList<>();
        if (verificationConfig != null && !CollectionUtils.isEmpty(verificationConfig.verificationList)) {
            verificationList.addAll(verificationConfig.verificationList);
            OtherVerificationDialog otherVerificationDialog = new OtherVerificationDialog(this,
                    verificationList, EcFormatUtil.formatCardNumber(phoneNumber));
            otherVerificationDialog.setOnWhatsappClickListener(() -> {
                otpGetter.requestOtp(phoneNumber, VerificationType.WHATSAPP);
                logSensorEvent(SensorTrackEvent.EC_REGISTER_RECEIVE_OTP_DIALOG_CLICK);
            });
            otherVerificationDialog.setOnIvrClickListener(() -> {
                displayCallDlg();
                logSensorEvent(SensorTrackEvent.EC_REGISTER_RECEIVE_OTP_DIALOG_CLICK);
            });
            otherVerificationDialog.setOnSmsClickListener(() -> {
                otpGetter.requestOtp(phoneNumber, VerificationType.SMS);
                logSensorEvent(SensorTrackEvent.EC_REGISTER_RECEIVE_OTP_DIALOG_CLICK);
            });
            otherVerificationDialog.show();
        }
    }

    /**
     * Shows the masked number and requests an IVR code only after the user taps call; context is
     * cast to Activity, so it must hold an Activity.
     */
    private void displayCallDlg() {
        String phone = EcFormatUtil.maskDigits(phoneNumber);
        EasycashDoubleContentSingleButtonDialog callDialog = EasycashDoubleContentSingleButtonDialog.create((Activity) context);
        callDialog.setTrackContent("dialog_ivr_verification_register")
                .setTitleText(getString(R.string.easycash_ivr_verification_dlg_title))
                .setContent2(MessageFormat.format(getString(R.string.easycash_ivr_verification_dlg_content), phone))
                .setSubContent(getString(R.string.easycash_ivr_verification_dlg_sub_content))
                .setButtonText(R.string.easycash_ivr_dlg_call)
                .setOnButtonClickListener((dialog, which) -> {
                    dialog.dismiss();
                    otpGetter.requestOtp(phoneNumber, VerificationType.IVR);
                }).show();
    }

    /**
     * Always asks for channels for the REGISTER purpose. Only a success changes state, and
     * verificationConfig must already exist, because only its list is replaced.
     */
    public void requestVerificationMethod() {
        MobileVerificationPurpose mobileVerificationPurpose = MobileVerificationPurpose.REGISTER;
        apiHelper.getApi().getVerificationDialog(mobileVerificationPurpose.name())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<VerificationDialogResponse>(this) {
                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }

                    @Override
                    public void onSuccess(VerificationDialogResponse response) {
                        // The view learns first whether to show the entry, then the list used by
                        // displayOtherVerificationDlg is replaced.
                        renderVerificationTipsView(response.body.isShowEntry());
                        verificationConfig.verificationList = response.body.verificationList;
                    }
                });
    }

    /**
     * Collects the number, the subclass's code, the channel name and attribution IDs; preference
     * values that are absent are sent as empty strings.
     */
    public void sendUserRegisterRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobileNumber", phoneNumber);
        params.put("verificationCode", getOtpNumber());
        params.put("channelName", appGlobal.accountName);
        params.put("appsflyerId", AppsFlyerLib.getInstance().getAppsFlyerUID(this));
        params.put("appsFlyerInfo", SharedPreferenceUtils.getString2(this, "appsflyer_install_data", ""));
        params.put("adjustInfo", AdjustInfoUtils.getAdjustInfo());
        params.put("adjustId", AdjustInfoUtils.getAdjustId());
        params.put("appInstanceId", SharedPreferenceUtils.getString2(this, "firebase_app_instance_id", ""));
        //注册时默认选择 IDN_YQD 产品
        params.put("selectedSDKType", SdkType.IDN_YQD.name());

        // Each attempt re-tags the LoginOrRegister transaction that the callbacks below either
        // finish or mark as failed.
        businessTransaction("LoginOrRegister").setTag("loginWay", "register");

        // The password is sent only when the password field is shown; otherwise registration
        // relies on the code alone.
        if (isDisplayPwd) {
            params.put("password", getPassword());
        }
        apiHelper.getApi().register(params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<UserResponse>(this) {
                    @Override
                    public void onSuccess(UserResponse response) {
                        // Ends the transaction as OK before the response is handled; the result
                        // event then reports result "1" with an empty reason and failure code.
                        businessTransaction("LoginOrRegister").finish(SpanStatus.OK);
                        processUserRegisterResponse(response);
                        HashMap<String, String> registerMap = new HashMap<>();
                        registerMap.put("authorization_already_obtained", agreePromotion ? "1" : "0");
                        // null gives "", true gives "1", false gives "0".
                        String bankPromotion = agreeBankPromotion == null ? "" : agreeBankPromotion ? "1" : "0";
                        registerMap.put("authorization_bank_promotion", bankPromotion);
                        registerMap.put("type", ECBRegisterType.CAPTCHA.getValue());
                        registerMap.put("verify_way", logNotifyType);
                        registerMap.put("result", "1");
                        registerMap.put("reason", "");
                        registerMap.put("failure_code", "");
                        logSensorEventWithParams(SensorTrackEvent.EC_REGISTER_RESULT, registerMap);
                        ThirdPartEventUtils.sendMonitorEvent("account_register_complete");
                    }

                    @Override
                    protected void onError(Throwable error, UserResponse response) {
                        // Base error handling runs first; the transaction is then marked failed
                        // but left open, and the subclass reacts to the error.
                        super.onError(error, response);
                        businessTransaction("LoginOrRegister").setStatus(SpanStatus.INTERNAL_ERROR);
                        processLoginErrorResponse(error, response);
                        // 注册流程失败事件打印日志
                        String failCode = response == null ? "" : String.valueOf(response.status.code);
                        String failDetail = response == null ? "" : response.status.detail;
                        String failMessage = response == null ? String.valueOf(error) : response.status.formatErrorMessageString();
                        ThirdPartEventUtils.logLabeledEvent(context, EasycashUmengEvent.registerError, "code=" + failCode + ",detail=" + failDetail);
                        String registerFailJsonParams = new JsonParamsBuilder().forKey("sourcePage").value(sourceActivityName)
                                .toJsonString();
                        ThirdPartEventUtils.logLabeledEvent(context, EasycashUmengEvent.otpRegisterFailed, registerFailJsonParams);
                        HashMap<String, String> registerMap = new HashMap<>();
                        registerMap.put("authorization_already_obtained", agreePromotion ? "1" : "0");
                        String bankPromotion = agreeBankPromotion == null ? "" : agreeBankPromotion ? "1" : "0";
                        registerMap.put("authorization_bank_promotion", bankPromotion);
                        registerMap.put("type", ECBRegisterType.CAPTCHA.getValue());
                        registerMap.put("verify_way", logNotifyType);
                        registerMap.put("result", "0");
                        registerMap.put("reason", failDetail);
                        registerMap.put("failure_code", failCode);
                        logSensorEventWithParams(SensorTrackEvent.EC_REGISTER_RESULT, registerMap);
                        HashMap<String, String> failMap = new HashMap<>();
                        // This monitor event shares its name with the success event and is told
                        // apart by the fixed errorCode and the message.
                        failMap.put("errorCode", "2000");
                        failMap.put("errorMessage", failMessage);
                        ThirdPartEventUtils.sendMonitorEventWithParams("account_register_complete", failMap);
                    }
                });
    }

    /**
     * Order matters: the user is saved and nextPage read before any events fire, and the follow-up
     * requests start before gotoNextPage uses nextPage.
     */
    private void processUserRegisterResponse(UserResponse response) {
        saveUserResponse(response);
        nextPage = response.body.nextPage;
        //注册成功
        EventBus.getDefault().post(new EventLoginOrRegisterEnd(false));
        //注册成功之后保存手机号
        SharedPreferenceUtils.saveString(this, "userMobile", response.body.mobileNumber);
        //上次登录的渠道
        SharedPreferenceUtils.saveString(this, "lastSdkType", SdkType.IDN_YQD.name());
        // Under the FORCE_READ agreement setting, the number joins a stored set of users who must
        // see the protocol; the set is copied first so the saved set is replaced rather than
        // changed in place.
        if (TextUtils.equals(userSession.getEcConfig().agreementReadMethod, "FORCE_READ")) {
            Set<String> userNeedForceDisplayProtocol = new HashSet<>(SharedPreferenceUtils.
                    getStringSet2(this,"user_need_force_display_protocol_with_diversion",new HashSet<>()));
            userNeedForceDisplayProtocol.add(response.body.mobileNumber);
            SharedPreferenceUtils.saveStringSet(this,"user_need_force_display_protocol_with_diversion",userNeedForceDisplayProtocol);
        }
        //注册成功埋点
        String registerSuccessJsonParams = new JsonParamsBuilder().forKey("sourcePage").value(sourceActivityName)
                .toJsonString();
        ThirdPartEventUtils.logLabeledEvent(context, EasycashUmengEvent.otpRegisterSuccess, registerSuccessJsonParams);
        //免费注册成功
        ThirdPartEventUtils.logEventToAllPlatforms(getApplicationContext(),"sign_up");

        ThirdPartEventUtils.trackTikTokEvent(EventName.REGISTRATION, "sign_up");
        ThirdPartEventUtils.logClickEvent(context, EasycashUmengEvent.registerVeriCodeInputCorrect);
        // Logged as a password registration only when the server reports that the account has a
        // password.
        if (response.body.hasPassword) {
            ThirdPartEventUtils.logClickEvent(context, EasycashUmengEvent.registerWithPasswordSuccess);
        }
        //增加活动接口调用
        registerProcessTransaction = Sentry.startTransaction("RegisterProcessTransaction", "request");
        String actName = this.getClass().getSimpleName();
        registerProcessTransaction.setTag("actName", actName);
        sendRequestsForRegister();
        registerProcessTransaction.finish(SpanStatus.OK);
        gotoNextPage();
    }

    /**
     * Copies the number, the password flag and the trace id from the response into the session's
     * user, then writes it back.
     */
    private void saveUserResponse(UserResponse response) {
        UserGlobal userInfo = userSession.getUserInfo();
        userInfo.mobileNumber = response.body.mobileNumber;
        userInfo.hasPassword = response.body.hasPassword;
        userInfo.updateTraceId(response.body.traceId);
        userSession.updateUserInfo(userInfo);
    }

    /**
     * Fires three requests without waiting on any of them: promotion consent, a general config
     * refresh, and the registration award, whose result goes to dealAwardAndNextStep.
     */
    private void sendRequestsForRegister() {
        sendAcceptPromotionPushRequest();
        //更新配置项
        sendGetAppGeneralConfigRequest();
        GiftAwardOperationUtil.sendGetGiftAwardRequest(AwardStepType.REGISTRATION_SUCCESS.name(), ECRegisterBaseActivity.this,
                false, new GiftAwardOperationUtil.GiftAwardCallback() {

                    @Override
                    public void onFailure() {
                        if (registerProcessTransaction != null) {
                            registerProcessTransaction.setTag("gainRegisterSuccessAward", "failed");
                        }
                    }

                    @Override
                    public void onSuccess3(MediaRegisterAwardResponse response) {
                        dealAwardAndNextStep(response);
                    }

                });
    }

    /**
     * A successful award is broadcast and the user's number is stored under the media register
     * success dialog key. The transaction is tagged success even when the response is null or
     * unsuccessful.
     */
    private void dealAwardAndNextStep(MediaRegisterAwardResponse response) {

        if (response != null && response.isSuccess()) {
            EventBus.getDefault()
                    .post(new GiftAwardGetSuccess(response.body.convertToFreshmanGiftBean(), AwardStepType.REGISTRATION_SUCCESS));
            SharedPreferenceUtils.saveString(BananaBaseApplication.getContext(), "display_media_register_success_dialog",
                    userSession.getUserInfo().mobileNumber);
        }
        if (registerProcessTransaction != null) {
            registerProcessTransaction.setTag("gainRegisterSuccessAward", "success");
        }
    }

    /**
     * Sends both consents as "true" or "false" strings, with a null bank consent sent as an empty
     * string; the result is ignored.
     */
    private void sendAcceptPromotionPushRequest() {
        apiHelper.getApi().acceptPromotionPush(String.valueOf(agreePromotion), agreeBankPromotion == null ? "" : String.valueOf(agreeBankPromotion))
                .subscribe(new ECEmptyObserver());
    }

    /**
     * Fetches the default set of config keys through a fresh manager.
     */
    private void sendGetAppGeneralConfigRequest() {
        GeneralConfigManager configManager = new GeneralConfigManager(this);
        configManager.fetchConfigsWithOptions(configManager.getDefaultConfigKeys(),
                false, null);
    }

    /**
     * Only AUTH opens authorization; every other value goes to the main screen.
     */
    private void gotoNextPage() {
        NextPageAfterLoginOrRegisterFinish fromName = NextPageAfterLoginOrRegisterFinish.fromName(nextPage);
        switch (fromName) {
            case AUTH:
                openAuthPage();
                break;
            default:
                jumpToMainActivity();
                break;
        }
    }

    /**
     * The loading dialog covers the auth order; on completion this activity closes and the
     * flow-finish event is posted so the rest of the flow closes too.
     */
    private void openAuthPage() {
        AuthUtils.getInstance(this, apiHelper, userSession).startAuthOrder(this, new AuthUtils.IAuthCallBack() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onComplete() {
                dismissLoadingDialog();
                ECRegisterBaseActivity.this.finish();
                EventBus.getDefault().post(new EventLoginOrRegisterFlowFinish());
            }
        });
    }

    /**
     * Posts the flow-finish event, which this class handles in onEventRegisterSuccess, and then
     * starts the main screen only when finishJumpToMain is set.
     */
    private void jumpToMainActivity() {
        dismissLoadingDialog();
        //注册流程结束，关闭相关页面
        EventBus.getDefault().post(new EventLoginOrRegisterFlowFinish());
        if (finishJumpToMain) {
            Intent intent = EasyCashMainActivity.IntentBuilder.with(this).setRedirectUrl(redirectUrl).build();
            startActivity(intent);
        }
    }

    /**
     * Closes this screen whenever a login or register flow reports it has finished, including the
     * event this class posts itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRegisterSuccess(EventLoginOrRegisterFlowFinish eventRegisterSuccess) {
        finish();
    }

    @OnClick({R.id.ll_choose_verification})
    public void onClickVerification() {
        // Drops taps that fall inside the 500 ms rapid-click window, so the dialog is not opened
        // twice.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        displayOtherVerificationDlg();
        logSensorEvent(SensorTrackEvent.EC_REGISTER_TRY_OTHER_CLICK);
    }

    /**
     * Hides the award block when there is no text to show. Otherwise it bolds the special text in
     * green, loads the image and shows the block.
     */
    public void processAwardContentResponse(MediaRegisterAwardResponse.Body body) {
        if (TextUtils.isEmpty(body.pageShowDes)) {
            rlAwardContent.setVisibility(View.GONE);
            return;
        }
        CharSequence spannableString = TextViewUtil.highlightStrings(body.pageShowDes, body.pageSpecialDes,
                getResources().getColor(R.color.c_base_green), Typeface.BOLD);
        tvAwardContent.setText(spannableString);
        Imager.getInstance().loadIntoView(this,
                body.pageImageUrl, sivAwardContent, new IImageLoader.IImageLoaderListener<String>() {
                    @Override
                    public boolean onResourceReady(String model) {
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, String model) {
                        // On a failed load the bundled banner replaces the image and the failure
                        // is logged with the REGISTRATION_OTP step.
                        sivAwardContent.setImageResource(R.drawable.easycash_banner_media_register_award);
                        String imageRequestFailedJsonParams = new JsonParamsBuilder().forKey("step").value(AwardStepType.REGISTRATION_OTP.name())
                                .toJsonString();
                        ThirdPartEventUtils.logLabeledEvent(context, EasycashUmengEvent.mediaRegisterAwardImageRequestFailed,
                                imageRequestFailedJsonParams);
                        return true;
                    }
                });
        sivAwardContent.setVisibility(View.VISIBLE);
        rlAwardContent.setVisibility(View.VISIBLE);
        String awardDisplayedJsonParams = new JsonParamsBuilder().forKey("step").value(AwardStepType.REGISTRATION_OTP.name())
                .forKey("operational_activity").value("big_gift_package_event").toJsonString();
        ThirdPartEventUtils.logLabeledEvent(context, EasycashUmengEvent.mediaRegisterAwardDisplayed, awardDisplayedJsonParams);
    }

    /**
     * Counts retries down only while needDisplayDialog is set. For example, starting at 2, the
     * first retry leaves 1 and the second reaches 0 and shows the dialog; later retries find 0 and
     * show nothing, as does a start value of 0.
     */
    public void tryDisplayVerificationDialog(VerificationType verificationType) {
        //尝试展示获取验证码通知方式dialog
        if (verificationConfig.needDisplayDialog) {
            if (displayDialogRetryNumber != 0) {
                displayDialogRetryNumber--;
                if (displayDialogRetryNumber == 0) {
                    displayOtherVerificationDlg();
                    String jsonParams = new JsonParamsBuilder().forKey("notifyType").value(verificationType.name())
                            .toJsonString();
                    ThirdPartEventUtils.logLabeledEvent(context, EasycashUmengEvent.verificationRetryFailDialogShow, jsonParams);
                }
            }
        }
    }

    /**
     * Hooks for subclasses: the entered code, the password (read only when isDisplayPwd is set),
     * the view updates after a send or after the channel request, and the reaction to a failed
     * register.
     */
    abstract String getOtpNumber();

    abstract String getPassword();

    abstract void dealGetOtpSuccess(VerificationType requestOtpType);

    abstract void renderVerificationTipsView(boolean showEntry);

    abstract void processLoginErrorResponse(@Nullable Throwable t, @Nullable UserResponse body);

    /**
     * Hands the base class's security check the number being registered.
     */
    @NonNull
    @Override
    protected String secureCheckMobileNum() {
        return phoneNumber;
    }

    @SuppressLint("CheckResult")
    @NonNull
    @Override
    public Disposable runOnCreated(@NonNull Runnable run) {
        // These lifecycle helpers delegate to LifecycleUtils with this activity as owner and
        // return the Disposable it gives back.
        return LifecycleUtils.runWhenCreated(this, run);
    }

    @SuppressLint("CheckResult")
    @NonNull
    @Override
    public Disposable runOnDestroy(@NonNull Runnable run) {
        return LifecycleUtils.runWhenDestroyed(this, run);
    }

    @SuppressLint("CheckResult")
    @NonNull
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable run) {
        return LifecycleUtils.runWhenReached(this, event, run);
    }

    @NonNull
    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] event, @Nullable Runnable run) {
        return LifecycleUtils.runWhenAnyEvent(this, event, run);
    }

    @Override
    public Disposable runOnActiveEvent(Runnable run) {
        return LifecycleUtils.runOnceResumed(this, run);
    }

}
