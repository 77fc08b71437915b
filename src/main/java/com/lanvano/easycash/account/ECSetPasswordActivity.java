/*
 * Lets a signed-in user set a login password: an SMS code is requested through OtpGetter, and the
 * code input can also be filled from a VerificationCodeEvent on the event bus. Every edit to the
 * code or either password field re-runs isEnableSetPassword, which keeps the submit button
 * disabled until all three pass FieldRuleUtils. On submit, the two passwords must match exactly
 * before setPassword is called. On success, the session's hasPassword flag is updated,
 * SetPasswordSuccess is posted and the screen closes. The OTP helper and the verification helper
 * are both released in onDestroy.
 */
package com.lanvano.easycash.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.account.widget.OtpGetter;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.MobileVerificationPurpose;
import com.lanvano.easycash.models.SetPasswordSuccess;
import com.lanvano.easycash.utils.ChooseVerificationHelper;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.utils.YqdUtils;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.events.VerificationCodeEvent;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.utils.FieldRuleUtils;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.utils.VerificationType;
import com.lanvano.idnbaselib.widget.pincodeInput.CodeInputView;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.statistics.MsTrackDataUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity itself is the TextWatcher for the code input only; the two password fields get
 * their own anonymous watchers, which also report input changes to MsTrackDataUtils.
 */
public class ECSetPasswordActivity extends EasyCashCommonActivity implements TextWatcher {

    @BindView(R.id.civ_verification_code)
    CodeInputView civVerificationCode;

    @BindView(R.id.btn_get_verification_code)
    Button btnGetVerificationCode;

    @BindView(R.id.et_password)
    EditText etPassword;

    @BindView(R.id.cb_password_eye)
    CheckBox cbPasswordEye;

    @BindView(R.id.et_re_enter_password)
    EditText etReEnterPassword;

    @BindView(R.id.cb_re_enter_password_eye)
    CheckBox cbReEnterPasswordEye;

    @BindView(R.id.btn_set_password)
    Button btnSetPassword;
    @BindView(R.id.ll_choose_verification)
    View llChooseVerification;

    /**
     * The number the OTP goes to. OtpGetter reads it through a supplier at request time, so it
     * sees whatever value this field holds when the button is pressed.
     */
    private String mobileNumber;
    private ChooseVerificationHelper chooseVerificationHelper;
    private OtpGetter otpGetter;

    public static void startECSetPasswordActivity(Activity activity) {
        Intent intent = new Intent(activity, ECSetPasswordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_set_password;
    }

    @Override
    protected void initData() {
        mobileNumber = userSession.getUserInfo().mobileNumber;
    }

    @Override
    protected void initView() {
        tbToolbar.setBackgroundColor(Color.TRANSPARENT);
        YqdUtils.setNoWhitespaceFilter(etPassword);
        YqdUtils.setNoWhitespaceFilter(etReEnterPassword);
        initListener();
        initOtpGetter();

        // The helper receives the container view, the SET_PASSWORD purpose name and the sensor
        // event names for exposure and click; loadVerificationDialog is called straight after
        // construction.
        chooseVerificationHelper = new ChooseVerificationHelper(this, llChooseVerification,
                MobileVerificationPurpose.SET_PASSWORD.name(),
                SensorTrackEvent.EC_SET_PWD_CHOOSE_VERIFICATION_EXPOSURE,
                SensorTrackEvent.EC_SET_PWD_CHOOSE_VERIFICATION_CLICK);
        chooseVerificationHelper.loadVerificationDialog();

        logSensorEvent(SensorTrackEvent.EC_SET_PWD_EXPOSURE);
    }

    /**
     * The button state is never stored; each watcher recomputes it from the current text of all
     * three inputs, so the order of edits does not matter.
     */
    private void initListener() {
        civVerificationCode.addTextChangedListener(this);
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                btnSetPassword.setEnabled(isEnableSetPassword());
                // Only the field that changed is reported to tracking; the re-enter field has its
                // own watcher below.
                MsTrackDataUtils.trackSecureEditTextInputChanged(etPassword);
            }
        });
        etReEnterPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                btnSetPassword.setEnabled(isEnableSetPassword());
                MsTrackDataUtils.trackSecureEditTextInputChanged(etReEnterPassword);
            }
        });

        // Swapping the transformation method switches between plain and masked display, and the
        // cursor is then moved back to the end of the text so typing continues where the user left
        // off.
        cbPasswordEye.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                //选择状态 显示明文--设置为可见的密码
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                //默认状态 以密码形式显示
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            etPassword.setSelection(etPassword.getText().length());
        });

        cbReEnterPasswordEye.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                //选择状态 显示明文--设置为可见的密码
                etReEnterPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                //默认状态 以密码形式显示
                etReEnterPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            etReEnterPassword.setSelection(etReEnterPassword.getText().length());
        });
    }

    private void initOtpGetter() {

        otpGetter = new OtpGetter(this);
        // SMS is the channel, SET_PASSWORD is the purpose, and a successful send moves focus to
        // the code input.
        otpGetter.bind(btnGetVerificationCode,
                VerificationType.SMS.name(),
                MobileVerificationPurpose.SET_PASSWORD,
                () -> mobileNumber,
                new OtpGetter.Callback() {
                    @Override
                    public void onVerificationSent(VerificationType verificationType) {
                        dealGetOtpSuccess(verificationType);
                    }

                    @Override
                    public void onVerificationRetry(VerificationType verificationType) {

                    }
                }, new OtpGetter.EventTrack() {
                    @Override
                    public void onResendClicked() {

                    }

                    @Override
                    public void btnGetOtp(int step) {

                        // Step 1 is the first request and logs setPasswordGetOtpClick; any other
                        // step, for example 2, is logged as a resend.
                        ThirdPartEventUtils.logClickEvent(ECSetPasswordActivity.this,
                                step == 1 ? EasycashUmengEvent.setPasswordGetOtpClick : EasycashUmengEvent.setPasswordResendVeriCodeClick);
                    }
                }
        );

    }

    private void dealGetOtpSuccess(VerificationType verificationType) {
        showSoftInput(civVerificationCode);
    }

    /**
     * The button is only enabled once all three inputs are valid, so this handler only has to
     * check that the passwords match.
     */
    @OnClick(R.id.btn_set_password)
    public void modifyPasswordConfirm(View view) {

        // Taps that BaseUtils.isRapidClick500 flags as too rapid are ignored, on top of the
        // debouncing applied when the click is bound.
        if (BaseUtils.isRapidClick500()) return;


        // The comparison is an exact, case-sensitive string match. On a mismatch the user gets a
        // toast and the keyboard on the re-enter field, and no request is sent.
        if (!etPassword.getText().toString().equals(etReEnterPassword.getText().toString())) {

            BaseUtils.showErrorToastText(this, getString(R.string.easycash_re_enter_passwords_differ_from_the_another));
            showSoftInput(etReEnterPassword);
            return;
        }

        sendSetPasswordRequest();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The null checks cover the case where the screen is destroyed before initView created these
     * helpers.
     */
    @Override
    protected void onDestroy() {

        if (otpGetter != null) {
            otpGetter.reset();
        }
        if (chooseVerificationHelper != null) {
            chooseVerificationHelper.destroy();
        }
        super.onDestroy();
    }

    /**
     * Example: a valid code and a valid password with an empty re-enter field gives false, so the
     * button stays disabled. Whether the two passwords match is not checked here; that happens on
     * click.
     */
    private boolean isEnableSetPassword() {
        return FieldRuleUtils.isValidVerificationCode(civVerificationCode.getText().toString())
                && FieldRuleUtils.isValidPassword(etPassword.getText().toString())
                && FieldRuleUtils.isValidPassword(etReEnterPassword.getText().toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Reached only by edits to civVerificationCode, the one view this watcher was registered on.
     */
    @Override
    public void afterTextChanged(Editable s) {

        btnSetPassword.setEnabled(isEnableSetPassword());
    }


    /**
     * Only the code and the first password are sent; the re-enter field is used just for the match
     * check. Results are observed on the main thread because the callback touches views and
     * dismisses the dialog.
     */
    private void sendSetPasswordRequest() {
        showLoadingDialog();
        apiHelper.getApi()
                .setPassword(civVerificationCode.getText().toString(), etPassword.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<BooleanResponse>(this) {
                    @Override
                    public void onSuccess(BooleanResponse response) {
                        dismissLoadingDialog();
                        // The flag is set from the response body rather than to true, so the
                        // session reflects what the server reported.
                        userSession.getUserInfo().hasPassword = response.body;
                        EventBus.getDefault().post(new SetPasswordSuccess());
                        finish();
                    }
                });
    }

    /**
     * Events for other scenes, or with an empty code, are ignored. Setting the text fires
     * afterTextChanged, so an auto-filled code can enable the button on its own.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerificationCodeReceived(VerificationCodeEvent event) {
        if (event == null) {
            return;
        }
        if (MobileVerificationPurpose.SET_PASSWORD.name().equals(event.scene)
                && !TextUtils.isEmpty(event.verificationCode)) {
            civVerificationCode.setText(event.verificationCode);
        }
    }
}
