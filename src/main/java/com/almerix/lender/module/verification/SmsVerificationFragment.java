/*
 * Sends a one-time code to the mobile number passed in its arguments, waits for a six-digit entry
 * and hands it to SmsVerificationFragmentCallBack. Setup runs in order: init reads the number,
 * keyboard service and config; initViews builds the 60-second resend timer, the code listener and
 * the alternate-method link; initData shows the masked notice and sends the first SMS. The
 * codeSent flag links these steps: a send sets it, the timer's finish clears it, and showing the
 * fragment again resends only while it is false. Each timer expiry spends one retry, and once they
 * run out a link offers WhatsApp, IVR or SMS.
 */
package com.almerix.lender.module.verification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.TouchDelegate;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.baseui.LenderCommonFragment;
import com.almerix.lender.module.launch.AppGeneralConfigUtils;
import com.almerix.lender.module.network.LenderResponseCode;
import com.almerix.lender.module.security.OtpPurpose;
import com.almerix.lender.widget.CircleProgressBarButtonTimer;
import com.almerix.lender.widget.LenderDoubleContentSingleButtonDialog;
import com.almerix.lender.widget.OtherVerificationDialog;
import com.almerix.lender.widget.VerificationCodeEditText;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.VerificationConfig;
import com.lanvano.idnbaselib.model.VerificationItem;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.VerificationType;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.formattools.SpannableUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.ArrayList;

public class SmsVerificationFragment extends LenderCommonFragment {

    /**
     * Target number from the mobile argument; the code is sent to it and the safety notice shows
     * it masked.
     */
    private String mobile;

    @BindView(4926)
    VerificationCodeEditText etVerificationCode;
    @BindView(R2.id.ll_verification)
    LinearLayout llVerification;
    @BindView(R2.id.iv_verification_error)
    ImageView ivVerificationError;
    @BindView(R2.id.btn_digit_reSend)
    Button btnDigitResend;
    @BindView(R2.id.pb_count_down)
    ProgressBar pbCountDown;
    @BindView(5927)
    TextView tvVerification;
    @BindView(R2.id.tv_safe_tip)
    TextView tvSafeTip;


    /**
     * Obtained in init; hideKeyboard and showKeyboard check for null, so calling them earlier does
     * nothing.
     */
    private InputMethodManager inputMethodManager;

    /**
     * Created in initViews; both outcomes of sendVerificationCode use it, so it must exist before
     * any send.
     */
    private CircleProgressBarButtonTimer countDownTimer;

    /**
     * Set by the host through setCallBack; while it is null, closing only hides the keyboard and a
     * complete code goes nowhere.
     */
    public SmsVerificationFragmentCallBack callBack;

    /**
     * True while a sent code is outstanding: set by a successful send or a too-fast reply, cleared
     * when the countdown finishes; initData and onHiddenChanged send a new SMS only while it is
     * false.
     */
    private boolean codeSent = false;

    /**
     * Loaded in init from AppGeneralConfigUtils; when null, the alternate-method link stays hidden
     * and the other-methods dialog never opens.
     */
    VerificationConfig verificationConfig;
    /**
     * Countdown expiries left before the alternate-method link appears; with
     * displayTipsRetryNumber 2 the link shows after the second expiry, and with 0 or less it shows
     * at once.
     */
    int retryCount;

    /**
     * Asks the user to confirm an IVR call to the session user's phone, shown masked, and sends
     * the IVR code only after the call button is tapped.
     */
    private void showIvrDialog() {
        String mobileAmountMask = EcFormatUtil.maskDigits(userSession.getUserInfo().userPhone);
        LenderDoubleContentSingleButtonDialog
                .create(requireActivity())
                .setTrackId("dialog_lender_ivr_verification_verification_fragment")
                .setTitleText(getString(R.string.lender_ivr_verification_dlg_title))
                .setContentText(MessageFormat.format(getString(R.string.lender_ivr_verification_dlg_content), mobileAmountMask))
                .setSubContentText(getString(R.string.lender_ivr_verification_dlg_sub_content))
                .setButtonText(R.string.lender_ivr_dlg_call)
                .setButtonClickListener((dialog, which) -> onIvrCallConfirmed(dialog, which))
                .show();
    }

    /**
     * Lists the configured channels with the user's formatted phone; WhatsApp and SMS send right
     * away, while IVR first opens its confirmation dialog. Nothing opens without a config or with
     * an empty list.
     */
    private void showOtherVerificationDialog() {
        ArrayList<VerificationItem> verificationList = new ArrayList<>();
        if (verificationConfig == null || CollectionUtils.isEmpty(verificationConfig.verificationList)) {
            return;
        }
        verificationList.addAll(verificationConfig.verificationList);
        OtherVerificationDialog otherVerificationDialog = new OtherVerificationDialog(getActivity(), verificationList, EcFormatUtil.formatCardNumber(userSession.getUserInfo().userPhone));
        otherVerificationDialog.setWhatsappListener(() -> {
            onWhatsappSelected();
        });
        otherVerificationDialog.setIvrListener(() -> {
            onIvrSelected();
        });
        otherVerificationDialog.setSmsListener(() -> {
            onSmsSelected();
        });

        otherVerificationDialog.show();
    }

    /**
     * Expects the arguments built by newInstance and reads the number under the key mobile.
     */
    private void readMobileArgument() {
        Bundle bundle = getArguments();
        mobile = bundle.getString("mobile");
    }

    /**
     * Stores the number under the same key that readMobileArgument reads.
     */
    public static SmsVerificationFragment newInstance(String mobile) {
        SmsVerificationFragment fragment = new SmsVerificationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Hides the keyboard before notifying the callback, so it is not left open when the host
     * closes this screen.
     */
    @OnClick(R2.id.iv_close)
    public void close() {
        hideKeyboard();
        if (callBack != null) {
            callBack.onClose();
        }
    }

    /**
     * Uses the code field's window token, so the views must already be bound.
     */
    private void hideKeyboard() {
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(etVerificationCode.getWindowToken(), 0);
        }
    }

    /**
     * Counts 60 seconds in one-second ticks on the progress ring and resend button, with each tick
     * formatted by %d and the resend label shown at the end, when onResendEnabled runs. Color and
     * text size switch between the enabled and disabled states.
     */
    private void initTimer() {
        countDownTimer = new CircleProgressBarButtonTimer(
                getContext(), pbCountDown, btnDigitResend, 60 * 1000, 1000)
                .setDisableColorRes(R.color.c_base_blue)
                .setEnableColorRes(R.color.c_base_mid_black)
                .setEnableSizeRes(R.dimen.fontsize28)
                .setDisableSizeRes(R.dimen.fontsize36)
                .setFinishText(getString(R.string.lender_resend))
                .setTickTextFormat("%d")
                .setFinishListener(this::onResendEnabled);
    }

    /**
     * Fills the safety tip with the masked target number.
     */
    private void showSafetyNotice() {
        String safetyNotice = MessageFormat.format(getString(R.string.lender_sms_verification_safety_notice), EcFormatUtil.maskDigits(mobile));
        tvSafeTip.setText(safetyNotice);
    }

    /**
     * Passes each completed entry from the code field on to onCodeEntered.
     */
    private void setCodeListener() {
        etVerificationCode.setOnCheckVerificationListener(
                code -> {
                    onCodeEntered(code);
                }
        );
    }

    /**
     * Without a config the link stays hidden; otherwise retryCount starts at the configured value,
     * and the link shows at once if that value is zero or less.
     */
    private void initTipVisibility() {
        if (verificationConfig == null) {
            setTipVisible(false);
            return;
        }
        retryCount = verificationConfig.displayTipsRetryNumber;
        setTipVisible(retryCount <= 0);
    }

    /**
     * Closes the confirmation dialog first, then requests the code by IVR.
     */
    private void onIvrCallConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        sendVerificationCode(VerificationType.IVR);
    }

    private void onWhatsappSelected() {
        sendVerificationCode(VerificationType.WHATSAPP);
    }

    private void onIvrSelected() {
        showIvrDialog();
    }

    private void onSmsSelected() {
        sendVerificationCode(VerificationType.SMS);
    }

    /**
     * Runs when the countdown ends: the old code no longer counts as outstanding, so showing the
     * screen again sends a new one, one retry is spent, and the alternate-method link becomes
     * tappable again.
     */
    private void onResendEnabled() {
        codeSent = false;
        // 剩余重试次数减1
        decrementRetryCount();
        // 点击切换验证方式文字改变颜色
        tvVerification.setTextColor(getResources().getColor(R.color.c_base_blue));
        // 点击切换验证方式为可用状态
        llVerification.setClickable(true);
    }

    /**
     * Only a code of exactly six characters reaches the callback; anything shorter or longer is
     * ignored.
     */
    private void onCodeEntered(String code) {
        if (code.length() == 6) {
            if (callBack != null) {
                callBack.onCheckVerification(code);
            }
        }
    }

    /**
     * Timer and listener setup need the bound views, and initTipVisibility reads the
     * verificationConfig loaded in init.
     */
    @Override
    protected void initViews() {
        super.initViews();
        initTimer();
        setCodeListener();
        initTipVisibility();
    }

    @Override
    public int getLayoutID() {
        return R.layout.lender_dialog_sms_verification;
    }

    /**
     * Collects what the later steps need: the target number, the keyboard service and the
     * verification config.
     */
    @Override
    protected void init() {
        super.init();
        readMobileArgument();
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        verificationConfig = AppGeneralConfigUtils.getInstance().getVerificationConfig();
    }

    /**
     * Shows the notice and, if no code is outstanding, locks the alternate-method link and sends
     * the first SMS; onResendEnabled unlocks the link later.
     */
    @Override
    protected void initData() {
        super.initData();
        showSafetyNotice();
        if (!codeSent) {
            // 将字体颜色变成灰色
            tvVerification.setTextColor(getResources().getColor(R.color.c_base_light_black));
            // 切换验证方式不可用
            llVerification.setClickable(false);
            sendVerificationCode(VerificationType.SMS);
        }
    }

    /**
     * Marks a rejected code for 2000 ms: the error icon replaces the resend button and progress
     * ring and the field turns its error color, then resetErrorState undoes each change.
     */
    public void showVerificationError() {
        ivVerificationError.setVisibility(View.VISIBLE);
        btnDigitResend.setVisibility(View.GONE);
        pbCountDown.setVisibility(View.GONE);
        etVerificationCode.showErrorColor();
        btnDigitResend.postDelayed(this::resetErrorState, 2000);
    }

    /**
     * Calls restoreText on the field and brings back the resend controls that
     * showVerificationError hid.
     */
    private void resetErrorState() {
        etVerificationCode.restoreText();
        ivVerificationError.setVisibility(View.GONE);
        btnDigitResend.setVisibility(View.VISIBLE);
        pbCountDown.setVisibility(View.VISIBLE);
    }

    /**
     * Widens the link's tap target vertically by bound pixels on each side through a TouchDelegate
     * on its parent; a hit rect from 100 to 140 with bound 6 becomes 94 to 146, and the left and
     * right edges stay the same.
     */
    private void expandTouchArea(int bound, final View parentView) {
        Rect bounds = new Rect();
        llVerification.getHitRect(bounds);
        bounds.top -= bound;
        bounds.bottom += bound;
        parentView.setTouchDelegate(new TouchDelegate(bounds, llVerification));
    }

    /**
     * Requests a code of the given type for FINANCING_USER_OPERATION without a captcha, behind a
     * loading dialog.
     */
    private void sendVerificationCode(VerificationType type) {
        showLoadingDialog();
        apiHelper.getApi()
                .sendVerificationWithoutCaptcha(mobile, OtpPurpose.FINANCING_USER_OPERATION.name(), type.name())
                .subscribe(new IdnObserver<BooleanResponse>(getCallBack()) {
                    @Override
                    public void onSuccess(BooleanResponse booleanResponse) {
                        // Success marks the code outstanding, locks the alternate-method link,
                        // dismisses the loading dialog, focuses the field 100 ms later and starts
                        // the countdown, so resend waits the full 60 seconds.
                        codeSent = true;
                        // 点击切换验证方式文字改变颜色
                        tvVerification.setTextColor(getResources().getColor(R.color.c_base_light_black));
                        // 点击切换验证方式为不可用状态
                        llVerification.setClickable(false);
                        dismissLoadingDialog();
                        etVerificationCode.postDelayed(this::focusCodeInputAfterSuccess, 100);
                        countDownTimer.startWithProgress();
                    }

                    @Override
                    protected void onError(Throwable throwable, BooleanResponse booleanResponse) {
                        // The base observer handles the error first; then a too-fast reply counts
                        // as a code already outstanding and leaves the countdown alone, while any
                        // other error calls the timer's onFinish directly.
                        super.onError(throwable, booleanResponse);
                        if (booleanResponse.status.code == LenderResponseCode.SEND_SMS_TOO_FAST_CODE.code) {
                            codeSent = true;
                        } else {
                            countDownTimer.onFinish();
                        }
                        // Either way the keyboard reopens 100 ms later so a code can still be
                        // typed.
                        etVerificationCode.postDelayed(this::focusCodeInputAfterError, 100);
                    }

                    private void focusCodeInputAfterError() {
                        showKeyboard();
                    }

                    private void focusCodeInputAfterSuccess() {
                        showKeyboard();
                    }
                });

    }

    /**
     * Opens the keyboard only if the code field actually takes focus.
     */
    private void showKeyboard() {
        if (inputMethodManager != null && etVerificationCode.requestFocus()) {
            inputMethodManager.showSoftInput(etVerificationCode, 0);
        }
    }

    /**
     * 切换验证方式次数减1
     */
    private void decrementRetryCount() {
        // The link appears only on the step that reaches exactly zero; later expiries push the
        // count below zero without calling setTipVisible again.
        retryCount--;
        if (retryCount == 0) {
            setTipVisible(true);
        }
    }

    /**
     * Taps that isRapidClick500 flags are dropped, so the dialog does not open twice.
     */
    @OnClick(R2.id.ll_verification)
    public void onClickVerification() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        showOtherVerificationDialog();
    }

    /**
     * Resend always uses SMS, whichever channel was used before.
     */
    @OnClick(R2.id.btn_digit_reSend)
    public void resendVerificationCode() {
        sendVerificationCode(VerificationType.SMS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before initViews built the timer.
        if (countDownTimer != null) {
            countDownTimer.cancelAndHide();
        }
    }

    /**
     * On becoming visible again, sends a fresh SMS if no code is outstanding and otherwise just
     * reopens the keyboard; becoming hidden does nothing extra.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!codeSent) {
                sendVerificationCode(VerificationType.SMS);
            } else {
                showKeyboard();
            }
        }
    }

    /**
     * Showing the link underlines its whole text and widens its touch area; hiding it sets it
     * gone. initTipVisibility and decrementRetryCount both call it.
     */
    public void setTipVisible(boolean tipVisible) {
        if (tipVisible) {
            String tryOtherVerification = getString(R.string.ec_try_other_verification);
            tvVerification.setText(SpannableUtils.createUnderlineSpan(tryOtherVerification, 0, tryOtherVerification.length()));
            View parentView = (View) llVerification.getParent();
            int bound = getResources().getDimensionPixelSize(R.dimen.ds6);
            // Posted to the parent so the hit rect is read after layout, once the link has real
            // bounds.
            parentView.post(() -> expandTouchArea(bound, parentView));
            llVerification.setVisibility(View.VISIBLE);
        } else {
            llVerification.setVisibility(View.GONE);
        }
    }

    public void setCallBack(SmsVerificationFragmentCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * These four methods delegate to LifecycleUtils with this fragment as the lifecycle source and
     * return its Disposable so the caller can cancel.
     */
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

    /**
     * Host hooks: onClose after the close button is tapped, onCheckVerification with a
     * six-character code.
     */
    public interface SmsVerificationFragmentCallBack {

        void onClose();

        void onCheckVerification(String code);
    }
}
