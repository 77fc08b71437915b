/*
 * Screen where the user enters a one-time code for a secure check tied to a mobile number and an
 * integer purpose. Sending codes is handed to a SecureCheckOtpGetter bound to the send button, and
 * its onOtpSent callback drives this screen's own lock on that button. Confirming posts the typed
 * code and passes the response body to SecureUtil.routeSecureCheck before closing. A separate
 * request decides whether the link to other verification methods is visible and supplies the
 * methods listed in that chooser. initParams has to run before initView, because the getter keeps
 * the number and purpose it gets at construction.
 */
package com.lanvano.easycash.activity.secure;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.SecureUtil;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.MobileVerificationPurpose;
import com.lanvano.easycash.models.response.VerificationDialogResponse;
import com.lanvano.easycash.widght.EasycashDoubleContentSingleButtonDialog;
import com.lanvano.easycash.widght.OtherVerificationDialog;
import com.lanvano.idnbaselib.model.CashListResponse;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.VerificationItem;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.FieldRuleUtils;
import com.lanvano.idnbaselib.utils.VerificationType;
import com.lanvano.idnbaselib.widget.pincodeInput.CodeInputView;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.countdown.CustomCountDownTimer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 该页面承载提交 otp
 */
public class SecureCheckOtpActivity extends EasyCashCommonActivity implements TextWatcher {
    /**
     * Extra keys shared by startSecureOtpActivity, initParams and saveParams; changing one side
     * breaks passing and restoring the number and purpose.
     */
    private static final String INTENT_KEY_MOBILE_NUM = "mobile_num";
    private static final String INTENT_KEY_PURPOSE = "purpose";

    @BindView(R.id.civ_verification_code)
    CodeInputView civVerificationCode;
    @BindView(R.id.btn_get_verification_code)
    Button btnGetVerificationCode;
    @BindView(R.id.btn_confirm)
    Button button;
    @BindView(R.id.ll_choose_verification)
    LinearLayout llChooseVerification;

    /**
     * Activity-side lock on the send button, started only for non-SMS sends; kept as a field so it
     * can be cancelled before a new one starts and in onDestroy.
     */
    private CustomCountDownTimer timer;
    private SecureCheckOtpGetter otpGetter;
    private int purpose;
    private String mobileNum;
    /**
     * Methods offered in the other-verification chooser; it stays null until a successful
     * requestVerificationMethod response fills it.
     */
    List<VerificationItem> verificationList;

    /**
     * Runs after the getter reports a sent code: it focuses the code input. For any type other
     * than SMS it also disables the send button for 60 000 ms (60 * 1000) with a gray background
     * and restores the green one on finish. SMS sends get no extra lock here.
     */
    private void dealGetOtpSuccess(VerificationType verificationType) {
        showSoftInput(civVerificationCode);
        if (verificationType != VerificationType.SMS) {
            btnGetVerificationCode.setEnabled(false);
            btnGetVerificationCode.setBackgroundResource(R.drawable.base_shape_mid_gray_r_8);
            // Cancelling first means a second non-SMS send restarts the 60 s window, instead of
            // leaving two timers that re-enable the button at different times.
            if (timer != null) {
                timer.cancel();
            }
            timer = new CustomCountDownTimer(60 * 1000, 1000) {
                // Nothing is shown per tick; only the end of the window matters.
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    btnGetVerificationCode.setEnabled(true);
                    btnGetVerificationCode.setBackgroundResource(R.drawable.base_shape_base_green_r_8);
                }
            };
            timer.start();
        }
    }

    /**
     * Confirms a voice-call code with the number masked by maskDigits; only the button press sends
     * the IVR request, with no captcha key or code. The tracking id ends with the purpose, e.g.
     * purpose 3 gives dialog_ivr_verification_secure_check_purpose_3.
     */
    private void displayCallDlg() {
        String maskedMobileNum = EcFormatUtil.maskDigits(mobileNum);
        EasycashDoubleContentSingleButtonDialog.create(this)
                .setTrackContent("dialog_ivr_verification_secure_check_purpose_" + purpose)
                .setTitleText(getString(R.string.easycash_ivr_verification_dlg_title))
                .setContent2(MessageFormat.format(getString(R.string.easycash_ivr_verification_dlg_content), maskedMobileNum))
                .setSubContent(getString(R.string.easycash_ivr_verification_dlg_sub_content))
                .setButtonText(R.string.easycash_ivr_dlg_call)
                .setOnButtonClickListener((dialog, which) -> {
                    dialog.dismiss();
                    otpGetter.requestOtp(null, null, VerificationType.IVR);
                }).show();
    }

    /**
     * Creates the getter with this screen's number and purpose and binds it to the send button,
     * which sets that button's click listener to the getter's SMS request.
     */
    private void initOptGetter() {
        otpGetter = new SecureCheckOtpGetter(this, mobileNum, purpose, new SecureCheckOtpGetter.Callback() {
            @Override
            public void onOtpSent(VerificationType verificationType) {
                dealGetOtpSuccess(verificationType);
            }

            // Nothing extra is done when the getter's countdown ends.
            @Override
            public void onCountdownFinished() {
            }
        });
        otpGetter.bind(btnGetVerificationCode);
    }

    /**
     * The server's reply body picks the next step through SecureUtil, and finish() then takes this
     * screen off the back stack.
     */
    private void processSecureVerifyOtpResponse(CashListResponse response) {
        SecureUtil.routeSecureCheck(this, mobileNum, purpose, response.body);
        finish();
    }

    /**
     * Posts the typed code with the number and purpose. The loading dialog is dismissed here only
     * on success; failures are left to IdnObserver.
     */
    private void sendSecureVerifyOtpRequest() {
        showLoadingDialog();
        apiHelper.getApi().secureVerifyOtp(mobileNum, purpose, civVerificationCode.getText().toString())
                .subscribe(new IdnObserver<CashListResponse>(this) {
                    @Override
                    public void onSuccess(CashListResponse response) {
                        dismissLoadingDialog();
                        processSecureVerifyOtpResponse(response);
                    }
                });
    }

    /**
     * Entry point for other screens: it packs the number and purpose under the same keys that
     * initParams reads.
     */
    public static void startSecureOtpActivity(Activity activity, String mobileNum, int purpose) {
        Intent intent = new Intent(activity, SecureCheckOtpActivity.class);
        intent.putExtra(INTENT_KEY_MOBILE_NUM, mobileNum);
        intent.putExtra(INTENT_KEY_PURPOSE, purpose);
        activity.startActivity(intent);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Confirm stays enabled only while the whole current text passes
        // FieldRuleUtils.isValidVerificationCode, checked again after every edit.
        button.setEnabled(FieldRuleUtils.isValidVerificationCode(civVerificationCode.getText().toString()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Opens the chooser only when verificationList holds items. It passes a new copy of the list
     * and the session user's mobile number, formatted by formatCardNumber rather than taken from
     * mobileNum. WhatsApp and SMS request a code at once; IVR first shows the call confirmation.
     */
    public void displayOtherVerificationDlg() {
        if (!CollectionUtils.isEmpty(verificationList)) {
            OtherVerificationDialog dialog = new OtherVerificationDialog(this, new ArrayList<>(verificationList),
                    EcFormatUtil.formatCardNumber(userSession.getUserInfo().mobileNumber));

            dialog.setOnWhatsappClickListener(() -> otpGetter.requestOtp(null, null, VerificationType.WHATSAPP));
            dialog.setOnIvrClickListener(() -> displayCallDlg());
            dialog.setOnSmsClickListener(() -> otpGetter.requestOtp(null, null, VerificationType.SMS));
            dialog.show();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_secure_otp;
    }

    @Override
    protected void initData() {
        super.initData();
        requestVerificationMethod();
    }

    @Override
    protected void initParams(@NonNull Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        // Values come back under the keys written by startSecureOtpActivity and saveParams.
        mobileNum = savedInstanceState.getString(INTENT_KEY_MOBILE_NUM);
        purpose = savedInstanceState.getInt(INTENT_KEY_PURPOSE);
    }

    @Override
    protected void initView() {
        super.initView();
        // Removing before adding keeps a single registration if initView runs more than once.
        civVerificationCode.removeTextChangedListener(this);
        civVerificationCode.addTextChangedListener(this);
        initOptGetter();
    }

    @OnClick(R.id.ll_choose_verification)
    public void onClickIVR() {
        // Opens the chooser of all offered methods; clicks flagged by isRapidClick500 are dropped.
        if (BaseUtils.isRapidClick500()) return;
        displayOtherVerificationDlg();
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmClicked() {
        // Clicks are also ignored while isDialogShowing is set, so the code is not posted again
        // while a dialog is up.
        if (BaseUtils.isRapidClick500() || isDialogShowing) {
            return;
        }
        sendSecureVerifyOtpRequest();
    }

    @Override
    protected void onDestroy() {
        // Stops the getter's countdown and captcha dialog and this screen's own timer before
        // teardown, so their finish callbacks do not touch views of a destroyed activity.
        otpGetter.release();
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Asks which other methods to offer, always with the UNION_LOGIN_RISK_DEVICE purpose rather
     * than this screen's purpose field. The reply sets the chooser link's visibility and the list,
     * and it is handled on the main thread because it touches views.
     */
    public void requestVerificationMethod() {
        apiHelper.getApi()
                .getVerificationDialog(MobileVerificationPurpose.UNION_LOGIN_RISK_DEVICE.name())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new IdnObserver<VerificationDialogResponse>(this) {
            @Override
            public void onSuccess(VerificationDialogResponse response) {
                llChooseVerification.setVisibility(response.body.isShowEntry() ? View.VISIBLE : View.GONE);
                verificationList = response.body.verificationList;
            }
            @Override
            protected boolean superShowErrorToast(){
                // Returns false. On failure onSuccess is skipped, so the link keeps its layout
                // visibility and verificationList is left as it was.
                return false;
            }
        });
    }

    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        // Each lifecycle hook delegates to LifecycleUtils with this activity as owner and returns
        // the Disposable from that call.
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
    public Disposable runOnEvent(@NonNull LifecycleEvent targetEvent, @Nullable Runnable runWhenReached) {
        return LifecycleUtils.runWhenReached(this, targetEvent, runWhenReached);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] targetEvents, @Nullable Runnable runWhenReached) {
        return LifecycleUtils.runWhenAnyEvent(this, targetEvents, runWhenReached);
    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        // Writes the same keys initParams reads, so a recreated activity gets its number and
        // purpose back.
        outState.putString(INTENT_KEY_MOBILE_NUM, mobileNum);
        outState.putInt(INTENT_KEY_PURPOSE, purpose);
        super.saveParams(outState);
    }
}
