/*
 * Runs the quick-repay in-progress screen: it creates a direct-debit repayment for the account and
 * amount passed in the launch intent, then shows success or failure, or keeps polling the payment
 * status. The create response picks the path: SUCCESS and FAILED render a final status, while
 * PENDING either opens the OTP screen, whose result returns through onActivityResult, or starts a
 * countdown and the first query. Each query response increases currentQueryCount and, while the
 * payment is still pending and under maxQueryCount, schedules the next query on handler after
 * queryInterval seconds. The fields status, transNo and the retry settings are written by these
 * responses and read later by back-press handling and saved state.
 */
package com.lanvano.easycash.business.quickrepay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lanvano.easycash.R;
import com.lanvano.easycash.business.webevent.WebEvent;
import com.lanvano.easycash.business.webevent.WebEventManager;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.DirectDebitEnableAccount;
import com.lanvano.easycash.models.event.QuickRepayResultEvent;
import com.lanvano.easycash.models.response.DirectDebitRepayCreateResponse;
import com.lanvano.easycash.widget.EasycashStatusView;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 快捷还款——支付中
 */
public class ECQuickRepayPayingAct extends EasyCashCommonActivity {

    /**
     * These keys are shared by the launch intent, initParams and saveParams; the
     * transaction-number key is written only by saveParams, so on a fresh launch transNo starts
     * null.
     */
    private static final String INTENT_KEY_DEBIT_ENABLE_ACCOUNT = "debitEnableAccount";
    private static final String INTENT_KEY_REPAYMENT_AMOUNT = "repaymentAmount";
    private static final String INTENT_KEY_TRAN_NO = "transNo";

    private DirectDebitEnableAccount debitEnableAccount;
    private BigDecimal repaymentAmount;
    private String transNo;

    /**
     * Counts query responses in the current polling round; success, failure and queryMeetMaxError
     * set it back to 0.
     */
    private int currentQueryCount = 0;
    /**
     * maxQueryCount and queryInterval come from retryTimes and retryInterval of the create
     * response or the OTP result; queryInterval is in seconds.
     */
    private int maxQueryCount;
    private int queryInterval;

    private Runnable queryRunnable;

    /**
     * Created with the thread that builds the activity, so queued query runnables run on that
     * thread; onDestroy clears it.
     */
    private Handler handler = new Handler();

    /**
     * Last status parsed from a create or query response; it stays null until the first successful
     * response, and onBackPressed reads it.
     */
    private DirectDebitRepayCreateResponse.STATUS status;

    /**
     * Seconds passed to the status view countdown.
     */
    private final int COUNT_DOWN_TIME = 10; //倒计时时间

    @BindView(R.id.status_view)
    EasycashStatusView statusView;
    @BindView(R.id.iv_bankcard_logo)
    AppCompatImageView ivBankcardLogo;
    @BindView(R.id.tv_repayment_amount)
    AppCompatTextView tvRepaymentAmount;
    @BindView(R.id.tv_bank)
    AppCompatTextView tvBank;
    @BindView(R.id.tv_bankcard_number)
    AppCompatTextView tvBankcardNumber;
    @BindView(R.id.group_transaction_time)
    Group groupTransactionTime;
    @BindView(R.id.group_transaction_number)
    Group groupTransactionNumber;
    @BindView(R.id.tv_transaction_number)
    AppCompatTextView tvTransactionNumber;
    @BindView(R.id.tv_transaction_time)
    AppCompatTextView tvTransactionTime;

    /**
     * 开启快捷还款进行中页面
     *
     * @param activity            activity
     * @param debitEnableAccount  DirectDebitEnableAccount
     * @param repaymentAmount     还款金额
     */
    public static void startQuickRepayPaying(Activity activity, DirectDebitEnableAccount debitEnableAccount,
                                             BigDecimal repaymentAmount) {
        // Only the account and amount go into the intent; the transaction number comes later from
        // the create response.
        Intent intent = new Intent(activity, ECQuickRepayPayingAct.class);
        intent.putExtra(INTENT_KEY_DEBIT_ENABLE_ACCOUNT, debitEnableAccount);
        intent.putExtra(INTENT_KEY_REPAYMENT_AMOUNT, repaymentAmount);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_quick_repay_paying;
    }

    @Override
    protected void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);
        // Reads the same keys that saveParams writes.
        debitEnableAccount = (DirectDebitEnableAccount) bundle.getSerializable(INTENT_KEY_DEBIT_ENABLE_ACCOUNT);
        repaymentAmount = (BigDecimal) bundle.getSerializable(INTENT_KEY_REPAYMENT_AMOUNT);
        transNo = bundle.getString(INTENT_KEY_TRAN_NO);
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbar();
        tvRepaymentAmount.setText(EcFormatUtil.formatRupiah(repaymentAmount));
        // debitEnableAccount and its bankBasicInfo must be non-null here; they are dereferenced
        // without a check.
        Imager.getInstance().loadIntoView(this, debitEnableAccount.bankBasicInfo.logoUrl, ivBankcardLogo);
        tvBank.setText(debitEnableAccount.bankBasicInfo.bankLabel);
        tvBankcardNumber.setText(debitEnableAccount.maskedAccountNumber);
    }

    private void initToolbar() {
        // The customer-service icon is shown only when the config flag is set.
        ivToolbarRightIcon.setVisibility(userSession.getEcConfig().showCustomerService ? View.VISIBLE : View.GONE);
        ivToolbarRightIcon.setOnClickListener(v -> {
            // On a click that BaseUtils.isRapidClick500 flags, the click is still tracked but
            // customer service does not open.
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                return;
            }
            openCustomerService();
            AutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The loading state is shown before the create request, so the screen is never blank while
        // it runs.
        statusView.setStatus(true, ContextCompat.getDrawable(this, R.drawable.easycash_quick_repay_loading)
                , getString(R.string.easycash_default_quick_repay_loading));
        sendPaymentCreateRequest();
    }

    /**
     * 发送请求：创建直扣还款流水
     */
    private void sendPaymentCreateRequest() {
        apiHelper.getApi().directDebitAccountPaymentCreate(debitEnableAccount.accountId, repaymentAmount)
                .subscribe(new IdnObserver<DirectDebitRepayCreateResponse>(this) {
                    @Override
                    protected void onError(Throwable e, DirectDebitRepayCreateResponse failedModel) {
                        super.onError(e, failedModel);
                        // Any failure of the create request closes the screen after the base
                        // observer's error handling.
                        finish();
                    }

                    @Override
                    public void onSuccess(DirectDebitRepayCreateResponse model) {
                        status = DirectDebitRepayCreateResponse.STATUS.fromName(model.body.status);
                        transNo = model.body.transNo;
                        if (!TextUtils.isEmpty(model.body.transTime)) {
                            tvTransactionTime.setText(model.body.transTime);
                            groupTransactionTime.setVisibility(View.VISIBLE);
                        } else {
                            groupTransactionTime.setVisibility(View.GONE);
                        }
                        // Reads the transNo field assigned just above.
                        renderTransNoView();

                        switch (status) {
                            case SUCCESS:
                                renderSuccessStatusView();
                                break;
                            case PENDING:
                                // The retry settings are stored before the branch so the OTP path
                                // and the waiting path both have them; an OTP result may replace
                                // them.
                                queryInterval = model.body.retryInterval;
                                maxQueryCount = model.body.retryTimes;

                                DirectDebitRepayCreateResponse.NEXT_STEP nextStep = DirectDebitRepayCreateResponse.NEXT_STEP.fromName(model.body.nextStep);
                                if (nextStep == DirectDebitRepayCreateResponse.NEXT_STEP.INPUT_OTP) {
                                    //OTP认证
                                    DirectDebitRepayCreateResponse.Body body = model.body;
                                    // The result comes back in onActivityResult, which then starts
                                    // polling.
                                    ECQuickPayingOtpAct.startQuickPayingOtpForResult(ECQuickRepayPayingAct.this
                                            , debitEnableAccount, body.amount, body.transNo);
                                } else if (nextStep == DirectDebitRepayCreateResponse.NEXT_STEP.WAITING_FOR_RESULT) {
                                    //执行倒计时动画 && 拉流水
                                    startCountdownAnimation(COUNT_DOWN_TIME);
                                    // The countdown is only visual; polling starts right away and
                                    // goes on by itself.
                                    sendPaymentQueryRequest(transNo);
                                }
                                break;
                            case FAILED:
                                rendFailedStatusView(model.body.failedReasonContent);
                                break;
                            // Any other status leaves the loading view as it is.
                            default:
                                break;
                        }
                    }
                });
    }

    private void sendPaymentQueryRequest(String transNo) {
        // Only onSuccess is overridden, so the next query is scheduled only from a successful
        // response.
        apiHelper.getApi().directDebitPaymentQuery(transNo).subscribe(new IdnObserver<DirectDebitRepayCreateResponse>(this) {
            @Override
            public void onSuccess(DirectDebitRepayCreateResponse model) {
                status = DirectDebitRepayCreateResponse.STATUS.fromName(model.body.status);
                processQueryResponse(model);
            }
        });
    }

    private void processQueryHandler(@NonNull String transNo) {
        // Pending callbacks are removed first so at most one query is queued at a time.
        handler.removeCallbacksAndMessages(null);
        queryRunnable = () -> {
            // The runnable can fire after the screen starts closing; it then does nothing.
            if (isDestroyed() || isFinishing()) {
                return;
            }
            sendPaymentQueryRequest(transNo);
        };

        // Seconds to milliseconds: a retryInterval of 3 gives 3000 ms; a negative interval falls
        // back to 2000 ms, and 0 posts at once.
        long delay = TimeUnit.SECONDS.toMillis(queryInterval);
        if (delay < 0) {
            delay = 2000L;
        }
        handler.postDelayed(queryRunnable, delay);
    }

    private void processQueryResponse(DirectDebitRepayCreateResponse model) {
        // transNo is updated here, but the transaction-number view is drawn only from the create
        // response.
        transNo = model.body.transNo;

        if (!TextUtils.isEmpty(model.body.transTime)) {
            tvTransactionTime.setText(model.body.transTime);
            groupTransactionTime.setVisibility(View.VISIBLE);
        } else {
            groupTransactionTime.setVisibility(View.GONE);
        }

        // The count increases before the checks: with retryTimes 3, responses one and two schedule
        // another query and the third pending response stops polling; with retryTimes 0 the first
        // pending response stops it.
        currentQueryCount += 1;
        if (DirectDebitRepayCreateResponse.STATUS.SUCCESS == status) {
            renderSuccessStatusView();
        } else if (DirectDebitRepayCreateResponse.STATUS.FAILED == status) {
            rendFailedStatusView(model.body.failedReasonContent);
        } else if (currentQueryCount >= maxQueryCount) {
            queryMeetMaxError();
        } else {
            processQueryHandler(model.body.transNo);
        }
    }

    private void queryMeetMaxError() {
        currentQueryCount = 0;
        //TODO 超过最大查询次数的处理
    }

    private void renderSuccessStatusView() {
        currentQueryCount = 0;
        statusView.setStatus(false
                , ContextCompat.getDrawable(this, R.drawable.easycash_ic_ok_w100)
                , getString(R.string.repay_successed));
    }

    private void rendFailedStatusView(String failedMessage) {
        currentQueryCount = 0;
        // The server's failure text is used when present, else a generic failure string.
        String message = TextUtils.isEmpty(failedMessage) ? getString(R.string.repay_failed) : failedMessage;
        statusView.setStatus(false
                , ContextCompat.getDrawable(this, R.drawable.easycash_ic_error_red)
                , message);
    }

    private void startCountdownAnimation(int countDownTime) {
        // The completion callback is empty, so the end of the countdown changes nothing.
        statusView.startCountDown(countDownTime
                , getString(R.string.easycash_default_quick_repay_loading), () -> {
                });
    }

    private void renderTransNoView() {
        // The number row is hidden while no transaction number is known.
        if (TextUtils.isEmpty(transNo)) {
            groupTransactionNumber.setVisibility(View.GONE);
        } else {
            tvTransactionNumber.setText(transNo);
            groupTransactionNumber.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void saveParams(@NonNull Bundle bundle) {
        super.saveParams(bundle);
        bundle.putSerializable(INTENT_KEY_DEBIT_ENABLE_ACCOUNT, debitEnableAccount);
        bundle.putSerializable(INTENT_KEY_REPAYMENT_AMOUNT, repaymentAmount);
        // Saving transNo lets a recreated screen keep the number the create response gave.
        bundle.putString(INTENT_KEY_TRAN_NO, transNo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only ECQuickPayingOtpAct.REQUEST_CODE is handled here. Every code still reaches super
        // below.
        if (requestCode == ECQuickPayingOtpAct.REQUEST_CODE) {
            // The OTP screen must return RESULT_OK plus the DirectDebitRepayCreateData extra; any
            // other outcome closes this screen.
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("DirectDebitRepayCreateData")) {
                DirectDebitRepayCreateResponse.Body body =
                        (DirectDebitRepayCreateResponse.Body) data.getSerializableExtra("DirectDebitRepayCreateData");
                // A null body keeps the retry settings from the create response.
                if (body != null) {
                    queryInterval = body.retryInterval;
                    maxQueryCount = body.retryTimes;
                }
                startCountdownAnimation(COUNT_DOWN_TIME);
                // Uses the transNo field set by the create response.
                sendPaymentQueryRequest(transNo);
            } else {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Only after success does back notify EventBus and the web layer with "true" before
        // closing; any other status uses the default back behaviour.
        if (DirectDebitRepayCreateResponse.STATUS.SUCCESS == status) {
            EventBus.getDefault().post(new QuickRepayResultEvent(true));
            WebEventManager.getInstance().sendEvent(new WebEvent("Native", "quickRepaymentEvent", "true", false));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes queued queries so none runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
