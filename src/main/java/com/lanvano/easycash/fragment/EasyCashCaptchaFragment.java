/*
 * Drives a bottom-sheet step that asks the user for a six-digit one-time code sent to a mobile
 * number, and shows the loan amount, term and any discount for the request being confirmed. The
 * arguments supply the number, purpose and optional loan figures. Setup builds a 60-second resend
 * timer and the code input, then sends a WhatsApp code unless one is already pending; codeSent and
 * remainingRetries carry that state across sends, timer finishes and show/hide cycles. Each
 * finished countdown lowers remainingRetries, and at zero a link to other channels (SMS, WhatsApp,
 * IVR call, password) appears. Results leave only through CallBack, which the host sets with
 * setCallBack and answers via onVerificationError or dismissDialogs.
 */
package com.lanvano.easycash.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.TouchDelegate;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.widget.VerificationCodeEditText;
import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashBaseFragment;
import com.lanvano.easycash.models.MobileVerificationPurpose;
import com.lanvano.easycash.models.response.ModifyMobileNumberResponse;
import com.lanvano.easycash.net.EasyCashResponseCode;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.widget.passwordDialog.PasswordDialog;
import com.lanvano.easycash.widght.EasycashDoubleContentSingleButtonDialog;
import com.lanvano.easycash.widght.OtherVerificationDlgForOrder;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.VerificationConfigOrder;
import com.lanvano.idnbaselib.model.VerificationItem;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.utils.VerificationType;
import com.lanvano.idnbaselib.widget.ButtonTimer;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.formattools.SpannableUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Views are bound by ButterKnife, so the ids below must exist in easycash_fragment_bottom_captcha.
 */
public class EasyCashCaptchaFragment extends EasyCashBaseFragment {
    @BindView(R.id.btn_get_verification_code)
    Button btnGetVerificationCode;

    @BindView(R.id.tv_loan_info)
    TextView tvLoanInfo;

    @BindView(R.id.et_verification_code)
    VerificationCodeEditText etVerificationCode;

    @BindView(R.id.tv_mobile_tip)
    TextView tvMobileTip;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_mobile_disabled)
    TextView tvMobileDisabled;

    @BindView(R.id.tv_try_verification)
    TextView tvVerification;

    @BindView(R.id.ll_verification)
    LinearLayout llVerification;

    /**
     * Sent to the send-code API as its enum name and also decides whether trackSendResult reports
     * anything.
     */
    private MobileVerificationPurpose purpose;
    private String mobileNumber;

    /**
     * Optional extra line appended under the masked-number tip by buildMobileTip.
     */
    private String extraContent;

    /**
     * Loan figures read from arguments; any of them may be null, and showLoanInfo or
     * buildDiscountText then hides or omits that part.
     */
    private BigDecimal loanAmount;
    private BigDecimal totalDeductAmount;
    private BigDecimal maxLoanDays;

    /**
     * Channel used for the automatic first send, the send on re-showing and the resend button.
     */
    public static final VerificationType whatsappType = VerificationType.WHATSAPP;

    private ButtonTimer sendCodeTimer;
    private InputMethodManager inputMethodManager;

    private VerificationConfigOrder verificationConfig;
    private OtherVerificationDlgForOrder otherVerificationDialog;
    private PasswordDialog passwordDialog;

    /**
     * True once a code is out or the server answered "too fast"; cleared when the timer finishes,
     * and consulted on show to choose between sending again and only raising the keyboard.
     */
    private boolean codeSent = false;
    /**
     * Countdown finishes left before the other-verification link is revealed; seeded from
     * displayTipsRetryNumber. With a value of 2 the link stays hidden until the second countdown
     * ends.
     */
    int remainingRetries;

    /**
     * Stores only mobile and purpose, so the loan fields and extra_content read in initParams come
     * back null unless the caller adds those keys to the arguments itself.
     */
    public static EasyCashCaptchaFragment newInstance(String mobileNumber, MobileVerificationPurpose purpose) {
        EasyCashCaptchaFragment captchaFragment = new EasyCashCaptchaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobileNumber);
        bundle.putSerializable("purpose", purpose);
        captchaFragment.setArguments(bundle);
        return captchaFragment;
    }

    @Override
    protected void initParams(@NonNull Bundle args) {
        super.initParams(args);
        // Keys here must match saveParams so a recreated fragment reads back what it saved; absent
        // keys give null.
        mobileNumber = args.getString("mobile");
        purpose = (MobileVerificationPurpose) args.getSerializable("purpose");
        extraContent = args.getString("extra_content");
        loanAmount = (BigDecimal) args.getSerializable("loanAmount");
        totalDeductAmount = (BigDecimal) args.getSerializable("totalDeductAmount");
        maxLoanDays = (BigDecimal) args.getSerializable("maxLoanDays");
    }

    @Override
    protected void init() {
        super.init();
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Config that sets both the retry threshold and the list offered by
        // showOtherVerificationDialog.
        verificationConfig = userSession.getEcConfig().orderVerificationConfig;
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        // The timer is created before any send, because onCodeSent and the error path of
        // sendVerificationCode both use sendCodeTimer.
        createSendCodeTimer();
        setupVerificationInput();
        showOtherVerificationIfNeeded();
    }

    private void setupVerificationInput() {
        etVerificationCode.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Accepts digits, hyphen and space; the change listener forwards text to
        // notifyCodeEntered, which only reacts at length 6.
        etVerificationCode.setKeyListener(DigitsKeyListener.getInstance("0123456789- "));
        etVerificationCode.setOnCheckVerificationListener(code -> EasyCashCaptchaFragment.this.notifyCodeEntered(code));
    }

    private void showOtherVerificationIfNeeded() {
        // Assignment inside the comparison: seeds remainingRetries and hides the link when it is
        // positive; a value of 0 or less shows the link immediately.
        boolean autoHide = 0 < (remainingRetries = verificationConfig.displayTipsRetryNumber);
        setVerificationVisible(!autoHide);
    }

    @Override
    protected void initData() {
        super.initData();
        updateMobileTip();
        showLoanInfo();
        // Result only toggles the change-number link; a failed request hides it.
        fetchMobileModifiable();

        // Skips sending when a code is already pending, so a recreated view does not fire a second
        // request inside the cooldown.
        if (!codeSent) {
            sendVerificationCode(whatsappType);
        }
    }

    private void fetchMobileModifiable() {
        showLoading();
        apiHelper.getApi().canModifyMobileNumber()
                .subscribe(new IdnObserver<ModifyMobileNumberResponse>(getCallback()) {
                    @Override
                    public void onSuccess(ModifyMobileNumberResponse response) {
                        updateMobileEditState(response);
                        hideLoading();
                    }

                    @Override
                    protected void onError(Throwable throwable, ModifyMobileNumberResponse baseResponse) {
                        tvMobileDisabled.setVisibility(View.GONE);
                        hideLoading();
                    }
                });
    }

    @OnClick({R.id.tv_close})
    public void close() {
        // Closing tracks a failed otpAlert result, then gives the input a chance to restore a full
        // code before the host is told.
        hideKeyboard();
        LoanTrack.getInstance().loanBtnClickResult(activity, false, "otpAlert", 1000,
                "用户关闭_验证码弹窗", userSession.getUserInfo().uiV2);
        submitIfComplete();
        if (callBack != null) {
            callBack.onClose();
        }
    }

    /**
     * Acts only when the field holds exactly six characters, calling restoreText on it; shorter
     * input is left alone.
     */
    public void submitIfComplete() {
        if (etVerificationCode.getVerificationCode().length() == 6) {
            etVerificationCode.restoreText();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.easycash_fragment_bottom_captcha;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Grows the tap target of llVerification by the ds6 dimension above and below. With a hit rect
     * spanning 100 to 140 px and ds6 of 12 px, touches from 88 to 152 in the parent reach it.
     * getHitRect needs a finished layout, hence the post in expandTouchAreaWhenLaidOut.
     */
    private void expandTouchArea(View parent) {
        final Rect hitRect = new Rect();
        llVerification.getHitRect(hitRect);
        int expandedSize = activity.getResources().getDimensionPixelSize(R.dimen.ds6);
        hitRect.top -= expandedSize;
        hitRect.bottom += expandedSize;
        parent.setTouchDelegate(new TouchDelegate(hitRect, llVerification));
    }

    /**
     * Requests a code on the given channel without a captcha. Success marks the code sent and
     * starts the cooldown; both outcomes are tracked.
     */
    private void sendVerificationCode(VerificationType verificationType) {
        showLoading();
        apiHelper.getApi().sendVerificationWithoutCaptcha(mobileNumber, purpose.name(), verificationType.name())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<IdnBaseResult>(this) {
                    @Override
                    public void onSuccess(IdnBaseResult result) {
                        onCodeSent();
                        trackSendResult(purpose, verificationType, result);
                    }

                    @Override
                    protected void onError(Throwable throwable, IdnBaseResult idnBaseResult) {
                        // The superclass handles generic error display before the specific
                        // handling below.
                        super.onError(throwable, idnBaseResult);
                        trackSendResult(purpose, verificationType, idnBaseResult);
                        // A "too fast" answer means a code is still valid, so it counts as sent;
                        // any other error ends the timer at once, which re-enables the button,
                        // clears codeSent and also uses up one retry through onRetryCountdownTick.
                        if (idnBaseResult.status.code == EasyCashResponseCode.SEND_SMS_TOO_FAST_CODE.code) {
                            codeSent = true;
                        } else {
                            sendCodeTimer.onFinish();
                        }
                        // Delayed 100 ms so the keyboard request comes after the error UI has
                        // settled and the field can take focus.
                        etVerificationCode.postDelayed(() -> showKeyboardAfterError(), 100);
                    }

                    private void showKeyboardAfterError() {
                        showKeyboard();
                    }
                });
    }

    private void createSendCodeTimer() {
        // 60 000 ms total with 1 000 ms ticks; the override runs on natural expiry and on the
        // manual onFinish call from the send error path alike.
        sendCodeTimer = new ButtonTimer(btnGetVerificationCode, 60 * 1000, 1000) {
            @Override
            public void onFinish() {
                super.onFinish();
                codeSent = false;
                onRetryCountdownTick();
            }
        };
        // Grey background while counting down, green when the button can resend; the tick text is
        // formatted from ec_count_down_second.
        sendCodeTimer.setDisableResId(R.drawable.base_shape_mid_gray_r_8);
        sendCodeTimer.setTickFormat(getString(R.string.ec_count_down_second));
        sendCodeTimer.setEnableResId(R.drawable.base_shape_base_green_r_8);
        sendCodeTimer.setFinishText(getString(R.string.ec_send));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sendCodeTimer != null) {
            // Stops ticks that would otherwise keep updating the button after the fragment is
            // gone.
            sendCodeTimer.cancel();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the sheet again sends a new WhatsApp code only if none is pending; otherwise it
        // just raises the keyboard for the code already sent.
        if (!hidden) {
            // show captchaPage
            if (!codeSent) {
                sendVerificationCode(whatsappType);
            } else {
                showKeyboard();
            }
        }
    }

    private void notifyCodeEntered(String code) {
        // Partial input is ignored; only a complete six-character code reaches the host.
        if (code.length() == 6 && callBack != null) {
            callBack.onCheckVerification(code);
        }
    }

    private void updateMobileEditState(ModifyMobileNumberResponse response) {
        // The change-number link shows only when the server allows a change, and the matching
        // analytics event is logged each time.
        tvMobileDisabled.setVisibility(response.body.canModify ? View.VISIBLE : View.GONE);

        String eventID = response.body.canModify ? EasycashUmengEvent.CAN_MODIFY_MOBILE_NUMBER : EasycashUmengEvent.CANNOT_MODIFY_MOBILE_NUMBER;
        ThirdPartEventUtils.trackFragmentEvent(activity, this, eventID);

    }

    @OnClick(R.id.tv_mobile_disabled)
    public void onClickMobileDisabled() {
        // Ignores taps arriving within 500 ms of the previous one.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        ThirdPartEventUtils.logClickEvent(getContext(), EasycashUmengEvent.centerModifyMobileClick);
        // Replaces the path of the configured web server with the edit-mobile page and passes the
        // number from the user session, not the mobileNumber argument.
        Uri uri = Uri.parse(activity.appGlobal.serverConfig.getWebServer().toString()).buildUpon()
                .path("webview/loan-edit-mobile")
                .appendQueryParameter("mobileNumber", String.valueOf(userSession.getUserInfo().mobileNumber))
                .build();
        activity.jumpToWebPage(uri.toString());
    }

    @OnClick(R.id.tv_try_verification)
    public void onClickVerification() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        showOtherVerificationDialog();
    }

    /**
     * Does nothing when no config or an empty verification list is present. The dialog gets a copy
     * of the list, the formatted session number and the seconds left on the resend timer.
     */
    private void showOtherVerificationDialog() {
        ArrayList<VerificationItem> items = new ArrayList<>();
        if (verificationConfig != null && !CollectionUtils.isEmpty(verificationConfig.verificationList)) {
            items.addAll(verificationConfig.verificationList);

            otherVerificationDialog = new OtherVerificationDlgForOrder(activity, items, EcFormatUtil.formatCardNumber(userSession.getUserInfo().mobileNumber), sendCodeTimer.getRemainingSeconds(),
                    new OtherVerificationDlgForOrder.Callback() {
                        @Override
                        public void onCloseClick() {
                        }

                        @Override
                        public void onPwdSelected() {
                            // The list dialog is dismissed but kept in the field, so closing the
                            // password dialog can show it again through onDismiss.
                            otherVerificationDialog.dismiss();
                            passwordDialog = new PasswordDialog(activity, new PasswordDialog.Callback() {
                                @Override
                                public void onPasswordConfirmed(String password) {
                                    if (callBack != null) {
                                        // The password goes to the host unchecked here; the
                                        // outcome returns through onVerificationError.
                                        callBack.onCheckPwd(password);
                                    }
                                }

                                @Override
                                public void onDismiss() {
                                    if (otherVerificationDialog != null) {
                                        otherVerificationDialog.show();
                                    }
                                }
                            });
                            passwordDialog.show();
                        }


                        @Override
                        public void onWhatsappSelected() {
                            // WhatsApp and SMS choices send at once on that channel, going through
                            // the same success and error handling as the automatic send.
                            sendVerificationCode(VerificationType.WHATSAPP);
                        }

                        @Override
                        public void onSmsSelected() {
                            sendVerificationCode(VerificationType.SMS);
                        }

                        @Override
                        public void onIvrSelected() {
                            // IVR asks for confirmation first because it places a call rather than
                            // sending a message.
                            showIvrDialog();
                        }
                    });
            otherVerificationDialog.show();
        }
    }

    private void showIvrDialog() {
        // The masked session number fills the dialog content, and the tracking key is built from
        // the lower-cased purpose name.
        final String ivrPhoneNumber = EcFormatUtil.maskDigits(userSession.getUserInfo().mobileNumber);
        EasycashDoubleContentSingleButtonDialog.create(requireActivity())
                .setTrackContent("dialog_ivr_verification_" + purpose.name().toLowerCase())
                .setTitleText(getString(R.string.easycash_ivr_verification_dlg_title))
                .setContent2(MessageFormat.format(getString(R.string.easycash_ivr_verification_dlg_content), ivrPhoneNumber))
                .setSubContent(getString(R.string.easycash_ivr_verification_dlg_sub_content))
                .setButtonText(R.string.easycash_ivr_dlg_call)
                .setOnButtonClickListener((dialog, which) -> {
                    onIvrDialogConfirm(dialog, which);
                }).show();
    }

    private void onIvrDialogConfirm(DialogInterface dialog, int which) {
        // Dismisses the confirm dialog before requesting the call-based code.
        dialog.dismiss();
        sendVerificationCode(VerificationType.IVR);
    }

    /**
     * Lifecycle helpers hand the runnable to LifecycleUtils and return its Disposable so callers
     * can cancel before the event occurs.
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

    @Override
    protected void saveParams(Bundle bundle) {
        super.saveParams(bundle);
        bundle.putString("mobile", mobileNumber);
        bundle.putSerializable("purpose", purpose);
        bundle.putString("extra_content", extraContent);
        bundle.putSerializable("loanAmount", loanAmount);
        bundle.putSerializable("totalDeductAmount", totalDeductAmount);
        bundle.putSerializable("maxLoanDays", maxLoanDays);
    }

    public void setExtraContent(@Nullable String extraContent) {
        // The value is also written into the arguments, so the fragment keeps it when recreated
        // from them.
        getArguments().putString("extra_content", extraContent);
        this.extraContent = extraContent;
        // Before the view exists the tip is not touched; initData builds it later from the stored
        // field.
        if (getView() != null) {
            updateMobileTip();
        }
    }

    /**
     * Hidden unless both amount and days are present. Each formatted value is coloured at its
     * first occurrence in the template, and the discount text is appended.
     */
    private void showLoanInfo() {
        if (loanAmount == null || maxLoanDays == null) {
            tvLoanInfo.setVisibility(View.GONE);
            return;
        }
        tvLoanInfo.setVisibility(View.VISIBLE);
        String loanAmountStr = EcFormatUtil.formatRupiah(loanAmount);
        String loanDaysStr = MessageFormat.format(getString(R.string.easycash_loan_days), maxLoanDays);
        String template = MessageFormat.format(getString(R.string.easycash_loan_info_tip), loanAmountStr, loanDaysStr);
        SpannableString spanString = new SpannableString(template);
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_base_green)),
                template.indexOf(loanAmountStr), template.indexOf(loanAmountStr) + loanAmountStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_base_green)),
                template.indexOf(loanDaysStr), template.indexOf(loanDaysStr) + loanDaysStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Link movement lets any clickable spans in the concatenated text react to taps.
        tvLoanInfo.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString discountStr = buildDiscountText(totalDeductAmount);
        tvLoanInfo.setText(TextUtils.concat(spanString, discountStr));
    }

    /**
     * Returns empty text when the deduction is null or not above zero: 0 gives compareTo result 0,
     * so empty. For a positive amount it returns the prefix, a space and the Rupiah value, with
     * colour running from the value to the end.
     */
    private SpannableString buildDiscountText(BigDecimal totalDeductAmount) {
        SpannableString spanString = new SpannableString("");
        if (totalDeductAmount == null || BigDecimal.ZERO.compareTo(totalDeductAmount) >= 0) {
            return spanString;
        }
        String result = getString(R.string.easycash_discounted_amount_with_prefix) + " ";
        result += EcFormatUtil.formatRupiah(totalDeductAmount);
        spanString = new SpannableString(result);
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_base_green)),
                result.indexOf(EcFormatUtil.formatRupiah(totalDeductAmount)),
                result.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    private void updateMobileTip() {
        // Masked number plus optional extra content; refreshed both on first data load and on
        // setExtraContent.
        tvMobileTip.setText(buildMobileTip());
    }

    private void expandTouchAreaWhenLaidOut() {
        View parent = (View) llVerification.getParent();
        // Posting defers the hit-rect read until after the layout pass that follows making
        // llVerification visible.
        parent.post(() -> expandTouchArea(parent));
    }

    private String buildMobileTip() {
        // Masks the argument number; extraContent goes on its own line only when non-empty.
        String tip = MessageFormat.format(getString(R.string.easycash_sms_code_tip), EcFormatUtil.maskDigits(mobileNumber));
        if (!TextUtils.isEmpty(extraContent)) {
            tip += "\n" + extraContent;
        }
        return tip;
    }

    private void showKeyboard() {
        // The keyboard is requested only if the field actually took focus.
        if (inputMethodManager != null && etVerificationCode.requestFocus()) {
            inputMethodManager.showSoftInput(etVerificationCode, 0);
        }
    }

    private void hideKeyboard() {
        // Skipped when the input method is inactive; uses the code field's window token.
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(etVerificationCode.getWindowToken(), 0);
        }
    }

    private void onCodeSent() {
        codeSent = true;
        hideLoading();
        // Starting the timer disables the resend button for 60 seconds; the keyboard waits 100 ms
        // like the error path.
        etVerificationCode.postDelayed(() -> showKeyboard(), 100);
        sendCodeTimer.start();
    }

    private void onRetryCountdownTick() {
        --remainingRetries;
        // Exact equality means the link is revealed once, on the finish that brings the count to
        // zero; later finishes take it below zero without effect.
        if (0 == remainingRetries) {
            setVerificationVisible(true);
        }
    }

    public void setVerificationVisible(boolean visible) {
        if (visible) {
            // Returning early when already visible avoids a duplicate tracking event and another
            // touch-delegate post.
            if (llVerification.getVisibility() == View.VISIBLE) {
                return;
            }
            final String verificationText = getString(R.string.ec_try_other_verification);
            ThirdPartEventUtils.trackFragmentEvent(requireActivity(), this, EasycashUmengEvent.visibleOtherVerification);
            tvVerification.setText(SpannableUtils.createUnderlineSpan(verificationText, 0, verificationText.length()));
            llVerification.setVisibility(View.VISIBLE);
            // The underlined text is set before showing, and touch expansion is queued after.
            expandTouchAreaWhenLaidOut();
        } else {
            llVerification.setVisibility(View.GONE);
        }
    }

    private void refocusCodeInput() {
        // Called after an error so the user can type again with the keyboard up.
        etVerificationCode.restoreText();
        showKeyboard();
    }

    /**
     * Host reports a failed code or password check. Any password dialog created earlier receives
     * the remaining attempts, the field turns red, and 500 ms later input is restored and
     * refocused.
     */
    public void onVerificationError(int remainingTimes) {
        if (passwordDialog != null) {
            passwordDialog.onVerifyResult(remainingTimes);
        }
        etVerificationCode.showErrorColor();
        btnGetVerificationCode.postDelayed(() -> refocusCodeInput(), 500);
    }

    public void dismissDialogs() {
        // The list dialog is cleared before the password dialog is dismissed, so a reopen through
        // the password dialog's onDismiss callback finds null and does nothing.
        if (otherVerificationDialog != null) {
            otherVerificationDialog.dismiss();
            otherVerificationDialog = null;
        }
        if (passwordDialog != null) {
            passwordDialog.dismiss();
        }
    }

    @OnClick(R.id.btn_get_verification_code)
    public void resendVerificationCode() {
        // Resending always uses WhatsApp; other channels are reached only through the
        // other-verification dialog.
        sendVerificationCode(whatsappType);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Public and possibly null; every use in this class checks it first.
     */
    public CallBack callBack;


    /**
     * verification 为 6 位验证码
     */
    public interface CallBack {
        /**
         * Receives the six-digit code once the field is full.
         */
        void onCheckVerification(String verification);

        /**
         * Called after close has hidden the keyboard and tracked the close.
         */
        void onClose();

        /**
         * Receives the password typed in PasswordDialog.
         */
        void onCheckPwd(String password);
    }

    /**
     * Called by the host when the sheet is shown; failures building or sending the event go to
     * DevUtil.throwIfDebug.
     */
    public void trackOtpAlertShow() {
        try {
            JSONObject object = SensorTrackEvent.EC_ORDER_CHECK_TYPE_DLG_SHOW.getTrackEventObj();
            object.put("order_check_type", "otpAlert");
            ThirdPartEventUtils.onSensorEvent(activity, this, SensorTrackEvent.EC_ORDER_CHECK_TYPE_DLG_SHOW, object);
        } catch (Exception ex) {
            DevUtil.throwIfDebug(ex);
        }
    }

    private void trackSendResult(MobileVerificationPurpose purpose, VerificationType sendWay, IdnBaseResult idnBaseResult) {
        // Only order-creation sends are tracked; every other purpose returns without logging.
        if (MobileVerificationPurpose.VERIFY_CREATE_ORDER != purpose) {
            return;
        }
        try {
            SensorTrackEvent event = SensorTrackEvent.EC_ORDER_SEND_VERIFICATION_API_RESULT;
            JSONObject obj = event.getTrackEventObj();
            // Success is judged only by the status code; on failure the detail and code, as a
            // string, are added for analysis.
            boolean ok = (idnBaseResult.status.code == IdnBaseResult.Status.SUCCESS_CODE);
            obj.put("verify_way", sendWay.name());
            obj.put("result", ok ? "1" : "0");
            if (!ok) {
                obj.put("error_cause", idnBaseResult.status.detail);
                obj.put("reason", idnBaseResult.status.code + "");
            }
            ThirdPartEventUtils.onSensorEvent(activity, event, obj);
        } catch (Exception ex) {
            DevUtil.throwIfDebug(ex);
        }
    }
}
