/*
 * Shows a screen for entering a code sent to a mobile number during a security check. A
 * SecureCheckOtpGetter bound to the get-code button requests codes and reports back through a
 * callback when a code is sent and when its countdown ends. Each countdown end lowers a retry
 * counter read from app config, and the IVR row appears when that counter reaches zero. Tapping
 * the row opens a dialog whose button asks the same getter for an IVR code, which starts a local
 * 60-second lock on the get-code button. Confirm sends the code, routes through
 * SecureUtil.routeSecureCheck and finishes.
 */
package com.almerix.lender.module.security;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.launch.AppGeneralConfigUtils;
import com.almerix.lender.widget.LenderDoubleContentSingleButtonDialog;
import com.almerix.lender.widget.VerificationCodeEditText;
import com.lanvano.idnbaselib.model.CashListResponse;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.FieldRuleUtils;
import com.lanvano.idnbaselib.utils.VerificationType;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.countdown.CustomCountDownTimer;

import java.text.MessageFormat;

/**
 * @Description 手机验证码
 */
public class SecureCheckOtpActivity extends LenderCommonActivity implements TextWatcher {

    private static final String INTENT_KEY_MOBILE_NUM = "mobile_num";
    private static final String INTENT_KEY_PURPOSE = "purpose";

    @BindView(R.id.et_verification_code)
    VerificationCodeEditText etVerificationCode;

    @BindView(R.id.btn_get_verification_code)
    Button btnGetVerificationCode;

    @BindView(R.id.tv_ivr_count_down)
    TextView tvIvrCountDown;

    @BindView(R.id.btn_confirm)
    Button button;

    @BindView(R.id.ll_ivr)
    LinearLayout llIVR;

    @BindView(R.id.tv_try_ivr_verification)
    TextView tvTryVerification;

    /**
     * Remaining SMS countdowns before the IVR row is shown. It is seeded from config and lowered
     * in tryDisplayIVR.
     */
    int retrySmsNumber;

    /**
     * Created only after a non-SMS send, so it may still be null in onDestroy.
     */
    private CustomCountDownTimer timer;
    private String mobileNum;
    private int purpose;

    private SecureCheckOtpGetter otpGetter;

    @Override
    protected void initParams(@NonNull Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        mobileNum = savedInstanceState.getString(INTENT_KEY_MOBILE_NUM);
        purpose = savedInstanceState.getInt(INTENT_KEY_PURPOSE);
    }

    @Override
    public int getLayoutID() {
        return R.layout.lender_activity_secure_otp;
    }

    @Override
    protected void initView() {
        super.initView();

        etVerificationCode.removeTextChangedListener(this);
        etVerificationCode.addTextChangedListener(this);

        // otpGetter is created here, and onDestroy and the IVR dialog both use it without a null
        // check, so both rely on initView having run.
        initOptGetter();

        renderIVRVerificationViewWithRetry();
    }

    private void initOptGetter() {
        otpGetter = new SecureCheckOtpGetter(this, mobileNum, purpose, new SecureCheckOtpGetter.Callback() {
            @Override
            public void onOtpSent(VerificationType verificationType) {
                dealGetOtpSuccess(verificationType);
            }

            @Override
            public void onCountDownFinished() {
                // 短信倒计时 回调
                tryDisplayIVR();

                // After a countdown ends, the IVR row becomes tappable again and its label returns
                // to blue.
                llIVR.setClickable(true);
                tvIvrCountDown.setVisibility(View.GONE);
                tvTryVerification.setTextColor(getResources().getColor(R.color.c_base_blue));
            }
        });
        otpGetter.bind(btnGetVerificationCode);
    }

    /**
     * Both SMS and other sends lock the IVR row. For SMS, the get-code button is left to the
     * getter, while other types start this activity's own timer.
     */
    private void dealGetOtpSuccess(VerificationType verificationType) {
        showSoftInput(etVerificationCode);

        llIVR.setClickable(false);
        tvTryVerification.setTextColor(getResources().getColor(R.color.c_base_light_black));

        if (verificationType == VerificationType.SMS) {
            tvIvrCountDown.setVisibility(View.GONE);
            return;
        }

        btnGetVerificationCode.setEnabled(false);
        btnGetVerificationCode.setBackgroundResource(R.drawable.base_shape_mid_gray_r_8);
        tvIvrCountDown.setVisibility(View.VISIBLE);

        // Runs 60 000 ms in 1 000 ms ticks, and the label shows whole seconds: at 59 500 ms left,
        // 59500 / 1000 gives 59.
        timer = new CustomCountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvIvrCountDown.setText(String.format(getString(R.string.ec_count_down_second),
                        millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Undoes every lock that dealGetOtpSuccess applied, restoring the blue background,
                // the blue label and a clickable row.
                btnGetVerificationCode.setEnabled(true);
                btnGetVerificationCode.setBackgroundResource(R.drawable.lender_shape_blue_r_8);

                tvIvrCountDown.setVisibility(View.GONE);
                tvTryVerification.setTextColor(getResources().getColor(R.color.c_base_blue));

                llIVR.setClickable(true);
            }
        };
        timer.start();
    }

    private void renderIVRVerificationViewWithRetry() {
        // For example, with a config value of 3 the row starts hidden and appears when the third
        // countdown ends and the counter reaches 0. A value of 0 or less shows it at once.
        retrySmsNumber = AppGeneralConfigUtils.getInstance().getVerificationConfig().displayTipsRetryNumber;
        renderIVRVerificationView(retrySmsNumber <= 0);
    }

    private void tryDisplayIVR() {
        retrySmsNumber--;

        // Equality means the row is shown only on the step that hits 0. A counter that started at
        // 0 or below just keeps falling without re-rendering.
        if (retrySmsNumber == 0) {
            renderIVRVerificationView(true);
        }
    }

    public void renderIVRVerificationView(boolean display) {
        if (display) {
            llIVR.setVisibility(View.VISIBLE);
        } else {
            llIVR.setVisibility(View.GONE);
        }
    }

    private void sendSecureVerifyOtpRequest() {
        showLoadingDialog();
        apiHelper.getApi().secureVerifyOtp(mobileNum, purpose, etVerificationCode.getVerificationCode())
                .subscribe(new IdnObserver<CashListResponse>(this) {
                    @Override
                    public void onSuccess(CashListResponse me) {
                        dismissLoadingDialog();
                        processSecureVerifyOtpResponse(me);
                    }
                });
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmClicked() {
        // The dialog check stops a second request while an earlier loading dialog is still up.
        if (!BaseUtils.isRapidClick500() && !isDialogShowing) { //防快速点击
            sendSecureVerifyOtpRequest();
        }
    }

    private void processSecureVerifyOtpResponse(CashListResponse cashListResponse) {
        SecureUtil.routeSecureCheck(this, mobileNum, purpose, cashListResponse.body);
        finish();
    }

    @OnClick(R.id.ll_ivr)
    public void onClickIVR() {
        // Only the rapid-click guard applies here, because opening the dialog sends nothing by
        // itself.
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        displayCallDlg();
    }

    private void displayCallDlg() {
        String maskMobileNum = EcFormatUtil.maskDigits(mobileNum);

        LenderDoubleContentSingleButtonDialog dialog = LenderDoubleContentSingleButtonDialog.create(this);
        // The purpose is appended to the tracking id, so purpose 2 yields a suffix of "_2".
        dialog.setTrackId("dialog_lender_ivr_verification_secure_check_purpose_" + purpose)
                .setTitleText(getString(R.string.lender_ivr_verification_dlg_title))
                .setContentText(MessageFormat.format(getString(R.string.lender_ivr_verification_dlg_content), maskMobileNum))
                .setSubContentText(getString(R.string.lender_ivr_verification_dlg_sub_content))
                .setButtonText(R.string.lender_ivr_dlg_call)
                .setButtonClickListener((dialogIt, type) -> {
                    // The dialog is dismissed before the request, and the code is then asked for
                    // by IVR through the same getter that serves the get-code button.
                    dialogIt.dismiss();
                    otpGetter.requestOtp(null, null, VerificationType.IVR);
                })
                .show();
    }

    @Override
    protected void saveParams(@NonNull Bundle savedInstanceState) {
        savedInstanceState.putString(INTENT_KEY_MOBILE_NUM, mobileNum);
        savedInstanceState.putInt(INTENT_KEY_PURPOSE, purpose);
        super.saveParams(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The getter is reset and the timer cancelled before super.onDestroy, so no tick or finish
        // updates views of a destroyed screen.
        otpGetter.reset();
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    public static void startSecureOtpActivity(Activity startFrom, String mobileNum, int purpose) {
        Intent intent = new Intent(startFrom, SecureCheckOtpActivity.class);
        intent.putExtra(INTENT_KEY_MOBILE_NUM, mobileNum);
        intent.putExtra(INTENT_KEY_PURPOSE, purpose);
        startFrom.startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after every edit, so the button tracks whether the current code passes
        // FieldRuleUtils.isValidVerificationCode.
        button.setEnabled(FieldRuleUtils.isValidVerificationCode(etVerificationCode.getVerificationCode()));
    }
}
