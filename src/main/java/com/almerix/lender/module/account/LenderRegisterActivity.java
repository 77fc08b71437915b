/*
 * Runs the sign-up step that checks a phone number. An SMS code is requested for the number passed
 * in. The user types the code, an optional invitation code and, when enabled, a password, and
 * submitting posts a register call. On success the session and preferences take the new user's
 * number and id, analytics fire, and the promotion-consent choice is sent; however that second
 * call ends, a login/register event goes out on EventBus and the screen closes, opening
 * MainActivity first when finishJumpToMain is set. OtpGetter owns the code button and its
 * countdown. Each countdown end steps two counters from VerificationConfig that decide when to
 * reveal the other-channel row and when to open the channel dialog.
 */
package com.almerix.lender.module.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.LenderApp;
import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.account.model.RegisterResponse;
import com.almerix.lender.module.account.widget.OtpGetter;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.events.EventUserLoginOrRegisterSuccess;
import com.almerix.lender.module.launch.AppGeneralConfigUtils;
import com.almerix.lender.module.maintab.MainActivity;
import com.almerix.lender.module.network.LenderResponseCode;
import com.almerix.lender.module.security.OtpPurpose;
import com.almerix.lender.module.utils.YqdUtils;
import com.almerix.lender.widget.LenderDoubleContentSingleButtonDialog;
import com.almerix.lender.widget.OtherVerificationDialog;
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
import com.tiktok.appevents.base.EventName;
import com.caldevio.android.bananalibrary.infrastructure.BaseActivity;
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

public class LenderRegisterActivity extends LenderCommonActivity {
    /**
     * When true, finishing after registration first starts MainActivity with redirectUrl;
     * initParams defaults it to true when the key is absent.
     */
    private boolean finishJumpToMain;
    private OtpGetter otpGetter;
    private String phoneNumber;
    /**
     * Handed to MainActivity as its option URL; empty string when no value was passed.
     */
    private String redirectUrl;
    /**
     * Sent as "true" or "false" to the promotion-consent call after a successful registration.
     */
    private boolean agreePromotion;
    public static final String INTENT_KEY_PHONE_NUMBER = "phoneNumber";
    public static final String INTENT_KEY_PWS = "password";
    /**
     * Remote config holding the retry thresholds, whether the fallback dialog may open, the list
     * of other channels and the security tip text. initData, initVerificationTipsView and
     * renderPwdComponentView all read it, so it must be loaded before they run.
     */
    VerificationConfig verificationConfig;

    /**
     * Stepped down once per finished OTP countdown; the tips row appears when this one reaches
     * exactly zero, and the channel dialog when displayDialogRetryNumber does.
     */
    int displayTipsRetryNumber;
    int displayDialogRetryNumber;

    @BindView(R2.id.etVerificationCode)
    EditText etVerificationCode;

    @BindView(R2.id.btnGetVerificationCode)
    Button btnGetVerificationCode;

    @BindView(R2.id.btnRegister)
    Button btnRegister;

    @BindView(R2.id.llVerification) LinearLayout llVerification;
    @BindView(R2.id.tvTryVerification) TextView tvTryVerification;
    @BindView(R2.id.clRegister) ConstraintLayout clRegister;
    @BindView(R2.id.tvPhoneNumberTitle) TextView tvPhoneNumberTitle;

    @BindView(R2.id.etPassword) EditText etPassword;
    @BindView(R2.id.tvFraudTips) TextView tvFraudTips;
    @BindView(R2.id.groupPwd) Group groupPwd;

    @BindView(R2.id.cbPasswordEye) CheckBox cbPasswordEye;

    /**
     * Decides whether the password group is shown, sent with the request and required by the
     * register button; set from config in init and from the bundle in initParams.
     */
    boolean isDisplayPwd = false;
    @BindView(R2.id.etInvitationCode) EditText etInvitationCode;

    /**
     * Supplies the number being registered to the base class's security check.
     */
    @NonNull
    @Override
    protected String secureCheckMobileNum() {
        return phoneNumber;
    }

    /**
     * Reads the password switch (false when unset) and the verification config from the app-wide
     * config.
     */
    @Override
    protected void init() {
        super.init();
        isDisplayPwd = AppGeneralConfigUtils.getInstance().getBooleanConfig("app_config.need_display_set_password_button_when_register", Boolean.FALSE);
        verificationConfig = AppGeneralConfigUtils.getInstance().getVerificationConfig();
    }

    /**
     * Requests an SMS code at once, so the first code needs no tap; this relies on otpGetter
     * having been built by initOtpGetter. The dialog counter is copied here, the tips counter in
     * initVerificationTipsView.
     */
    @Override
    protected void initData() {
        super.initData();
        displayDialogRetryNumber = verificationConfig.displayDialogRetryNumber;
        otpGetter.sendOtp(phoneNumber, VerificationType.SMS);
    }

    @Override
    protected void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);
        phoneNumber = bundle.getString(INTENT_KEY_PHONE_NUMBER, "");
        redirectUrl = bundle.getString("redirect_url", "");
        finishJumpToMain = bundle.getBoolean("finishJumpToMain", true);
        isDisplayPwd = bundle.getBoolean(INTENT_KEY_PWS, false);
        agreePromotion = bundle.getBoolean("agreePromotion", false);
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbar();
        initOtpGetter();
        initEditText();
        updateBtnDoneState();
        initVerificationTipsView();
        renderPwdComponentView();
    }

    @Override
    public int getLayoutID() {
        return R.layout.lender_activity_register;
    }

    private void initToolbar() {
        tbToolbar.setBackgroundColor(Color.TRANSPARENT);
        tvToolbarTitle.setVisibility(View.GONE);
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) ivToolbarRightIcon.getLayoutParams();
        // 26 dp converted to pixels for this screen's density.
        layoutParams.rightMargin = ScreenUtils.dpToPx(this, 26);
        ivToolbarRightIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.base_ic_ojk_afpi));
    }

    /**
     * A threshold of zero or below shows the row from the start; otherwise
     * tryDisplayVerificationTips reveals it later. Example: threshold 2 hides it now, the first
     * countdown end leaves 1, the second reaches 0 and shows it.
     */
    private void initVerificationTipsView() {
        displayTipsRetryNumber = verificationConfig.displayTipsRetryNumber;
        renderVerificationTipsView(displayTipsRetryNumber <= 0);
    }

    public void renderVerificationTipsView(boolean needDisplayTips) {
        if (needDisplayTips) {
            llVerification.setVisibility(View.VISIBLE);
        } else {
            llVerification.setVisibility(View.GONE);
        }
    }

    private void initOtpGetter() {
        otpGetter = new OtpGetter(this);
        // The phone supplier is read each time a code is requested, so it uses the current
        // phoneNumber field. After a send the fallback row is locked and grey; when the countdown
        // ends both counters are stepped and the row becomes tappable and blue again.
        otpGetter.bind(btnGetVerificationCode, VerificationType.SMS.name(), OtpPurpose.REGISTER, () -> phoneNumber, new OtpGetter.Callback() {
            @Override
            public void onOtpSent(VerificationType type) {
                dealGetOtpSuccess(type);
            }

            @Override
            public void onCountDownFinished(VerificationType type) {
                tryDisplayVerificationTips();
                tryDisplayVerificationDialog(type);

                llVerification.setClickable(true);
                tvTryVerification.setTextColor(getResources().getColor(R.color.c_base_blue));
            }
        }, new OtpGetter.EventTrack() {
            @Override
            public void onCaptchaVerified() {
                ThirdPartEventUtils.logManualEventOnly(getApplicationContext(), "lender_register_btn_submitpiccode");
            }

            @Override
            public void btnGetOtp(int otpViewAlreadyClickCount) {
                ThirdPartEventUtils.logManualEventOnly(getApplicationContext(), "lender_register_btn_getotp");
            }
        });
    }

    private void initEditText() {
        // StatisticsTextWatcher's own afterTextChanged runs first, then the register button state
        // is recomputed on every edit of the code.
        TextWatcher btnDoneTextWatcher = new StatisticsTextWatcher(etVerificationCode) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                updateBtnDoneState();
            }
        };
        etVerificationCode.addTextChangedListener(btnDoneTextWatcher);
        ThirdPartEventUtils.setFocusTrackListener(getApplicationContext(), etInvitationCode, "lender_register_ipt_invitationcode");
        ThirdPartEventUtils.addStatisticsWatcher(etInvitationCode);
        // The hint is sized at 16 dip (the true flag) and set to normal weight across its full
        // length, apart from the field's own text style.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
        StyleSpan ss = new StyleSpan(Typeface.NORMAL);
        SpannableString ssStr = new SpannableString(getString(R.string.lender_optional));
        ssStr.setSpan(ass, 0, ssStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssStr.setSpan(ss, 0, ssStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        etInvitationCode.setHint(ssStr);
    }

    @OnClick(R2.id.llVerification)
    public void onClickVerification() {
        // Taps that BaseUtils.isRapidClick500 flags as too quick are dropped, so repeated taps do
        // not stack dialogs.
        if (BaseUtils.isRapidClick500()) return;
        displayOtherVerificationDlg();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Resets the getter before the base teardown; the null check covers a destroy that comes
        // before initOtpGetter ran.
        if (otpGetter != null) {
            otpGetter.reset();
        }
        super.onDestroy();
    }

    @OnClick(R2.id.btnRegister)
    protected void register() {
        // Double-tap guard, so one press cannot send two register calls.
        if (BaseActivity.isFastClick()) {
            return;
        }
        
        ThirdPartEventUtils.logManualEventOnly(this, "lender_register_btn_submit");
        
        // Taken exactly as typed and checked by FieldRuleUtils; an invalid code shows a toast,
        // brings the keyboard back to the field and sends nothing.
        String trimmedVerificationCode = etVerificationCode.getText().toString();

        //校验验证码
        if (!FieldRuleUtils.isValidVerificationCode(trimmedVerificationCode)) {
            BaseUtils.showNormalToast(this, getString(R.string.lender_digit_code_incorrect));
            showSoftInput(etVerificationCode);
            return;
        }

        sendRegisterRequest(trimmedVerificationCode, phoneNumber);
    }

    private void sendRegisterRequest(String verificationCode, String mobileNumber) {
        showLoadingDialog();
        // Host params are merged after the form fields, so any key they share replaces the value
        // put above.
        Map<String, Object> reqParamMap = new HashMap<>();
        reqParamMap.put("mobileNumber", mobileNumber);
        reqParamMap.put("verificationCode", verificationCode);
        reqParamMap.put("channelName", YqdUtils.getChannel());
        reqParamMap.put("inviteCode", etInvitationCode.getText().toString().trim());
        reqParamMap.put("selectedSDKType", SdkType.IDN_FIN.name());
        reqParamMap.putAll(LenderApp.getInstance().getHost().getParams());
        // The password goes out trimmed, and only when the password group is shown.
        if (isDisplayPwd) {
            reqParamMap.put("password", getPassword());
        }

        // On success the loading dialog opened above stays up until the promotion call ends. On
        // error the base IdnObserver handling runs first, and a mobile-already-exists code also
        // closes this screen.
        apiHelper.getApi().register(reqParamMap)
                .subscribe(new IdnObserver<RegisterResponse>(getCallBack()) {
                    @Override
                    public void onSuccess(RegisterResponse registerResponse) {
                        processRegisterResponse(registerResponse.body);
                    }

                    @Override
                    protected void onError(Throwable e, RegisterResponse response) {
                        super.onError(e, response);
                        if (response.status.code == LenderResponseCode.MOBILE_ALREADY_EXIST.code) {
                            LenderRegisterActivity.this.finish();
                        }
                    }
                });
    }

    private void processRegisterResponse(RegisterResponse.Body body) {
        // The session now holds the returned number and takes traceId as the user id; the number
        // and the IDN_FIN SDK type are also saved to preferences.
        userSession.getUserInfo().userPhone = body.mobileNumber;
        userSession.getUserInfo().setUserId(body.traceId);
        SharedPreferenceUtils.saveString(this, "userMobile", body.mobileNumber);
        SharedPreferenceUtils.saveString(this, "lastSdkType", SdkType.IDN_FIN.name());
        // When the agreement mode is FORCE_READ, this number joins a stored set of numbers marked
        // for forced protocol display; a null or other mode skips this. The set is copied into a
        // new HashSet first, so the one read back is not changed in place, and adding a number
        // already present changes nothing.
        CharSequence agreementReadMethod = (CharSequence) AppGeneralConfigUtils.getInstance().getConfig("app_config.agreement_read_method");
        if (TextUtils.equals(agreementReadMethod, "FORCE_READ")) {
            Set<String> mobileSet = new HashSet<>(SharedPreferenceUtils.getStringSet2(this, "user_need_force_display_protocol_with_diversion", new HashSet<>()));
            mobileSet.add(body.mobileNumber);
            SharedPreferenceUtils.saveStringSet(this, "user_need_force_display_protocol_with_diversion", mobileSet);
        }
        ThirdPartEventUtils.logEventToAllPlatforms(getApplicationContext(), "sign_up");
        ThirdPartEventUtils.trackTikTokEvent(EventName.REGISTRATION, "sign_up");
        ThirdPartEventUtils.logManualEventOnly(this, "EC_lender_register_success");
        // The loading dialog is not closed here; processAcceptPromotionResponse does that once the
        // consent call ends.
        sendAcceptPromotionRequest();

    }

    private void sendAcceptPromotionRequest() {
        // Success and error both lead to processAcceptPromotionResponse, so a failed consent call
        // still lets registration finish.
        apiHelper.getApi().acceptPromotionPush(String.valueOf(agreePromotion))
                .subscribe(new IdnObserver<BooleanResponse>(LenderRegisterActivity.this) {
                    @Override
                    protected void onError(Throwable e, BooleanResponse response) {
                        processAcceptPromotionResponse();
                    }

                    @Override
                    public void onSuccess(BooleanResponse response) {
                        processAcceptPromotionResponse();
                    }
                });
    }

    private void processAcceptPromotionResponse() {
        // Closes the loading dialog left open by sendRegisterRequest, announces the login/register
        // on EventBus, opens MainActivity with redirectUrl only when finishJumpToMain is set, then
        // finishes this screen in every case.
        dismissLoadingDialog();
        EventBus.getDefault().post(new EventUserLoginOrRegisterSuccess(true));
        if (finishJumpToMain) {
            Intent jumpToRedirectUrlIntent = MainActivity.IntentBuilder.with(this)
                    .optionUrl(redirectUrl)
                    .build();
            startActivity(jumpToRedirectUrlIntent);
        }
        finish();
    }

    private void tryDisplayVerificationTips() {
        // Steps down on every countdown end but acts only on the step that lands exactly on zero;
        // later steps go below zero and leave the visible row alone. Thresholds of zero or less
        // were handled in initVerificationTipsView.
        displayTipsRetryNumber--;
        if (displayTipsRetryNumber == 0) {
            renderVerificationTipsView(true);
        }
    }

    private void tryDisplayVerificationDialog(VerificationType type) {
        // Runs only when the config allows the dialog. A counter already at zero returns early, so
        // the dialog opens by itself at most once. Example: counter 3 gives 2, 1, then 0 on the
        // third countdown end, which opens the dialog and logs the event with the channel name.
        if (verificationConfig.needDisplayDialog) {
            if (displayDialogRetryNumber == 0) return;

            displayDialogRetryNumber--;
            if (displayDialogRetryNumber == 0) {
                displayOtherVerificationDlg();

                ThirdPartEventUtils.trackManualEvent(this, "lender_verification_retry_fail_dialog_show",
                        new JsonParamsBuilder()
                                .forKey("notifyType")
                                .putValue(type.name())
                                .toJsonString());
            }
        }
    }

    private void displayOtherVerificationDlg() {
        ArrayList<VerificationItem> verificationItems = new ArrayList<>();
        // Nothing is shown when there is no config or no other channels are listed.
        if (verificationConfig == null || CollectionUtils.isEmpty(verificationConfig.verificationList)) {
            return;
        }
        verificationItems.addAll(verificationConfig.verificationList);
        OtherVerificationDialog dialog = new OtherVerificationDialog(this, verificationItems, EcFormatUtil.formatCardNumber(phoneNumber));
        // WhatsApp and SMS request a code at once; IVR first asks the user to confirm through
        // displayCallDlg.
        dialog.setWhatsappListener(() -> otpGetter.sendOtp(phoneNumber, VerificationType.WHATSAPP));
        dialog.setIvrListener(this::displayCallDlg);
        dialog.setSmsListener(() -> otpGetter.sendOtp(phoneNumber, VerificationType.SMS));
        dialog.show();
    }

    private void displayCallDlg() {
        // The masked number fills the dialog text; the button closes the dialog before asking for
        // the IVR call.
        String phoneNumberStr = EcFormatUtil.maskDigits(phoneNumber);
        LenderDoubleContentSingleButtonDialog.create(LenderRegisterActivity.this)
                .setTrackId("dialog_lender_ivr_verification_register")
                .setTitleText(getString(R.string.lender_ivr_verification_dlg_title))
                .setContentText(MessageFormat.format(getString(R.string.lender_ivr_verification_dlg_content), phoneNumberStr))
                .setSubContentText(getString(R.string.lender_ivr_verification_dlg_sub_content))
                .setButtonText(R.string.lender_ivr_dlg_call)
                .setButtonClickListener((dialog12, which) -> {
                    dialog12.dismiss();
                    otpGetter.sendOtp(phoneNumber, VerificationType.IVR);
                })
                .show();
    }

    private void dealGetOtpSuccess(VerificationType type) {
        // The keyboard opens 100 ms later, posted on the field, rather than right away.
        etVerificationCode.postDelayed(() -> showSoftInput(etVerificationCode), 100);

        refreshPhoneNumberTitle(type);
        // While a code is active the fallback row is locked and grey; onCountDownFinished unlocks
        // it.
        llVerification.setClickable(false);
        tvTryVerification.setTextColor(getResources().getColor(R.color.c_base_light_black));
    }

    private void refreshPhoneNumberTitle(VerificationType type) {

        // The formatted number is always highlighted, and SMS and WhatsApp also highlight the
        // channel's description. Any other channel leaves the title text empty, with only the
        // number in the highlight set.
        String phoneNumberStr = EcFormatUtil.formatCardNumber(phoneNumber);

        String createdTips = "";
        Set<String> highLightWords = new HashSet<>();
        switch (type) {
            case IVR:
                createdTips = MessageFormat.format(getString(R.string.ec_ivr_phone_number_title), phoneNumberStr);
                break;
            case SMS:
            case WHATSAPP:
                String verificationTypeStr = type.getDescribe();
                createdTips = MessageFormat.format(getString(R.string.ec_otp_phone_number_title),
                        verificationTypeStr,
                        phoneNumberStr);
                highLightWords.add(verificationTypeStr);
                break;
            default:
                break;
        }
        highLightWords.add(phoneNumberStr);
        tvPhoneNumberTitle.setText(TextViewUtil.highlightSet(createdTips,
                highLightWords,
                getResources().getColor(R.color.c_base_dark_black),
                1));
    }

    private void updateBtnDoneState() {
        // The non-short-circuit & still calls isPasswordValid when the code is invalid; the
        // password counts only when its group is shown.
        boolean canRegister = isVerificationValid();
        if (isDisplayPwd) {
            canRegister = canRegister & isPasswordValid();
        }
        btnRegister.setEnabled(canRegister);
    }

    private boolean isVerificationValid() {
        // The empty check comes first, so an empty field gives false without calling
        // FieldRuleUtils.
        return !TextUtils.isEmpty(etVerificationCode.getText())
                && FieldRuleUtils.isValidVerificationCode(etVerificationCode.getText().toString());
    }

    private void renderPwdComponentView() {
        EditText etPwd = etPassword;
        // Focus and keyboard go to the password field when the screen is built.
        etPwd.requestFocus();
        showSoftInput(etPwd);
        // Each password edit recomputes the button state and reports the change through
        // MsTrackDataUtils' secure-field tracking.
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateBtnDoneState();
                MsTrackDataUtils.trackSecureEditTextInputChanged(etPwd);
            }
        });
        // 渲染密码框
        groupPwd.setVisibility(isDisplayPwd ? View.VISIBLE : View.GONE);
        // The security tip text comes straight from the verification config.
        tvFraudTips.setText(verificationConfig.secureTips);
    }

    private boolean isPasswordValid() {
        return FieldRuleUtils.isValidPassword(getPassword());
    }

    private String getPassword() {
        return etPassword.getText().toString().trim();
    }

    @OnClick(R2.id.cbPasswordEye)
    public void changePasswordVisibility() {
        // Checked shows plain text, unchecked masks it; the cursor is then put back at the end of
        // the text after the swap.
        boolean isPasswordVisible = cbPasswordEye.isChecked();
        if (isPasswordVisible) {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        etPassword.setSelection(etPassword.getText().length());
    }

    /**
     * Puts the phone number, redirect, consent choice and finish flag as extras; no INTENT_KEY_PWS
     * extra is added here.
     */
    public static void startLenderRegisterActivity(Activity activity, String phoneNumber, String redirectUrl, boolean agreePromotion, boolean finishJumpToMain) {
        Intent intent = new Intent(activity, LenderRegisterActivity.class);
        intent.putExtra(INTENT_KEY_PHONE_NUMBER, phoneNumber);
        intent.putExtra("redirect_url", redirectUrl);
        intent.putExtra("agreePromotion", agreePromotion);
        intent.putExtra("finishJumpToMain", finishJumpToMain);
        activity.startActivity(intent);
    }

    @Override
    protected void saveParams(@NonNull Bundle bundle) {
        super.saveParams(bundle);
        bundle.putString(INTENT_KEY_PHONE_NUMBER, phoneNumber);
        bundle.putString("redirect_url", redirectUrl);
        bundle.putBoolean("finishJumpToMain", finishJumpToMain);
        bundle.putBoolean("agreePromotion", agreePromotion);
        bundle.putBoolean(INTENT_KEY_PWS, isDisplayPwd);
    }

    /**
     * The lifecycle hooks below each hand this activity and the runnable to LifecycleUtils and
     * return its Disposable, so the caller can cancel the pending runnable.
     */
    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        return LifecycleUtils.runOnceResumed(this, runnable);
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
