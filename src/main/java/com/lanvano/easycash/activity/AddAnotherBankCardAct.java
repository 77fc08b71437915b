/*
 * Runs the screen where a logged-in user binds another bank or GoPay account by entering a name,
 * an ID number, a bank, an account number and an SMS code. A submit click goes through
 * preAddBankAccount to sendAddBankAccountWithIdNumberRequest, and the result is dispatched by
 * processAddBankAccountResponse on its status. A PENDING status starts a loop of
 * sendQueryBankAccountRequest, processQueryBankAccountResponse and a 2-second delayed re-dispatch,
 * capped by queryCount and MAX_QUERY_COUNT. The bank is picked on ECSearchBankActivity and comes
 * back through onActivityResult into bankCode and bankName. Form state is written by saveParams
 * and read back by initParams under the same keys.
 */
package com.lanvano.easycash.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.widget.CenterImageSpan;
import com.lanvano.easycash.R;
import com.lanvano.easycash.account.model.UserResponse;
import com.lanvano.easycash.appconfig.GeneralConfigManager;
import com.lanvano.easycash.authentication.bindbankcard.ECSearchBankActivity;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.BankCardInfo;
import com.lanvano.easycash.models.MobileVerificationPurpose;
import com.lanvano.easycash.models.bank.BankAccountChangeEvent;
import com.lanvano.easycash.models.bank.SupportedBankBean;
import com.lanvano.easycash.models.bank.SupportedBankResponse;
import com.lanvano.easycash.models.enums.BankCodeEnum;
import com.lanvano.easycash.models.enums.EventErrorCode;
import com.lanvano.easycash.models.enums.EventStep;
import com.lanvano.easycash.models.event.FlowInfoInvalidEvent;
import com.lanvano.easycash.models.response.AddBankAccountResponse;
import com.lanvano.easycash.models.response.QueryBankAccountResponse;
import com.lanvano.easycash.net.EasyCashResponseCode;
import com.lanvano.easycash.utils.ChooseVerificationHelper;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.widght.AuthGeneralView;
import com.lanvano.easycash.widght.AuthGeneralViewV2;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.events.VerificationCodeEvent;
import com.lanvano.idnbaselib.utils.FieldRuleUtils;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.utils.VerificationType;
import com.lanvano.idnbaselib.widget.ButtonTimer;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.CharFilterForMeiZu;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The protected fields hold the form state that survives recreation, and bankCode and
 * bankAccountName are what the add request actually sends.
 */
public class AddAnotherBankCardAct extends EasyCashCommonActivity {
    @BindView(R.id.agv_name)
    AuthGeneralView agvName;
    @BindView(R.id.agv_id_card)
    AuthGeneralViewV2 agvIdCard;
    @BindView(R.id.agv_opening_bank)
    AuthGeneralView agvOpeningBank;
    @BindView(R.id.agv_bank_card_number)
    AuthGeneralView agvBankCardNumber;
    @BindView(R.id.agv_captcha)
    AuthGeneralView agvCaptcha;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_gopay_tip)
    TextView tvGopayTip;
    @BindView(R.id.ll_choose_verification)
    View llChooseVerification;

    /**
     * Stays null or empty until the first bank fetch succeeds. After that it is reused, so the
     * bank list is requested at most once while it stays non-empty.
     */
    protected List<SupportedBankBean> supportedBankList;

    /**
     * Restored from the saved bundle. It is only shown in the name field when canModifyName is
     * true.
     */
    protected String userName;
    protected String idCardNumber;
    protected String bankName;
    protected String bankCode;
    protected String bankAccount;
    protected String verificationCode;
    /**
     * Posted unchanged on success. When the name is not editable, refreshUserInfoView also reads
     * its bankAccountName as the preferred display name.
     */
    private BankAccountChangeEvent bankAccountChangeEvent;

    /**
     * queryCount is incremented before this limit is checked, so the fifth consecutive PENDING
     * poll result ends polling with an error.
     */
    private static final int MAX_QUERY_COUNT = 5;

    /**
     * Created lazily by initButtonTimer on the first successful SMS send and reused for later
     * sends.
     */
    private ButtonTimer buttonTimer;
    /**
     * Used both as the input length cap and as the minimum in preAddBankAccount, so the code must
     * be exactly 6 digits.
     */
    private static final int VERIFICATION_CODE_LENGTH = 6;
    /**
     * Starts from the saved bundle and is overwritten by every status the server returns.
     */
    private boolean canModifyName;
    /**
     * The name sent with the add request. It is set in preAddBankAccount only when the name field
     * is editable, and otherwise by refreshUserInfoView.
     */
    private String bankAccountName;
    /**
     * Runs the delayed poll steps. It is set to null in onDestroy after its callbacks are removed.
     */
    private Handler handler = new Handler();
    private Runnable runnable;

    /**
     * Reset to 0 on a query error, on any non-PENDING poll result and in bindCardError, so each
     * new attempt gets the full poll budget.
     */
    private int queryCount = 0;
    private ChooseVerificationHelper chooseVerificationHelper;

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_add_another_bank_card;
    }


    @Override
    protected void init() {
        super.init();
        if (!userSession.isLoggedIn()) {
            finish();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        if (TextUtils.isEmpty(userSession.getUserInfo().userName)) {
            sendFetchUserInfoRequest();
        } else {
            refreshUserInfoView();
        }
        sendGetGopayTipConfigRequest();
    }

    @Override
    protected void initParams(@NonNull Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        bankAccountChangeEvent = (BankAccountChangeEvent) savedInstanceState.getSerializable("bankAccountChangeEvent");
        userName = savedInstanceState.getString("userName");
        idCardNumber = savedInstanceState.getString("idCardNumber");
        bankName = savedInstanceState.getString("bankName");
        bankCode = savedInstanceState.getString("bankCode");
        bankAccount = savedInstanceState.getString("bankAccount");
        verificationCode = savedInstanceState.getString("verificationCode");
        canModifyName = savedInstanceState.getBoolean("canModifyName");
        // Pushes the restored values into the views.
        initBankInfoFromParam();
    }

    @Override
    protected void initView() {
        super.initView();
        initNameView();
        renderIdCardView();
        initBankCardView();
        renderCaptchaView();
        renderTipView();
        chooseVerificationHelper = new ChooseVerificationHelper(this, llChooseVerification, MobileVerificationPurpose.BANK.name(), SensorTrackEvent.EC_ANOTHER_BANK_CHOOSE_VERIFICATION_EXPOSURE, SensorTrackEvent.EC_ANOTHER_BANK_CHOOSE_VERIFICATION_CLICK);
        chooseVerificationHelper.loadVerificationDialog();

        logSensorEvent(SensorTrackEvent.EC_ANOTHER_BANK_EXPOSURE);
    }

    /**
     * Only non-empty values are written, so fields with no saved value keep their hints.
     */
    private void initBankInfoFromParam() {
        if (!TextUtils.isEmpty(idCardNumber)) {
            agvIdCard.setInputText(idCardNumber);
        }
        if (!TextUtils.isEmpty(bankName)) {
            agvOpeningBank.setContentText(bankName);
        }

        if (!TextUtils.isEmpty(bankCode)) {
            // A GoPay bank code switches the account field hint to GoPay wording. onActivityResult
            // repeats the same choice after a new bank is picked.
            String hintText = getString(BankCodeEnum.GO_PAY.name().equals(bankCode) ? R.string.easycash_gopay_account : R.string.bank_card_number);
            agvBankCardNumber.setHintText(hintText);
        }

        if (!TextUtils.isEmpty(bankAccount)) {
            agvBankCardNumber.setInputText(bankAccount);
        }
        if (!TextUtils.isEmpty(verificationCode)) {
            agvCaptcha.setInputText(verificationCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the bank search page
        if (requestCode == 10024 && resultCode == 2001) {
            SupportedBankBean bankInfo = data.getParcelableExtra("paramBankInfo");

            if (!CollectionUtils.isEmpty(supportedBankList)) {
                // indexOf relies on SupportedBankBean equality and yields -1 when the bean is not
                // in the list. The index is handed back to the search page the next time it opens.
                currentChoosePosition = supportedBankList.indexOf(bankInfo);
            }

            bankCode = bankInfo.value;
            bankName = bankInfo.label;
            agvOpeningBank.setContentText(bankName);

            String hintText = getString(BankCodeEnum.GO_PAY.name().equals(bankCode) ? R.string.easycash_gopay_account : R.string.bank_card_number);
            agvBankCardNumber.setHintText(hintText);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        handler = null;
        if (buttonTimer != null) {
            buttonTimer.cancel();
        }
        if (chooseVerificationHelper != null) {
            chooseVerificationHelper.destroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerificationCodeReceived(VerificationCodeEvent event) {
        if (event == null || !MobileVerificationPurpose.BANK.name().equals(event.scene) || TextUtils.isEmpty(event.verificationCode)) {
            return;
        }
        agvCaptcha.getEtContent().setText(event.verificationCode);
    }

    @OnClick({R.id.agv_opening_bank, R.id.btn_next_step})
    public void onViewClicked(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        switch (view.getId()) {
            case R.id.agv_opening_bank:
                ThirdPartEventUtils.logClickEvent(this,EasycashUmengEvent.bankSelectBank);
                selectOpeningBank();
                break;
            case R.id.btn_next_step:
                ThirdPartEventUtils.logClickEvent(this,EasycashUmengEvent.bankNextClick);
                preAddBankAccount();
                break;
        }
    }

    /**
     * check paramters
     */
    protected void preAddBankAccount() {
        if (!agvName.isReadOnly()&& TextUtils.isEmpty(bankAccountName = agvName.getContent())) {
            showSoftInput(agvName);
            BaseUtils.showErrorToastText(this, getString(R.string.please_input_name));
            return;
        }

        // This local variable shadows the idCardNumber field. The field itself is only updated
        // through the saved state.
        String idCardNumber = agvIdCard.getTrimmedText();
        if (TextUtils.isEmpty(idCardNumber)) {
            BaseUtils.showErrorToastText(this, getString(R.string.please_input_idcard_number));
            showSoftInput(agvIdCard.getEtContent());
            return;
        } else if (!FieldRuleUtils.isValidIdentity(idCardNumber)) {
            BaseUtils.showErrorToastText(this, getString(R.string.error_format_id_card));
            showSoftInput(agvIdCard.getEtContent());
            return;
        }

        // A missing bank opens the picker instead of showing a toast.
        if (bankCode == null) {
            selectOpeningBank();
            return;
        }
        String bankCardNumber = agvBankCardNumber.getTrimmedText();
        if (TextUtils.isEmpty(bankCardNumber)) {
            showSoftInput(agvBankCardNumber);
            BaseUtils.showErrorToastText(this, getString(R.string.please_input_bank_card_number));
            trackBankCardNumberInputError(EventErrorCode.EMPTY, getString(R.string.please_input_bank_card_number));
            return;
        }


        // This local variable shadows the verificationCode field. Because input is capped at
        // VERIFICATION_CODE_LENGTH, the check below only rejects codes that are too short.
        String verificationCode = this.agvCaptcha.getTrimmedText();
        if (TextUtils.isEmpty(verificationCode)) {
            BaseUtils.showErrorToastText(this, getString(R.string.input_verification_code));
            showSoftInput(agvCaptcha.getEtContent());
            return;
        } else if (verificationCode.length() < VERIFICATION_CODE_LENGTH) {
            BaseUtils.showErrorToastText(this, getString(R.string.input_six_verification_code));
            showSoftInput(agvCaptcha.getEtContent());
            return;
        }

        ThirdPartEventUtils.logClickEvent(this, EasycashUmengEvent.verifyCardNextStepClick);
        sendAddBankAccountWithIdNumberRequest(bankCardNumber, idCardNumber, verificationCode);
    }

    /**
     * Central status dispatch, used for the add response and again for every poll result. The
     * bottom hints are rewritten from each response, and a null or status-less response only
     * closes the loading dialog.
     */
    protected void processAddBankAccountResponse(BankCardInfo bankInfo) {
        if (bankInfo == null || bankInfo.status == null) {
            dismissLoadingDialog();
            return;
        }
        canModifyName = bankInfo.canModifyName;
        agvName.setBottomHint(bankInfo.errRemindForName);
        agvOpeningBank.setBottomHint(bankInfo.errRemindForBankType);
        agvBankCardNumber.setBottomHint(bankInfo.errRemindForBankAccount);
        if (bankInfo.errRemindForBankAccount != null) {
            trackBankCardNumberInputError(EventErrorCode.FORMAT_ERROR, bankInfo.errRemindForBankAccount);
        }

        // Every branch except PENDING ends the loading state, so the dialog stays open through the
        // whole polling loop. UNAVAILABLE also unlocks the name field when the server allows a
        // name change.
        switch (bankInfo.status) {
            case AVAILABLE:
                processAvailable(bankInfo);
                break;
            case UNAVAILABLE:
                dismissLoadingDialog();
                if (bankInfo.canModifyName) {
                    enableModifyNameView(bankInfo.name);
                }
                break;
            case UN_KNOW:
                bindCardError(bankInfo);
                break;
            case IN_REVIEW:
                dismissLoadingDialog();
                break;
            case PENDING:
                sendQueryBankAccountRequest(bankInfo);
                break;
        }
    }

    private void initBankCardView() {
        // Restricts the field to digits, and the formatter groups them in fours. For example
        // "1234567890" becomes "1234 5678 90": the lookahead puts a space only after a block that
        // is followed by another digit, so no trailing space appears.
        agvBankCardNumber.getEtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        agvBankCardNumber.setFormatter(
                inputText -> {
                    inputText = inputText.replaceAll("\\D", "");
                    if (inputText.length() > 4) {
                        inputText = inputText.replaceAll("(\\d{4})(?=\\d)", "$1 ");
                    }
                    return inputText;
                }
        );
        ThirdPartEventUtils.setFocusTrackListener(this, agvBankCardNumber.getEtContent(), EasycashUmengEvent.inputBankCardNumber);
    }

    /**
     * Ends an attempt with the generic bind-card error and resets the poll counter.
     */
    private void bindCardError(BankCardInfo bankCardInfo) {
        queryCount = 0;
        BaseUtils.showErrorToastText(this, getString(R.string.easycash_error_in_bind_card));
        dismissLoadingDialog();
    }

    /**
     * Posts the same change event the screen was started with, then closes the screen 1500 ms
     * later. The delay is posted through the captcha button's view.
     */
    protected void processAvailable(BankCardInfo bankInfo) {
        dismissLoadingDialog();
        BaseUtils.showNormalToast(this, getString(R.string.add_success));
        EventBus.getDefault().post(bankAccountChangeEvent);
        agvCaptcha.btnRight.postDelayed(this::finish, 1500);
    }

    /**
     * Overwrites the selected bank and account number with the server's values before the polled
     * status is handled.
     */
    protected void refreshBankView(@NonNull BankCardInfo bankInfo) {
        bankName = bankInfo.bankName;
        bankCode = bankInfo.bankCode;
        agvOpeningBank.setContentText(bankName);
        agvBankCardNumber.setInputText(bankInfo.accountNumber);
    }

    /**
     * Polls the account by the credentialId from the previous response, using the same account
     * scope as the add request. On success the body is used without a null check.
     */
    private void sendQueryBankAccountRequest(BankCardInfo bankInfo) {
        apiHelper.getApi().queryBankAccount(bankInfo.credentialId, "MY_ACCOUNT")
                .subscribe(new IdnObserver<QueryBankAccountResponse>(this) {
                    @Override
                    protected void onError(Throwable e, QueryBankAccountResponse response) {
                        super.onError(e, response);
                        queryCount = 0;
                    }

                    @Override
                    public void onSuccess(QueryBankAccountResponse queryBankAccountResponse) {
                        BankCardInfo bankInfo = queryBankAccountResponse.body;
                        refreshBankView(bankInfo);
                        processQueryBankAccountResponse(bankInfo);
                    }
                });
    }

    /**
     * Counts each poll result. For example, PENDING results 1 to 4 each schedule another round,
     * the fifth PENDING gives queryCount 5 and ends in bindCardError, and any other status resets
     * the count and is dispatched normally.
     */
    protected void processQueryBankAccountResponse(@NonNull BankCardInfo bankInfo) {
        queryCount++;
        if (bankInfo.status != BankCardInfo.BankStatusEnum.PENDING) {
            queryCount = 0;
            processAddBankAccountResponse(bankInfo);
            return;
        }
        if (queryCount >= MAX_QUERY_COUNT) {
            bindCardError(bankInfo);
            return;
        }
        processQueryBankHandler(bankInfo);
    }

    /**
     * Clearing the handler first keeps at most one poll step queued. After 2000 ms the PENDING
     * info is dispatched again, which reaches the PENDING case and sends the next query, so rounds
     * are spaced by 2 s plus the request time.
     */
    private void processQueryBankHandler(@NonNull BankCardInfo info) {
        handler.removeCallbacksAndMessages(null);
        runnable = () -> {
            processAddBankAccountResponse(info);
        };
        handler.postDelayed(runnable, 2000);
    }

    /**
     * An editable name switches the field to input mode and fills it with the restored userName.
     * Otherwise the name comes from the change event, falling back to the session, and only its
     * last 4 characters are shown. For example "ABCDEFG" is shown as "***DEFG", while a name of 4
     * characters or fewer is shown in full after "***".
     */
    protected void refreshUserInfoView() {
        if (canModifyName) {
            if (agvName.isReadOnly()) {
                agvName.setContentMode(false);
                agvName.getIvRight().setOnClickListener(view -> {
                    agvName.getEtContent().requestFocus();
                });
                agvName.setRightIcon(R.drawable.easycash_ic_modify);
            }
            agvName.setInputText(userName);
        } else {
            String name = TextUtils.isEmpty(bankAccountChangeEvent.bankAccountName) ? userSession.getUserInfo().userName : bankAccountChangeEvent.bankAccountName;
            this.bankAccountName = name;
            if (!TextUtils.isEmpty(this.bankAccountName) && this.bankAccountName.length() > 4) {
                name = this.bankAccountName;
                name = name.substring(name.length() - 4);
            }
            agvName.setUnChangeContentText("***" + name);
        }
    }

    /**
     * Opens the picker straight away when the list is cached; otherwise it is opened from the
     * fetch's success callback.
     */
    protected void selectOpeningBank() {
        if (CollectionUtils.isEmpty(supportedBankList)) {
            sendFetchSupportedBankRequest();
        } else {
            showSelectBankPage(supportedBankList);
        }
    }

    private void sendGetGopayTipConfigRequest() {
        // Asks for two config keys at once: the hint text and the URL it links to.
        new GeneralConfigManager(this).fetchGeneralConfigsSingleUse(
                Arrays.asList(
                        "app_config.add_bank_account_page_hint_text",
                        "app_config.add_bank_account_page_hint_url"
                ),
                new GeneralConfigManager.Callback() {
                    @Override
                    public void onFailure() {
                        tvGopayTip.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResult(@NonNull HashMap<String, String> result) {
                        String hintText = result.get("app_config.add_bank_account_page_hint_text");
                        // A failure or an empty hint hides the tip.
                        if (TextUtils.isEmpty(hintText)) {
                            tvGopayTip.setVisibility(View.GONE);
                        } else {
                            tvGopayTip.setVisibility(View.VISIBLE);
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hintText);
                            // The appended "*" is the last character, and the span below replaces
                            // it with the question icon.
                            spannableStringBuilder.append(" *");
                            Drawable drawable = ContextCompat.getDrawable(AddAnotherBankCardAct.this, R.drawable.easycash_ic_question);
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            spannableStringBuilder.setSpan(
                                    new CenterImageSpan(drawable),
                                    spannableStringBuilder.length() - 1,
                                    spannableStringBuilder.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvGopayTip.setMovementMethod(LinkMovementMethod.getInstance());
                            tvGopayTip.setText(spannableStringBuilder);
                            // The whole tip opens the configured URL, looked up in the same result
                            // map.
                            tvGopayTip.setOnClickListener(v -> {
                                if (!BaseUtils.isRapidClick500()) {
                                    jumpToWebPage(result.get("app_config.add_bank_account_page_hint_url"));
                                }
                            });
                        }
                    }
                }
        );
    }

    public void sendFetchUserInfoRequest() {
        // Any failure here closes the screen with the bind-card error toast, because the form
        // cannot be filled without a user name.
        showLoadingDialog();
        apiHelper.getApi().fetchUserInfo()
                .subscribe(new IdnObserver<UserResponse>(this) {
                    @Override
                    public void onSuccess(UserResponse userResponse) {
                        processFetchUserInfoResponse(userResponse);
                    }

                    @Override
                    protected void onError(Throwable e, UserResponse t) {
                        super.onError(e, t);
                        dismissLoadingDialog();
                        BaseUtils.showErrorToastText(getApplicationContext(), getString(R.string.easycash_error_in_bind_card));
                        finish();
                    }

                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }
                });
    }

    /**
     * Only success is overridden: the list is stored and the picker is opened.
     */
    private void sendFetchSupportedBankRequest() {
        showLoadingDialog();
        apiHelper.getApi().fetchSupportBank().subscribe(new IdnObserver<SupportedBankResponse>(this) {
            @Override
            public void onSuccess(SupportedBankResponse supportedBankResponse) {
                processFetchSupportBankResponse(supportedBankResponse);
            }
        });
    }

    /**
     * Sends the add request with the current bankCode and bankAccountName fields.
     */
    protected void sendAddBankAccountWithIdNumberRequest(@NonNull String bankAccountNumber,
                                                         String identityNumber, String verificationCode) {
        showLoadingDialog();

        apiHelper.getApi()
                .addBankAccountWithIdNumber(bankCode, bankAccountName, bankAccountNumber, identityNumber,
                        verificationCode, "MY_ACCOUNT")
                .subscribe(new IdnObserver<AddBankAccountResponse>(this) {
                    @Override
                    protected void onError(Throwable e, AddBankAccountResponse data) {
                        super.onError(e, data);
                        // When the config requires a liveness check and the server reports the
                        // security check expired, a flow-invalid event is posted and the screen
                        // closes. Every error is logged as a failed add with the status detail.
                        if (userSession.getEcConfig().modifyBankInfoNeedLiving && data.status.code
                                == EasyCashResponseCode.USER_SECURE_CHECK_EXPIRED.code) {
                            EventBus.getDefault().post(new FlowInfoInvalidEvent());
                            finish();
                        }
                        logAddBankResult(data.status.detail, false);
                    }

                    @Override
                    public void onSuccess(AddBankAccountResponse addBankAccountResponse) {
                        // This logs success for the request itself, before the returned status
                        // (which may still be PENDING or UNAVAILABLE) is handled.
                        logAddBankResult("", true);
                        processAddBankAccountResponse(addBankAccountResponse.body);
                    }
                });
    }

    public void renderIdCardView() {
        // Restricts the ID field to digits, and the formatter groups them in sixes. For example
        // "3201234567890123" becomes "320123 456789 0123".
        agvIdCard.getEtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        agvIdCard.setFormatter(inputText -> {
            inputText = inputText.replaceAll("\\D", "");
            if (inputText.length() > 6) {
                inputText = inputText.replaceAll("(\\d{6})(?=\\d)", "$1 ");
            }
            return inputText;
        });
        InputFilter[] filters = {new InputFilter.LengthFilter(18)};
        agvIdCard.getEtContent().setFilters(filters);
        agvIdCard.getIvRight().setOnClickListener(v -> {
            agvIdCard.getEtContent().requestFocus();
        });
        ThirdPartEventUtils.setFocusTrackListener(this, agvIdCard.getEtContent(), EasycashUmengEvent.bankIdInput);
    }

    /**
     * Builds head + placeholder + tail + placeholder and puts a warning icon over the first
     * character of the first and last placeholder. This relies on the placeholder not also
     * appearing inside the head or tail text.
     */
    private void renderTipView() {
        String tipHead = getString(R.string.easycash_add_bank_card_note_head);
        String tipTail = getString(R.string.easycash_add_bank_card_note_tail);
        String placeHolder = getString(R.string.easycash_add_bank_card_note_placehold);

        String tipStr = tipHead + placeHolder + tipTail + placeHolder;
        SpannableString tip = new SpannableString(tipStr);
        Drawable drawable = getDrawable(R.drawable.base_ic_warning);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tip.setSpan(
                new CenterImageSpan(drawable),
                tipStr.indexOf(placeHolder),
                tipStr.indexOf(placeHolder) + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tip.setSpan(
                new CenterImageSpan(drawable),
                tipStr.lastIndexOf(placeHolder),
                tipStr.lastIndexOf(placeHolder) + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTip.setText(tip);
    }

    /**
     * Stores the fetched name in the session so later visits skip the fetch. An empty name closes
     * the screen.
     */
    private void processFetchUserInfoResponse(UserResponse userResponse) {
        dismissLoadingDialog();
        if (userResponse.body == null || TextUtils.isEmpty(userResponse.body.name)) {
            BaseUtils.showErrorToastText(getApplicationContext(), getString(R.string.easycash_error_in_bind_card));
            finish();
        } else {
            userSession.getUserInfo().userName = userResponse.body.name;
            refreshUserInfoView();
        }
    }

    /**
     * Unlocks the name field if needed, fills it with the name the server returned, focuses it and
     * shakes it to draw attention.
     */
    private void enableModifyNameView(String bankAccountName) {
        if (agvName.isReadOnly()) {
            agvName.setContentMode(false);
            agvName.getIvRight().setOnClickListener(v -> {
                agvName.getEtContent().requestFocus();
            });
            agvName.setRightIcon(R.drawable.easycash_ic_modify);
        }
        agvName.getEtContent().setText(bankAccountName);
        agvName.getEtContent().requestFocus();

        Animation shake = AnimationUtils.loadAnimation(this, R.anim.easycash_shake_translate_anim);
        shake.setRepeatCount(ANIM_REPEAT_COUNT);
        shake.setRepeatMode(Animation.REVERSE);
        agvName.startAnimation(shake);
    }

    /**
     * Assumes the response body is non-null.
     */
    private void processFetchSupportBankResponse(SupportedBankResponse supportedBankResponse) {
        dismissLoadingDialog();
        supportedBankList = supportedBankResponse.body.banks;
        showSelectBankPage(supportedBankList);
    }

    /**
     * Combined with REVERSE mode, 3 repeats play the shake 4 times in total.
     */
    private final int ANIM_REPEAT_COUNT = 3;

    /**
     * -1 means no bank has been chosen yet, or the chosen bank was not found in the list.
     */
    private int currentChoosePosition = -1;

    private void showSelectBankPage(List<SupportedBankBean> supportedBankList) {
        ThirdPartEventUtils.logClickEvent(this, EasycashUmengEvent.verifyCardSelectBank);
        // Passes a fresh ArrayList copy of the list together with the last chosen index.
        ECSearchBankActivity.startSearchBankActivityForResult(this, new ArrayList<>(supportedBankList),
                currentChoosePosition);
    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        super.saveParams(outState);
        outState.putSerializable("bankAccountChangeEvent", bankAccountChangeEvent);
        outState.putString("userName", agvName.getContent());
        outState.putString("idCardNumber", agvIdCard.getContent());
        outState.putString("bankName", bankName);
        outState.putString("bankCode", bankCode);
        outState.putString("bankAccount", agvBankCardNumber.getContent());
        outState.putString("verificationCode", agvCaptcha.getContent());
        outState.putBoolean("canModifyName", canModifyName);
    }

    /**
     * Starts the screen with the change event that is posted back on success.
     */
    public static void startAddAnotherBankCardAct(Activity from, BankAccountChangeEvent bankAccountChangeEvent) {
        Intent intent = new Intent(from, AddAnotherBankCardAct.class);
        intent.putExtra("bankAccountChangeEvent", bankAccountChangeEvent);
        from.startActivity(intent);
    }

    private void initButtonTimer() {
        // A 60 s countdown with 1 s ticks on the captcha button. It is built once and restarted on
        // each successful send.
        if (buttonTimer == null) {
            buttonTimer = new ButtonTimer(agvCaptcha.btnRight, 60000L, 1000L) {
                @Override
                public void onFinish() {
                    super.onFinish();
                }
            };
            buttonTimer
                    .setDisableResId(R.drawable.base_shape_mid_gray_r_8)
                    .setTickFormat(getString(R.string.ec_count_down_second))
                    .setEnableResId(R.drawable.base_shape_base_green_r_8)
                    .setFinishText(getString(R.string.ec_send));
        }
        buttonTimer.start();
    }

    private void processVerificationWithoutCaptchaResponse(VerificationType verificationType) {
        dismissLoadingDialog();
        initButtonTimer();
    }

    /**
     * Sends an SMS code for the BANK purpose to the session's mobile number, subscribing on IO and
     * observing on the main thread.
     */
    private void sendVerificationWithoutCaptchaRequest(VerificationType verificationType) {
        showLoadingDialog();

        apiHelper.getApi()
                .sendVerificationWithoutCaptcha(userSession.getUserInfo().mobileNumber, MobileVerificationPurpose.BANK.name(), verificationType.name())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<IdnBaseResult>(this) {
                    @Override
                    public void onSuccess(IdnBaseResult response) {
                        processVerificationWithoutCaptchaResponse(verificationType);
                    }

                    @Override
                    protected void onError(Throwable e, IdnBaseResult response) {
                        super.onError(e, response);

                        // A "sent too fast" error is treated like success and still starts the
                        // countdown. Other errors reset the button through onFinish when a timer
                        // already exists.
                        if (response.status.code == EasyCashResponseCode.SEND_SMS_TOO_FAST_CODE.code) {
                            processVerificationWithoutCaptchaResponse(verificationType);
                            return;
                        }

                        if (buttonTimer != null) {
                            buttonTimer.onFinish();
                        }
                    }
                });
    }

    private void renderCaptchaView() {
        // Digits only, capped at VERIFICATION_CODE_LENGTH. The captcha button sends the SMS code.
        InputFilter[] filters;
        agvCaptcha.getEtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(VERIFICATION_CODE_LENGTH);
        agvCaptcha.getEtContent().setFilters(filters);

        agvCaptcha.btnRight.setOnClickListener(v -> {
            if (!BaseUtils.isRapidClick500()) {
                ThirdPartEventUtils.logClickEvent(this, EasycashUmengEvent.bankGetOtpClick);
                sendVerificationWithoutCaptchaRequest(VerificationType.SMS);
            }
        });
    }

    private void initNameView() {
        // Allows only letters and punctuation. The input type flags keep the keyboard from
        // offering suggestions, and the IME action moves focus to the next field.
        agvName.getEtContent().setFilters(new InputFilter[]{CharFilterForMeiZu.forLettersPunctuation()});
        agvName.getEtContent().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        agvName.getEtContent().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        agvName.getEtContent().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Reports an error event for the bank card number check step, with lowercased step and error
     * code names and the message.
     */
    private void trackBankCardNumberInputError(EventErrorCode errorCode, String errorMessage) {
        String jsonParams = new JsonParamsBuilder().forKey("step").value(EventStep.BIND_BANK_CARD_NUMBER_CHECK.name().toLowerCase())
                .forKey("errorCode").value(errorCode.name().toLowerCase())
                .forKey("errorMessage").value(errorMessage)
                .toJsonString();
        ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.appTriggerError, jsonParams);
    }

    /**
     * A null reason is sent as an empty string.
     */
    private void logAddBankResult(String errorReason, Boolean isSuccess) {
        HashMap<String, Object> p = new HashMap<>();
        p.put("reason", errorReason == null ? "" : errorReason);
        p.put("is_success", isSuccess);
        logSensorEventWithObjectParams(SensorTrackEvent.EC_ME_BANK_LIST_ADD_RESULT, p);
    }
}
