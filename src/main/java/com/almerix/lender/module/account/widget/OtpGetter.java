/*
 * Drives one OTP send button on a screen: bind stores the button, purpose, phone provider and
 * callbacks and routes clicks to onButtonClick, which validates the phone number before
 * sendVerificationRequest calls the API. A server code asking for a captcha opens a CaptchaDialog
 * whose confirm resends with the captcha key and value; a successful send closes the dialog,
 * starts a 60-second countdown on the button and notifies the Callback. bind must be called before
 * any click or sendOtp, since those read the provider, purpose and callback it sets.
 */
package com.almerix.lender.module.account.widget;

import android.text.TextUtils;
import android.widget.Button;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.almerix.lender.R;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.network.LenderResponseCode;
import com.almerix.lender.module.security.OtpPurpose;
import com.almerix.lender.widget.captchadialog.CaptchaDialog;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.utils.FieldRuleUtils;
import com.lanvano.idnbaselib.utils.VerificationType;
import com.lanvano.idnbaselib.widget.ButtonTimer;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

/**
 * 在屏幕要用到otp验证码的地方，使用此工具类来管理otp验证码的倒计时，发送网络请求，验证码是第几次发送等。
 */
public class OtpGetter {

    private final LenderCommonActivity activity;

    /**
     * 发送验证码请求的次数，bind将内部值重置为0
     */
    private int requestCount;

    private Button button;
    private OtpPurpose purpose;
    private Provider provider;
    private Callback callback;
    private EventTrack eventTrack;

    /**
     * At most one timer runs: cancelTimer stops and clears it before each new countdown, on bind
     * and on reset.
     */
    private ButtonTimer timer;
    /**
     * Created lazily on the first captcha request and reused afterwards.
     */
    private CaptchaDialog captchaDialog;

    public OtpGetter(@NonNull LenderCommonActivity activity) {
        this.activity = activity;
    }

    /**
     * @param button   触发发送验证码动作倒计时的按钮
     *                 将button点击事件绑定给内部类
     * @param channel  渠道
     * @param purpose  用途
     * @see OtpGetter#onButtonClick
     */
    public void bind(
            @NonNull Button button,
            @NonNull String channel,
            @NonNull OtpPurpose purpose,
            @NonNull Provider provider,
            @NonNull Callback callback,
            EventTrack eventTrack
    ) {
        // Stops a countdown still running on the previously bound button before the fields are
        // replaced.
        cancelTimer();

        // Restarting at zero makes the first valid send after bind report 1 to the event tracker.
        requestCount = 0;
        this.button = button;
        this.purpose = purpose;
        this.provider = provider;
        this.callback = callback;
        this.eventTrack=eventTrack;
        button.setOnClickListener(v -> {
            onButtonClick(channel);
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Stops the countdown and closes the captcha dialog; unlike a successful send, it leaves the
     * dialog's input as typed.
     */
    public void reset() {
        cancelTimer();

        dismissCaptchaDialog();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Used after a successful send: clears the captcha input so a reopened dialog starts empty,
     * then dismisses it.
     */
    private void hideCaptchaDialog() {
        if (captchaDialog != null && captchaDialog.isShowing()) {
            captchaDialog.resetInput();
            captchaDialog.dismiss();
        }
    }

    private void dismissCaptchaDialog() {
        if (captchaDialog != null && captchaDialog.isShowing()) {
            captchaDialog.dismiss();
        }
    }

    /**
     * 避免频繁点击，按渠道发送验证码
     */
    public void onButtonClick(String channel) {
        if (BaseUtils.isRapidClick500()) return;


        String phoneNumber = provider.getPhoneNumber();
        // Any channel other than the WhatsApp name, including null, falls back to SMS.
        if (VerificationType.WHATSAPP.name().equals(channel)){
            sendOtp(phoneNumber ,VerificationType.WHATSAPP);
        }else {
            sendOtp(phoneNumber ,VerificationType.SMS);
        }
    }

    public void sendOtp(String phoneNumber ,VerificationType type){
        if (TextUtils.isEmpty(phoneNumber)) {
            BaseUtils.showErrorToastText(activity, activity.getString(R.string.lender_please_input_phone_number));
            return;
        }

        if (!FieldRuleUtils.isValidPhoneNumber(phoneNumber)) {
            BaseUtils.showErrorToastText(activity, activity.getString(R.string.lender_phone_format_error));
            return;
        }
        // The count rises only when a tracker is set, and captcha retries bypass this method, so
        // after bind two valid taps report 1 then 2.
        if (eventTrack!=null){
            eventTrack.btnGetOtp(++requestCount);
        }

        // Null captcha key and value mark the first attempt, made before the server asks for a
        // captcha.
        sendVerificationRequest(null, null,type);
    }

    public interface Provider {
        String getPhoneNumber();
    }

    public interface Callback {
        /**
         * 发送验证码请求成功之后回调
         *
         * @param type 验证码的渠道
         */
        void onOtpSent(VerificationType type);

        void onCountDownFinished(VerificationType type);
    }

    public interface EventTrack {
        /**
         * 埋点，点击按钮后（发送验证码请求前）触发
         *
         */
        void btnGetOtp(@IntRange(from = 1) int times);

        /**
         * 埋点，输入验证码后触发
         */
        void onCaptchaVerified();
    }

    /**
     * 发送 OTP 获取请求
     *
     * @param captchaKey   不需要 captcha 校验时传 null
     * @param captchaValue 不需要 captcha 校验时传 null
     */
    private void sendVerificationRequest(String captchaKey, String captchaValue,@NonNull VerificationType type) {
        activity.showLoadingDialog();

        // The phone number is read from the provider again here, so a captcha retry sends the
        // provider's current number; captcha value precedes key in the API arguments.
        activity.apiHelper.getApi()
                .sendVerification(
                        provider.getPhoneNumber(),
                        captchaValue, captchaKey,
                        purpose.name(), type.name())
                .subscribe(new IdnObserver<BooleanResponse>(activity) {
                    @Override
                    protected void onError(Throwable e, BooleanResponse result) {
                        super.onError(e, result);

                        // Only the status code drives the follow-up, so every failure goes through
                        // handleSendResponse.
                        handleSendResponse(result.status.code,type);
                    }

                    @Override
                    public void onSuccess(BooleanResponse response) {
                        activity.dismissLoadingDialog();

                        showSendSuccess(response,type);
                    }
                });
    }

    /**
     * 发送出现异常后的处理：需要captcha时显示弹窗，captcha错误时刷新，其他情况关闭弹窗
     */
    private void handleSendResponse(int code,VerificationType type) {
        if (code == LenderResponseCode.NEED_CAPTCHA.code) {
            showCaptchaDialog(type);
        } else if (code == LenderResponseCode.INVALID_CAPTCHA.code) {
            onCaptchaInvalid();
        } else {
            // Any other failure code closes an open captcha dialog without starting a countdown.
            dismissCaptchaDialog();
        }
    }

    /**
     * 验证码请求发送成功时，显示文案，开启倒计时
     */
    private void showSendSuccess(BooleanResponse response,VerificationType type) {
        hideCaptchaDialog();
        BaseUtils.showNormalToast(activity, activity.getString(R.string.lender_send_successfully));
        startCountDown(type);
        callback.onOtpSent(type);
    }

    private void onCaptchaInvalid() {
        // A wrong captcha reloads the dialog only if it is still showing; otherwise nothing
        // happens.
        if (captchaDialog != null && captchaDialog.isShowing()) {
            captchaDialog.reload();
        }
    }

    /**
     * 服务端要求captcha校验时显示弹窗，确认后带上captcha重新请求发送。
     */
    private void showCaptchaDialog(@NonNull  VerificationType type) {
        if (captchaDialog == null) {
            captchaDialog = new CaptchaDialog(activity);
        }

        // The verify callback is replaced on each show so a retry uses the channel type of the
        // latest failed request.
        captchaDialog.setVerifyCallback((key, value) -> {
            if (eventTrack!=null){
                eventTrack.onCaptchaVerified();
            }
            sendVerificationRequest(key, value,type);
        });
        // The tracking id embeds the purpose enum's string form.
        captchaDialog.setTrackViewId("dialog_captcha_otp_" + purpose);
        captchaDialog.show();
    }

    /**
     * 倒计时60秒，每秒刷新一次
     */
    private void startCountDown(@NonNull VerificationType type) {
        cancelTimer();

        // 60000 ms total with a 1000 ms interval gives 60 ticks of one second.
        timer = new ButtonTimer(button, 60000L, 1000L);
        // Only the callback is told when the countdown ends; the finished timer stays in the field
        // until cancelled.
        timer.setOnFinishListener(() -> {
            onTimerFinished(type);
        });
        timer.setDisableResId(R.drawable.base_shape_mid_gray_r_8);
        timer.setTickFormat(activity.getString(R.string.ec_count_down_second));
        timer.setEnableResId(R.drawable.lender_shape_blue_r_8);
        timer.setFinishText(activity.getString(R.string.ec_send));
        timer.start();
    }

    private void onTimerFinished(VerificationType type) {
        callback.onCountDownFinished(type);
    }

}
