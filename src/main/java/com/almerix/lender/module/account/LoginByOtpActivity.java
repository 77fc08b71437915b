/*
 * Lets a user log in with a one-time code sent to a phone number passed in the launch extras. An
 * OtpGetter bound to the get-code button sends the code and runs a countdown. Each finished
 * countdown decrements two counters taken from the verification config: one reveals a tips row and
 * the other opens a dialog that offers SMS, WhatsApp or IVR delivery. A successful login request
 * stores user data, then sends the promotion-consent flag, then loads user config, and only in
 * that config callback does the screen toast, post a login event, optionally open the main screen
 * and finish. The launch extras are written back to the saved-state bundle under the same keys.
 */
package com.almerix.lender.module.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.module.account.model.LoginResponse;
import com.almerix.lender.module.account.model.LoginType;
import com.almerix.lender.module.account.widget.OtpGetter;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.events.EventUserLoginOrRegisterSuccess;
import com.almerix.lender.module.launch.AppGeneralConfigUtils;
import com.almerix.lender.module.launch.model.LenderConfigKey;
import com.almerix.lender.module.maintab.MainActivity;
import com.almerix.lender.module.security.OtpPurpose;
import com.almerix.lender.widget.LenderDoubleContentSingleButtonDialog;
import com.almerix.lender.widget.OtherVerificationDialog;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.SdkType;
import com.lanvano.idnbaselib.model.VerificationConfig;
import com.lanvano.idnbaselib.model.VerificationItem;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.FieldRuleUtils;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.TextViewUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.utils.VerificationType;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.ScreenUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.statistics.StatisticsTextWatcher;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 使用OTP登录
 * 通过手机/验证码 直接登录
 */
public class LoginByOtpActivity extends LenderCommonActivity {

    @BindView(R.id.tv_phone_number_title)
    TextView tvPhoneNumberTitle;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.btn_get_verification_code)
    Button btnGetVerificationCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_try_verification)
    TextView tvTryVerification;
    @BindView(R.id.ll_verification)
    LinearLayout llVerification;
    @BindView(R.id.tv_fraud_tips)
    TextView tvFraudTips;

    /**
     * Read lazily by the OtpGetter supplier and the dialog listeners, so they always use the
     * current value.
     */
    private String phoneNumber;
    private String redirectUrl;
    private boolean withOtp;
    private boolean finishJumpToMain;
    /**
     * Sent to acceptPromotionPush as the string "true" or "false".
     */
    boolean agreePromotion;


    /**
     * These keys, together with the literal keys "redirect_url", "finishJumpToMain" and
     * "agreePromotion", must match across startLoginByOtpActivity, initParams and saveParams.
     */
    private static final String INTENT_KEY_WITH_OTP = "with_otp";
    private static final String INTENT_KEY_PHONE_NUMBER = "phoneNumber";// 手机号

    @Override
    protected void init() {
        super.init();
        // The config is fetched once here, and most later reads of verificationConfig do not check
        // it for null.
        verificationConfig = AppGeneralConfigUtils.getInstance().getVerificationConfig();
    }

    @Override
    protected void initData() {
        super.initData();
        // Dereferences verificationConfig, so init must have run before this.
        displayDialogRetryNumber = verificationConfig.displayDialogRetryNumber;
    }

    @Override
    public int getLayoutID() {
        return R.layout.lender_activity_login_by_otp;
    }

    @Override
    protected void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);
        // A missing phone number becomes "", which fails the phone check and keeps login disabled.
        phoneNumber = bundle.getString(INTENT_KEY_PHONE_NUMBER, "");
        redirectUrl = bundle.getString("redirect_url", "");
        withOtp = bundle.getBoolean(INTENT_KEY_WITH_OTP);
        // Defaults to true, so a launch without this extra opens the main screen after login.
        finishJumpToMain = bundle.getBoolean("finishJumpToMain", true);
        agreePromotion = bundle.getBoolean("agreePromotion", false);
    }

    @Override
    protected void initView() {
        super.initView();
        // Stays disabled until the text watcher sees both a valid phone number and a valid code.
        btnLogin.setEnabled(false);
        tbToolbar.setBackgroundColor(Color.TRANSPARENT);
        tvToolbarTitle.setVisibility(View.GONE);
        ((Toolbar.LayoutParams) ivToolbarRightIcon.getLayoutParams()).rightMargin = ScreenUtils.dpToPx(this, 26);
        ivToolbarRightIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.base_ic_ojk_afpi));
        // Neutral title shown before any code is sent; refreshPhoneNumberTitle replaces it with
        // the channel-specific wording.
        tvPhoneNumberTitle.setText(MessageFormat.format(getString(R.string.lender_show_phone_number), EcFormatUtil.formatCardNumber(phoneNumber)));
        tvFraudTips.setText(verificationConfig.secureTips);
        initOtpViews();
        initVerificationTipsView();
    }

    private OtpGetter otpGetter;

    /**
     * 初始化获取OTP。
     */
    private void initOtpViews() {
        etVerificationCode.addTextChangedListener(new StatisticsTextWatcher(etVerificationCode) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Re-evaluated after every edit, so clearing or shortening the code disables login
                // again.
                btnLogin.setEnabled(FieldRuleUtils.isValidPhoneNumber(phoneNumber) && FieldRuleUtils.isValidVerificationCode(etVerificationCode.getText().toString()));
            }
        });
        // Reuses an existing getter if this runs more than once.
        if (otpGetter == null) {
            otpGetter = new OtpGetter(this);
        }
        // Binds with SMS as the default channel and the LOGIN purpose; the supplier reads
        // phoneNumber at send time.
        otpGetter.bind(
                btnGetVerificationCode,
                VerificationType.SMS.name(),
                OtpPurpose.LOGIN,
                () -> phoneNumber,
                new OtpGetter.Callback() {
                    @Override
                    public void onOtpSent(VerificationType type) {
                        dealGetOtpSuccess(type);
                    }

                    @Override
                    public void onCountDownFinished(VerificationType type) {
                        tryDisplayVerificationTips();
                        tryDisplayVerificationDialog(type);
                        // Re-enables the alternative-verification row, which dealGetOtpSuccess
                        // disables and greys for the length of the countdown.
                        llVerification.setClickable(true);
                        tvTryVerification.setTextColor(getResources().getColor(R.color.c_base_blue));
                    }
                },
                new OtpGetter.EventTrack() {
                    @Override
                    public void onCaptchaVerified() {
                        ThirdPartEventUtils.logClickEvent(LoginByOtpActivity.this.getApplicationContext(), "lender_login_btn_submitpiccode");
                    }

                    @Override
                    public void btnGetOtp(int verifiedCount) {
                        // A verifiedCount of 1 is logged as the first request; any other count is
                        // logged as a resend.
                        ThirdPartEventUtils.logClickEvent(LoginByOtpActivity.this.getApplicationContext(),
                                verifiedCount == 1 ? "lender_login_btn_getotp" : "lender_login_btn_resendvericode");
                    }
                }

        );
    }

    private void dealGetOtpSuccess(VerificationType type) {
        // Opens the soft keyboard on the code field 100 ms later by posting to the field's message
        // queue.
        etVerificationCode.postDelayed(() -> {
            showSoftInput(etVerificationCode);
        }, 100);
        refreshPhoneNumberTitle(type);
        llVerification.setClickable(false);
        tvTryVerification.setTextColor(getResources().getColor(R.color.c_base_light_black));
    }

    private void refreshPhoneNumberTitle(VerificationType type) {
        String formatedPhone = EcFormatUtil.formatCardNumber(phoneNumber);
        String title = "";
        Set<String> highlight = new HashSet<>();
        // IVR wording contains only the phone number, while SMS and WhatsApp wording also names
        // the channel, which is then bolded; any other type leaves the title empty.
        switch (type) {
            case IVR:
                title = MessageFormat.format(getString(R.string.ec_ivr_phone_number_title), formatedPhone);
                break;
            case SMS:
            case WHATSAPP:
                String name = type.getDescribe();
                title = MessageFormat.format(getString(R.string.ec_otp_phone_number_title), name, formatedPhone);
                highlight.add(name);
                break;
        }
        // The formatted phone number is bolded for every channel.
        highlight.add(formatedPhone);
        tvPhoneNumberTitle.setText(TextViewUtil.highlightSet(title, highlight, getResources().getColor(R.color.c_base_dark_black), Typeface.BOLD));
    }

    VerificationConfig verificationConfig;

    private void initVerificationTipsView() {
        displayTipsRetryNumber = verificationConfig.displayTipsRetryNumber;
        // For example, a config value of 0 or less shows the row at once, while 2 hides it until
        // the second countdown finishes.
        renderVerificationTipsView(displayTipsRetryNumber <= 0);
    }

    public void renderVerificationTipsView(boolean needDisplay) {
        if (needDisplay) {
            llVerification.setVisibility(View.VISIBLE);
        } else {
            llVerification.setVisibility(View.GONE);
        }
    }

    /**
     * Starts from the config value and drops by one per finished countdown while dialogs are
     * enabled.
     */
    int displayDialogRetryNumber;

    private void tryDisplayVerificationDialog(VerificationType type) {
        if (verificationConfig.needDisplayDialog) {
            // Once the counter reaches 0, later countdowns return here, so the dialog is opened
            // automatically at most once. For example, starting at 3, the dialog shows after the
            // third finished countdown.
            if (displayDialogRetryNumber == 0) {
                return;
            }
            if (--displayDialogRetryNumber == 0) {
                displayOtherVerificationDlg();
                ThirdPartEventUtils.logLabeledEvent(this, "lender_verification_retry_fail_dialog_show", new JsonParamsBuilder()
                        .forKey("notifyType").putValue(type.name()).toJsonString());
            }
        }
    }

    /**
     * 显示验证引导UI
     */
    private void displayOtherVerificationDlg() {
        ArrayList<VerificationItem> taskList = new ArrayList<>();
        // Nothing is shown when there is no config or the list is empty; this also covers taps on
        // the tips row.
        if (verificationConfig == null || CollectionUtils.isEmpty(verificationConfig.verificationList)) {
            return;
        }
        // The items are copied into a new ArrayList that is handed to the dialog.
        taskList.addAll(verificationConfig.verificationList);

        OtherVerificationDialog otherVerificationDialog = new OtherVerificationDialog(this,
                taskList, EcFormatUtil.formatCardNumber(phoneNumber));
        // Each option re-sends through the same getter on its own channel, so onOtpSent updates
        // the title to match.
        otherVerificationDialog.setWhatsappListener(() -> otpGetter.sendOtp(phoneNumber, VerificationType.WHATSAPP));
        otherVerificationDialog.setSmsListener(() -> otpGetter.sendOtp(phoneNumber, VerificationType.SMS));
        otherVerificationDialog.setIvrListener(() -> otpGetter.sendOtp(phoneNumber, VerificationType.IVR));
        otherVerificationDialog.show();
    }

    int displayTipsRetryNumber;

    private void tryDisplayVerificationTips() {
        // Starting from 2, the first finished countdown gives 1 and the second gives 0, which
        // shows the row. Later decrements go below zero without hiding it again.
        displayTipsRetryNumber--;
        if (displayTipsRetryNumber == 0) {
            renderVerificationTipsView(true);
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // No need to update title to actionbar
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false suppresses the options menu.
        return false;
    }

    @OnClick(R.id.btn_login)
    public void clickLogin(View view) {
        // Taps within 500 ms of the previous one are ignored.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        ThirdPartEventUtils.logClickEvent(this, "lender_login_btn_gologin");
        // The loading dialog is dismissed either in onError or in the config callback at the end
        // of the success chain.
        showLoadingDialog();
        sendLoginRequest();
    }

    @OnClick(R.id.ll_verification)
    public void onClickVerification() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        displayOtherVerificationDlg();
    }

    @Override
    @NonNull
    protected String secureCheckMobileNum() {
        return this.phoneNumber;
    }


    private void sendLoginRequest() {
        // Sized for the four fields put below.
        Map<String, Object> map = new HashMap<>(4);
        map.put("mobileNumber", phoneNumber);
        map.put("selectedSDKType", SdkType.IDN_FIN.name());
        map.put("loginMode", LoginType.OTP.name());
        map.put("otp", etVerificationCode.getText().toString());
        apiHelper.getApi().login(map)
                .subscribe(new IdnObserver<LoginResponse>(getCallBack()) {
                    @Override
                    protected boolean superShowErrorToast() {
                        // Suppresses the base error toast, because onError shows the server's
                        // status detail itself.
                        return false;
                    }

                    @Override
                    public void onSuccess(LoginResponse response) {
                        processLoginResponse(response);
                    }

                    @Override
                    protected void onError(Throwable e, LoginResponse response) {
                        super.onError(e, response);
                        BaseUtils.showErrorToastText(getApplicationContext(), response.status.detail);
                        dismissLoadingDialog();
                    }
                });
    }

    private void processLoginResponse(LoginResponse response) {
        // User info is only updated when a body is present, but the preferences below are saved
        // either way.
        if (response.body != null) {
            userSession.getUserInfo().userName = response.body.name;
            userSession.getUserInfo().userPhone = response.body.mobileNumber;
            userSession.getUserInfo().setUserId(response.body.traceId);
        }
        SharedPreferenceUtils.saveString(this, "userMobile", phoneNumber);
        SharedPreferenceUtils.saveString(this, "lastSdkType", SdkType.IDN_FIN.name());
        sendAcceptPromotionRequest();
    }

    @OnClick(R.id.tv_login_by_password)
    protected void clickLoginByPassword() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        // Forwards every launch extra to the password screen; this screen stays open underneath.
        LoginByPasswordActivity.startLoginByPasswordActivity(this, phoneNumber, redirectUrl, withOtp, agreePromotion, finishJumpToMain);
    }

    private void sendAcceptPromotionRequest() {
        apiHelper.getApi().acceptPromotionPush(String.valueOf(agreePromotion))
                .subscribe(new IdnObserver<BooleanResponse>(this) {

                    @Override
                    public void onSuccess(BooleanResponse response) {
                        requestUserNecessaryConfig();
                    }

                    @Override
                    protected void onError(Throwable e, BooleanResponse response) {
                        // A failed consent request is ignored, so login still continues to the
                        // config load.
                        requestUserNecessaryConfig();
                    }
                });
    }

    private void requestUserNecessaryConfig() {
        AppGeneralConfigUtils.getInstance().sendGetGeneralConfigRequest(this,
                LenderConfigKey.getUserNecessaryConfigKeyList(), map -> {
                    // Dismissed here and again in dealFinishLogin.
                    dismissLoadingDialog();
                    dealFinishLogin();
                });
    }

    private void dealFinishLogin() {
        BaseUtils.showNormalToast(getApplicationContext(), getString(R.string.lender_login_successfully));
        // This screen's own subscriber also receives this event and calls finish.
        EventBus.getDefault().post(new EventUserLoginOrRegisterSuccess(false));
        if (finishJumpToMain) {
            startActivity(MainActivity.IntentBuilder.with(this)
                    .optionUrl(redirectUrl)
                    .build());
        }
        dismissLoadingDialog();
        // Finishes even when finishJumpToMain is false, which returns the user to the previous
        // screen.
        finish();
    }

    /**
     * Runs on the main thread for any posted login or register event, including one from the
     * password screen opened from here, and closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRegisterSuccess(EventUserLoginOrRegisterSuccess event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (otpGetter != null) {
            // Resets the getter before the base class tears down.
            otpGetter.reset();
        }
        super.onDestroy();
    }

    /**
     * Shows the masked number with a call button that dismisses the dialog and requests the code
     * by IVR.
     */
    private void displayCallDlg() {
        String maskNumber = EcFormatUtil.maskDigits(phoneNumber);
        LenderDoubleContentSingleButtonDialog
                .create(this)
                .setTrackId("dialog_ivr_verification_login_by_otp")
                .setTitleText(getString(R.string.lender_ivr_verification_dlg_title))
                .setContentText(MessageFormat.format(getString(R.string.lender_ivr_verification_dlg_content), maskNumber))
                .setSubContentText(getString(R.string.lender_ivr_verification_dlg_sub_content))
                .setButtonText(R.string.lender_ivr_dlg_call)
                .setButtonClickListener((dialog, which) -> {
                    dialog.dismiss();
                    otpGetter.sendOtp(phoneNumber, VerificationType.IVR);
                }).show();
    }

    /**
     * Static launcher; its extra keys must match those read in initParams.
     */
    public static void startLoginByOtpActivity(Activity activity,
                                               String phoneNumber,
                                               String redirectUrl,
                                               boolean withOtp,
                                               boolean agreePromotion,
                                               boolean finishJumpToMain) {
        Intent intent = new Intent(activity, LoginByOtpActivity.class);
        intent.putExtra(INTENT_KEY_PHONE_NUMBER, phoneNumber);
        intent.putExtra("redirect_url", redirectUrl);
        intent.putExtra(INTENT_KEY_WITH_OTP, withOtp);
        intent.putExtra("finishJumpToMain", finishJumpToMain);
        intent.putExtra("agreePromotion", agreePromotion);
        activity.startActivity(intent);
    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        super.saveParams(outState);
        // Mirrors initParams so a recreated activity gets the same values back.
        outState.putString(INTENT_KEY_PHONE_NUMBER, phoneNumber);
        outState.putString("redirect_url", redirectUrl);
        outState.putBoolean(INTENT_KEY_WITH_OTP, withOtp);
        outState.putBoolean("finishJumpToMain", finishJumpToMain);
        outState.putBoolean("agreePromotion", agreePromotion);
    }
}
