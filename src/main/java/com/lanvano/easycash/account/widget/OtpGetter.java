/*
 * Sends a verification-code request for a phone number from a bound button, and handles the
 * captcha challenge, a 60-second resend countdown and codes that arrive by SMS or through
 * WaOtpHelper. Codes that arrive are posted on the default EventBus with the current purpose.
 * bind() must run before any click or requestOtp call, because the button, purpose, provider and
 * callback it stores are used without null checks. A request is validated, the two code listeners
 * are started once, then the API call is made; on success the captcha dialog closes, a snackbar
 * and countdown start and the callback fires, while error codes route to the captcha dialog, which
 * resubmits with the captcha id and code. reset() stops the timer, dialog and listeners and clears
 * the run-once flags so the next request starts them again.
 */
package com.lanvano.easycash.account.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvano.easycash.R;
import com.lanvano.easycash.account.whatsapp.WaOtpHelper;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.manager.AutoFillSMSManager;
import com.lanvano.easycash.models.MobileVerificationPurpose;
import com.lanvano.easycash.models.event.SMSVerificationCodeEvent;
import com.lanvano.easycash.models.event.WAVerificationCodeEvent;
import com.lanvano.easycash.net.EasyCashResponseCode;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.widght.CaptchaDialog;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.FieldRuleUtils;
import com.lanvano.idnbaselib.utils.TechSensorTrackEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.utils.VerificationType;
import com.lanvano.idnbaselib.widget.ButtonTimer;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.customSnackBar.TSnackbar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class OtpGetter {
    private final EasyCashCommonActivity activity;
    private Button button;
    private Provider provider;
    private Callback callback;
    private EventTrack eventTrack;
    /**
     * Created on first captcha challenge and reused afterwards; its input listener is replaced
     * each time it is shown.
     */
    private CaptchaDialog captchaDialog;
    private MobileVerificationPurpose purpose;
    /**
     * Null whenever no countdown is running; cancelCountDown() sets it back to null.
     */
    private ButtonTimer countDownTimer;
    private ButtonStyleCallback buttonStyleCallback;

    /**
     * Attempts since the last bind(); it is pre-incremented before being reported, so the first
     * value passed to EventTrack.btnGetOtp is 1, matching its IntRange(from = 1).
     */
    private int tryCount;

    private boolean autoFillInitialized = false;
    private AutoFillSMSManager autoFillSmsManager;

    private boolean waOtpInitialized = false;
    private WaOtpHelper waOtpHelper;

    public OtpGetter(@NonNull EasyCashCommonActivity activity) {
        this.activity = activity;

    }

    /**
     * Can be called any number of times; with no timer it does nothing.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Unlike dismissDialog(), this also clears the typed captcha code; it is used after a
     * successful send, so a reopened dialog starts empty.
     */
    private void dismissCaptchaDialog() {
        if (captchaDialog != null && captchaDialog.isShowing()) {
            captchaDialog.clearCode();
            captchaDialog.dismiss();
        }
    }

    /**
     * Closes the dialog but keeps its typed code; used for unhandled error codes and by reset().
     */
    private void dismissDialog() {
        if (captchaDialog != null && captchaDialog.isShowing()) {
            captchaDialog.dismiss();
        }
    }

    private void initAutoFillSms() {
        if (autoFillSmsManager == null) {
            autoFillSmsManager = new AutoFillSMSManager();
        }

        // The receiver is registered and retrieval started before the listener is set; the
        // listener just forwards the raw message text with the current purpose.
        autoFillSmsManager.registerSmsReceiver(activity);
        autoFillSmsManager.startSmsRetriever2(activity);
        autoFillSmsManager.setListener(new AutoFillSMSManager.AutoFillSMSListener() {
            @Override
            public void onSmsReceived(String message) {
                EventBus.getDefault().post(new SMSVerificationCodeEvent(message, purpose));
            }

            @Override
            public void onTimeout() {
                // A timeout only logs an event; the user can still type the code by hand.
                ThirdPartEventUtils.logLabeledEvent(activity, EasycashUmengEvent.SMS_AUTO_FILL_TIMEOUT, "");
            }
        });
    }

    /**
     * Run-once guard for this instance; reset() sets the flag back to false.
     */
    private void ensureAutoFillSms() {
        if (autoFillInitialized) {
            return;
        }
        initAutoFillSms();
        autoFillInitialized = true;
    }

    /**
     * Same run-once guard as ensureAutoFillSms(), cleared by reset().
     */
    private void ensureWaOtp() {
        if (waOtpInitialized) {
            return;
        }
        initWaOtp();
        waOtpInitialized = true;
    }

    private void initWaOtp() {
        // Whether zero-tap is used comes from the server verification config held in the user
        // session.
        boolean isZeroTap = WaOtpHelper.isZeroTapSupported(activity.userSession.getEcConfig().verificationConfig.waOtpSDKEnable);
        waOtpHelper = new WaOtpHelper(activity, isZeroTap);
        waOtpHelper.start();
        waOtpHelper.setListener(this::postWaVerificationCode);
    }

    private void postWaVerificationCode(String message) {
        EventBus.getDefault().post(new WAVerificationCodeEvent(message, purpose));
    }

    /**
     * NEED_CHECK_CAPTCHA opens the captcha dialog, INVALID_CAPTCHA reloads the image in the open
     * dialog, and any other error code just closes the dialog with its code kept.
     */
    private void handleResponseCode(int responseCode,VerificationType type) {
        if (responseCode == EasyCashResponseCode.NEED_CHECK_CAPTCHA.code) {
            showCaptchaDialog(type);
        } else if (responseCode == EasyCashResponseCode.INVALID_CAPTCHA.code) {
            showCaptchaError();
        } else {
            dismissDialog();
        }
    }

    /**
     * captchaId and captchaCode are null on the first attempt and set only when resubmitted from
     * the captcha dialog; onComplete, when given, runs after either outcome.
     */
    private void sendMobileVerificationRequest(String captchaId, String captchaCode,
                                               VerificationType type, @Nullable Runnable onComplete) {
        trackSendVerification(type, captchaId);
        activity.showLoadingDialog();
        activity.apiHelper.getApi()
                .mobileVerification(provider.getPhoneNumber(), purpose.name(), captchaId, captchaCode,
                        type.name())
                .subscribe(new IdnObserver<BooleanResponse>(activity) {
                    @Override
                    protected void onError(Throwable e, BooleanResponse errorData) {
                        // The base observer's error handling runs before the response code is
                        // examined.
                        super.onError(e, errorData);
                        handleResponseCode(errorData.status.code, type);
                        if (onComplete != null) {
                            onComplete.run();
                        }
                    }

                    @Override
                    public void onSuccess(BooleanResponse response) {
                        activity.dismissLoadingDialog();
                        // On success the loading dialog is dismissed here before the success steps
                        // run.
                        onSendSuccess(response, type);
                        if (onComplete != null) {
                            onComplete.run();
                        }
                    }
                });
    }

    /**
     * Order: close and clear the captcha dialog, show the snackbar, start the countdown, then tell
     * the callback.
     */
    private void onSendSuccess(BooleanResponse response, VerificationType type) {
        dismissCaptchaDialog();
        showSendSuccessToast();
        startCountDown(type);
        callback.onVerificationSent(type);
    }

    private void showCaptchaError() {
        if (captchaDialog != null && captchaDialog.isShowing()) {
            captchaDialog.reloadCaptcha();
        }
    }

    /**
     * The listener is set again on each show so it captures this call's verification type.
     */
    private void showCaptchaDialog(VerificationType type) {
        if (captchaDialog == null) {
            captchaDialog = new CaptchaDialog(activity);
        }

        captchaDialog.setInputFinishListener(new CaptchaDialog.OnInputFinishListener() {
            @Override
            public void onInputFinish(String captchaId, String captchaCode) {
                if (eventTrack != null) {
                    eventTrack.onResendClicked();
                }
                // The original caller's onComplete already ran when the captcha error came back,
                // so resubmissions pass none.
                sendMobileVerificationRequest(captchaId, captchaCode, type, null);
            }
        });
        // The page id ends with the purpose enum's string form.
        captchaDialog.setTrackPageId("dialog_captcha_otp_" + purpose);
        captchaDialog.show();
    }

    private void startCountDown(VerificationType type) {
        cancelCountDown();
        // 60000 ms in 1000 ms steps gives 60 one-second ticks before onFinish.
        countDownTimer = new ButtonTimer(button, 60000L, 1000L) {
            @Override
            public void onFinish() {
                super.onFinish();
                // After the base finish handling, the callback is told the code can be requested
                // again for the same type.
                callback.onVerificationRetry(type);
            }
        };
        // A supplied style callback replaces the default styling completely rather than adding to
        // it.
        if (buttonStyleCallback != null) {
            buttonStyleCallback.applyButtonStyle(countDownTimer);
        } else {
            styleResendButton();
        }
        countDownTimer.start();
    }

    private void showSendSuccessToast() {
        TSnackbar.make(activity.getWindow().getDecorView(), R.string.easycash_send_successfully, 0)
                .setIconTop(R.drawable.easycash_ic_send_successfully, 36f)
                .show();
    }

    /**
     * A missing purpose or type is sent as an empty string, and has_captcha is the text "true" or
     * "false" depending on whether a captcha id was given.
     */
    private void trackSendVerification(VerificationType type, String captchaId) {
        try {
            TechSensorTrackEvent event = TechSensorTrackEvent.TECH_SEND_MOBILE_VERIFICATION;
            JSONObject jsonObject = event.getTrackEventObj();
            jsonObject.put("purpose", purpose != null ? purpose.name() : "");
            jsonObject.put("notify_type", type != null ? type.name() : "");
            jsonObject.put("has_captcha", String.valueOf(!TextUtils.isEmpty(captchaId)));
            ThirdPartEventUtils.onSensorEvent(activity, event, jsonObject);
        } catch (Exception e) {
            // Any failure while building or sending the event is handed to DevUtil.throwIfDebug,
            // so sending the OTP goes on.
            DevUtil.throwIfDebug(e);
        }
    }

    public void bind(@NonNull Button button,
                     @NonNull String type,
                     @NonNull MobileVerificationPurpose purpose,
                     @NonNull Provider provider,
                     @NonNull Callback callback,
                     EventTrack eventTrack) {
        // Passes no style callback, so startCountDown() falls back to styleResendButton().
        bind(button, type, purpose, provider, callback, eventTrack, null);
    }

    public void bind(@NonNull Button button,
                     @NonNull String type,
                     @NonNull MobileVerificationPurpose purpose,
                     @NonNull Provider provider,
                     @NonNull Callback callback,
                     EventTrack eventTrack,
                     @NonNull ButtonStyleCallback stateCallback) {
        // A countdown from a previous binding is cancelled and the attempt counter restarts at
        // zero.
        cancelCountDown();
        tryCount = 0;
        this.button = button;
        this.purpose = purpose;
        this.provider = provider;
        this.callback = callback;
        this.eventTrack = eventTrack;
        this.buttonStyleCallback = stateCallback;
        // Replaces any earlier click listener; the type string is converted to a VerificationType
        // on each click.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onGetOtpClicked(type);
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Clearing both flags makes the next request register the SMS receiver and start the WA helper
     * again; tryCount is not reset here.
     */
    public void reset() {
        cancelCountDown();
        dismissDialog();
        if (autoFillSmsManager != null) {
            autoFillSmsManager.unregisterSmsReceiver(activity);
        }
        autoFillInitialized = false;
        if (waOtpHelper != null) {
            waOtpHelper.stop();
        }
        waOtpInitialized = false;
    }

    public void onGetOtpClicked(String type) {
        // Clicks judged too rapid by BaseUtils.isRapidClick500 are dropped.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        // The phone number is read from the provider at click time, not at bind time.
        requestOtp(provider.getPhoneNumber(), VerificationType.fromName(type));
    }

    public void requestOtp(String mobileNumber, VerificationType verificationType) {
        requestOtpWithCallback(mobileNumber, verificationType, null);
    }

    public void requestOtpWithCallback(String mobileNumber, VerificationType verificationType,
                                       Runnable onComplete) {
        // Empty input is checked first, so it gets the enter-number message rather than the format
        // error.
        if (TextUtils.isEmpty(mobileNumber)) {
            BaseUtils.showErrorToastText(activity, activity.getString(R.string.input_phone_number));
            return;
        }
        if (!FieldRuleUtils.isValidPhoneNumber(mobileNumber)) {
            BaseUtils.showErrorToastText(activity, activity.getString(R.string.easycash_phone_format_error));
            return;
        }
        // tryCount only grows when validation passed and an EventTrack is bound.
        if (eventTrack != null) {
            eventTrack.btnGetOtp(++tryCount);
        }
        // Both listeners are started before the request goes out, so a code that arrives quickly
        // is not missed.
        ensureAutoFillSms();
        ensureWaOtp();
        sendMobileVerificationRequest(null, null, verificationType, onComplete);
    }

    /**
     * Dereferences countDownTimer, so it is only valid after startCountDown() created the timer.
     */
    public void styleResendButton() {
        countDownTimer.setDisableResId(R.drawable.base_shape_mid_gray_r_8)
                .setTickFormat(activity.getString(R.string.ec_count_down_second))
                .setEnableResId(R.drawable.base_shape_base_green_r_8)
                .setFinishText(activity.getString(R.string.ec_send));
    }

    /**
     * Supplies the number to send to each time a request is made.
     */
    public interface Provider {
        String getPhoneNumber();
    }

    /**
     * onVerificationSent follows a successful send; onVerificationRetry follows the end of the
     * 60-second countdown.
     */
    public interface Callback {
        void onVerificationSent(VerificationType verificationType);

        void onVerificationRetry(VerificationType verificationType);
    }

    /**
     * onResendClicked fires for each captcha-dialog submission; btnGetOtp receives the running
     * attempt count.
     */
    public interface EventTrack {
        void onResendClicked();

        void btnGetOtp(@IntRange(from = 1) int tryCount);
    }

    /**
     * Lets the caller style the countdown button in place of the default drawables and texts.
     */
    public interface ButtonStyleCallback {
        void applyButtonStyle(ButtonTimer countDownTimer);
    }
}
