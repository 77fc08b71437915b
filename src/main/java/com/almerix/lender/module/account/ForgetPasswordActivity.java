/*
 * Lets a user reset a password by entering a phone number, an optional identity number, a one-time
 * code and the new password twice. Every edit in the watched fields runs afterTextChanged, which
 * enables the confirm button only when each field passes its FieldRuleUtils check. Codes come
 * through OtpGetter, by SMS from the code button or by IVR from a call dialog. The IVR row shows
 * at start when the configured retry number is zero or less, otherwise after that many SMS
 * countdowns end. On confirm, matching passwords go to forgetPassword; success updates the
 * session, posts a login event, may open MainActivity, and finishes. Launch values use the same
 * keys in the launcher, initParams and saveParams.
 */
package com.almerix.lender.module.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.account.model.ForgetPasswordResponse;
import com.almerix.lender.module.account.widget.OtpGetter;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.events.EventUserLoginOrRegisterSuccess;
import com.almerix.lender.module.launch.AppGeneralConfigUtils;
import com.almerix.lender.module.maintab.MainActivity;
import com.almerix.lender.module.security.OtpPurpose;
import com.almerix.lender.widget.LenderDoubleContentSingleButtonDialog;
import com.almerix.lender.widget.VerificationCodeEditText;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.SdkType;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.FieldRuleUtils;
import com.lanvano.idnbaselib.utils.VerificationType;
import com.lanvano.idnbaselib.widget.editTextBridge.separatorEditText.KtpEditText;
import com.lanvano.idnbaselib.widget.editTextBridge.separatorEditText.MobileEditText;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.countdown.CustomCountDownTimer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings({"UnusedReturnValue", "unused"})
public class ForgetPasswordActivity extends LenderCommonActivity implements TextWatcher {
    // Used by the launcher, initParams and saveParams; "redirect_url" and "finishJumpToMain" are
    // literal keys repeated in the same three places, so all copies must stay in sync.
    private static final String PHONE_NUMBER_VALUE = "phoneNumberValue";
    private static final String INTENT_KEY_HAS_IDENTITY_NUMBER = "hasIdentityNumber";

    @BindView(R2.id.llIVR)
    LinearLayout llIVR;
    @BindView(R2.id.group_identity_number)
    Group groupIdentityNumber;
    @BindView(R2.id.tv_ivr_countDown)
    TextView tvIvrCountDown;
    @BindView(R2.id.et_identity_number)
    KtpEditText etIdentityNumber;
    @BindView(R2.id.btn_confirm)
    Button btnConfirm;
    @BindView(R2.id.btn_get_verification_code)
    Button btnGetVerificationCode;
    @BindView(R2.id.et_digit_code)
    VerificationCodeEditText etDigitCode;
    @BindView(R2.id.et_new_password)
    EditText etNewPassword;
    @BindView(R2.id.cb_new_password_eye)
    CheckBox cbNewPasswordEye;
    @BindView(R2.id.et_re_enter_new_password)
    EditText etReEnterNewPassword;
    @BindView(R2.id.cb_re_enter_password_eye)
    CheckBox cbReEnterPasswordEye;
    @BindView(R2.id.tv_tryVerification)
    TextView tvTryVerification;
    @BindView(R2.id.et_phone_number)
    MobileEditText etPhoneNumber;


    // Only IVR sends create this timer; it stays null until the first IVR success, and onDestroy
    // cancels it.
    private CustomCountDownTimer timer;

    private String phoneNumber;
    private String redirectUrl;
    private boolean hasIdentityNumber;

    private boolean finishJumpToMain;

    private OtpGetter otpGetter;

    // phoneNumber prefills the field; redirectUrl is used only after a successful reset, and only
    // when finishJumpToMain is true.
    public static void startForgetPasswordActivity(Activity activity, @NonNull String phoneNumber, String redirectUrl,
        boolean hasIdentityNumber, boolean finishJumpToMain) {
        Intent intent = new Intent(activity, ForgetPasswordActivity.class);
        intent.putExtra(PHONE_NUMBER_VALUE, phoneNumber);
        intent.putExtra(INTENT_KEY_HAS_IDENTITY_NUMBER, hasIdentityNumber);
        intent.putExtra("redirect_url", redirectUrl);
        intent.putExtra("finishJumpToMain", finishJumpToMain);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.lender_activity_forget_password;
    }

    @Override
    protected void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);

        // Missing keys fall back to an empty phone and redirect, a hidden identity field, and
        // finishJumpToMain true.
        phoneNumber = bundle.getString(PHONE_NUMBER_VALUE, "");
        redirectUrl = bundle.getString("redirect_url", "");
        hasIdentityNumber = bundle.getBoolean(INTENT_KEY_HAS_IDENTITY_NUMBER, false);
        finishJumpToMain = bundle.getBoolean("finishJumpToMain", true);
    }

    @Override
    protected void initData() {
        etPhoneNumber.setText(phoneNumber);
    }

    @Override
    protected void initView() {
        super.initView();

        initListener();

        initOtpGetter();

        // When the identity field is hidden, isEnabledConfirm also skips its check.
        groupIdentityNumber.setVisibility(hasIdentityNumber ? View.VISIBLE : View.GONE);

        renderIVRVerificationViewWithRetry();
    }

    private void initListener() {
        etPhoneNumber.addTextChangedListener(this);
        etIdentityNumber.addTextChangedListener(this);
        etDigitCode.addTextChangedListener(this);
        // Focus moves to the new password field whenever the code check reports, whatever the
        // isValid value.
        etDigitCode.setOnCheckVerificationListener(isValid -> showSoftInput(etNewPassword));
        etNewPassword.addTextChangedListener(this);
        etReEnterNewPassword.addTextChangedListener(this);

        // Checked shows the password as plain text and unchecked masks it; the cursor is then put
        // back at the end of the text.
        cbNewPasswordEye.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                etNewPassword
                        .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                etNewPassword
                        .setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            etNewPassword.setSelection(etNewPassword.getText().length());
            AutoTrackHelper.trackCompoundButtonCheckedChanged(buttonView, isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        cbReEnterPasswordEye.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                etReEnterNewPassword
                        .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                etReEnterNewPassword
                        .setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            etReEnterNewPassword.setSelection(etReEnterNewPassword.getText().length());
            AutoTrackHelper.trackCompoundButtonCheckedChanged(buttonView, isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
    }

    private void initOtpGetter() {
        otpGetter = new OtpGetter(this);
        // The supplier returns the current text of etPhoneNumber, the same number the reset
        // request sends.
        otpGetter.bind(btnGetVerificationCode, VerificationType.SMS.name(), OtpPurpose.FORGET_PASSWORD, () -> etPhoneNumber.getTrimmedText(), new OtpGetter.Callback() {
            @Override
            public void onOtpSent(VerificationType verificationType) {
                dealGetOtpSuccess(verificationType);
            }

            // Called with the type whose countdown ended; each call spends one from retrySmsNumber
            // before the IVR row is made tappable again.
            @Override
            public void onCountDownFinished(VerificationType verificationType) {
                tryDisplayIVR();
                llIVR.setClickable(true);
                tvIvrCountDown.setVisibility(View.GONE);
                tvTryVerification.setTextColor(getResources().getColor(R.color.c_base_blue));
            }
        }, null);
    }

    @OnClick(R2.id.llIVR)
    public void onClickIVR() {
        // Returns early when BaseUtils reports a rapid repeat click, so one tap opens at most one
        // dialog.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        displayCallDlg();
    }

    @Override
    protected void onDestroy() {
        if (otpGetter != null) {
            otpGetter.reset();
        }

        // Cancelling stops onTick and onFinish from updating this screen's views after
        // destruction.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void dealGetOtpSuccess(VerificationType verificationType) {
        // 给予输入验证码
        etDigitCode.postDelayed(() -> showSoftInput(etDigitCode), 100);

        // While a code is pending, the IVR row is made untappable and greyed out for either type.
        llIVR.setClickable(false);
        tvTryVerification.setTextColor(getResources().getColor(R.color.c_base_light_black));
        // For SMS, the countdown text stays hidden and its end arrives through
        // onCountDownFinished; for IVR, this method disables the button itself and runs its own
        // timer.
        if (verificationType == VerificationType.SMS) {
            tvIvrCountDown.setVisibility(View.GONE);
        } else {
            btnGetVerificationCode.setEnabled(false);
            btnGetVerificationCode.setBackgroundResource(R.drawable.base_shape_mid_gray_r_8);
            tvIvrCountDown.setVisibility(View.VISIBLE);
            // Runs 60 seconds in 1000 ms ticks; for example, onTick with 59400 ms left shows 59,
            // since the division truncates.
            timer = new CustomCountDownTimer(60 * 1000, 1000) {
                @Override
                public void onFinish() {
                    // Restores the button and the IVR row but never calls tryDisplayIVR, so IVR
                    // countdowns do not spend the SMS retry count.
                    btnGetVerificationCode.setEnabled(true);
                    btnGetVerificationCode.setBackgroundResource(R.drawable.lender_shape_blue_r_8);
                    tvIvrCountDown.setVisibility(View.GONE);
                    tvTryVerification.setTextColor(getResources().getColor(R.color.c_base_blue));
                    llIVR.setClickable(true);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    tvIvrCountDown.setText(String.format(getString(R.string.ec_count_down_second),
                            millisUntilFinished / 1000));
                }
            };
            timer.start();
        }
    }

    /**
     * IVR验证码弹窗
     */
    private void displayCallDlg() {
        // Masks whatever number is in the field now, not the number passed in at launch.
        String maskedPhoneNumber = EcFormatUtil.maskDigits(etPhoneNumber.getTrimmedText());
        LenderDoubleContentSingleButtonDialog.create(this)
            .setTrackId("dialog_lender_ivr_verification_forget_pwd")
            .setTitleText(getString(R.string.lender_ivr_verification_dlg_title))
            .setContentText(
                MessageFormat.format(getString(R.string.lender_ivr_verification_dlg_content),
                    maskedPhoneNumber))
            .setSubContentText(getString(R.string.lender_ivr_verification_dlg_sub_content))
            .setButtonText(R.string.lender_ivr_dlg_call)
            .setButtonClickListener((dialog, buttonId) -> {
                dialog.dismiss();
                // The dialog is dismissed first, then an IVR code is requested for the number in
                // the field, the one the reset request sends.
                otpGetter.sendOtp(etPhoneNumber.getTrimmedText(), VerificationType.IVR);
            }).show();
    }

    private void tryDisplayIVR() {
        // Decrements before the check. With a config of 2, the row starts hidden; it becomes 1
        // after the first SMS countdown and 0 after the second, which shows the row. A start of
        // zero or less never reaches 0 here, and that row was already shown at start.
        retrySmsNumber--;
        if (retrySmsNumber == 0) {
            renderIVRVerificationView(true);
        }
    }

    // Package-private; set only by renderIVRVerificationViewWithRetry and spent by tryDisplayIVR.
    int retrySmsNumber;

    private void renderIVRVerificationViewWithRetry() {
        int displayIvrRetryNumber = AppGeneralConfigUtils.getInstance().getVerificationConfig().displayTipsRetryNumber;
        retrySmsNumber = displayIvrRetryNumber;
        // A retry number of zero or less shows the IVR row right away.
        renderIVRVerificationView(displayIvrRetryNumber <= 0);
    }

    public void renderIVRVerificationView(boolean show) {
        if (show) {
            llIVR.setVisibility(View.VISIBLE);
        } else {
            llIVR.setVisibility(View.GONE);
        }
    }

    @OnClick(R2.id.btn_confirm)
    protected void clickConfirmBtn() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        // Compares the trimmed texts; on a mismatch it shows a toast and focuses the re-entry
        // field without sending.
        if (!etNewPassword.getText().toString().trim().
                equals(etReEnterNewPassword.getText().toString().trim())) {
            BaseUtils.showErrorToastText(this, getString(R.string.lender_re_enter_passwords_differ_from_the_another));
            showSoftInput(etReEnterNewPassword);
            return;
        }
        sendForgetPasswordRequest();
    }

    private void sendForgetPasswordRequest() {
        showLoadingDialog();
        // Sends the field's phone number, the code, the trimmed new password, the identity text
        // (sent even when that group is hidden) and the IDN_FIN SDK type name.
        apiHelper.getApi().forgetPassword(etPhoneNumber.getTrimmedText(), etDigitCode.getVerificationCode(),
                etNewPassword.getText().toString().trim(), etIdentityNumber.getTrimmedText(), SdkType.IDN_FIN.name())
            .subscribe(new IdnObserver<ForgetPasswordResponse>(getCallBack()) {
                @Override
                public void onSuccess(final ForgetPasswordResponse forgetPasswordResponse) {
                    dismissLoadingDialog();
                    BaseUtils.showNormalToast(ForgetPasswordActivity.this,
                                              getString(R.string.lender_reset_password_successfully));
                    // The session takes the returned mobileNumber and the returned traceId as the
                    // user id, so success is handled like a login.
                    userSession.getUserInfo().userPhone = forgetPasswordResponse.body.mobileNumber;
                    userSession.getUserInfo().setUserId(forgetPasswordResponse.body.traceId);
                    SharedPreferenceUtils
                        .saveString(ForgetPasswordActivity.this,
                                    "lastSdkType", SdkType.IDN_FIN.name());
                    EventBus.getDefault().post(new EventUserLoginOrRegisterSuccess(false));
                    // MainActivity opens with redirectUrl only when finishJumpToMain is true;
                    // either way this screen finishes.
                    if (finishJumpToMain) {
                        Intent intent = MainActivity.IntentBuilder.with(ForgetPasswordActivity.this).optionUrl(redirectUrl).build();
                        startActivity(intent);
                    }
                    finish();
                }
            });
    }

    private boolean isEnabledConfirm() {
        // All checks must pass; for example, with hasIdentityNumber false the identity check is
        // skipped. Each password must pass the rule alone, and the two are compared for equality
        // only on click.
        return isPhoneNumberValid() &&
                (!hasIdentityNumber || isIdentityNumberValid()) &&
                FieldRuleUtils.isValidVerificationCode(etDigitCode.getVerificationCode()) &&
                isPassWordValid(etNewPassword) && isPassWordValid(etReEnterNewPassword);
    }

    private boolean isPhoneNumberValid() {
        String number = etPhoneNumber.getTrimmedText().trim();
        return FieldRuleUtils.isValidPhoneNumber(number);
    }

    private boolean isIdentityNumberValid() {
        String identityNumber = etIdentityNumber.getTrimmedText().trim();
        return FieldRuleUtils.isValidIdentity(identityNumber);
    }

    private String getPassword(EditText editText) {
        return editText.getText().toString().trim();
    }

    private boolean isPassWordValid(EditText editText) {
        return FieldRuleUtils.isValidPassword(getPassword(editText));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    // Any edit in the five watched fields recomputes whether confirm is enabled.
    @Override
    public void afterTextChanged(Editable s) {
        btnConfirm.setEnabled(isEnabledConfirm());
    }

    // Finishes on any login or register success event, including the one this screen posts itself
    // after a reset.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEventRegister(
        EventUserLoginOrRegisterSuccess eventUserLoginOrRegisterSuccess) {
        finish();
    }

    @Override
    protected void saveParams(@NonNull Bundle bundle) {
        super.saveParams(bundle);
        // Saves the current field text, not the launch value, so a restored screen keeps an edited
        // number.
        bundle.putString(PHONE_NUMBER_VALUE, etPhoneNumber.getTrimmedText());
        bundle.putString("redirect_url", redirectUrl);
        bundle.putBoolean(INTENT_KEY_HAS_IDENTITY_NUMBER, hasIdentityNumber);
        bundle.putBoolean("finishJumpToMain", finishJumpToMain);
    }

    @NonNull
    @Override
    protected String secureCheckMobileNum() {
        // The security check uses the number now in the field.
        return etPhoneNumber.getTrimmedText();
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull final Runnable runnable) {
        // Each lifecycle hook below delegates to LifecycleUtils with this activity as the owner
        // and returns its Disposable.
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull final LifecycleEvent lifecycleEvent, @Nullable final Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, lifecycleEvent, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull final Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull final LifecycleEvent[] lifecycleEventArray, @Nullable final Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, lifecycleEventArray, runnable);
    }

    @Override
    public Disposable runOnActiveEvent(final Runnable runnable) {
        return LifecycleUtils.runOnceResumed(this, runnable);
    }
}
