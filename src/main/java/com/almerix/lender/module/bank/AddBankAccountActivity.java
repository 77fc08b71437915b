/*
 * Drives the screen where the user enters a bank account number, picks a bank and binds the card.
 * On start it loads the user's name and any earlier card. Each server response's status then
 * decides the next step: upload bind info when available, show a confirm dialog when in review,
 * query again by credential id when pending, or show an error dialog when unavailable. A pending
 * card is re-queried every five seconds by a Runnable posted on tvBankName, up to a retry limit,
 * and that Runnable is removed on destroy. The bank choice comes back from SearchBankActivity
 * through onActivityResult, and the supported-bank list is fetched on first use and kept in
 * bankList.
 */
package com.almerix.lender.module.bank;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.module.bank.model.AddBankAccountResponse;
import com.almerix.lender.module.bank.model.BankCardInfo;
import com.almerix.lender.module.bank.model.QueryBankAccountResponse;
import com.almerix.lender.module.bank.model.SupportedBankBean;
import com.almerix.lender.module.bank.model.SupportedBankResponse;
import com.almerix.lender.module.bank.model.UploadBindCardInfoResponseV2;
import com.almerix.lender.module.bank.model.VerifyBankAccountResponse;
import com.almerix.lender.module.bank.viewholder.ConfirmBankInformationDialogViewHolder;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.maintab.AuthHelper;
import com.almerix.lender.module.profile.model.UserResponse;
import com.almerix.lender.module.utils.AuthStepRationale;
import com.almerix.lender.widget.FullScreenDialog;
import com.almerix.lender.widget.LenderSingleButtonDialog;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.widget.editTextBridge.separatorEditText.BankEditText;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.CharFilterForMeiZu;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * 添加银行卡编辑页面
 * <p>
 * 可以跳转到 {@link SearchBankActivity} 作为 result 返回需要的银行
 * 在绑定银行卡之前也有 {@link ConfirmBankInformationDialogViewHolder} 存在
 */
@AuthStepRationale
public class AddBankAccountActivity extends LenderCommonActivity implements TextWatcher {
    /**
     * Delay between polls of a pending card: 5 * 1000 = 5000 ms.
     */
    public static final int QUERY_BANK_ACCOUNT_DELAY_TIME_MILLIS = 5 * 1000;
    /**
     * The fifth consecutive pending response stops polling, after four 5-second waits between
     * queries.
     */
    private static final int MAX_QUERY_COUNT = 5;
    @BindView(R.id.et_number)
    BankEditText etAccountNumber;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_name)
    TextView tvAccountName;
    @BindView(R.id.btn_add)
    Button btnAddBankAccount;
    @BindView(R.id.ll_wait)
    LinearLayout llWait;
    @BindView(R.id.tv_wait_tip)
    TextView llWaitTip;
    //确认银行卡信息的弹窗
    private FullScreenDialog confirmBankCardInfoDialog;
    //从后台获取的银行的信息存入此list 用搜索填充
    public ArrayList<SupportedBankBean> bankList = new ArrayList<>();
    //用户选择的银行code与银行名称、用户名存入此
    private String bankCode, bankName, username;
    /**
     * Counts query responses in a row; it is reset to 0 on a non-pending status or when
     * MAX_QUERY_COUNT is hit.
     */
    private int queryCount = 0;
    /**
     * The poll task currently posted on tvBankName, kept so it can be removed before reposting and
     * in onDestroy.
     */
    private Runnable runnable;

    private void bindCardError(BankCardInfo cardInfo) {
        dismissLoadingDialog();
        LenderSingleButtonDialog.create(this).setContent(R.string.lender_bind_card_name_error)
                .setTrackName("dialog_bind_card")
                .setButtonText(R.string.lender_bind_card_again)
                .show();
    }

    //绑定按钮是否可点击
    private void checkAddClickable() {
        // Enabled only when bank name and account name are non-blank and the trimmed account
        // number is all digits; runs after every text change on the three watched views.
        if (TextUtils.isEmpty(tvBankName.getText().toString().trim()) || TextUtils.isEmpty(tvAccountName.getText().toString().trim())
                || !EcFormatUtil.isAllDigits(this.etAccountNumber.getTrimmedText().trim())) {
            btnAddBankAccount.setEnabled(false);
        } else {
            btnAddBankAccount.setEnabled(true);
        }
    }

    /**
     * 处理确定信息对话框
     *
     * @param cardInfo initData
     */
    private void processConfirmInformationDialog(BankCardInfo cardInfo) {
        // Both buttons go through sendVerifyBankAccountInfoRequest: cancel passes true and confirm
        // passes false, and that request dismisses this dialog on success.
        confirmBankCardInfoDialog = new FullScreenDialog.Builder<BankCardInfo>(this)
                .setInitData(cardInfo)
                // 加载包含待确认开户行信息的dialog
                .setLayoutResId(R.layout.lender_dialog_confirm_bank_card_info)
                .setInitCallback((context, dialog, view, info) -> {
                    // 填充待确认的银行卡信息
                    ConfirmBankInformationDialogViewHolder holder =
                            new ConfirmBankInformationDialogViewHolder(view);
                    holder.tvBankAccountName.setText(info.name);
                    holder.tvKTPName.setText(info.identityAccountName);
                    holder.tvBankName.setText(info.bankName);
                    holder.tvBankCardNumber.setText(info.accountNumber);
                    holder.tvCancel.setOnClickListener(new View.OnClickListener() {
                        @NonDataTrack
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            //取消
                            sendVerifyBankAccountInfoRequest(info, true);
                            AutoTrackHelper.trackViewOnClick(v, "dialog_confirm_bind_card");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.tvConfirmInformation.setOnClickListener(new View.OnClickListener() {
                        @NonDataTrack
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            ThirdPartEventUtils.logClickEvent(AddBankAccountActivity.this, "lender_verify_card_btn_confirm");
                            sendVerifyBankAccountInfoRequest(info, false);
                            AutoTrackHelper.trackViewOnClick(v, "dialog_confirm_bind_card");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }).build();
        // The back key cannot close the dialog, so the user must pick one of its two buttons.
        confirmBankCardInfoDialog.setBackKeyCancelable(false);
        confirmBankCardInfoDialog.show();
    }

    /**
     * Fills the account-name field from the profile; if body is null, username stays unset and
     * addBankAccount will not send.
     */
    private void processGetUserInfoResponse(UserResponse userResponse) {
        UserResponse.BodyBean body = userResponse.body;
        if (body != null) {
            this.username = body.name;
            this.tvAccountName.setText(username);
        }
    }

    private void processQueryBankAccountResponse(BankCardInfo cardInfo) {
        // Incremented for every response, pending or not.
        queryCount++;
        if (cardInfo.status == BankCardInfo.BankStatusEnum.PENDING) {
            // For example, responses 1 to 4 that are pending repost the poll; the 5th hides the
            // wait panel, resets the counter and shows an error toast.
            if (queryCount >= MAX_QUERY_COUNT) {
                llWait.setVisibility(View.GONE);
                queryCount = 0;
                BaseUtils.showErrorToastText(this, getString(R.string.lender_error_in_bind_card));
            } else {
                llWait.setVisibility(View.VISIBLE);
                // The tip gets the last four characters of the account number, so an account
                // ending in 1234 puts "1234" into the format's placeholder.
                String tipFormat = getString(R.string.lender_add_bank_please_wait);
                String bankNum = cardInfo.accountNumber;
                llWaitTip.setText(MessageFormat.format(tipFormat, bankNum.substring(bankNum.length() - 4)));
                // Removing the previous task first keeps only one poll queued, even if several
                // responses arrive.
                tvBankName.removeCallbacks(runnable);
                runnable = () -> sendQueryBankAccountWithIdRequest(cardInfo);
                tvBankName.postDelayed(runnable, QUERY_BANK_ACCOUNT_DELAY_TIME_MILLIS);
            }
            // The loading dialog closes on both pending paths; on the non-pending path,
            // processAddBankAccountResponse decides when it closes.
            dismissLoadingDialog();
        } else {
            queryCount = 0;
            llWait.setVisibility(View.GONE);
            processAddBankAccountResponse(cardInfo);
        }
    }

    private void processUploadBindCardInfoResponse(UploadBindCardInfoResponseV2 response) {
        // On success the callback passed to AuthHelper.doActionAfterCheck opens the returned URL,
        // if any, and then closes this screen.
        if (response.body.bindSuccess) {
            AuthHelper.doActionAfterCheck(this, () -> {
                if (!TextUtils.isEmpty(response.body.url)) {
                    jumpToWebPage(response.body.url);
                }
                finish();
            });
        } else {
            BaseUtils.showErrorToastText(this, getResources().getString(R.string.lender_error_in_bind_card));
        }
    }

    /**
     * The setText calls fire the text watchers and so checkAddClickable, but the final
     * setEnabled(true) overrides whatever it decided.
     */
    private void refreshBankView(BankCardInfo cardInfo) {
        this.bankCode = cardInfo.bankCode;
        this.bankName = cardInfo.bankName;
        tvBankName.setText(bankName);
        etAccountNumber.setText(cardInfo.accountNumber);
        btnAddBankAccount.setEnabled(true);
    }

    /**
     * 添加银行卡
     */
    private void sendAddBankAccountRequest() {
        // The loading dialog stays open until the status handling in processAddBankAccountResponse
        // closes it.
        showLoadingDialog();
        apiHelper.getApi()
                .addBankAccount(bankCode, username, etAccountNumber.getTrimmedText().trim())
                .subscribe(new IdnObserver<AddBankAccountResponse>(this) {
                    @Override
                    public void onSuccess(AddBankAccountResponse t) {
                        processAddBankAccountResponse(t.body);
                    }
                });
    }

    /**
     * 从后台获取支持的银行列表
     */
    private void sendGetSupportedBankRequest() {
        showLoadingDialog();
        apiHelper.getApi().getSupportedBank()
                .subscribe(new IdnObserver<SupportedBankResponse>(this) {
                    @Override
                    public void onSuccess(SupportedBankResponse t) {
                        // Stores the fetched list in bankList so later taps skip this request,
                        // then opens the search screen with it.
                        SearchBankActivity.startSearchBankActivity(AddBankAccountActivity.this
                                , bankList = t.body.banks);
                        dismissLoadingDialog();
                    }
                });
    }

    private void sendQueryBankAccountRequest() {
        showLoadingDialog();
        apiHelper.getApi().queryBankAccount()
                .subscribe(new IdnObserver<QueryBankAccountResponse>(this) {
                    @Override
                    public void onSuccess(QueryBankAccountResponse response) {
                        BankCardInfo cardInfo = response.body;
                        // A null status means there is no earlier card, so there is nothing to
                        // prefill or poll.
                        if (cardInfo.status == null) {
                            dismissLoadingDialog();
                            return;
                        }
                        // 老户显示上一次填写的银行卡信息,根据后台接口来判断
                        refreshBankView(cardInfo);
                        // 因为查询接口也需要轮循 所以也调用processQueryBankAccountResponse
                        processQueryBankAccountResponse(cardInfo);
                    }
                });
    }

    /**
     * Queries one card by credentialId; the result goes back to processQueryBankAccountResponse,
     * which closes the loop started by a PENDING status.
     */
    private void sendQueryBankAccountWithIdRequest(BankCardInfo cardInfo) {
        showLoadingDialog();
        apiHelper.getApi().queryBankAccountWithId(cardInfo.credentialId)
                .subscribe(new IdnObserver<QueryBankAccountResponse>(this) {
                    @Override
                    public void onSuccess(QueryBankAccountResponse t) {
                        processQueryBankAccountResponse(t.body);
                    }
                });
    }

    /**
     * No loading dialog is shown here, because the AVAILABLE path arrives with the one from the
     * earlier request still open; onSuccess closes it.
     */
    private void sendUploadCardInfoRequest() {
        apiHelper.getApi().uploadBindCardInfo()
                .subscribe(new IdnObserver<UploadBindCardInfoResponseV2>(this) {
                    @Override
                    public void onSuccess(UploadBindCardInfoResponseV2 t) {
                        dismissLoadingDialog();
                        processUploadBindCardInfoResponse(t);
                    }
                });
    }

    /**
     * isVerify0 true cancels the card and only shows a toast; false confirms it, and that result
     * goes through the status dispatch again.
     */
    private void sendVerifyBankAccountInfoRequest(BankCardInfo cardInfo, boolean isVerify0) {
        showLoadingDialog();
        apiHelper.getApi()
                .verifyBankAccountInfo(cardInfo.credentialId, isVerify0)
                .subscribe(new IdnObserver<VerifyBankAccountResponse>(this) {
                    @Override
                    public void onSuccess(VerifyBankAccountResponse t) {
                        confirmBankCardInfoDialog.dismiss();
                        if (isVerify0) {
                            BaseUtils.showErrorToastText(AddBankAccountActivity.this,
                                    getString(R.string.lender_cancel_card_success));
                            dismissLoadingDialog();
                        } else {
                            processAddBankAccountResponse(t.body);
                        }
                    }
                });
    }

    /**
     * 打开此页面
     *
     * @param activity context
     */
    public static void startAddBankAccountActivity(Activity activity) {
        // No extras are passed, because the screen loads its own state in initData.
        Intent intent = new Intent(activity, AddBankAccountActivity.class);
        activity.startActivity(intent);
    }

    @OnClick(R.id.btn_add)
    public void addBankAccount() {
        // Returns early on a rapid repeat tap, as judged by BaseUtils.isRapidClick500.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        ThirdPartEventUtils.logClickEvent(this, "lender_verify_card_btn_add");
        // Does nothing when the bank code, username or name field is empty, and only a valid
        // all-digit number reaches the request.
        if (!TextUtils.isEmpty(bankCode) && !TextUtils.isEmpty(username)
                && !tvAccountName.getText().toString().trim().isEmpty()) {
            if (!EcFormatUtil.isAllDigits(etAccountNumber.getTrimmedText().trim())) {
                BaseUtils.showNormalToast(this, getResources().getString(R.string.lender_bank_card_format_error));
            } else {
                sendAddBankAccountRequest();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // All three watched views route here, keeping the add button in step with the inputs.
        checkAddClickable();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public int getLayoutID() {
        return R.layout.lender_activity_add_bank_account;
    }

    @Override
    protected void initData() {
        super.initData();
        // Both requests start together: user info fills the name, and the card query prefills the
        // form and may start polling.
        sendGetUserInfoRequest();
        sendQueryBankAccountRequest();
    }

    @Override
    protected void initView() {
        super.initView();
        // Watching all three views lets checkAddClickable re-run after any edit.
        etAccountNumber.addTextChangedListener(this);
        tvBankName.addTextChangedListener(this);
        tvAccountName.addTextChangedListener(this);
        // The name field is limited to letters and punctuation by the filter and capped at 50
        // characters.
        tvAccountName.setFilters(new InputFilter[]{CharFilterForMeiZu.forLettersPunctuation(), new InputFilter.LengthFilter(50)});
        ThirdPartEventUtils.setFocusTrackListener(getApplicationContext(), etAccountNumber, "lender_verify_card_ipt_accountno");
    }

    //从SearchBankActivity返回选择的银行
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only REQUEST_CODE_SEARCH_BANK is handled. Other results are ignored.
                case SearchBankActivity.REQUEST_CODE_SEARCH_BANK:
                    // The "bank" extra carries the chosen SupportedBankBean; its value becomes the
                    // code sent to the server and its label is shown, and setText then triggers
                    // checkAddClickable.
                    SupportedBankBean supportedBankBean = data.getParcelableExtra("bank");
                    bankCode = supportedBankBean.value;
                    bankName = supportedBankBean.label;
                    tvBankName.setText(bankName);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any queued poll so it cannot fire after the screen is destroyed.
        if (runnable != null) {
            tvBankName.removeCallbacks(runnable);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Dispatches on the card status; a null card or a null status returns at once.
     */
    protected void processAddBankAccountResponse(BankCardInfo bankCardInfo) {
        if (bankCardInfo == null || bankCardInfo.status == null) {
            return;
        }
        switch (bankCardInfo.status) {
            case UN_KNOW:
                dismissLoadingDialog();
                break;
            case AVAILABLE:
                sendUploadCardInfoRequest();
                break;
            case IN_REVIEW:
                dismissLoadingDialog();
                processConfirmInformationDialog(bankCardInfo);
                break;
            // Here PENDING queries immediately; only later polls wait the 5-second delay.
            case PENDING:
                sendQueryBankAccountWithIdRequest(bankCardInfo);
                break;
            case UNAVAILABLE:
                bindCardError(bankCardInfo);
                break;
        }
    }

    //银行选择
    @OnClick(R.id.tv_bank_name)
    public void selectBank() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        ThirdPartEventUtils.logClickEvent(this, "lender_verify_card_slt_bank");
        // The first tap fetches the list from the server, and later taps reuse bankList.
        if (CollectionUtils.isEmpty(bankList)) {
            sendGetSupportedBankRequest();
        } else {
            SearchBankActivity.startSearchBankActivity(this, bankList);
        }
    }

    public void sendGetUserInfoRequest() {
        // Skips the request when not logged in, and then username stays unset.
        if (!userSession.isLogin()) return;
        showLoadingDialog();
        apiHelper.getApi().getUserInfo()
                .subscribe(new IdnObserver<UserResponse>(this) {
                    @Override
                    public void onSuccess(UserResponse userResponse) {
                        dismissLoadingDialog();
                        processGetUserInfoResponse(userResponse);
                    }
                });
    }
}
