/*
 * Drives the OTP-only registration screen: it reads the phone number and consent flags from the
 * launch Intent or saved state, requests an OTP through the configured channel, and submits
 * registration once six characters are entered. Codes arriving via SMS or WhatsApp events fill the
 * input automatically. In that case isAuto is set so that the submit event can report whether the
 * code was auto-filled, and it is cleared after each submit log. initData loads an award banner
 * and starts the OTP request, and initView sets up the toolbar, OTP getter, code input and
 * security tip. Lifecycle helpers expose this activity's lifecycle to the OTP logic as Disposable
 * subscriptions.
 */
package com.lanvano.easycash.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.lanvano.easycash.R;
import com.lanvano.easycash.account.model.UserResponse;
import com.lanvano.easycash.account.whatsapp.WaOtpHelper;
import com.lanvano.easycash.models.AwardStepType;
import com.lanvano.easycash.models.MobileVerificationPurpose;
import com.lanvano.easycash.models.event.SMSVerificationCodeEvent;
import com.lanvano.easycash.models.event.WAVerificationCodeEvent;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.GiftAwardOperationUtil;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.widght.VerificationInputCodeView;
import com.lanvano.idnbaselib.model.MediaRegisterAwardResponse;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.TechSensorTrackEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.utils.VerificationType;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class ECRegisterV2Activity extends ECRegisterBaseActivity {

    @BindView(R.id.icv_verification_code)
    VerificationInputCodeView icvVerificationInputCode;
    @BindView(R.id.tv_safe_tip)
    TextView tvSafeTip;
    @BindView(R.id.ll_safe_tip)
    LinearLayout llSafeTip;

    /**
     * True only between an auto-fill event and the next submit log; it ends up as the Input_type
     * value "true" or "false".
     */
    private boolean isAuto = false;

    private void initCodeInputView() {
        icvVerificationInputCode.requestRelayout();
        icvVerificationInputCode.requestFocus();
        // The listener submits only when the content is exactly six characters. For example,
        // "12345" is ignored and "123456" sends the request, hides the keyboard and logs the
        // click.
        icvVerificationInputCode.setOnCompleteListener(verificationCode -> {
            if (!TextUtils.isEmpty(verificationCode) && verificationCode.length() == 6) {
                sendUserRegisterRequest();
                hideSoftInput();
                logSubmitCaptchaClickSensorAndSentry();
            }
        });
    }

    private void initToolBarView() {
        // The customer-service icon is shown only when the remote config enables it.
        ivToolbarRightIcon.setVisibility(userSession.getEcConfig().showCustomerService ? View.VISIBLE : View.GONE);
        ivToolbarRightIcon.setOnClickListener(view -> {
            // A click within 500 ms of the previous one is still tracked but does not open
            // customer service again.
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            } else {
                openCustomerService();
                ThirdPartEventUtils.sendMonitorEvent("account_register_csc_click");
            }

            AutoTrackHelper.trackViewOnClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void logSubmitCaptchaClickSensorAndSentry() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Input_type", "" + isAuto);
        ThirdPartEventUtils.sendMonitorEventWithParams("account_register_submit_captcha_click", params);
        logSensorEventWithParams(SensorTrackEvent.EC_REGISTER_SUBMIT_CAPTCHA_CLICK, params);

        // Cleared after logging so a later manual entry is not reported as auto-filled.
        resetIsAuto();
    }

    private void resetIsAuto() {
        isAuto = false;
    }

    /**
     * The extra keys must match those read in initParams. agreeBankPromotion is a boxed Boolean
     * and may be null.
     */
    public static void startECRegisterV2Activity(
        Activity activity,
        String phoneNumber,
        String redirectUrl,
        boolean agreePromotion,
        Boolean agreeBankPromotion,
        boolean finishJumpToMain
    ) {
        Intent intent = new Intent(activity, ECRegisterV2Activity.class);
        intent.putExtra("source_activity_name", activity.getLocalClassName());
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("redirect_url", redirectUrl);
        intent.putExtra("agreePromotion", agreePromotion);
        intent.putExtra("agreeBankPromotion", agreeBankPromotion);
        intent.putExtra("finishJumpToMain", finishJumpToMain);
        activity.startActivity(intent);
    }

    private void trackAutoFillWaVerificationSuccess(String page) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("source", page);
            // fill_mode is "sdk" when WaOtpHelper reports zero-tap support for the configured SDK
            // flag, otherwise "legacy".
            params.put("fill_mode", WaOtpHelper.isZeroTapSupported(verificationConfig.waOtpSDKEnable) ? "sdk" : "legacy");
            params.put("wa_otp_sdk_enable", verificationConfig.waOtpSDKEnable + "");
            ThirdPartEventUtils.onSensorEvent(context, TechSensorTrackEvent.TECH_AUTO_FILL_WA_VERIFICATION_SUCCESS, params);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
            return;
        }
    }

    @Override
    public void dealGetOtpSuccess(VerificationType notifyType) {
        // The keyboard is shown after a 100 ms delay rather than immediately.
        icvVerificationInputCode.getEditText().postDelayed(() -> showSoftInput(icvVerificationInputCode.getEditText()), 100);
        refreshPhoneNumberTitle(notifyType);
    }

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_register_v2;
    }

    @Override
    public String getOtpNumber() {
        // Leading and trailing spaces are trimmed before the code is returned as the OTP.
        return icvVerificationInputCode.getEditContent().toString().trim();
    }

    @Override
    String getPassword() {
        // This screen binds no password input, so null is returned.
        return null;
    }

    @Override
    protected void init() {
        super.init();

        context = this;
        // Assigned here because initData, initSafeTipView and trackAutoFillWaVerificationSuccess
        // all dereference verificationConfig.
        verificationConfig = userSession.getEcConfig().verificationConfig;
    }

    @Override
    protected void initData() {
        super.initData();

        displayDialogRetryNumber = verificationConfig.displayDialogRetryNumber;
        // If the award request fails, the award views are left as they are.
        GiftAwardOperationUtil.sendGetGiftAwardRequest(AwardStepType.REGISTRATION_OTP.name(), this, true, new GiftAwardOperationUtil.GiftAwardCallback() {
            @Override
            public void onSuccess3(MediaRegisterAwardResponse data) {
                processAwardContentResponse(data.body);
            }

            @Override
            public void onFailure() {

            }
        });

        // The OTP channel comes from config by name, and the screen is reported as fully displayed
        // only after the request's callback runs.
        otpGetter.requestOtpWithCallback(
            phoneNumber,
            VerificationType.fromName(verificationConfig.notifyType),
            () -> {
                reportFullyDisplayed();
            });
    }

    @Override
    protected void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);

        // 读取参数
        phoneNumber = bundle.getString("phoneNumber", "");
        redirectUrl = bundle.getString("redirect_url", "");
        // Defaults to true when the extra is absent. The promotion flag defaults to false.
        finishJumpToMain = bundle.getBoolean("finishJumpToMain", true);
        agreePromotion = bundle.getBoolean("agreePromotion", false);
        // Read with get plus a cast rather than getBoolean so that an absent or null value stays
        // null instead of becoming false.
        agreeBankPromotion = (Boolean) bundle.get("agreeBankPromotion");
        sourceActivityName = bundle.getString("source_activity_name", "");
    }

    public void initSafeTipView() {

        tvSafeTip.setText(verificationConfig.secureTips);
        // The tip row is hidden when the configured text is null or empty.
        llSafeTip.setVisibility(TextUtils.isEmpty(verificationConfig.secureTips) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initView() {
        initToolBarView();
        initOtpGetter();
        initCodeInputView();
        initSafeTipView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ThirdPartEventUtils.sendMonitorEvent("account_register_back_click");
        logSensorEvent(SensorTrackEvent.EC_INPUT_REGISTER_OTP_BACK);
    }

    @Override
    protected void onDestroy() {
        // The OTP getter is reset before super.onDestroy runs, and only if it was created.
        if (otpGetter != null) {
            otpGetter.reset();
        }
        super.onDestroy();
    }

    @Subscribe
    public void onReceiveSmsCodeV2(SMSVerificationCodeEvent event) {
        // Codes for other verification purposes, or empty codes, are ignored. isAuto is set before
        // setContent so that, if filling completes the six-character input, the submit log records
        // the entry as automatic.
        if (event != null && MobileVerificationPurpose.REGISTER_OR_LOGIN.equals(event.verificationPurpose) && !TextUtils.isEmpty(event.smsCode)) {
            isAuto = true;
            icvVerificationInputCode.setContent(event.smsCode);
            ThirdPartEventUtils.logLabeledEvent(context, EasycashUmengEvent.autoVerificationSuccess, "register");
        }
    }

    @Subscribe
    public void onReceiveWaCode(WAVerificationCodeEvent event) {
        // This uses the same filter as the SMS handler and additionally sends the
        // WhatsApp-specific tracking event.
        if (event != null && MobileVerificationPurpose.REGISTER_OR_LOGIN.equals(event.verificationPurpose) && !TextUtils.isEmpty(event.waCode)) {
            isAuto = true;
            icvVerificationInputCode.setContent(event.waCode);
            ThirdPartEventUtils.logLabeledEvent(context, EasycashUmengEvent.autoFillWaVerificationSuccess, "register");
            trackAutoFillWaVerificationSuccess("register");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThirdPartEventUtils.sendMonitorEvent("account_register_expose");
        logSensorEvent(SensorTrackEvent.EC_REGISTER_CAPTCHA_SHOW);
    }

    @Override
    public void processLoginErrorResponse(Throwable e, UserResponse response) {

        // After a failed login or registration the entered code is cleared and the keyboard is
        // brought back, again with a 100 ms delay.
        icvVerificationInputCode.clearInput();
        icvVerificationInputCode.getEditText().postDelayed(() -> showSoftInput(icvVerificationInputCode.getEditText()), 100);
    }

    @Override
    public void renderVerificationTipsView(boolean showVisibleOtherVerification) {
        if (showVisibleOtherVerification) {
            llChooseVerification.setVisibility(View.VISIBLE);
            ThirdPartEventUtils.logClickEvent(context, EasycashUmengEvent.visibleOtherVerification);
        } else {
            llChooseVerification.setVisibility(View.GONE);
        }
    }

    @Override
    public Disposable runOnActiveEvent(Runnable run) {
        // These overrides delegate to LifecycleUtils with this activity. The returned Disposable
        // lets callers cancel a pending callback.
        return LifecycleUtils.runOnceResumed(this, run);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable run) {
        return LifecycleUtils.runWhenCreated(this, run);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable run) {
        return LifecycleUtils.runWhenDestroyed(this, run);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent lifecycleEvent, @Nullable Runnable callback) {
        return LifecycleUtils.runWhenReached(this, lifecycleEvent, callback);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] lifecycleEvents, @Nullable Runnable callback) {
        return LifecycleUtils.runWhenAnyEvent(this, lifecycleEvents, callback);
    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        super.saveParams(outState);
        // 基础参数
        outState.putString("phoneNumber", phoneNumber);
        outState.putString("redirect_url", redirectUrl);
        outState.putBoolean("finishJumpToMain", finishJumpToMain);
        outState.putBoolean("agreePromotion", agreePromotion);
        // putSerializable keeps a null agreeBankPromotion as null, which matches the get-and-cast
        // read in initParams.
        outState.putSerializable("agreeBankPromotion", agreeBankPromotion);
        outState.putString("source_activity_name", sourceActivityName);
    }
}
