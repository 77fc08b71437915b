/*
 * Signs a user in with a phone number and password, and, when the withOtp flag is set, with a
 * one-time code sent by SMS, WhatsApp or voice call. The launch values are restored in initParams
 * and written back in saveParams, and initView then sets up the password field, the optional code
 * field and the alternative-verification row. A login click runs a chain of requests:
 * sendLoginRequest, then processLoginResponse stores session data, sendAcceptPromotionRequest
 * sends the promotion choice, requestUserNecessaryConfig loads user config, and dealFinishLogin
 * closes the screen. Two retry counters taken from verificationConfig decide, as code countdowns
 * expire, when the alternative-verification tips and dialog appear.
 */
package com.almerix.lender.module.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.account.model.LoginResponse;
import com.almerix.lender.module.account.model.LoginType;
import com.almerix.lender.module.account.widget.OtpGetter;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.events.EventUserLoginOrRegisterSuccess;
import com.almerix.lender.module.launch.AppGeneralConfigUtils;
import com.almerix.lender.module.launch.model.LenderConfigKey;
import com.almerix.lender.module.maintab.MainActivity;
import com.almerix.lender.module.security.OtpPurpose;
import com.almerix.lender.module.utils.YqdUtils;
import com.almerix.lender.widget.LenderDoubleContentSingleButtonDialog;
import com.almerix.lender.widget.OtherVerificationDialog;
import com.lanvano.idnbaselib.model.CheckCertificateInfoResponse;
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
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.statistics.MsTrackDataUtils;
import com.caldevio.android.statistics.StatisticsTextWatcher;

import io.reactivex.disposables.Disposable;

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
 * 密码登录
 */
public class LoginByPasswordActivity extends LenderCommonActivity {

    /**
     * Bundle key for the phone number. The launcher, initParams and saveParams must all use the
     * same key, as must the literal keys "redirect_url", "finishJumpToMain" and "agreePromotion".
     */
    private static final String INTENT_KEY_PHONE_NUMBER = "phoneNumber";

    /**
     * Key for the flag that shows the code field, makes a valid code part of the login rule and
     * adds "otp" to the request.
     */
    private static final String INTENT_KEY_WITH_OTP = "with_otp";

    /**
     * Goes into the login, OTP and certificate requests, is shown formatted in the title and is
     * returned by secureCheckMobileNum.
     */
    private String phoneNumber;
    private String redirectUrl;
    private boolean withOtp;
    /**
     * Defaults to true when absent from the bundle; when true, a successful login opens
     * MainActivity with redirectUrl before this screen finishes.
     */
    private boolean finishJumpToMain;
    /**
     * Sent as the string "true" or "false" to acceptPromotionPush after login, and passed on to
     * the OTP login screen.
     */
    boolean agreePromotion;

    @BindView(R2.id.et_password)
    EditText etPassword;

    @BindView(R2.id.cb_password_eye)
    CheckBox cbPasswordEye;

    @BindView(R2.id.btn_login)
    Button btnLogin;

    @BindView(R2.id.tv_phone_number_title)
    TextView tvPhoneNumberTitle;

    @BindView(R2.id.tv_forget_password)
    TextView tvForgetPassword;

    @BindView(R2.id.tvFraudTips)
    TextView tvFraudTips;

    @BindView(R2.id.gp_verification_code)
    Group gpVerificationCode;

    @BindView(R2.id.et_verification_code)
    EditText etVerificationCode;

    @BindView(R2.id.btn_get_verification_code)
    Button btnGetVerificationCode;

    /**
     * Read in init; its tips text, retry counts, needDisplayDialog flag and verification list
     * drive the code-related views.
     */
    VerificationConfig verificationConfig;
    /**
     * Number of finished countdowns left before the "try other verification" row is shown. For
     * example, a config value of 2 keeps the row hidden until the second countdown ends, and a
     * value of 0 or less shows it at once.
     */
    int displayTipsRetryNumber;
    /**
     * Number of finished countdowns left before the alternative-verification dialog opens by
     * itself. For example, a value of 3 opens it when the third countdown ends. Once the counter
     * is 0 it is never decremented again, so the automatic dialog opens at most once, and a start
     * value of 0 turns it off.
     */
    int displayDialogRetryNumber;

    /**
     * Created only in initOtpViews when withOtp is true, and reset in onDestroy. The channel
     * listeners in displayOtherVerificationDlg call it, and they are reached only when withOtp is
     * true, because that row is hidden otherwise.
     */
    private OtpGetter otpGetter;

    @BindView(R2.id.ll_verification)
    LinearLayout llVerification;

    @BindView(R2.id.tvTryVerification)
    TextView tvTryVerification;

    /**
     * 启动登录页
     */
    public static void startLoginByPasswordActivity(Activity activity,
            String phoneNumber,
            String redirectUrl,
            boolean withOtp,
            boolean agreePromotion,
            boolean finishJumpToMain) {

        // These extra keys must match the ones read in initParams, or the fields fall back to
        // their defaults (empty strings, withOtp false, finishJumpToMain true).
        Intent intent = new Intent(activity, LoginByPasswordActivity.class);
        intent.putExtra(INTENT_KEY_PHONE_NUMBER, phoneNumber);
        intent.putExtra("redirect_url", redirectUrl);
        intent.putExtra(INTENT_KEY_WITH_OTP, withOtp);
        intent.putExtra("finishJumpToMain", finishJumpToMain);
        intent.putExtra("agreePromotion", agreePromotion);

        activity.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.lender_activity_login_by_password;
    }

    /**
     * The empty body drops the base class handling of title changes for this screen.
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
    }

    @Override
    protected void init() {
        super.init();

        // initData and initView read fields of verificationConfig without a null check, so this
        // lookup must come first.
        verificationConfig = AppGeneralConfigUtils.getInstance().getVerificationConfig();
    }

    @Override
    protected void initData() {
        super.initData();

        // Only the dialog counter is set here; the tips counter is set in
        // initVerificationTipsView.
        displayDialogRetryNumber = verificationConfig.displayDialogRetryNumber;
    }

    @Override
    protected void initParams(@NonNull Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        // A missing phone number or redirect URL becomes an empty string, and missing booleans
        // become withOtp false, finishJumpToMain true and agreePromotion false.
        phoneNumber = savedInstanceState
                .getString(INTENT_KEY_PHONE_NUMBER, "");
        redirectUrl = savedInstanceState
                .getString("redirect_url", "");
        withOtp = savedInstanceState.getBoolean(INTENT_KEY_WITH_OTP);
        finishJumpToMain = savedInstanceState
                .getBoolean("finishJumpToMain", true);
        agreePromotion = savedInstanceState.getBoolean("agreePromotion", false);
    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        super.saveParams(outState);

        // Writes the same five keys that initParams reads, so a recreated screen gets back the
        // same number and flags.
        outState.putString(INTENT_KEY_PHONE_NUMBER, phoneNumber);
        outState.putString("redirect_url", redirectUrl);
        outState.putBoolean(INTENT_KEY_WITH_OTP, withOtp);
        outState.putBoolean("finishJumpToMain", finishJumpToMain);
        outState.putBoolean("agreePromotion", agreePromotion);
    }

    @Override
    protected void initView() {
        super.initView();

        initToolbar();

        initPasswordView();

        // default not clickable
        btnLogin.setEnabled(false);

        //显示手机号码
        tvPhoneNumberTitle.setText(MessageFormat.format(getString(R.string.lender_show_phone_number),
                EcFormatUtil.formatCardNumber(phoneNumber)));

        // The code views are set up before the tips row, and renderVerificationTipsView also
        // checks withOtp.
        initOtpViews();
        initVerificationTipsView();
    }

    private void initOtpViews() {
        // The group shows or hides the code field and its send button together.
        gpVerificationCode.setVisibility(withOtp ? View.VISIBLE : View.GONE);
        tvFraudTips.setText(verificationConfig.secureTips);

        if (withOtp) {
            // Applies the same enable rule as the password watcher, so an edit to either field
            // re-checks the whole form.
            etVerificationCode.addTextChangedListener(new StatisticsTextWatcher(etVerificationCode) {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    btnLogin.setEnabled(FieldRuleUtils.isValidPhoneNumber(phoneNumber) &&
                                        (!withOtp || FieldRuleUtils.isValidVerificationCode(etVerificationCode.getText().toString())) &&
                                        FieldRuleUtils.isValidPassword(getPassword()));
                }
            });

            if (otpGetter == null) {
                otpGetter = new OtpGetter(this);
            }
            // SMS is the default channel here. The phone number is read through the supplier each
            // time a code is sent, and the purpose marks this as a risk-device login.
            otpGetter.bind(btnGetVerificationCode,
                    VerificationType.SMS.name(),
                    OtpPurpose.UNION_LOGIN_RISK_DEVICE,
                    () -> phoneNumber,
                    new OtpGetter.Callback() {
                        @Override
                        public void onOtpSent(VerificationType verificationType) {
                            dealGetOtpSuccess(verificationType);
                        }

                        // Each expired countdown counts as one failed attempt toward the tips and
                        // dialog thresholds. It also turns the verification row back on after
                        // dealGetOtpSuccess greyed it out.
                        @Override
                        public void onCountDownFinished(VerificationType verificationType) {
                            tryDisplayVerificationTips();
                            tryDisplayVerificationDialog(verificationType);
                            llVerification.setClickable(true);
                            tvTryVerification.setTextColor(getResources().getColor(R.color.c_base_blue));
                        }
                    },
                    new OtpGetter.EventTrack() {
                        @Override
                        public void btnGetOtp(int time) {
                            // A first press is logged as "get code" and any later press as
                            // "resend".
                            if (time == 1) {
                                ThirdPartEventUtils.logClickEvent(getApplicationContext(), "lender_login_btn_getotp");
                            } else {
                                ThirdPartEventUtils.logClickEvent(getApplicationContext(), "lender_login_btn_resendvericode");
                            }
                        }

                        @Override
                        public void onCaptchaVerified() {
                            ThirdPartEventUtils.logClickEvent(getApplicationContext(), "lender_login_btn_submitpiccode");
                        }
                    });
        }
    }

    private void dealGetOtpSuccess(VerificationType verificationType) {
        // Opens the keyboard on the code field 100 ms later instead of straight away.
        etVerificationCode.postDelayed(() -> showSoftInput(etVerificationCode), 100);
        refreshPhoneNumberTitle(verificationType);
        // While a code is pending, the alternative-verification row is disabled and greyed;
        // onCountDownFinished turns it back on.
        llVerification.setClickable(false);
        tvTryVerification.setTextColor(getResources().getColor(R.color.c_base_light_black));
    }

    @OnClick(R2.id.ll_verification)
    public void onClickVerification() {
        // Taps that come too soon after the last one are ignored, so the dialog does not open
        // twice.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        displayOtherVerificationDlg();
    }

    private void displayOtherVerificationDlg() {
        ArrayList<VerificationItem> verificationItems = new ArrayList<>();
        // Shows nothing when there is no config or no alternative channel; otherwise the list is
        // copied into a new list for the dialog.
        if (verificationConfig == null || CollectionUtils.isEmpty(verificationConfig.verificationList)) {
            return;
        }
        verificationItems.addAll(verificationConfig.verificationList);
        OtherVerificationDialog dialog = new OtherVerificationDialog(
                LoginByPasswordActivity.this,
                verificationItems,
                EcFormatUtil.formatCardNumber(phoneNumber));
        // Each channel asks the same OtpGetter to send a code of the chosen type. IVR first shows
        // a confirmation dialog.
        dialog.setWhatsappListener(() -> otpGetter.sendOtp(phoneNumber, VerificationType.WHATSAPP));
        dialog.setIvrListener(this::displayCallDlg);
        dialog.setSmsListener(() -> otpGetter.sendOtp(phoneNumber, VerificationType.SMS));
        dialog.show();
    }

    private void displayCallDlg() {
        // Uses maskDigits here, while the titles use formatCardNumber.
        String maskedPhoneNumber = EcFormatUtil.maskDigits(phoneNumber);

        LenderDoubleContentSingleButtonDialog dialog = LenderDoubleContentSingleButtonDialog
                .create(LoginByPasswordActivity.this)
                .setTrackId("dialog_lender_ivr_verification_login_by_pwd")
                .setTitleText(getString(R.string.lender_ivr_verification_dlg_title))
                .setContentText(
                        MessageFormat.format(getString(R.string.lender_ivr_verification_dlg_content),
                                maskedPhoneNumber))
                .setSubContentText(getString(R.string.lender_ivr_verification_dlg_sub_content))
                .setButtonText(R.string.lender_ivr_dlg_call)
                .setButtonClickListener((dialog1, which) -> {
                    // The confirmation dialog is closed before the voice-call code is requested.
                    dialog1.dismiss();
                    otpGetter.sendOtp(phoneNumber, VerificationType.IVR);
                });

        dialog.show();
    }

    private void initVerificationTipsView() {
        displayTipsRetryNumber = verificationConfig.displayTipsRetryNumber;
        // The row is visible from the start when the configured count is 0 or less.
        renderVerificationTipsView(displayTipsRetryNumber <= 0);
    }

    private void tryDisplayVerificationDialog(VerificationType verificationType) {
        // Runs only when the config asks for the dialog and the counter has not yet reached 0. The
        // decrement and the check follow each other, so the dialog opens on the countdown that
        // brings the counter to 0.
        if (verificationConfig.needDisplayDialog && displayDialogRetryNumber != 0) {
            displayDialogRetryNumber--;
            if (displayDialogRetryNumber == 0) {
                displayOtherVerificationDlg();
                ThirdPartEventUtils.logLabeledEvent(
                        this,
                        "lender_verification_retry_fail_dialog_show",
                        new JsonParamsBuilder().forKey("notifyType").putValue(verificationType.name())
                                .toJsonString());
            }
        }
    }

    private void tryDisplayVerificationTips(){
        // The row appears only on the countdown that makes the counter exactly 0. If the counter
        // started at 0 or less, the row is already visible from initVerificationTipsView.
        displayTipsRetryNumber--;
        if (displayTipsRetryNumber == 0) {
            renderVerificationTipsView(true);
        }
    }

    public void renderVerificationTipsView(boolean visible) {
        // Without withOtp the row stays hidden even when the threshold is reached.
        if (withOtp && visible) {
            llVerification.setVisibility(View.VISIBLE);
        } else {
            llVerification.setVisibility(View.GONE);
        }
    }

    private void refreshPhoneNumberTitle(VerificationType verificationType) {
        String maskedPhoneNumber = EcFormatUtil.formatCardNumber(phoneNumber);
        String title;
        Set<String> highlightStrings = new HashSet<>();
        // For SMS or WhatsApp the title names the channel and highlights that name. IVR uses a
        // separate voice-call string. Any other type gives an empty title.
        switch (verificationType) {
            case SMS:
            case WHATSAPP:
                String describe = verificationType.getDescribe();
                title = MessageFormat.format(getString(R.string.ec_otp_phone_number_title),
                        describe,
                        maskedPhoneNumber);
                highlightStrings.add(describe);
                break;
            case IVR:
                title = MessageFormat
                        .format(getString(R.string.ec_ivr_phone_number_title), maskedPhoneNumber);
                break;
            default:
                title = "";
                break;
        }
        // The formatted number is highlighted in every case, even when the title is empty.
        highlightStrings.add(maskedPhoneNumber);
        tvPhoneNumberTitle.setText(TextViewUtil.highlightSet(title,
                highlightStrings,
                getResources().getColor(R.color.c_base_dark_black), 1));
    }

    private void initToolbar() {
        // Makes the toolbar transparent and gives the right icon a 26 dp margin, converted to
        // pixels for this screen.
        tbToolbar.setBackgroundColor(Color.TRANSPARENT);

        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) ivToolbarRightIcon
                .getLayoutParams();
        layoutParams.rightMargin = ScreenUtils.dpToPx(this, 26);

        ivToolbarRightIcon.setImageDrawable(ContextCompat
                .getDrawable(this, R.drawable.base_ic_ojk_afpi));
    }


    private void initPasswordView() {
        // The password field gets focus when the screen opens.
        etPassword.requestFocus();
        // Blocks whitespace as it is typed; getPassword also trims the value.
        YqdUtils.setNoWhitespaceFilter(etPassword);
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only when the phone number, the password and, if withOtp
                // is set, the code are all valid. For example, with withOtp false, a valid number
                // and a valid password enable it whatever is in the code field.
                btnLogin.setEnabled(FieldRuleUtils.isValidPhoneNumber(phoneNumber) &&
                                    (!withOtp ||
                                     FieldRuleUtils.isValidVerificationCode(etVerificationCode.getText().toString())) &&
                                    FieldRuleUtils.isValidPassword(getPassword()));

                // Reports the change through the tracking library's secure-field method.
                MsTrackDataUtils.trackSecureEditTextInputChanged(etPassword);
            }
        });
    }

    private String getPassword() {
        // The trimmed value is used both for validation and in the request, so what is checked is
        // also what is sent.
        return etPassword.getText().toString().trim();
    }

    @OnClick(R2.id.btn_login)
    public void clickLogin(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        ThirdPartEventUtils.logClickEvent(this, "lender_login_btn_gologin");

        // A second check after trimming. The button is normally disabled while the password is
        // invalid.
        if (TextUtils.isEmpty(getPassword())) {
            BaseUtils.showErrorToast(this, R.string.lender_password_cannot_empty);
            return;
        }

        sendLoginRequest();
    }

    @OnClick(R2.id.tv_login_by_otp)
    public void clickLoginByOtp(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        // Passes the current state to the OTP login screen. This screen does not finish here.
        LoginByOtpActivity.startLoginByOtpActivity(this,
                phoneNumber,
                redirectUrl,
                withOtp,
                agreePromotion,
                finishJumpToMain);
    }

    @OnClick(R2.id.tv_forget_password)
    protected void clickForgetPassword() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        ThirdPartEventUtils.logClickEvent(this, "lender_login_btn_forgetpwd");

        // Checks certificate information first, so the forget-password screen knows whether an
        // identity number exists.
        sendCheckCertificateInfoRequest();
    }

    @OnClick(R2.id.cb_password_eye)
    public void changePasswordVisibility() {
        // When checked, the password is shown as plain text. The cursor is then moved to the end
        // of the text.
        if (cbPasswordEye.isChecked()) {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        etPassword.setSelection(etPassword.getText().length());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRegisterSuccess(EventUserLoginOrRegisterSuccess event) {
        finish();
    }

    private void sendLoginRequest() {
        showLoadingDialog();

        // "otp" is added only when withOtp is true, and only after the four base entries.
        Map<String, String> params = new HashMap<>(4);
        params.put("mobileNumber", phoneNumber);
        params.put("password", getPassword());
        params.put("selectedSDKType", SdkType.IDN_FIN.name());
        params.put("loginMode", LoginType.PASSWORD.name());

        if (withOtp) {
            params.put("otp", etVerificationCode.getText().toString());
        }

        // Errors show the server's status detail and hide the loading dialog. superShowErrorToast
        // returns false so the base class shows no second toast. On success the chain continues in
        // processLoginResponse.
        apiHelper.getApi().login(params)
                .subscribe(new IdnObserver<LoginResponse>(getCallBack()) {
                    @Override
                    protected void onError(Throwable e, LoginResponse response) {
                        super.onError(e, response);

                        BaseUtils.showErrorToastText(getApplicationContext(),
                                response.status.detail);
                        dismissLoadingDialog();
                    }

                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }

                    @Override
                    public void onSuccess(LoginResponse loginResponse) {
                        processLoginResponse(loginResponse);
                    }
                });
    }

    private void processLoginResponse(LoginResponse rsp) {
        // With no body, the session fields stay as they are, but the preferences are still saved
        // and the chain goes on.
        if (rsp.body != null) {
            userSession.getUserInfo().userName = rsp.body.name;
            userSession.getUserInfo().userPhone = rsp.body.mobileNumber;
            userSession.getUserInfo().setUserId(rsp.body.traceId);
        }

        // Saves the phone number and the SDK type to shared preferences.
        SharedPreferenceUtils.saveString(this,
                "userMobile",
                phoneNumber);

        SharedPreferenceUtils.saveString(this,
                "lastSdkType",
                SdkType.IDN_FIN.name());

        sendAcceptPromotionRequest();


    }

    private void sendAcceptPromotionRequest() {
        // Both error and success go on to requestUserNecessaryConfig, so a failed promotion
        // request never stops the login from finishing.
        apiHelper.getApi().acceptPromotionPush(String.valueOf(agreePromotion))
                .subscribe(new IdnObserver<BooleanResponse>(this) {
                    @Override
                    protected void onError(Throwable e, BooleanResponse booleanResponse) {
                        //error also sendRequest
                        requestUserNecessaryConfig();
                    }

                    @Override
                    public void onSuccess(BooleanResponse booleanResponse) {
                        requestUserNecessaryConfig();
                    }
                });
    }


    private void requestUserNecessaryConfig() {
        // Requests the user config keys; the callback hides the loading dialog and finishes the
        // login.
        AppGeneralConfigUtils.getInstance().sendGetGeneralConfigRequest(this,
                LenderConfigKey.getUserNecessaryConfigKeyList(),
                generalConfigMap -> {
                    dismissLoadingDialog();
                    dealFinishLogin();
                });

    }

    private void dealFinishLogin() {
        BaseUtils.showNormalToast(getApplicationContext(),
                getString(R.string.lender_login_successfully));

        // Posts the success event; onEventRegisterSuccess reacts to this event type by finishing.
        EventBus.getDefault().post(new EventUserLoginOrRegisterSuccess(false));

        // When finishJumpToMain is false, the screen only finishes and returns to the one below
        // it.
        if (finishJumpToMain) {
            startActivity(MainActivity.IntentBuilder.with(this).optionUrl(redirectUrl).build());
        }

        dismissLoadingDialog();
        finish();
    }

    public void sendCheckCertificateInfoRequest() {
        showLoadingDialog();

        // The forget-password screen is opened, and loading dismissed, only in onSuccess. It
        // receives the response's hasIdentityNumber and the current navigation flags.
        apiHelper.getApi().checkCertificateInfo(phoneNumber)
                .subscribe(new IdnObserver<CheckCertificateInfoResponse>(this) {
                    @Override
                    public void onSuccess(CheckCertificateInfoResponse rsp) {
                        ForgetPasswordActivity.startForgetPasswordActivity(getActivity(),
                                phoneNumber,
                                redirectUrl,
                                rsp.body.hasIdentityNumber, finishJumpToMain);

                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * This and the next lifecycle hooks pass this activity to LifecycleUtils and return its
     * Disposable.
     */
    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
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
    public Disposable runOnActiveEvent(Runnable runnable) {
        return LifecycleUtils.runOnceResumed(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    /**
     * Gives the base class the phone number for its mobile-number security check.
     */
    @NonNull
    @Override
    protected String secureCheckMobileNum() {
        return phoneNumber;
    }

    /**
     * Returning false means the options menu is not shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    protected void onDestroy() {
        // otpGetter is null when withOtp was false; otherwise it is reset before the base teardown
        // runs.
        if (otpGetter != null) {
            otpGetter.reset();
        }
        super.onDestroy();
    }
}
