/*
 * Sends secure-check codes for one number and purpose and handles the captcha step and the
 * send-button countdown. requestOtp shows loading and posts the request. On success the captcha
 * dialog is cleared, a snackbar is shown, a 60 s ButtonTimer runs on the bound button, and the
 * callback learns the verification type. A NEED_CHECK_CAPTCHA error opens the captcha dialog,
 * whose finished input calls requestOtp again with the key and code; INVALID_CAPTCHA reloads the
 * image, and other errors close the dialog. bind must run before a send succeeds, since the
 * countdown drives the bound button.
 */
package com.lanvano.easycash.activity.secure;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.net.EasyCashResponseCode;
import com.lanvano.easycash.widght.CaptchaDialog;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.utils.VerificationType;
import com.lanvano.idnbaselib.widget.ButtonTimer;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.customSnackBar.TSnackbar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;

/**
 * 封装验证码发送、图形验证码和倒计时逻辑
 */
public class SecureCheckOtpGetter {
    private final int purpose;
    private final EasyCashCommonActivity activity;
    private final String mobileNum;
    private final Callback callback;
    /**
     * Set by bind; the countdown drives this button's state.
     */
    private Button sendButton;
    /**
     * Created the first time a captcha is needed and reused after that.
     */
    private CaptchaDialog captchaDialog;
    private ButtonTimer countDownTimer;

    /**
     * 验证码发送成功和倒计时结束时的回调
     */
    public interface Callback {
        void onOtpSent(VerificationType verificationType);

        void onCountdownFinished();
    }

    public SecureCheckOtpGetter(@NonNull EasyCashCommonActivity activity, String mobileNum, int purpose, @NonNull Callback callback) {
        this.activity = activity;
        this.mobileNum = mobileNum;
        this.purpose = purpose;
        this.callback = callback;
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Unlike hideCaptchaDialog, this also clears the typed captcha, so the next prompt after a
     * successful send starts empty.
     */
    private void dismissCaptchaDialog() {
        if (captchaDialog != null && captchaDialog.isShowing()) {
            captchaDialog.clearCode();
            captchaDialog.dismiss();
        }
    }

    private void hideCaptchaDialog() {
        if (captchaDialog != null && captchaDialog.isShowing()) {
            captchaDialog.dismiss();
        }
    }

    /**
     * Example: a NEED_CHECK_CAPTCHA code shows the dialog. If the user then types a wrong captcha,
     * the INVALID_CAPTCHA reply reloads it in place. Any other code hides the dialog but keeps its
     * input.
     */
    private void handleOtpErrorCode(int responseCode, VerificationType verificationType) {
        if (responseCode == EasyCashResponseCode.NEED_CHECK_CAPTCHA.code) {
            showCaptchaDialog(verificationType);
        } else if (responseCode == EasyCashResponseCode.INVALID_CAPTCHA.code) {
            refreshCaptcha();
        } else {
            hideCaptchaDialog();
        }
    }

    private void handleOtpSuccess(BooleanResponse response, VerificationType verificationType) {
        dismissCaptchaDialog();
        showSentToast();
        startCountDown();
        callback.onOtpSent(verificationType);
    }

    private void refreshCaptcha() {
        if (captchaDialog != null && captchaDialog.isShowing()) {
            captchaDialog.reloadCaptcha();
        }
    }

    private void showCaptchaDialog(final VerificationType verificationType) {
        if (captchaDialog == null) {
            captchaDialog = new CaptchaDialog(activity);
        }
        // The listener is set again on every show, so a retry uses the verification type of the
        // latest request and not the one from when the dialog was first made.
        captchaDialog.setInputFinishListener(new CaptchaDialog.OnInputFinishListener() {
            @Override
            public void onInputFinish(String captchaKey, String code) {
                requestOtp(captchaKey, code, verificationType);
            }
        });
        captchaDialog.setTrackPageId("dialog_captcha_secure_check_otp_" + purpose);
        captchaDialog.show();
    }

    private void showSentToast() {
        TSnackbar.make(activity.getWindow().getDecorView(), com.lanvano.easycash.R.string.easycash_send_successfully, 0).setIconTop(com.lanvano.easycash.R.drawable.easycash_ic_send_successfully, 36.0F).show();
    }

    @SensorsDataInstrumented
    private void onGetVerificationCodeClicked(View v) {
        // Ignored clicks are still reported to both trackers. An accepted click always requests
        // SMS with no captcha.
        if (BaseUtils.isRapidClick500() || activity.isDialogShowing) {
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        requestOtp(null, null, VerificationType.SMS);
        AutoTrackHelper.trackViewOnClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void startCountDown() {
        // Cancelling first keeps only one timer on sendButton; each success restarts the full 60
        // 000 ms (1000 * 60) window with 1000 ms ticks.
        cancelCountDown();
        (countDownTimer = new ButtonTimer(sendButton, 1000 * 60, 1000) {
            @Override
            public void onFinish() {
                super.onFinish();
                if (callback != null) {
                    callback.onCountdownFinished();
                }
            }
        }).setDisableResId(com.lanvano.easycash.R.drawable.base_shape_mid_gray_r_8)
                .setTickFormat(activity.getString(com.lanvano.easycash.R.string.ec_count_down_second))
                .setEnableResId(com.lanvano.easycash.R.drawable.base_shape_base_green_r_8)
                .setFinishText(activity.getString(com.lanvano.easycash.R.string.ec_send));
        countDownTimer.start();
    }

    public void bind(@NonNull Button button) {
        // Rebinding cancels any countdown still running on the previous button.
        cancelCountDown();
        sendButton = button;
        sendButton.setOnClickListener(v -> onGetVerificationCodeClicked(v));
    }

    public void release() {
        // Called from the activity's onDestroy. It stops the countdown and hides a showing captcha
        // dialog without clearing its input.
        cancelCountDown();
        hideCaptchaDialog();
    }

    /**
     * captchaKey and code are null on a first attempt and are filled when the captcha dialog calls
     * back.
     */
    public void requestOtp(String captchaKey, String code, VerificationType verificationType) {
        activity.showLoadingDialog();
        activity.apiHelper.getApi()
                .getSecureVerifyOtp(mobileNum, purpose, captchaKey, code, verificationType.name())
                .subscribe(new IdnObserver<BooleanResponse>(activity) {
                    @Override
                    protected void onError(Throwable error, BooleanResponse response) {
                        super.onError(error, response);
                        // The error branch is chosen from response.status.code after the base
                        // observer's own handling.
                        handleOtpErrorCode(response.status.code, verificationType);
                    }

                    @Override
                    public void onSuccess(BooleanResponse response) {
                        activity.dismissLoadingDialog();
                        handleOtpSuccess(response, verificationType);
                    }
                });
    }
}
