/*
 * Drives the withdraw screen: it floors the user's invested balance to a whole number, loads the
 * minimum, maximum and daily-count limits from app config, and checks each amount typed on the
 * custom money keyboard to enable or disable the withdraw button. Pressing withdraw stores the
 * amount in withdrawMoney and shows an SMS verification fragment, and the code that fragment
 * returns is sent with the stored amount to the withdraw API. On success a full-screen result
 * dialog appears. Closing it posts EventWithdrawSuccess on EventBus and finishes the activity, in
 * some cases after fetching a questionnaire and opening it as a web page.
 */
package com.almerix.lender.module.withdraw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.events.EventWithdrawSuccess;
import com.almerix.lender.module.launch.AppGeneralConfigUtils;
import com.almerix.lender.module.security.SecureUtil;
import com.almerix.lender.module.verification.SmsVerificationFragment;
import com.almerix.lender.module.withdraw.model.QuestionnaireEventType;
import com.almerix.lender.module.withdraw.viewholder.WithdrawSuccessDialogViewHolder;
import com.almerix.lender.widget.FullScreenDialog;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.QuestionnaireInfo;
import com.lanvano.idnbaselib.model.QuestionnaireResponse;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.widget.editTextBridge.MoneyAmountEditText;
import com.lanvano.idnbaselib.widget.keyboard.MoneyKeyboard;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;

public class WithdrawActivity extends LenderCommonActivity {

    /**
     * Phone number handed to the SMS verification fragment; it is written to and read back from
     * the saved instance state under the key "mobile".
     */
    private String mobile;
    private SmsVerificationFragment smsVerificationFragment;
    private FullScreenDialog withdrawSuccessDialog;
    /**
     * Withdrawable amount in whole units. It is the upper bound in validation and the value that
     * "withdraw all" fills in.
     */
    public BigDecimal balance;
    /**
     * Both limits come from app config; every comparison against maxAmount checks it for null
     * first, so a null maximum means no upper limit.
     */
    private BigDecimal minAmount;
    private BigDecimal maxAmount;
    private MoneyKeyboard moneyKeyboard;
    /**
     * Fallback daily count used when the config key is absent; the value is only shown in the
     * bottom tip text.
     */
    private static final int DEFAULT_WITHDRAW_LIMIT_TIME_ONE_DAY = 3;
    private int withdrawLimitTimes;
    /**
     * Unformatted amount captured when the withdraw button is pressed. The SMS callback sends this
     * stored value, not the field's current text.
     */
    public String withdrawMoney;

    @BindView(R2.id.tv_current_balance)
    TextView tvCurrentBalance;
    @BindView(R2.id.tv_money_tip)
    TextView tvMoneyTip;
    @BindView(R2.id.tv_withdraw_bottom_tip)
    TextView tvWithdrawBottomTip;
    @BindView(R2.id.tv_withdraw_all)
    TextView tvWithdrawAll;
    @BindView(R2.id.et_money)
    MoneyAmountEditText etMoney;
    @BindView(R2.id.btn_withdraw)
    Button btnWithdraw;
    @BindView(R2.id.fl_verification)
    FrameLayout flVerification;

    /**
     * Starts the screen with no extras; the phone and balance are read from the user session in
     * init.
     */
    public static void startWithdrawActivity(Activity activity) {
        Intent intent = new Intent(activity, WithdrawActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.lender_activity_withdraw;
    }

    @Override
    protected void init() {
        super.init();
        mobile = userSession.getUserInfo().userPhone;
        // A null invested total becomes zero, so later compareTo calls never get a null balance.
        if (userSession.getUserInfo().totalInvested == null) {
            balance = BigDecimal.ZERO;
        } else {
            // 设置按照向下取整精度到 0，获取用户可提现的金额大小。
            // 例如：若用户余额为 100.6 , 可提现的金额为 100。
            balance = userSession.getUserInfo().totalInvested.setScale(0, RoundingMode.FLOOR);
        }
        // Config fallbacks are a minimum of 10000 and a maximum of 200000000 when the keys are
        // missing.
        minAmount = AppGeneralConfigUtils.getInstance().getBigDecimalConfig("app_config.fin_withdraw_min_amount", new BigDecimal(10000));
        maxAmount = AppGeneralConfigUtils.getInstance().getBigDecimalConfig("app_config.fin_withdraw_max_amount", new BigDecimal(200000000));
        withdrawLimitTimes = AppGeneralConfigUtils.getInstance().getIntegerConfig("app_config.fin_withdraw_times_limit", DEFAULT_WITHDRAW_LIMIT_TIME_ONE_DAY);
    }

    @Override
    protected void initView() {
        super.initView();
        tvCurrentBalance.setText(EcFormatUtil.formatMoneyComma(balance));
        // Fills the configured daily limit count into the bottom tip string's placeholder.
        tvWithdrawBottomTip.setText(MessageFormat.format(getString(R.string.lender_withdraw_bottom_tip), withdrawLimitTimes));
        initWithdrawAllTextView();
        // Starts with no tip and a disabled button until the user enters an amount.
        refreshViewByMoney(false, "");
        initLendAccountCard();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initLendAccountCard() {
        // The keyboard must exist before the first touch or back press, because dispatchTouchEvent
        // and onBackPressed call it unconditionally; it is attached to the field later, in
        // onResume.
        moneyKeyboard = new MoneyKeyboard(this);
        // Every text change re-runs validation with the parsed amount.
        etMoney.setAfterTextChangedListener((money) -> processMoneyChanged(money));
    }

    private void initSmsVerificationFragment() {
        // Created lazily once and reused on later presses, until
        // removeSmsVerificationDialogFragment clears it so the next show builds a new one.
        if (smsVerificationFragment == null) {
            smsVerificationFragment = SmsVerificationFragment.newInstance(mobile);
            smsVerificationFragment.setCallBack(new SmsVerificationFragment.SmsVerificationFragmentCallBack() {
                @Override
                public void onCheckVerification(String code) {
                    sendWithdrawRequest(withdrawMoney, code);
                }

                @Override
                public void onClose() {
                    hideSmsVerificationDialogFragment();
                }
            });
            // commitAllowingStateLoss lets the transaction run even after state has been saved, at
            // the risk that it is not restored after recreation.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_verification, smsVerificationFragment).commitAllowingStateLoss();
        }
    }

    private void initWithdrawAllTextView() {
        // The withdraw-all link is only made visible when the balance lies in [min, max]. For
        // example, a balance of 5000 with a minimum of 10000 leaves the link at its layout
        // visibility.
        if (balance.compareTo(minAmount) >= 0 && (maxAmount == null || balance.compareTo(maxAmount) <= 0)) {
            tvWithdrawAll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rules are checked in order and the first failing one sets the tip. With a balance of 50000
     * and minimum 10000, typing 45000 leaves 5000, which is above zero but below the minimum, so
     * the remain-less tip shows. Typing 50000 leaves 0 and passes that rule.
     */
    private void processMoneyChanged(BigDecimal money) {
        boolean isMoneyValid = false;
        String moneyTips = "";
        // An empty field shows no tip and keeps the button disabled.
        if (!etMoney.isTextEmpty()) {
            if (money.compareTo(balance) > 0) {
                moneyTips = getString(R.string.lender_withdraw_amount_over_balance_tip);
            } else if (money.compareTo(minAmount) < 0) {
                moneyTips = MessageFormat.format(getString(R.string.lender_withdraw_amount_less_tip), minAmount);
            } else if (maxAmount != null && money.compareTo(maxAmount) > 0) {
                moneyTips = MessageFormat.format(getString(R.string.lender_withdraw_amount_exceeds_tip), maxAmount);
            } else if (balance.subtract(money).compareTo(BigDecimal.ZERO) > 0 && balance.subtract(money).compareTo(minAmount) < 0) {
                moneyTips = MessageFormat.format(getString(R.string.lender_withdraw_amount_remain_less_tip), minAmount);
            } else if (userSession.getUserInfo().vipLevel > 0) {
                isMoneyValid = true;
            } else {
                moneyTips = getString(R.string.lender_exceeded_withdraw_time);
            }
        }
        refreshViewByMoney(isMoneyValid, moneyTips);
    }

    private void refreshViewByMoney(boolean isMoneyValid, String tips) {
        btnWithdraw.setEnabled(isMoneyValid);
        tvMoneyTip.setText(tips);
        // With the withdraw-all link gone, a valid amount makes the tip INVISIBLE so it keeps its
        // space; otherwise GONE collapses it.
        if (tvWithdrawAll.getVisibility() == View.GONE) {
            tvMoneyTip.setVisibility(isMoneyValid ? View.INVISIBLE : View.VISIBLE);
        } else {
            tvMoneyTip.setVisibility(isMoneyValid ? View.GONE : View.VISIBLE);
        }
    }

    @OnClick(R2.id.tv_withdraw_all)
    public void withdrawAll() {
        // Returns early when BaseUtils reports a rapid repeat click.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        ThirdPartEventUtils.logClickEvent(this, "lender_balance_btn_withdrawall");
        if (balance != null) {
            // Fills the integer-formatted balance and moves the cursor to the end of the text.
            etMoney.setText(EcFormatUtil.formatMoneyInteger(balance));
            etMoney.setSelection(etMoney.getText().length());
        }
    }

    @OnClick(R2.id.btn_withdraw)
    public void clickWithdraw() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        ThirdPartEventUtils.logClickEvent(this, "lender_withdraw_btn_withdraw");
        if (etMoney.isTextEmpty()) {
            BaseUtils.showNormalToast(this, getString(R.string.lender_please_fill_in_the_amount));
            return;
        }
        // A zero amount does nothing here: no tip, no toast and no verification fragment.
        if(etMoney.getMoneyNoFormatBigDecimal().compareTo(BigDecimal.ZERO) > 0){
            withdrawMoney =etMoney.getMoneyNoFormatBigDecimal().toString();
            showSmsVerificationDialogFragment();
        }
    }

    private void sendWithdrawRequest(String amountYuan, String otpCode) {
        // The loading dialog stays up until one of the two callbacks below dismisses it.
        showLoadingDialog();
        apiHelper.getApi().withdraw(amountYuan, otpCode).subscribe(new IdnObserver<BooleanResponse>(this) {
            @Override
            protected void onError(Throwable throwable, BooleanResponse errorBody) {
                super.onError(throwable, errorBody);
                dismissLoadingDialog();
                // A secure-check status code removes and drops the fragment, so the next press
                // creates a fresh one. Any other error keeps the fragment open and shows its
                // verification error.
                if (SecureUtil.isSecureCheckResponse(errorBody.status.code)) {
                    removeSmsVerificationDialogFragment();
                } else if (smsVerificationFragment != null) {
                    smsVerificationFragment.showVerificationError();
                }
            }

            @Override
            public void onSuccess(BooleanResponse successBody) {
                dismissLoadingDialog();
                // The fragment is hidden, not removed, and then the result dialog opens.
                hideSmsVerificationDialogFragment();
                showWithdrawSuccessDialog();
            }
        });
    }

    private void showWithdrawSuccessDialog() {
        withdrawSuccessDialog = new FullScreenDialog.Builder<>(this)
                .setLayoutResId(R.layout.lender_dialog_withdraw_result)
                .setInitCallback((activity, dialog, view, data) -> {
                    WithdrawSuccessDialogViewHolder viewHolder = new WithdrawSuccessDialogViewHolder(view);
                    viewHolder.btnOk.setOnClickListener(new View.OnClickListener(){
                        @NonDataTrack
                        @Override
                        public void onClick(View v) {
                            // The questionnaire switch defaults to false; when it is off, OK
                            // closes the dialog and the activity at once.
                            if (AppGeneralConfigUtils.getInstance().getBooleanConfig("app_config.financing_withdraw_questionnaire_switch", Boolean.FALSE)) {
                                sendQuestionnaireRequest();
                            } else {
                                finishWithdrawSuccessDialogAndActivity();
                            }
                            AutoTrackHelper.trackViewOnClick(v, "dialog_withdraw");
                        }
                    });
                })
                .build();
        withdrawSuccessDialog.show();
        // Back on the result dialog does the same as finishWithdrawSuccessDialogAndActivity,
        // dismissing through the DialogInterface, and returns true to consume the key.
        withdrawSuccessDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    EventBus.getDefault().post(new EventWithdrawSuccess());
                    arg0.dismiss();
                    WithdrawActivity.this.finish();
                    return true;
                }
                return false;
            }
        });
    }

    private void sendQuestionnaireRequest() {
        showLoadingDialog();
        // The enum constant's name is sent as the questionnaire event type.
        apiHelper.getApi().questionnaire(QuestionnaireEventType.FINANCING_WITHDRAW.name()).subscribe(new IdnObserver<QuestionnaireResponse>(this) {
            @Override
            protected void onError(Throwable e, QuestionnaireResponse errorBody) {
                super.onError(e, errorBody);
                dismissLoadingDialog();
                // A failed lookup still closes the screen, so the questionnaire never blocks
                // leaving after a successful withdraw.
                finishWithdrawSuccessDialogAndActivity();
            }
            @Override
            protected boolean superShowErrorToast() {
                return false;
            }
            @Override
            public void onSuccess(QuestionnaireResponse response) {
                dismissLoadingDialog();
                QuestionnaireInfo userQuestionnaire = response.body.userQuestionnaire;
                // The web page opens only when the response carries a questionnaire; the activity
                // finishes in both cases.
                if (userQuestionnaire != null) {
                    jumpToQuestionnaireWebPage(userQuestionnaire);
                }
                finishWithdrawSuccessDialogAndActivity();
            }
        });
    }

    /**
     * Needs withdrawSuccessDialog, which is assigned in showWithdrawSuccessDialog; it is only
     * called from that dialog's OK path and the questionnaire callbacks.
     */
    private void finishWithdrawSuccessDialogAndActivity() {
        EventBus.getDefault().post(new EventWithdrawSuccess());
        withdrawSuccessDialog.dismiss();
        WithdrawActivity.this.finish();
    }

    private void jumpToQuestionnaireWebPage(QuestionnaireInfo questionnaireInfo) {
        // Keeps the web server's scheme and host and replaces its path. For example,
        // questionnaireId 7 and id 42 give /webview/questionnaire?questionnaireId=7&submitId=42.
        Uri baseUri = Uri.parse(appGlobal.serverConfig.getWebServer().toString());
        Uri questionnaireUri = baseUri.buildUpon()
                .path("/webview/questionnaire")
                .appendQueryParameter("questionnaireId", String.valueOf(questionnaireInfo.questionnaireId))
                .appendQueryParameter("submitId", String.valueOf(questionnaireInfo.id))
                .build();
        jumpToWebPage(questionnaireUri.toString());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is passed to the keyboard before normal dispatch.
        moneyKeyboard.dispatchTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // A back press first tries to collapse the keyboard; only when nothing collapses does it
        // leave the screen.
        if (moneyKeyboard.tryCollapse()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaches the keyboard on each resume, passing the withdraw-all view's id along with the
        // field, then focuses the field.
        moneyKeyboard.attachTo(etMoney, new int[]{R.id.tv_withdraw_all});
        etMoney.requestFocus();
    }

    @Override
    protected void initParams(@NonNull Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        mobile = savedInstanceState.getString("mobile");
    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        super.saveParams(outState);
        outState.putString("mobile", mobile);
    }

    public void removeSmsVerificationDialogFragment() {
        // Acts only when the fragment is added; nulling it means the next show builds a new
        // instance.
        if (smsVerificationFragment != null && smsVerificationFragment.isAdded()) {
            flVerification.setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().remove(smsVerificationFragment).commitAllowingStateLoss();
            smsVerificationFragment = null;
        }
    }

    public void showSmsVerificationDialogFragment() {
        // Ensures the fragment exists and is added before the show transaction refers to it.
        initSmsVerificationFragment();
        flVerification.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().show(smsVerificationFragment).commitAllowingStateLoss();
    }


    public void hideSmsVerificationDialogFragment() {
        if (smsVerificationFragment != null) {
            flVerification.setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().hide(smsVerificationFragment).commitAllowingStateLoss();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable action) {
        // These lifecycle hooks delegate to LifecycleUtils with this activity; the returned
        // Disposable lets the caller cancel the pending action.
        return LifecycleUtils.runWhenReached(this, event, action);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable action) {
        return LifecycleUtils.runWhenCreated(this, action);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable action) {
        return LifecycleUtils.runWhenDestroyed(this, action);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable action) {
        return LifecycleUtils.runWhenAnyEvent(this, events, action);
    }

    @Override
    public Disposable runOnActiveEvent(Runnable action) {
        return LifecycleUtils.runOnceResumed(this, action);
    }
}
