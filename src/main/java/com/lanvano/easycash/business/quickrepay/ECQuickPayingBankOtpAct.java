/*
 * Screen where the user enters a six-digit one-time code to authorize a direct-debit bank account
 * for quick repayment. The caller passes the icon URL, account id, phone number, validity text and
 * bank label as extras. saveParams stores the same keys so initParams can restore them. On start
 * it shows the formatted phone number and begins a 120-second countdown that keeps the resend
 * button disabled. A complete code sends the authorize request: an ENABLED status posts the bind
 * events and shows the success dialog, PENDING starts polling the account query spaced by
 * QUERY_INTERVAL, and any other status shows an error toast, with the countdown disposable, the
 * Handler and queryCount shared between these paths.
 */
package com.lanvano.easycash.business.quickrepay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanvano.easycash.R;
import com.lanvano.easycash.business.webevent.WebEvent;
import com.lanvano.easycash.business.webevent.WebEventManager;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.event.QuickRepayNewCardBindEvent;
import com.lanvano.easycash.models.response.DirectDebitAccountLinkResponse;
import com.lanvano.easycash.models.response.DirectDebitBankInfo;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.widght.EasycashQuickRepaymentDialog;
import com.lanvano.easycash.widght.VerificationInputCodeView;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 快捷还款绑定银行卡验证码模块
 */
public class ECQuickPayingBankOtpAct extends EasyCashCommonActivity {

    /**
     * Keys shared by the launch extras, saveParams and initParams; renaming one means keeping all
     * three in step.
     */
    private static final String INTENT_KEY_BANK_ICON = "bankIconUrl";
    private static final String INTENT_KEY_BANK_ACCOUNT_ID = "accountId";
    private static final String INTENT_KEY_MOBILE = "mobile";
    private static final String INTENT_KEY_VALIDITY_TEXT = "validityText";
    private static final String INTENT_KEY_BANK_LABEL = "bankLabel";

    @BindView(R.id.iv_bankcard_logo)
    ImageView ivBankcardLogo;

    @BindView(R.id.icv_verification_code)
    VerificationInputCodeView icvVerificationInputCode;

    @BindView(R.id.btn_get_verification_code)
    Button btnGetVerificationCode;

    @BindView(R.id.tv_tip)
    TextView tvTip;

    @BindView(R.id.tv_validity)
    TextView tvValidity;

    private String bankIconUrl = "";
    private int accountId;
    private String mobile = "";
    private String validityText = "";
    private String bankLabel = "";
    private Disposable disposable;
    /**
     * Countdown length in seconds, which is also the number of ticks taken in startCountDown.
     */
    private final int COUNTDOWN_TIME = 120; //second

    // 验证码错验证次数超上限code
    private final int TRY_MAX_TIMES_CODE = 600001;
    /**
     * Status code that onError treats as an expired code: the countdown stops and resend is
     * re-enabled, unlike TRY_MAX_TIMES_CODE, which leaves resend disabled.
     */
    private final int OTP_EXPIRED_CODE = 600002;


    /**
     * Launches the screen with the five values initParams later reads back; accountId is the id
     * sent by the resend and authorize requests here.
     */
    public static void startQuickPayingBankOtp(Activity activity, String bankIconUrl, int accountId, String mobile, String validityText, String bankLabel) {
        Intent intent = new Intent(activity, ECQuickPayingBankOtpAct.class);
        intent.putExtra(INTENT_KEY_BANK_ICON, bankIconUrl);
        intent.putExtra(INTENT_KEY_BANK_ACCOUNT_ID, accountId);
        intent.putExtra(INTENT_KEY_MOBILE, mobile);
        intent.putExtra(INTENT_KEY_VALIDITY_TEXT, validityText);
        intent.putExtra(INTENT_KEY_BANK_LABEL, bankLabel);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_quick_paying_bank_otp;
    }

    @Override
    protected void initParams(@NonNull Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        // Reads the keys written by startQuickPayingBankOtp and saveParams; a missing string key
        // yields null rather than the field's empty default, and a missing accountId yields 0.
        bankIconUrl = savedInstanceState.getString(INTENT_KEY_BANK_ICON);
        accountId = savedInstanceState.getInt(INTENT_KEY_BANK_ACCOUNT_ID);
        mobile = savedInstanceState.getString(INTENT_KEY_MOBILE);
        validityText = savedInstanceState.getString(INTENT_KEY_VALIDITY_TEXT);
        bankLabel = savedInstanceState.getString(INTENT_KEY_BANK_LABEL);
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbar();
        initBankLogo(bankIconUrl);
        initCodeInputView();
        // Inserts the formatted phone number into the tip template through its MessageFormat
        // placeholder.
        tvTip.setText(MessageFormat.format(getString(R.string.easycash_open_quick_repay_otp_tip),
                EcFormatUtil.formatCardNumber(mobile)));
        // The first countdown starts right away, so resend stays disabled until it completes.
        startCountDown();
        //view埋散事件
        ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.quickPayOtpPageShow,
                new JsonParamsBuilder().forKey("bankLabel").putValue(bankLabel).toJsonString());
    }

    @Override
    public void onBackPressed() {
        JsonParamsBuilder jsonParams = new JsonParamsBuilder().forKey("bankLabel").putValue(bankLabel);
        //view埋散事件
        ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.quickPayOtpPageClose,
                jsonParams.toJsonString());
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending poll runnable so a delayed query does not run after the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @OnClick(R.id.btn_get_verification_code)
    public void onGetVerificationCodeClick() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        showLoadingDialog();
        sendDirectDebitAccountOtpResend();
        ThirdPartEventUtils.trackManualEvent(this, "ec_quick_pay_otp_page_resend",
                new JsonParamsBuilder().forKey("bankLabel").putValue(bankLabel).toJsonString());
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThirdPartEventUtils.onSensorEvent(this, SensorTrackEvent.EC_QUICK_PAYING_BANK_OTP_SHOW,
                SensorTrackEvent.EC_QUICK_PAYING_BANK_OTP_SHOW.getTrackEventObj());
    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        super.saveParams(outState);
        outState.putString(INTENT_KEY_BANK_ICON, bankIconUrl);
        outState.putInt(INTENT_KEY_BANK_ACCOUNT_ID, accountId);
        outState.putString(INTENT_KEY_MOBILE, mobile);
        outState.putString(INTENT_KEY_VALIDITY_TEXT, validityText);
        outState.putString(INTENT_KEY_BANK_LABEL, bankLabel);
    }

    private void initToolbar() {
        // The customer-service icon is shown only when the session config enables it.
        ivToolbarRightIcon.setVisibility(userSession.getEcConfig().showCustomerService ?
                View.VISIBLE : View.GONE);
        ivToolbarRightIcon.setOnClickListener(v -> {
            if (BaseUtils.isRapidClick500())
                return;
            openCustomerService();
        });
    }

    private void initBankLogo(String iconUrl) {
        Glide.with(getContext())
                .load(iconUrl)
                .into(ivBankcardLogo);
    }

    private void initCodeInputView() {
        icvVerificationInputCode.requestRelayout();
        //focuse input
        icvVerificationInputCode.requestFocus();
        // Runs when the input reports completion; null, empty or any length other than six is
        // ignored, so only a six-character code reaches the authorize request.
        icvVerificationInputCode.setOnCompleteListener((n) -> {
            if (TextUtils.isEmpty(n) || n.length() != 6) {
                return;
            }

            hideSoftInput();
            // The loading dialog stays up through the authorize call and any polling that follows,
            // and is dismissed on success or in bindCardError.
            showLoadingDialog();
            sendDirectDebitAccountOperateRequest(accountId, n);
        });

        icvVerificationInputCode.getEditText().postDelayed(() -> {
            showSoftInput(icvVerificationInputCode.getEditText());
        }, 200);

    }

    /**
     * Asks the server to send a new code; on success it restarts the 120-second countdown and
     * reopens the keyboard on the input after 100 ms. Resend is reachable only while the button is
     * enabled, which happens after a countdown completes or after the expired-code branch
     * re-enables it.
     */
    private void sendDirectDebitAccountOtpResend() {
        showLoadingDialog();
        apiHelper.getApi()
                .directDebitAccountOtpResend(accountId)
                .subscribe(new IdnObserver<DirectDebitAccountLinkResponse>(this) {
                    @Override
                    public void onSuccess(DirectDebitAccountLinkResponse response) {
                        startCountDown();

                        icvVerificationInputCode.getEditText().postDelayed(() -> {
                            focusCodeInput();
                        }, 100L);

                        dismissLoadingDialog();
                    }

                    private void focusCodeInput() {
                        showSoftInput(icvVerificationInputCode.getEditText());
                    }
                });
    }


    /**
     * Authorizes the account with the entered code. A successful response is split on the body
     * status: ENABLED finishes binding, PENDING passes the returned account id to the polling
     * query, and any other status reports a binding error.
     */
    private void sendDirectDebitAccountOperateRequest(int accountId, String otpCode) {
        apiHelper.getApi().directDebitAccountOtpAuthorize(accountId, otpCode)
                .subscribe(new IdnObserver<DirectDebitAccountLinkResponse>(this) {

                    @Override
                    protected void onError(Throwable e, DirectDebitAccountLinkResponse resp) {
                        // Every error clears the typed code; only the two listed status codes also
                        // change the countdown and button state, and other errors leave the
                        // countdown running.
                        super.onError(e, resp);
                        icvVerificationInputCode.clearInput();//验证码错误，清空输入框所有值
                        // Too many wrong attempts: the countdown is disposed and the button stays
                        // disabled with resend text, so no new code can be requested from this
                        // screen.
                        if (resp.status != null && TRY_MAX_TIMES_CODE == resp.status.code) {
                            RxUtil.dispose(disposable);
                            tvValidity.setTextColor(getResources().getColor(R.color.c_base_yellow_new));
                            tvValidity.setText(getString(R.string.easycash_otp_vality_retry_max));
                            btnGetVerificationCode.setEnabled(false);
                            btnGetVerificationCode.setTextColor(getResources().getColor(R.color.c_base_light_black));
                            btnGetVerificationCode.setText(getString(R.string.ec_resend));
                        } else if (resp.status != null && OTP_EXPIRED_CODE == resp.status.code) {
                            //验证码失效
                            tvValidity.setTextColor(getResources().getColor(R.color.c_base_yellow_new));
                            tvValidity.setText(getString(R.string.easycash_otp_invalid));
                            // Disposing stops the interval before it completes, so its completion
                            // callback never runs; recoverBtnClickableStatus is therefore called
                            // directly here.
                            RxUtil.dispose(disposable);
                            recoverBtnClickableStatus();//重置btn状态
                        }
                    }

                    @Override
                    public void onSuccess(DirectDebitAccountLinkResponse response) {
                        if (DirectDebitAccountLinkResponse.STATUS.fromName(response.body.status) == DirectDebitAccountLinkResponse.STATUS.ENABLED) {
                            dismissLoadingDialog();
                            // Other screens learn of the new card through the EventBus event and
                            // the web event; the success dialog's button then finishes this
                            // screen.
                            EventBus.getDefault().post(new QuickRepayNewCardBindEvent());
                            WebEventManager.getInstance().sendEvent(new WebEvent("Native", "quickRepaymentBindNewCard", "true", false));
                            showOpenSuccessDialog(response.body.bankBasicInfo, response.body.maskedAccountNumber);
                        } else if (DirectDebitAccountLinkResponse.STATUS.fromName(response.body.status) == DirectDebitAccountLinkResponse.STATUS.PENDING) {
                            sendQueryBankAccountRequest(response.body.accountId);
                        } else {
                            bindCardError();
                        }
                    }
                });
    }

    /**
     * One round of polling: each successful response goes to processQueryBankAccountResponse, and
     * this method adds no retry when the request itself fails.
     */
    private void sendQueryBankAccountRequest(int accountId) {
        apiHelper.getApi().directDebitAccountQuery(accountId)
                .subscribe(new IdnObserver<DirectDebitAccountLinkResponse>(this) {
                    @Override
                    public void onSuccess(DirectDebitAccountLinkResponse response) {
                        processQueryBankAccountResponse(response);
                    }
                });
    }

    /**
     * Counts every query result. With MAX_QUERY_COUNT 5, results one to four that are not ENABLED
     * each schedule another query 2000 ms later, and the fifth non-ENABLED result calls
     * bindCardError. An ENABLED result resets the count and completes the binding.
     */
    protected void processQueryBankAccountResponse(@NonNull DirectDebitAccountLinkResponse response) {
        queryCount++;
        if (DirectDebitAccountLinkResponse.STATUS.fromName(response.body.status) == DirectDebitAccountLinkResponse.STATUS.ENABLED) {
            queryCount = 0;
            processAddBankAccountResponse(response);
        } else {
            if (queryCount >= MAX_QUERY_COUNT) {
                bindCardError();
            } else {
                processQueryBankHandler(response);
            }
        }
    }

    private void processQueryBankHandler(@NonNull DirectDebitAccountLinkResponse response) {
        // Clearing the handler first keeps at most one poll scheduled at a time.
        handler.removeCallbacksAndMessages(null);
        // The runnable re-checks this same response, which is not ENABLED here, so after the delay
        // it simply issues the next query with the response's account id.
        queryRunnable = () -> processAddBankAccountResponse(response);
        handler.postDelayed(queryRunnable, QUERY_INTERVAL);
    }

    /**
     * Shared by the ENABLED query result and the delayed poll; it repeats the success steps of the
     * authorize callback, otherwise it queries again.
     */
    private void processAddBankAccountResponse(DirectDebitAccountLinkResponse response) {
        if (DirectDebitAccountLinkResponse.STATUS.fromName(response.body.status) == DirectDebitAccountLinkResponse.STATUS.ENABLED) {
            dismissLoadingDialog();
            EventBus.getDefault().post(new QuickRepayNewCardBindEvent());
            WebEventManager.getInstance().sendEvent(new WebEvent("Native", "quickRepaymentBindNewCard", "true", false));
            showOpenSuccessDialog(response.body.bankBasicInfo, response.body.maskedAccountNumber);
        } else {
            sendQueryBankAccountRequest(response.body.accountId);
        }
    }

    /**
     * Resets queryCount so a later submission starts polling from zero, and clears the entry for a
     * new code.
     */
    private void bindCardError() {
        queryCount = 0;
        icvVerificationInputCode.clearInput();
        BaseUtils.showErrorToastText(this, getString(R.string.easycash_quick_repay_card_binding));
        dismissLoadingDialog();
    }

    /**
     * Fills the dialog from the bank info and masked number in the response, not from the launch
     * extras.
     */
    private void showOpenSuccessDialog(DirectDebitBankInfo bankInfo, String maskedAccountNumber) {
        EasycashQuickRepaymentDialog dialog = new EasycashQuickRepaymentDialog(this);
        dialog.setName(bankInfo.bankLabel);
        dialog.setStatusImage(R.drawable.easycash_ic_correct);
        dialog.setTitleText(getString(R.string.easycash_open_quick_open_success));
        dialog.setContent(getString(R.string.easycash_quick_payment_available));
        dialog.setBankcardLogo(bankInfo.logoUrl);
        dialog.setNumber(maskedAccountNumber);
        dialog.setConfirmButton(
                getString(R.string.ok),
                (self, which) -> {
                    if (BaseUtils.isRapidClick500()) return;
                    finish();
                }
        );
        dialog.show();
    }

    /**
     * Shows the remaining seconds on the disabled button, for example "120S".
     */
    private void updateUI(Long second) {
        btnGetVerificationCode.setText(second + "S");
    }

    /**
     * Example: interval emits 0, 1, 2 and so on every second, starting immediately; take(120)
     * keeps 0 to 119, and the map turns them into 120 down to 1. After the last tick, onComplete
     * calls recoverBtnClickableStatus to enable resend. Ticks are delivered on the main thread
     * because updateUI touches views. The disposable is kept in a field so the error branches can
     * stop it early.
     */
    private void startCountDown() {
        tvValidity.setTextColor(getResources().getColor(R.color.c_base_light_black));
        tvValidity.setText(validityText);
        btnGetVerificationCode.setEnabled(false);
        btnGetVerificationCode.setTextColor(getResources().getColor(R.color.c_base_light_black));

        disposable = Observable.interval(0, 1, TimeUnit.SECONDS).take(COUNTDOWN_TIME)
                .map(aLong -> COUNTDOWN_TIME - aLong)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateUI, Throwable::printStackTrace, this::recoverBtnClickableStatus);
        addCompositeDisposable(disposable);
    }

    /**
     * Used both when the countdown completes and when an expired code is reported.
     */
    private void recoverBtnClickableStatus() {
        btnGetVerificationCode.setEnabled(true);
        btnGetVerificationCode.setText(getString(R.string.ec_resend));
        btnGetVerificationCode.setTextColor(getResources().getColor(R.color.c_base_green));
    }

    /**
     * Polling state: queryCount counts query results and is capped by MAX_QUERY_COUNT, and the
     * handler, created with the activity, runs the delayed poll on that thread's looper.
     */
    private int queryCount = 0;
    private final int MAX_QUERY_COUNT = 5;
    private int QUERY_INTERVAL = 2000;
    private Handler handler = new Handler();
    private Runnable queryRunnable;

    /**
     * Overrides that delegate to the matching LifecycleUtils helper, with this activity as the
     * lifecycle owner.
     */
    @Override
    public Disposable runOnActiveEvent(Runnable action) {
        return LifecycleUtils.runOnceResumed(this, action);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable action) {
        return LifecycleUtils.runWhenCreated(this, action);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable action) {
        return LifecycleUtils.runWhenDestroyed(this, action);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent targetEvent, @Nullable Runnable action) {
        return LifecycleUtils.runWhenReached(this, targetEvent, action);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] targetEvents, @Nullable Runnable whenFalse) {
        return LifecycleUtils.runWhenAnyEvent(this, targetEvents, whenFalse);
    }
}
