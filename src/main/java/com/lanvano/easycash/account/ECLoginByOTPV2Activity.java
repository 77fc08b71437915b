/*
 * Runs the screen where a user logs in with a one-time code sent to a phone number. The static
 * starter packs the launch arguments into the intent, initParams reads them back and saveParams
 * writes them under the same keys, so a fresh launch and a restored state arrive through one path.
 * initView wires an OtpGetter to the get-code button and a code input that submits once six
 * characters are entered. Codes arriving as SMS or WA events on the event bus are filled into that
 * input. The lifecycle hooks at the end delegate to LifecycleUtils.
 */
package com.lanvano.easycash.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.account.model.UserResponse;
import com.lanvano.easycash.account.whatsapp.WaOtpHelper;
import com.lanvano.easycash.account.widget.OtpGetter;
import com.lanvano.easycash.models.MobileVerificationPurpose;
import com.lanvano.easycash.models.event.SMSVerificationCodeEvent;
import com.lanvano.easycash.models.event.WAVerificationCodeEvent;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.widght.VerificationInputCodeView;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.TechSensorTrackEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.utils.VerificationType;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class ECLoginByOTPV2Activity extends ECLoginByOTPBaseActivity {

    @BindView(R.id.icv_verification_code)
    VerificationInputCodeView icvVerificationInputCode;

    @BindView(R.id.tv_safe_tip)
    TextView tvSafeTip;
    @BindView(R.id.ll_safe_tip)
    LinearLayout llSafeTip;

    /**
     * agreeBankPromotion is a boxed Boolean and may be null; initParams reads it back with get()
     * and a cast instead of getBoolean, so null survives the trip.
     */
    public static void startECLoginByOTPV2Activity(Activity activity,
                                                   @NonNull String phoneNumber,
                                                   String redirectUrl,
                                                   boolean agreePromotion,
                                                   Boolean agreeBankPromotion,
                                                   boolean finishJumpToMain,
                                                   boolean secureLogin) {
        Intent intent = new Intent(activity, ECLoginByOTPV2Activity.class);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("redirect_url", redirectUrl);
        intent.putExtra("agreePromotion", agreePromotion);
        intent.putExtra("agreeBankPromotion", agreeBankPromotion);
        intent.putExtra("finishJumpToMain", finishJumpToMain);
        intent.putExtra("secure_login", secureLogin);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_user_login_by_otp_v2;
    }

    @Override
    protected void init() {
        super.init();
        context = this;
        // verificationConfig is dereferenced without null checks in initData, the initView helpers
        // and the WA tracking, so it must be set here first.
        verificationConfig = userSession.getEcConfig().verificationConfig;
    }

    @Override
    protected void initParams(@NonNull Bundle params) {
        super.initParams(params);
        // Absent extras fall back to empty strings for the phone number and URL, true for
        // finishJumpToMain and false for the other flags.
        phoneNumber = params.getString("phoneNumber", "");
        redirectUrl = params.getString("redirect_url", "");
        finishJumpToMain = params.getBoolean("finishJumpToMain", true);
        agreePromotion = params.getBoolean("agreePromotion", false);
        // get() keeps null when the key is missing, where getBoolean would silently turn it into
        // false.
        agreeBankPromotion = (Boolean) params.get("agreeBankPromotion");
        isSecureLogin = params.getBoolean("secure_login", false);
    }

    @Override
    protected void initData() {
        super.initData();
        // displayDialogRetryNumber is only copied from the config here.
        displayDialogRetryNumber = verificationConfig.displayDialogRetryNumber;
        // otpGetter is created in initOtpViews, reached from initView, so this automatic first
        // code request only fires if that has already run; reportFullyDisplayed is handed over as
        // the request's callback.
        if (otpGetter != null) {
            otpGetter.requestOtpWithCallback(phoneNumber,
                    VerificationType.fromName(verificationConfig.notifyType),
                    () -> reportFullyDisplayed());
        }

    }

    @Override
    protected void initView() {
        // The number is grouped with the card-number formatter before being inserted into the
        // title template.
        tvPhoneNumberTitle.setText(MessageFormat.format(getString(R.string.easycash_show_phone_number), EcFormatUtil.formatCardNumber(phoneNumber)));
        initToolBarView();
        initSafeTipView();
        initOtpViews();
        initCodeInputView();

        // The password login link is shown only when the user has a password and this is not a
        // secure login; every other combination hides it.
        if (userSession.getUserInfo().hasPassword && !isSecureLogin) {
            tvLoginWithPassword.setVisibility(View.VISIBLE);
        } else {
            tvLoginWithPassword.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_login_with_password)
    public void doLoginWithPassword() {
        // Taps that BaseUtils judges too rapid are dropped, so a double tap cannot open the
        // password screen twice.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        // Every launch argument is forwarded except secureLogin, which the password screen is not
        // given.
        ECLoginByPasswordV2Activity.startLoginByPasswordV2Activity(this,
                phoneNumber,
                redirectUrl,
                agreePromotion,
                agreeBankPromotion,
                finishJumpToMain);
        logSensorEvent(SensorTrackEvent.EC_LOGIN_USE_PASSWORD_LOGIN_CLICK);
    }

    private void initCodeInputView(){
        icvVerificationInputCode.requestRelayout();
        icvVerificationInputCode.requestFocus();
        icvVerificationInputCode.setOnCompleteListener(verificationCode -> {
            // Only a complete six-character code submits the login; shorter or empty completions
            // are ignored. The login request is sent before the keyboard is hidden.
            if (!TextUtils.isEmpty(verificationCode) && verificationCode.length() == 6) {
                sendLoginRequest();
                hideSoftInput();
                logSensorEvent(SensorTrackEvent.EC_LOGIN_SUBMIT_CAPTCHA_CLICK);
            }
        });
    }

    /**
     * An existing otpGetter is reused, so repeated calls rebind the same instance rather than
     * stacking new ones.
     */
    private void initOtpViews() {
        //Creates an object otpGetter.
        if (otpGetter == null) {
            otpGetter = new OtpGetter(this);
        }
        // The phone number is passed as a lambda, so the getter reads the field's value at the
        // moment it needs it, not its value at bind time.
        otpGetter.bind(btnGetVerificationCode,
                verificationConfig.notifyType,
                MobileVerificationPurpose.LOGIN,
                () -> phoneNumber,
                new OtpGetter.Callback() {
                    @Override
                    public void onVerificationSent(VerificationType verificationType) {
                        dealGetOtpSuccess(verificationType);
                        // The channel that actually delivered the code is recorded in
                        // logNotifyType, which may differ from the configured notifyType.
                        logNotifyType = verificationType.name();
                        ThirdPartEventUtils.sendMonitorEvent("account_otp_login_code_send");
                    }

                    @Override
                    public void onVerificationRetry(VerificationType verificationType) {
                        // Retries are routed to tryDisplayVerificationDialog, which receives the
                        // retried channel.
                        tryDisplayVerificationDialog(verificationType);
                    }
                },
                new OtpGetter.EventTrack() {
                    @Override
                    public void onResendClicked() {
                        ThirdPartEventUtils.logClickEvent(context, EasycashUmengEvent.loginSubmitPicCodeClick);
                    }

                    @Override
                    public void btnGetOtp(int action) {
                        ThirdPartEventUtils.logClickEvent(context,
                                action == 1 ? EasycashUmengEvent.loginGetOtpClick : EasycashUmengEvent.loginResendVeriCodeClick);
                    }
                },
                buttonTimer -> {
                    // Styling is applied only when the getter supplies a timer; a null timer is
                    // skipped.
                    if (buttonTimer != null) {
                        //Set the verification code timer text and style.
                        buttonTimer
                                .setDisableResId(R.drawable.base_bg_transparent)
                                .setTickFormat(getString(R.string.ec_count_down_second_v2))
                                .setEnableResId(R.drawable.base_bg_transparent)
                                .setFinishText(getString(R.string.ec_resend))
                                .setOnTickTextColor(getResources().getColor(R.color.c_base_light_black))
                                .setOnFinishTextColor(getResources().getColor(R.color.c_base_green));
                    }
                });

    }


    private void initSafeTipView() {
        tvSafeTip.setText(verificationConfig.secureTips);
        // TextUtils.isEmpty covers null as well as "", so a missing tip hides the whole row rather
        // than showing an empty one.
        llSafeTip.setVisibility(TextUtils.isEmpty(verificationConfig.secureTips) ? View.GONE : View.VISIBLE);
    }

    @Override
    public String getOtpNumber() {
        // The entered code is trimmed here, and the login request is built from this value.
        return icvVerificationInputCode.getEditContent().toString().trim();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both events fire on every resume, not only on first display.
        ThirdPartEventUtils.sendMonitorEvent("account_otp_login_expose");
        logSensorEvent(SensorTrackEvent.EC_LOGIN_AND_REGISTER_CAPTCHA_SHOW);
    }

    @Override
    public void dealGetOtpSuccess(VerificationType verificationType) {
        //Automatic keyboard popup.
        icvVerificationInputCode.getEditText().postDelayed(() -> showSoftInput(icvVerificationInputCode.getEditText()), 100);
        refreshPhoneNumberTitle(verificationType);
    }

    @Subscribe
    public void onReceiveSmsCodeV2(SMSVerificationCodeEvent event) {
        // Only events whose purpose is LOGIN are used; codes meant for other flows, and events
        // with empty codes, are ignored.
        if (event != null && MobileVerificationPurpose.LOGIN.equals(event.verificationPurpose)) {
            if (!TextUtils.isEmpty(event.smsCode)) {
                icvVerificationInputCode.setContent(event.smsCode);
                ThirdPartEventUtils.logLabeledEvent(context, EasycashUmengEvent.autoVerificationSuccess, "login");
            }
        }
    }

    @Subscribe
    public void onReceiveWaCode(WAVerificationCodeEvent event) {
        if (event != null
                && MobileVerificationPurpose.LOGIN.equals(event.verificationPurpose)
                && !TextUtils.isEmpty(event.waCode)) {
            icvVerificationInputCode.setContent(event.waCode);
            ThirdPartEventUtils.logLabeledEvent(context, EasycashUmengEvent.autoFillWaVerificationSuccess, "login");
            // The WA path logs a labelled event and also sends a sensor event with extra
            // properties.
            trackAutoFillWaVerificationSuccess("login");
        }
    }

    private void trackAutoFillWaVerificationSuccess(String source) {
        try {
            Map<String, String> properties = new HashMap<>();
            properties.put("source", source);
            // fill_mode is "sdk" when WaOtpHelper reports zero-tap support for the configured
            // flag, and "legacy" otherwise.
            properties.put("fill_mode", WaOtpHelper.isZeroTapSupported(verificationConfig.waOtpSDKEnable) ? "sdk" : "legacy");
            properties.put("wa_otp_sdk_enable", verificationConfig.waOtpSDKEnable + "");
            ThirdPartEventUtils.onSensorEvent(context, TechSensorTrackEvent.TECH_AUTO_FILL_WA_VERIFICATION_SUCCESS, properties);
        } catch (Exception e) {
            // Any exception raised while tracking goes to DevUtil.throwIfDebug instead of being
            // thrown on to the autofill handler.
            DevUtil.throwIfDebug(e);
        }
    }

    @Override
    public void processLoginErrorResponse(Throwable e, UserResponse userResponse) {
        //Clears the input verification code.
        icvVerificationInputCode.clearInput();
        //Automatic keyboard popup.
        icvVerificationInputCode.getEditText().postDelayed(() -> showSoftInput(icvVerificationInputCode.getEditText()), 100);
    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        super.saveParams(outState);
        outState.putString("phoneNumber", phoneNumber);
        outState.putString("redirect_url", redirectUrl);
        outState.putBoolean("finishJumpToMain", finishJumpToMain);
        outState.putBoolean("agreePromotion", agreePromotion);
        // Stored as Serializable so that a null agreeBankPromotion is kept; initParams reads it
        // back with get().
        outState.putSerializable("agreeBankPromotion", agreeBankPromotion);
        outState.putBoolean("secure_login", isSecureLogin);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onDestroy() {
        // otpGetter is reset before super.onDestroy runs.
        if (otpGetter != null) {
            otpGetter.reset();
        }
        super.onDestroy();
    }

     @Override
     public void renderVerificationTipsView(boolean renderWhatsApp) {
         // The choice row is shown and its exposure logged on every call with true; false only
         // hides it.
         if(renderWhatsApp){
             llChooseVerification.setVisibility(View.VISIBLE);
             ThirdPartEventUtils.logClickEvent(context, EasycashUmengEvent.visibleOtherVerification);
         } else {
             llChooseVerification.setVisibility(View.GONE);
         }
     }


    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable created) {
        // Each lifecycle hook returns the Disposable from LifecycleUtils, so the caller can cancel
        // the pending action.
        return LifecycleUtils.runWhenCreated(this, created);
    }

    @Override
    public Disposable runOnActiveEvent(Runnable resumed) {
        // Unlike the other hooks, this one uses runOnceResumed, so the runnable is bound to the
        // resumed state.
        return LifecycleUtils.runOnceResumed(this, resumed);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable destroyed) {
        return LifecycleUtils.runWhenDestroyed(this, destroyed);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this,event,runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events,@Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, events, runnable);
    }
}
