/*
 * Collects a six-digit OTP for a direct-debit repayment and returns the verified result to the
 * caller. startQuickPayingOtpForResult launches the screen with an account, an amount and a
 * transaction number. initParams reads those extras and saveParams writes them back, so the values
 * survive recreation. initView shows them and arms the code input. A complete code sends transNo
 * and the OTP to the verify endpoint. Success ends the screen with RESULT_OK and the response
 * body. Codes in isSpecialCode end it through a dialog with RESULT_CANCELED. Any other error
 * clears the input so the user can retry.
 */
package com.lanvano.easycash.business.quickrepay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.DirectDebitEnableAccount;
import com.lanvano.easycash.models.response.DirectDebitRepayCreateResponse;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.widght.EasycashSingleButtonDialog;
import com.lanvano.easycash.widght.VerificationInputCodeView;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.text.MessageFormat;

public class ECQuickPayingOtpAct extends EasyCashCommonActivity {
    /**
     * Request code passed to startActivityForResult; the caller matches it and, on RESULT_OK,
     * reads the body stored under RESULT_OK_DATA.
     */
    public static final int REQUEST_CODE = 1000;
    public static final String RESULT_OK_DATA = "DirectDebitRepayCreateData";
    /**
     * These extra keys are shared by the launcher, initParams and saveParams, so a restored
     * instance reads back the same three values it saved.
     */
    private static final String INTENT_KEY_DEBIT_ENABLE_ACCOUNT = "debitEnableAccount";
    private static final String INTENT_KEY_REPAYMENT_AMOUNT = "repaymentAmount";
    private static final String INTENT_KEY_TRANS_NO = "transNo";
    @BindView(R.id.iv_bankcard_logo)
    AppCompatImageView ivBankcardLogo;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.tv_bankcard_number)
    TextView tvBankcardNumber;
    @BindView(R.id.tv_repayment_amount)
    TextView tvRepaymentAmount;
    @BindView(R.id.tv_validity)
    TextView tvValidity;
    @BindView(R.id.tv_otp_hint)
    TextView tvOtpHint;
    @BindView(R.id.icv_verification_code)
    VerificationInputCodeView icvVerificationInputCode;

    /**
     * initView and onBackPressed dereference this account and its bankBasicInfo with no null
     * check, so the launcher must pass a non-null account whose bankBasicInfo is set.
     */
    private DirectDebitEnableAccount debitEnableAccount;
    private BigDecimal repaymentAmount;
    private String transNo;

    /**
     * These are server status codes checked in onError; all except OTP_VALID_FAIL are listed in
     * isSpecialCode and end the screen through a dialog.
     */
    private final int TRY_MAX_TIMES_CODE = 600001;//超过最大尝试次数
    private final int OTP_EXPIRED_CODE = 600002;//otp过期
    private final int OTP_VALID_FAIL = 600003;//otp校验失败
    private final int INSUFFICIENT_BALANCE = 600004;//余额不足
    private final int EXCEEDING_THE_LIMIT = 600005;//超过额度
    private final int CHANNEL_UNAVAILABLE = 600006;//渠道不可用

    /**
     * The account and amount go in as Serializable extras and transNo as a String, matching the
     * getSerializable and getString reads in initParams.
     */
    public static void startQuickPayingOtpForResult(Activity activity, DirectDebitEnableAccount account,
                                                    BigDecimal repaymentAmount, String transNo) {
        Intent intent = new Intent(activity, ECQuickPayingOtpAct.class);
        intent.putExtra(INTENT_KEY_DEBIT_ENABLE_ACCOUNT, account);
        intent.putExtra(INTENT_KEY_REPAYMENT_AMOUNT, repaymentAmount);
        intent.putExtra(INTENT_KEY_TRANS_NO, transNo);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_quick_paying_otp;
    }

    @Override
    protected void initParams(@NonNull Bundle params) {
        super.initParams(params);
        debitEnableAccount = (DirectDebitEnableAccount) params.getSerializable(INTENT_KEY_DEBIT_ENABLE_ACCOUNT);
        repaymentAmount = (BigDecimal) params.getSerializable(INTENT_KEY_REPAYMENT_AMOUNT);
        transNo = params.getString(INTENT_KEY_TRANS_NO);
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbar();
        initCodeInputView();
        tvRepaymentAmount.setText(EcFormatUtil.formatRupiah(repaymentAmount));
        Imager.getInstance().loadIntoView(this, debitEnableAccount.bankBasicInfo.logoUrl, ivBankcardLogo);
        tvBank.setText(debitEnableAccount.bankBasicInfo.bankLabel);
        tvBankcardNumber.setText(debitEnableAccount.maskedAccountNumber);
        tvValidity.setText(debitEnableAccount.bankBasicInfo.validityText);
        // The hint fills the string resource's placeholder with the account's mobile number,
        // passed through formatCardNumber.
        tvOtpHint.setText(MessageFormat.format(getString(R.string.easycash_open_quick_repay_otp_tip),
                EcFormatUtil.formatCardNumber(debitEnableAccount.mobileNumber)));
        // The page-show event carries only the bank label as JSON, the same payload onBackPressed
        // sends with the close event.
        String otpPageParams = new JsonParamsBuilder()
                .forKey("bankLabel")
                .value(debitEnableAccount.bankBasicInfo.bankLabel)
                .toJsonString();
        ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.quickPayRepayOtpPageShow, otpPageParams);
    }

    @Override
    public void onBackPressed() {
        // A back press logs the close event and then uses default handling; no setResult call
        // happens here, so the caller gets Activity's default RESULT_CANCELED.
        JsonParamsBuilder builder = new JsonParamsBuilder()
                .forKey("bankLabel")
                .value(debitEnableAccount.bankBasicInfo.bankLabel);
        ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.quickPayRepayOtpPageClose,
                builder.toJsonString());
        super.onBackPressed();
    }

    private void initCodeInputView() {
        icvVerificationInputCode.requestRelayout();
        icvVerificationInputCode.requestFocus();
        icvVerificationInputCode.setOnCompleteListener(code -> {
            // A request fires only for a complete six-character code; an empty or shorter value
            // from the listener, for example five digits, sends nothing.
            if (!TextUtils.isEmpty(code) && code.length() == 6) {
                hideSoftInput();
                sendPaymentVerifyOtpRequest(transNo, code);
            }
        });

        // The keyboard request is posted with a 200 ms delay, so it runs after this setup returns
        // rather than during initView.
        icvVerificationInputCode.getEditText().postDelayed(() ->
                showSoftInput(icvVerificationInputCode.getEditText()), 200L);
    }

    /**
     * Returns true for 600001, 600002, 600004, 600005 and 600006; 600003 (OTP_VALID_FAIL) returns
     * false, so onError treats a wrong code as retryable.
     */
    private boolean isSpecialCode(int code) {
        return TRY_MAX_TIMES_CODE == code ||
                OTP_EXPIRED_CODE == code ||
                INSUFFICIENT_BALANCE == code ||
                EXCEEDING_THE_LIMIT == code ||
                CHANNEL_UNAVAILABLE == code;
    }

    private void initToolbar() {
        ivToolbarRightIcon.setVisibility(userSession.getEcConfig().showCustomerService ? View.VISIBLE : View.GONE);
        ivToolbarRightIcon.setOnClickListener(v -> {
            // A click judged rapid by isRapidClick500 is still tracked, but it does not open
            // customer service.
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            openCustomerService();
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void sendPaymentVerifyOtpRequest(String transNo, String otp) {
        // The loading dialog is dismissed here only in the special-code and success paths; other
        // errors go to IdnObserver's own onError.
        showLoadingDialog();
        apiHelper.getApi().directDebitAccountPaymentVerifyOtp(transNo, otp)
                .subscribe(new IdnObserver<DirectDebitRepayCreateResponse>(this) {

                    @Override
                    protected void onError(Throwable e, DirectDebitRepayCreateResponse response) {
                        // For a special code, the server's detail text is shown. If detail is
                        // empty, showErrorDialog returns early and the screen stays open with no
                        // dialog.
                        if (isSpecialCode(response.status.code)) {
                            dismissLoadingDialog();
                            showErrorDialog(response.status.detail);
                            return;
                        }
                        // A wrong OTP and any other error both clear the input cells for a fresh
                        // entry before handing the error to the base observer.
                        if(OTP_VALID_FAIL == response.status.code) {
                            icvVerificationInputCode.clearInput();
                            super.onError(e, response);
                            return;
                        }
                        icvVerificationInputCode.clearInput();
                        super.onError(e, response);
                    }

                    @Override
                    public void onSuccess(DirectDebitRepayCreateResponse response) {
                        dismissLoadingDialog();
                        setResult(Activity.RESULT_OK, new Intent().putExtra(RESULT_OK_DATA, response.body));
                        finish();
                    }
                });
    }

    private void showErrorDialog(String errorMsg) {
        // An empty message shows no dialog, so the activity is neither finished nor given a result
        // here.
        if (TextUtils.isEmpty(errorMsg)) {
            return;
        }
        EasycashSingleButtonDialog.create(this)
                .setContentText(errorMsg)
                .setTrackName("dialog_quick_repaying_otp_error")
                .setButtonText(R.string.dialog_ok)
                .setOnButtonClickListener((dialog, which) -> {
                    dialog.dismiss();
                    // After a special-code failure, the button ends the screen with
                    // RESULT_CANCELED and no data.
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }).show();
    }

    @Override
    protected void saveParams(@NonNull Bundle saveParams) {
        super.saveParams(saveParams);
        saveParams.putSerializable(INTENT_KEY_DEBIT_ENABLE_ACCOUNT, debitEnableAccount);
        saveParams.putSerializable(INTENT_KEY_REPAYMENT_AMOUNT, repaymentAmount);
        saveParams.putString(INTENT_KEY_TRANS_NO, transNo);
    }

    /**
     * Each lifecycle hook passes this activity to the matching LifecycleUtils call and returns the
     * Disposable it gives back.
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
    public Disposable runOnEvent(@NonNull LifecycleEvent lifecycleEvent, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, lifecycleEvent, runnable);
    }

    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        return LifecycleUtils.runOnceResumed(this, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, events, runnable);
    }
}
