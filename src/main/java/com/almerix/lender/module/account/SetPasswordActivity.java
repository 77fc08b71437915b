/*
 * Screen where a signed-in user sets a new password using a one-time code sent to their own phone
 * number. initData reads the number from the session. initView sets up input filters, show/hide
 * toggles, the OTP sender and the voice-call (IVR) option. Every edit in the three inputs
 * re-checks whether the submit button should be enabled. On submit, the two passwords must match
 * before the code and password go to the API. A successful reply updates the session's
 * hasPassword, posts SetPasswordEvent and closes the screen. Each time the SMS countdown ends, a
 * retry counter goes down, and the IVR option appears once the counter reaches zero. An IVR send
 * starts a local 60-second lockout on the code button.
 */
package com.almerix.lender.module.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.account.widget.OtpGetter;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.events.SetPasswordEvent;
import com.almerix.lender.module.launch.AppGeneralConfigUtils;
import com.almerix.lender.module.security.OtpPurpose;
import com.almerix.lender.module.utils.YqdUtils;
import com.almerix.lender.widget.LenderDoubleContentSingleButtonDialog;
import com.almerix.lender.widget.VerificationCodeEditText;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.FieldRuleUtils;
import com.lanvano.idnbaselib.utils.VerificationType;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.countdown.CustomCountDownTimer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;

public class SetPasswordActivity extends LenderCommonActivity implements TextWatcher {

    @BindView(R2.id.et_verification_code)
    VerificationCodeEditText etVerificationCode;
    @BindView(R2.id.btn_get_verification_code)
    Button btnGetVerificationCode;
    @BindView(R2.id.et_password)
    EditText etPassword;
    @BindView(R2.id.cb_password_eye)
    CheckBox cbPasswordEye;
    @BindView(R2.id.et_re_enter_password)
    EditText etReEnterPassword;
    @BindView(R2.id.cb_re_enter_password_eye)
    CheckBox cbReEnterPasswordEye;
    @BindView(R2.id.btn_set_password)
    Button btnSetPassword;
    @BindView(R2.id.tv_ivr_count_down)
    TextView tvIvrCountDown;
    @BindView(R2.id.tv_try_ivr_verification)
    TextView tvTryVerification;
    @BindView(R2.id.ll_ivr)
    LinearLayout llIVR;

    /**
     * Sends the codes and reports back through the callback set up in initOtpGetter. onDestroy
     * resets it.
     */
    private OtpGetter otpGetter;
    private String mobileNumber;
    /**
     * IVR lockout timer. It is created only when a non-SMS code is sent, so it can be null until
     * then.
     */
    private CustomCountDownTimer timer;
    /**
     * Number of SMS countdowns still to finish before the IVR option is shown. It is seeded from
     * remote config in renderIVRVerificationViewWithRetry.
     */
    int retrySmsNumber;

    @Override
    public int getLayoutID() {
        return R.layout.lender_activity_set_password;
    }

    @Override
    protected void initData() {
        // The number comes from the session's user info and is used as the OTP destination and,
        // masked, in the IVR dialog.
        mobileNumber = userSession.getUserInfo().userPhone;
    }

    @Override
    protected void initView() {
        tbToolbar.setBackgroundColor(Color.TRANSPARENT);
        // Both password inputs reject whitespace as it is typed.
        YqdUtils.setNoWhitespaceFilter(etPassword);
        YqdUtils.setNoWhitespaceFilter(etReEnterPassword);
        // Listeners come before the OTP getter and the IVR rendering, and all three need the bound
        // views.
        initListener();
        initOtpGetter();
        renderIVRVerificationViewWithRetry();
    }

    private void initListener() {
        etVerificationCode.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);
        etReEnterPassword.addTextChangedListener(this);
        cbPasswordEye.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // When checked, the password is shown as plain text. When unchecked, it is masked
                // again.
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Moves the cursor back to the end after the transformation is swapped, so typing
            // continues where the text ends.
            etPassword.setSelection(etPassword.getText().length());
            AutoTrackHelper.trackCompoundButtonCheckedChanged(buttonView, isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        cbReEnterPasswordEye.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                etReEnterPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                etReEnterPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            etReEnterPassword.setSelection(etReEnterPassword.getText().length());
            AutoTrackHelper.trackCompoundButtonCheckedChanged(buttonView, isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
    }

    private void initOtpGetter() {
        otpGetter = new OtpGetter(this);
        // The phone number is passed as a lambda, so OtpGetter reads mobileNumber each time it
        // sends rather than a copy taken here.
        otpGetter.bind(btnGetVerificationCode, VerificationType.SMS.name(), OtpPurpose.SET_PASSWORD,
            () -> mobileNumber, new OtpGetter.Callback() {
                @Override
                public void onOtpSent(VerificationType verificationCodeType) {
                    dealGetOtpSuccess(verificationCodeType);
                }

                @Override
                public void onCountDownFinished(VerificationType verificationCodeType) {
                    // Each completed SMS countdown uses up one retry. After that, the IVR row
                    // becomes tappable again and its hint goes back to the active color.
                    tryDisplayIVR();
                    llIVR.setClickable(true);
                    tvIvrCountDown.setVisibility(View.GONE);
                    tvTryVerification.setTextColor(getResources().getColor(R.color.c_base_blue));
                }
            }, null);
    }

    @OnClick(R2.id.btn_set_password)
    public void modifyPasswordConfirm(View view) {
        // A second tap within the rapid-click window is ignored, which keeps duplicate requests
        // from being sent.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        // Matching is checked only here. isEnableSetPassword checks each password's format
        // separately, so the button can be enabled while the two still differ.
        if (!etPassword.getText().toString().equals(etReEnterPassword.getText().toString())) {
            BaseUtils.showErrorToastText(this, getString(R.string.lender_re_enter_passwords_differ_from_the_another));
            showSoftInput(etReEnterPassword);
            return;
        }
        sendSetPasswordRequest();
    }

    private void sendSetPasswordRequest() {
        showLoadingDialog();
        apiHelper.getApi().setPassword(etVerificationCode.getVerificationCode(), etPassword.getText().toString())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new IdnObserver<BooleanResponse>(this) {
                @Override
                public void onSuccess(BooleanResponse data) {
                    // Only the success path appears here. The loading dialog is dismissed, the
                    // session flag is set from the server's boolean, and listeners are told before
                    // the screen closes.
                    dismissLoadingDialog();
                    userSession.getUserInfo().hasPassword = data.body;
                    EventBus.getDefault().post(new SetPasswordEvent());
                    finish();
                }
            });
    }

    public static void startSetPasswordActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SetPasswordActivity.class));
    }

    private void dealGetOtpSuccess(VerificationType verificationCodeType) {
        showSoftInput(etVerificationCode);
        // While a code is pending, the IVR row cannot be tapped and its hint is greyed out.
        llIVR.setClickable(false);
        tvTryVerification.setTextColor(getResources().getColor(R.color.c_base_light_black));
        if (verificationCodeType == VerificationType.SMS) {
            tvIvrCountDown.setVisibility(View.GONE);
        } else {
            // For an IVR send, the code button is locked for 60 seconds with a tick every second.
            // For example, 59500 ms left shows as 59, because integer division drops the
            // remainder. onFinish restores the button and the IVR row.
            btnGetVerificationCode.setEnabled(false);
            btnGetVerificationCode.setBackgroundResource(R.drawable.base_shape_mid_gray_r_8);
            tvIvrCountDown.setVisibility(View.VISIBLE);
            timer = new CustomCountDownTimer(60000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvIvrCountDown.setText(String.format(getString(R.string.ec_count_down_second),
                        millisUntilFinished / 1000L));
                }

                @Override
                public void onFinish() {
                    btnGetVerificationCode.setEnabled(true);
                    btnGetVerificationCode.setBackgroundResource(R.drawable.lender_shape_blue_r_8);
                    tvIvrCountDown.setVisibility(View.GONE);
                    tvTryVerification.setTextColor(getResources().getColor(R.color.c_base_blue));
                    llIVR.setClickable(true);
                }
            };
            timer.start();
        }
    }

    private void tryDisplayIVR() {
        // The IVR row is shown only on the exact step to zero. For example, a configured value of
        // 2 shows it after the second countdown. A value that starts at 0 or below was already
        // shown by renderIVRVerificationViewWithRetry and never equals 0 again here.
        retrySmsNumber--;
        if (retrySmsNumber == 0) {
            renderIVRVerificationView(true);
        }
    }

    private void renderIVRVerificationViewWithRetry() {
        // With no SMS retries configured, the IVR option is shown right away
        retrySmsNumber = AppGeneralConfigUtils.getInstance().getVerificationConfig().displayTipsRetryNumber;
        renderIVRVerificationView(retrySmsNumber <= 0);
    }

    /**
     * Despite its name, the flag only switches the row between visible and gone. Clickability is
     * set elsewhere.
     */
    public void renderIVRVerificationView(boolean couldClick) {
        if (couldClick) {
            llIVR.setVisibility(View.VISIBLE);
        } else {
            llIVR.setVisibility(View.GONE);
        }
    }

    @OnClick(R2.id.ll_ivr)
    public void onClickIVR() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        displayCallDlg();
    }

    private void displayCallDlg() {
        // Only a masked form of the number is put into the dialog text through MessageFormat.
        String maskMobileNumber = EcFormatUtil.maskDigits(mobileNumber);
        LenderDoubleContentSingleButtonDialog.create(this).setTrackId(
            "dialog_lender_ivr_verification_set_pwd")
            .setTitleText(getString(R.string.lender_ivr_verification_dlg_title))
            .setContentText(MessageFormat.format(getString(R.string.lender_ivr_verification_dlg_content), maskMobileNumber))
            .setSubContentText(getString(R.string.lender_ivr_verification_dlg_sub_content))
            .setButtonText(R.string.lender_ivr_dlg_call)
            .setButtonClickListener((dialog, which) -> {
                dialog.dismiss();
                // The dialog closes before the IVR send, and the OtpGetter callback then runs
                // dealGetOtpSuccess with the IVR type.
                otpGetter.sendOtp(mobileNumber, VerificationType.IVR);
            }).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The event is also posted when the user backs out, so listeners hear it whether or not a
        // password was set. They can read hasPassword to tell which.
        EventBus.getDefault().post(new SetPasswordEvent());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after each edit in any of the three inputs, so the button always reflects their
        // current contents.
        btnSetPassword.setEnabled(isEnableSetPassword());
    }

    private boolean isEnableSetPassword() {
        return FieldRuleUtils.isValidVerificationCode(etVerificationCode.getVerificationCode())
            && FieldRuleUtils.isValidPassword(etPassword.getText().toString())
            && FieldRuleUtils.isValidPassword(etReEnterPassword.getText().toString());
    }

    @Override
    protected void onDestroy() {
        // Both may be null if the screen is destroyed before they were created. Stopping them
        // before super.onDestroy keeps their callbacks from touching views after teardown.
        if (otpGetter != null) {
            otpGetter.reset();
        }
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        // The lifecycle helpers below all pass this activity to the matching LifecycleUtils
        // method, so each runnable is tied to this screen's lifecycle. They return a Disposable
        // that can cancel it.
        return LifecycleUtils.runOnceResumed(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, event, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, events, runnable);
    }
}
