/*
 * Collects a holder name, a bank or e-wallet and an account number, submits them to the server for
 * verification and, once the binding is reported available, uploads it. One class serves both
 * tabs: cardType picks the copy texts, hints, number formatting and which supported list is
 * fetched, while toggleTabListener lets the host switch tabs. A next press validates the form and
 * calls addBankAccount, whose verdict flows through handleBankCardInfo. A pending verdict is
 * re-queried through queryPendingBankAccount and processQueryBankAccountResponse every two seconds
 * until it settles or five pending replies arrive. Unavailable verdicts show a server-described
 * dialog or shake the inputs, and available ones reach uploadBindCardInfo2, which either continues
 * the auth order flow or posts an account-change event and closes. The shared Sentry transaction
 * and the next-step event record outcomes, with error codes on failures.
 */
package com.lanvano.easycash.authentication.bindbankcard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.R;
import com.lanvano.easycash.account.model.UserResponse;
import com.lanvano.easycash.authentication.models.BindCardInitCopyWritingResponse;
import com.lanvano.easycash.commom.EasyCashBaseFragment;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.BankCardInfo;
import com.lanvano.easycash.models.bank.BankAccountChangeEvent;
import com.lanvano.easycash.models.bank.SupportedBankBean;
import com.lanvano.easycash.models.bank.SupportedBankResponse;
import com.lanvano.easycash.models.enums.EventErrorCode;
import com.lanvano.easycash.models.enums.EventStep;
import com.lanvano.easycash.models.response.AddBankAccountResponse;
import com.lanvano.easycash.models.response.QueryBankAccountResponse;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.widght.AuthGeneralView;
import com.lanvano.easycash.widght.EasycashConfirmDialog;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.UploadBindCardInfoResponse;
import com.lanvano.idnbaselib.sentrybusiness.SentryBusiness;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.SmoothScrollUtils;
import com.lanvano.idnbaselib.utils.TextViewUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.CharFilterForMeiZu;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.disposables.Disposable;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment for one tab of the first card binding; its fields hold form state restored from the
 * arguments bundle, the last server verdict and the polling state of a pending binding.
 */
public class BindFirstCardFragment<T extends EasyCashCommonActivity> extends EasyCashBaseFragment {

    @BindView(R.id.tv_top_tip)
    AppCompatTextView tvTopTip;

    @BindView(R.id.agv_name)
    AuthGeneralView agvName;
    @BindView(R.id.agv_opening_bank)
    AuthGeneralView agvOpeningBank;
    @BindView(R.id.agv_bank_card_number)
    AuthGeneralView agvBankCardNumber;
    @BindView(R.id.tv_wallet_tip)
    TextView tvWalletTip;
    @BindView(R.id.tv_upgrade_plus)
    TextView tvUpgradePlus;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Chooses bank-card versus e-wallet behaviour throughout: copy texts, hints, the phone-number
     * formatter and prefill, which supported list is fetched and which tracking event fires.
     */
    private BindFirstCardType cardType;
    /**
     * Server-supplied copy texts and e-wallet entries; initData and the setup methods dereference
     * it without a null check, so the arguments must carry it.
     */
    private BindCardInitCopyWritingResponse.BankCardInitCopyWriting copyWriting;

    /**
     * When true, a successful upload continues into the auth order flow instead of posting an
     * account-change event and closing.
     */
    private boolean isFromAuth;
    protected String userName;
    protected String bankName;
    /**
     * Code of the chosen bank or e-wallet. On the e-wallet tab it is also the key matched against
     * each entry's ewalletName, so jump targets and the upgrade tip depend on it; null makes
     * submitBindCard open the list instead of submitting.
     */
    protected String bankCode;
    protected String bankAccount;
    /**
     * Starts from the arguments and is overwritten by each server verdict in handleBankCardInfo;
     * it decides whether an empty name blocks submission and whether the name field is editable.
     */
    private boolean canModifyName;
    /**
     * 当前已绑定/校验成功的银行卡，在点击“下一步”时，做“上传绑卡信息”操作
     */
    private BankCardInfo currentBankCard;
    /**
     * Cached list from the first fetch; once non-empty, showBankList opens the search screen
     * directly without a network call.
     */
    protected List<SupportedBankBean> supportedBanks;
    /**
     * Sentry transaction for the current next press; replaced on each press and read by the result
     * branches, so it has to exist before any of them run.
     */
    private ITransaction transaction;

    /**
     * Runs the delayed re-query of a pending binding on the creating thread's looper; each new
     * schedule and onDestroy clear its queue, so at most one re-query waits at a time.
     */
    private Handler handler = new Handler();
    private Runnable pendingQueryRunnable;
    private final int maxRetryCount = 3;
    /**
     * Counts query responses in the current polling run; reset to zero when a settled status
     * arrives, on query errors and on binding errors. Reaching five pending responses ends polling
     * with an error.
     */
    private int pendingQueryCount = 0;

    /**
     * Position of the last chosen entry in supportedBanks, handed to the search screen; stays -1
     * until a choice is found in the cached list.
     */
    private int selectedBankIndex = -1;

    /**
     * Set by the host and may be null; each call site checks before toggling.
     */
    OnToggleTabListener toggleTabListener;
    /**
     * Copy of copyWriting's e-wallet entries made in initData; entries are found by matching
     * ewalletName against bankCode.
     */
    List<BindCardInitCopyWritingResponse.BankCardInitCopyWriting.EwalletInfo> ewalletInfoList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.easycash_fragment_bind_first_card;
    }


    @Override
    protected void initData() {
        super.initData();
        // Creates a transaction up front so result branches have one to tag even before the first
        // next press; onViewClicked replaces it on each press.
        transaction = Sentry.startTransaction("auth_card_next_click_result", "monitor");
        // ewallet list
        ewalletInfoList.addAll(copyWriting.ewalletInfoList);

        // 没有用户信息时，执行
        if (TextUtils.isEmpty(userSession.getUserInfo().userName)) {
            // The session lacks a name, so it is fetched first; a failed or nameless response
            // closes the screen.
            fetchUserInfo2();

        } else {
            // With a name already in the session no request is made, and the field is filled as
            // editable or fixed according to canModifyName.
            fillUserName(userSession.getUserInfo().userName);
        }
    }

    @Override
    protected void initParams(@NonNull Bundle intent) {
        super.initParams(intent);

        // Keys read here match those written in saveParams, so a restored fragment gets back its
        // type, copy texts and form values.
        cardType = (BindFirstCardType) intent.getSerializable("bindCardType");
        copyWriting = (BindCardInitCopyWritingResponse.BankCardInitCopyWriting) intent.getSerializable("bindCardInitCopyWriting");
        isFromAuth = intent.getBoolean("isFromAuth");
        userName = intent.getString("userName");
        bankName = intent.getString("bankName");
        bankCode = intent.getString("bankCode");
        bankAccount = intent.getString("bankAccount");
        canModifyName = intent.getBoolean("canModifyName");
    }

    @Override
    protected void initWebView() {
        super.initWebView();

        // A logged-out session closes the host activity before any view is set up, since the setup
        // methods below read the session's user info.
        if (!userSession.isLoggedIn()) {
            activity.finish();
            return;
        }

        setupTopTip();

        setupNameInput();


        // Runs before the account prefill below, so a passed or restored bankAccount replaces the
        // mobile number that the e-wallet tab puts in by default.
        setupBankCardInputs();
        if (!TextUtils.isEmpty(bankName)) {
            agvOpeningBank.setContentText(bankName);
        }
        if (!TextUtils.isEmpty(bankAccount)) {
            agvBankCardNumber.setInputText(bankAccount);
        }

        setupWalletTip();

        // The upgrade tip stays hidden until an e-wallet is picked in onActivityResult.
        tvUpgradePlus.setVisibility(View.GONE);
    }

    /**
     * Sends the next-step result to Sensors. Callers pass the transaction name as entryPage and,
     * on failure, the same error code they tag on the transaction as reason; the success path
     * passes null for both, so only entry_page is sent.
     */
    public void logNextStepResult(String entryPage, @Nullable String reason, @Nullable String errorCause) {
        HashMap<String, String> paramsEvent = new HashMap<>();
        paramsEvent.put("entry_page", entryPage);
        if (reason != null) {
            paramsEvent.put("reason", reason);
        }

        // 若error_cause为空，则不记录
        if (!TextUtils.isEmpty(errorCause)) {
            paramsEvent.put("error_cause", errorCause);
        }
        ThirdPartEventUtils.onSensorEvent(
                requireActivity(),
                this,
                SensorTrackEvent.EC_AUTH_NEXT_STEP_RESULT,
                paramsEvent
        );
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair carries a chosen bank in the paramBankInfo extra;
        // other results get only the super call above.
        if (requestCode == 10024 && resultCode == 2001) {
            SupportedBankBean paramBankInfo = data.getParcelableExtra("paramBankInfo");
            if (!CollectionUtils.isEmpty(supportedBanks)) {
                // indexOf relies on SupportedBankBean equality, so a bean not found in the cached
                // list yields -1; with an empty cache the previous index is kept.
                selectedBankIndex = supportedBanks.indexOf(paramBankInfo);
            }
            // value becomes the code later sent to addBankAccount, and label the name shown in the
            // field.
            bankCode = paramBankInfo.value;
            bankName = paramBankInfo.label;
            agvOpeningBank.setContentText(bankName);

            // 如果用户切换到E-wallet的tab，则修改tip
            if (cardType == BindFirstCardType.E_WALLET) {
                // On the e-wallet tab the chosen wallet also decides the upgrade tip text.
                showUpgradePlusTip(bankCode);
            }
        }
    }

    @OnClick(R.id.agv_opening_bank)
    public void onClickAgvOpeningBank(View view) {
        // BaseUtils.isRapidClick500 reports a too-quick repeat and such taps are dropped; the same
        // guard fronts each click handler in this class.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        showBankList();
    }

    @OnClick(R.id.tv_upgrade_plus)
    public void onClickUpgradePlus(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        // If bankCode matches no e-wallet entry, jumpToExplainPage passes an empty URL for this
        // type.
        jumpToExplainPage("UPGRADE_PLUS");

    }

    @OnClick(R.id.tv_wallet_tip)
    public void onClickWalletTip(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        // On the bank tab the tip asks the host to switch to the e-wallet tab; on the e-wallet tab
        // it opens the selected wallet's register explanation, or the first wallet's when none
        // matches.
        if (cardType == BindFirstCardType.BANK_CARD) {
            if (toggleTabListener != null) {
                toggleTabListener.onToggleTab();
            }
            // 跳转到E-wallet
            ThirdPartEventUtils.sendMonitorEvent("auth_card_gotoWallet_click");
            ThirdPartEventUtils.onSensorEvent(requireActivity(), SensorTrackEvent.EC_BIND_CARD_E_WALLET_LINK_CLICK, SensorTrackEvent.EC_BIND_CARD_E_WALLET_LINK_CLICK.getTrackEventObj());
        } else {
            jumpToExplainPage("REGISTER");
            ThirdPartEventUtils.sendMonitorEvent("auth_card_walletGuide_click");
            ThirdPartEventUtils.onSensorEvent(requireActivity(), SensorTrackEvent.EC_BIND_CARD_WALLET_GUIDE_CLICK, SensorTrackEvent.EC_BIND_CARD_WALLET_GUIDE_CLICK.getTrackEventObj());

        }
    }

    @OnClick(R.id.btn_next)
    public void onViewClicked(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        ThirdPartEventUtils.sendMonitorEvent("auth_card_next_click");
        ThirdPartEventUtils.onSensorEvent(requireActivity(), SensorTrackEvent.EC_BIND_CARD_NEXT, SensorTrackEvent.EC_BIND_CARD_NEXT.getTrackEventObj());

        // A fresh transaction per press, so each outcome is measured apart from earlier presses.
        transaction = Sentry.startTransaction("auth_card_next_click_result", "monitor");
        // 银行卡已校验可用时，点击“下一步”，直接上传
        if (isCardAvailable()) {
            // For example, after an upload failure the stored card is still AVAILABLE, so the next
            // press retries the upload without resubmitting the form.
            uploadBindCardInfo2();
        } else {
            // 否则，提交绑卡表单
            submitBindCard();
        }
    }

    private void startSearchBank(List<SupportedBankBean> supportedBanks) {
        // Copies the list into a new ArrayList for the launcher call and passes the last chosen
        // position along with it.
        ECSearchBankActivity.startSearchBankActivityForResult(this, new ArrayList<>(supportedBanks), selectedBankIndex);
    }

    private void setupBankCardInputs() {
        if (cardType == BindFirstCardType.BANK_CARD) {
            agvOpeningBank.setHintText(copyWriting.bankTypeText);
            agvBankCardNumber.setHintText(copyWriting.bankAccountText);
        } else {
            agvOpeningBank.setHintText(copyWriting.ewalletTypeText);
            agvBankCardNumber.setHintText(copyWriting.ewalletAccountText);

            // The e-wallet account is a phone number: the formatter keeps only digits and puts a
            // space after each full group of four that is followed by another digit, e.g.
            // 08123456789 becomes 0812 3456 789, while four or fewer digits come back unspaced.
            agvBankCardNumber.setFormatter(new AuthGeneralView.Formatter() {
                @Override
                public String format(String original) {
                    String numberOnly = original.replaceAll("\\D", "");
                    if (numberOnly.length() > 4) {
                        return numberOnly.replaceAll("(\\d{4})(?=\\d)", "$1 ");
                    } else {
                        return numberOnly;
                    }
                }
            });

            // Prefills the e-wallet number with the session's mobile number and shows an edit
            // action that focuses the field and raises the keyboard.
            agvBankCardNumber.setInputText(userSession.getUserInfo().mobileNumber);
            agvBankCardNumber.setRightText(getString(R.string.easycash_edit));
            agvBankCardNumber.getTvRight().setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    agvBankCardNumber.getEtContent().requestFocus();
                    InputMethodManager imm = (InputMethodManager) agvBankCardNumber.getEtContent().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(agvBankCardNumber.getEtContent(), InputMethodManager.SHOW_IMPLICIT);
                    AutoTrackHelper.trackViewOnClick(view);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        agvOpeningBank.setHintTopBackgroundColor(getResources().getColor(R.color.white));
        agvBankCardNumber.setHintTopBackgroundColor(getResources().getColor(R.color.white));


        // Typed input is limited to decimal digits on both tabs.
        agvBankCardNumber.getEtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        // Focus on the number field scrolls it into view and fires the input event for the current
        // tab.
        agvBankCardNumber.setOnFocusListener(this::onCardNumberFocused);
        ThirdPartEventUtils.setFocusTrackListener(activity, agvBankCardNumber.getEtContent(), EasycashUmengEvent.inputBankCardNumber);
    }

    private void setupNameInput() {
        if (cardType == BindFirstCardType.BANK_CARD) {
            agvName.setHintText(copyWriting.bankNameText);
        } else {
            agvName.setHintText(copyWriting.ewalletNameText);
        }
        // The name is limited by CharFilterForMeiZu's letters-and-punctuation filter, and the
        // input type flags ask the keyboard for plain text without suggestions.
        agvName.getEtContent().setFilters(new InputFilter[]{CharFilterForMeiZu.forLettersPunctuation()});
        agvName.getEtContent().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        agvName.getEtContent().setImeOptions(EditorInfo.IME_ACTION_NEXT);

        agvName.setHintTopBackgroundColor(getResources().getColor(R.color.white));
    }

    private void setupTopTip() {
        // Each setup method picks the bank or e-wallet text from copyWriting by cardType; any type
        // other than BANK_CARD gets the e-wallet text.
        if (cardType == BindFirstCardType.BANK_CARD) {
            tvTopTip.setText(copyWriting.bankTitleReminder);
        } else {
            tvTopTip.setText(copyWriting.ewalletTitleReminder);
        }
    }

    private void setupWalletTip() {
        Set<String> highlightTexts = new HashSet<>();
        if (cardType == BindFirstCardType.BANK_CARD) {
            highlightTexts.add(copyWriting.bankAddColourReminder);
            // The tip reads the reminder, a space, then the coloured phrase, and highlightSet
            // paints that phrase in the base green.
            tvWalletTip.setText(TextViewUtil.highlightSet(
                    copyWriting.bankTypeReminder + " " + copyWriting.bankAddColourReminder,
                    highlightTexts, getResources().getColor(R.color.c_base_green), Typeface.NORMAL));
        } else {
            highlightTexts.add(copyWriting.ewalletAddColourReminder);
            tvWalletTip.setText(TextViewUtil.highlightSet(
                    copyWriting.ewalletTypeReminder + " " + copyWriting.ewalletAddColourReminder,
                    highlightTexts, getResources().getColor(R.color.c_base_green), Typeface.NORMAL));
        }
    }

    private void scrollToCardNumber() {
        SmoothScrollUtils.smoothScrollToView(scrollView, agvBankCardNumber);
    }

    private void onCardNumberFocused() {
        // The scroll is queued through postDelayed and runs 300 ms after focus rather than at
        // once.
        scrollView.postDelayed(this::scrollToCardNumber, 300);
        if (cardType == BindFirstCardType.BANK_CARD) {
            ThirdPartEventUtils.trackFragmentEvent(activity, this, EasycashUmengEvent.inputBankCardNumber);
        } else if (cardType == BindFirstCardType.E_WALLET) {
            ThirdPartEventUtils.trackFragmentEvent(activity, this, EasycashUmengEvent.inputEwalletNumber);
        }
    }

    private void handleBankCardInfoDelayed(BankCardInfo bankCardInfo) {
        // Target of the delayed re-query: feeding the last pending response back into
        // handleBankCardInfo sends it to queryPendingBankAccount again with that response's
        // credentialId.
        handleBankCardInfo(bankCardInfo);
    }

    private void onSupportedBankLoaded(SupportedBankResponse response) {
        hideLoading();
        // Caches the list so later opens skip the fetch, then opens the search screen. The bank
        // and e-wallet fetches share this field and this callback.
        supportedBanks = response.body.banks;
        startSearchBank(supportedBanks);
    }

    private void onUserInfoLoaded(UserResponse userResponse) {
        // A response without a name is treated like a failed fetch: an error toast, then the host
        // activity is closed.
        if (userResponse.body != null && !TextUtils.isEmpty(userResponse.body.name)) {
            // Storing the name in the session lets later initData calls skip this fetch.
            userSession.getUserInfo().userName = userResponse.body.name;
            fillUserName(userSession.getUserInfo().userName);
            hideLoading();
            flushErrorReports();
        } else {
            hideLoading();
            BaseUtils.showErrorToastText(activity, getString(R.string.easycash_error_in_bind_card));
            activity.finish();
        }
    }

    /**
     * Opens the selected e-wallet's register explanation or upgrade page. With no match, REGISTER
     * falls back to the first e-wallet's explanation.
     */
    private void jumpToExplainPage(String type) {
        // An empty list means there is no target, so nothing opens.
        if (CollectionUtils.isEmpty(ewalletInfoList)) {
            return;
        }
        String jumpUrl = "";
        for (int i = 0; i < ewalletInfoList.size(); i++) {
            // bankCode may be null, in which case equals finds no match.
            if (ewalletInfoList.get(i).ewalletName.equals(bankCode)) {
                jumpUrl = "REGISTER".equals(type) ? ewalletInfoList.get(i).explainUrl : ewalletInfoList.get(i).upgradeUrl;
                break;
            }
        }
        // Example: UPGRADE_PLUS with a bankCode not in the list has no fallback and passes an
        // empty string to jumpToWebPage.
        activity.jumpToWebPage(TextUtils.isEmpty(jumpUrl) && "REGISTER".equals(type) ? ewalletInfoList.get(0).explainUrl : jumpUrl);
    }

    private void showUpgradePlusTip(String bankCode) {
        // The tip is made visible before the lookup; if no entry matches bankCode its text is left
        // as it was.
        tvUpgradePlus.setVisibility(View.VISIBLE);
        if (!CollectionUtils.isEmpty(ewalletInfoList)) {
            int index = -1;
            for (int i = 0; i < ewalletInfoList.size(); i++) {
                if (ewalletInfoList.get(i).ewalletName.equals(bankCode)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                Set<String> strings = new HashSet<>();
                strings.add(ewalletInfoList.get(index).ewalletAddColourReminder);
                tvUpgradePlus.setText(TextViewUtil.highlightSet(ewalletInfoList.get(index).ewalletAddColourReminder + " " + ewalletInfoList.get(index).ewalletReminder, strings, getResources().getColor(R.color.c_base_green), Typeface.NORMAL));
            }
        }
    }

    /**
     * 获取支持的银行
     */
    private void fetchSupportedBanks() {
        showLoading();
        // There is no onError override here, so a failure gets only IdnObserver's default
        // handling; the loading shown above is hidden in onSupportedBankLoaded on success.
        apiHelper.getApi().getSupportedBank()
                .subscribe(new IdnObserver<SupportedBankResponse>(this) {
                    @Override
                    public void onSuccess(SupportedBankResponse response) {
                        onSupportedBankLoaded(response);
                    }
                });
    }

    /**
     * 获取支持的E-wallet
     */
    private void fetchSupportedEwallets() {
        showLoading();
        // Same callback as the bank list, so the e-wallet list lands in supportedBanks too.
        apiHelper.getApi().getSupportedEwallet()
                .subscribe(new IdnObserver<SupportedBankResponse>(this) {
                    @Override
                    public void onSuccess(SupportedBankResponse response) {
                        onSupportedBankLoaded(response);
                    }
                });
    }

    private void queryPendingBankAccount(BankCardInfo bankCardInfo) {
        // The credentialId from the previous verdict names the binding to query; a null card sends
        // null.
        String credentialId = bankCardInfo != null ? bankCardInfo.credentialId : null;
        apiHelper.getApi().queryBankAccountWithTab(credentialId)
                .subscribe(new IdnObserver<QueryBankAccountResponse>(this) {
                    @Override
                    public void onSuccess(QueryBankAccountResponse response) {
                        BankCardInfo info = response.body;
                        // Error 1999 applies only when no prior card was passed and the response
                        // carries no status.
                        if (bankCardInfo == null && info.status == null) {
                            hideLoading();
                            flushErrorReports();
                            BindFirstCardFragment.this.transaction.setTag("errorCode", "1999");
                            BindFirstCardFragment.this.transaction.finish(SpanStatus.INTERNAL_ERROR);
                            logNextStepResult(BindFirstCardFragment.this.transaction.getName(), "1999", null);
                            return;
                        }
                        // Otherwise the form shows the server's bank and account before the status
                        // is processed, so each poll refreshes the displayed values.
                        refreshBankView(info);
                        processQueryBankAccountResponse(info);
                    }

                    @Override
                    protected void onError(Throwable throwable, QueryBankAccountResponse response) {
                        super.onError(throwable, response);
                        // A query failure ends polling: the counter resets so the next run starts
                        // from zero, and the transaction closes with 2000 and the server's
                        // formatted message.
                        pendingQueryCount = 0;
                        flushErrorReports();
                        BindFirstCardFragment.this.transaction.setTag("errorCode", "2000");
                        BindFirstCardFragment.this.transaction.setTag("errorMessage", response.status.formatErrorMessageString());
                        BindFirstCardFragment.this.transaction.finish(SpanStatus.INTERNAL_ERROR);
                        logNextStepResult(BindFirstCardFragment.this.transaction.getName(), "2000", response.status.formatErrorMessageString());
                    }
                });
    }

    // 上传格式错误至umen
    private void reportFormatError(EventErrorCode eventErrorCode, String errorMessage) {
        // Builds a JSON detail with the step and error code as lowercase enum names plus the
        // message, e.g. errorCode empty for EventErrorCode.EMPTY.
        String errorDetailMessage = new JsonParamsBuilder()
                .forKey("step").value(EventStep.BIND_BANK_CARD_NUMBER_CHECK_NEW.name().toLowerCase())
                .forKey("errorCode").value(eventErrorCode.name().toLowerCase())
                .forKey("errorMessage").value(errorMessage)
                .toJsonString();

        ThirdPartEventUtils.trackFragmentEventWithContent(activity, this,
                EasycashUmengEvent.BIND_CARD_NUMBER_CHECK_ERROR, errorDetailMessage);
        // Also closes the current transaction with code 2004, the same code submitBindCard uses
        // for a missing name.
        BindFirstCardFragment.this.transaction.setTag("errorCode", "2004");
        BindFirstCardFragment.this.transaction.setTag("errorMessage", errorMessage);
        BindFirstCardFragment.this.transaction.finish(SpanStatus.INTERNAL_ERROR);
        logNextStepResult(BindFirstCardFragment.this.transaction.getName(), "2004", errorMessage);
    }


    /**
     * 处理添加银行账户返回的银行状态
     *
     * @param paramBankAccountResponseBodyBankCardInfo 银行卡信息
     */
    private void processQueryBankHandler(@NonNull final BankCardInfo paramBankAccountResponseBodyBankCardInfo) {
        // 取消上一次的延时请求
        handler.removeCallbacksAndMessages(null);

        // 等待两秒后重新查询绑卡待定状态
        pendingQueryRunnable = () -> this.handleBankCardInfoDelayed(paramBankAccountResponseBodyBankCardInfo);
        // The captured info is the latest pending response, so the query that runs after 2000 ms
        // uses its credentialId.
        handler.postDelayed(pendingQueryRunnable, 2000);
    }

    /**
     * 出现无法继续绑定卡时，处理各种异常
     */
    private void handleBindCardError(BankCardInfo bankStatus) {
        // Ends any polling run and closes the transaction with 1999; the toast is skipped when the
        // fragment is not added, as getContext can then be null.
        pendingQueryCount = 0;

        String errorMessage = getString(R.string.easycash_error_in_bind_card);
        if (isAdded()) {
            BaseUtils.showErrorToastText(getContext(), errorMessage);
        }
        hideLoading();

        flushErrorReports();
        BindFirstCardFragment.this.transaction.setTag("errorCode", "1999");
        BindFirstCardFragment.this.transaction.setTag("errorMessage", errorMessage);
        BindFirstCardFragment.this.transaction.finish(SpanStatus.INTERNAL_ERROR);
        logNextStepResult(BindFirstCardFragment.this.transaction.getName(), "1999", errorMessage);
    }

    /**
     * 当前银行卡是否已校验可用
     */
    private boolean isCardAvailable() {
        // Only AVAILABLE counts, and currentBankCard is assigned only in setCurrentBankCard, so a
        // PENDING or UNAVAILABLE verdict never marks the card usable.
        return currentBankCard != null && currentBankCard.status == BankCardInfo.BankStatusEnum.AVAILABLE;
    }

    /**
     * agvBankCardNumber 控件输入错误提示
     */
    private void shakeCardNumberInput() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.easycash_shake_translate_anim);
        // Repeat count 3 with REVERSE plays the shake four times in alternating direction; the
        // yellow border stays until handleBankCardInfo grays it on the next verdict.
        animation.setRepeatCount(3);
        animation.setRepeatMode(Animation.REVERSE);
        agvBankCardNumber.startAnimation(animation);
        agvBankCardNumber.setYellowBorder();
    }

    /**
     * 重置姓名（可修改时）并抖动提示输入框
     */
    private void resetInputAndShake(BankCardInfo bankCardInfo) {
        // The name is reset to the server's value and shaken only when the server allows editing
        // it; the number field is shaken in every case.
        if (bankCardInfo.canModifyName) {
            shakeNameInput(bankCardInfo.name);
        }
        shakeCardNumberInput();
    }

    private void displayUnavailableDialog(BankCardInfo bankCardInfo) {
        // Without a popup type there is no dialog: the inputs are shaken and no dialog event is
        // tracked.
        if (bankCardInfo.popupType == null) {
            resetInputAndShake(bankCardInfo);
            return;
        }
        // 显示弹窗
        EasycashConfirmDialog.create(activity)
                .setTitleText(bankCardInfo.errRemindTitleForPopup)
                .setMessageText(bankCardInfo.errRemindContentForPopup)
                .setPositiveButtonText(bankCardInfo.popupRightButtonText)
                .setNegativeButtonText(bankCardInfo.popupLeftButtonText)
                .setPositiveListener((dialog, which) -> {
                    dialog.dismiss();

                    // Right button: both register variants open the selected wallet's register
                    // explanation; EWALLET_AND_EDIT only dismisses.
                    switch (bankCardInfo.popupType) {
                        case AUTHENTICATION_AND_REGISTER:
                        case EDIT_AND_REGISTER:
                            // 跳转到Regester
                            jumpToExplainPage("REGISTER");
                            break;
                        case EWALLET_AND_EDIT:
                            break;
                    }
                    // After either button the inputs are reset and shaken, then the click is
                    // tracked with the reason and that button's text; String.valueOf turns a null
                    // text into the word null.
                    resetInputAndShake(bankCardInfo);

                    String paramJsonString = new JsonParamsBuilder()
                            .forKey("reason").value(String.valueOf(bankCardInfo.errRemindContentForPopup))
                            .forKey("buttonText").value(String.valueOf(bankCardInfo.popupRightButtonText))
                            .toJsonString();
                    if (cardType == BindFirstCardType.BANK_CARD) {
                        ThirdPartEventUtils.trackFragmentEventWithContent(activity, this,
                                EasycashUmengEvent.errorDialogBankCardButtonClick, paramJsonString);
                    } else if (cardType == BindFirstCardType.E_WALLET) {
                        ThirdPartEventUtils.trackFragmentEventWithContent(activity, this,
                                EasycashUmengEvent.errorDialogEwalletButtonClick, paramJsonString);
                    }
                    AutoTrackHelper.trackViewOnClick(dialog, which);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .setNegativeListener((dialog, which) -> {
                    dialog.dismiss();
                    // Left button: EWALLET_AND_EDIT switches tabs through the host listener,
                    // AUTHENTICATION_AND_REGISTER opens the upgrade page, EDIT_AND_REGISTER only
                    // dismisses.
                    switch (bankCardInfo.popupType) {
                        case EWALLET_AND_EDIT:
                            // 切换tab
                            if (toggleTabListener != null) {
                                toggleTabListener.onToggleTab();
                            }
                            break;
                        case AUTHENTICATION_AND_REGISTER:
                            jumpToExplainPage("UPGRADE_PLUS");
                            break;
                        case EDIT_AND_REGISTER:
                            break;
                    }
                    resetInputAndShake(bankCardInfo);

                    String paramJsonString = new JsonParamsBuilder()
                            .forKey("reason").value(String.valueOf(bankCardInfo.errRemindContentForPopup))
                            .forKey("buttonText").value(String.valueOf(bankCardInfo.popupLeftButtonText))
                            .toJsonString();
                    if (cardType == BindFirstCardType.BANK_CARD) {
                        ThirdPartEventUtils.trackFragmentEventWithContent(activity, this,
                                EasycashUmengEvent.errorDialogBankCardButtonClick, paramJsonString);
                    } else if (cardType == BindFirstCardType.E_WALLET) {
                        ThirdPartEventUtils.trackFragmentEventWithContent(activity, this,
                                EasycashUmengEvent.errorDialogEwalletButtonClick, paramJsonString);
                    }
                    AutoTrackHelper.trackViewOnClick(dialog, which);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .show();

        // The display event is sent as soon as the dialog is shown, before any button is pressed.
        String paramJsonString = new JsonParamsBuilder()
                .forKey("reason").value(String.valueOf(bankCardInfo.errRemindContentForPopup))
                .toJsonString();
        if (cardType == BindFirstCardType.BANK_CARD) {
            ThirdPartEventUtils.trackFragmentEventWithContent(activity, this,
                    EasycashUmengEvent.errorDialogBankCardDisplay, paramJsonString);
        } else if (cardType == BindFirstCardType.E_WALLET) {
            ThirdPartEventUtils.trackFragmentEventWithContent(activity, this,
                    EasycashUmengEvent.errorDialogEwalletDisplay, paramJsonString);
        }

    }

    /**
     * agvName 控件输入错误提示
     */
    private void shakeNameInput(String userName) {
        // A read-only name field is switched to edit mode with an edit action that focuses it and
        // raises the keyboard, the same setup fillUserName performs.
        if (agvName.isReadOnly()) {
            agvName.setContentMode(false);
            agvName.getTvRight().setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    agvName.getEtContent().requestFocus();
                    InputMethodManager imm = (InputMethodManager) agvName.getEtContent().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(agvName.getEtContent(), InputMethodManager.SHOW_IMPLICIT);
                    AutoTrackHelper.trackViewOnClick(view);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            agvName.setRightText(getString(R.string.easycash_edit));
        }
        // The field is refilled with the server's name before it is focused and shaken.
        agvName.getEtContent().setText(userName);
        agvName.getEtContent().requestFocus();
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.easycash_shake_translate_anim);
        animation.setRepeatCount(3);
        animation.setRepeatMode(Animation.REVERSE);
        agvName.startAnimation(animation);
        agvName.setYellowBorder();
    }

    protected void submitBindCard() {
        final String name = agvName.getContent();
        // An empty name blocks submission only when the name is editable; a fixed name is sent as
        // shown.
        if (canModifyName && TextUtils.isEmpty(name)) {
            activity.showSoftInput(agvName);
            String errorMessage = getString(R.string.please_input_name);
            BaseUtils.showErrorToastText(getContext(), errorMessage);
            transaction.setTag("errorCode", "2004");
            transaction.setTag("errorMessage", errorMessage);
            transaction.finish(SpanStatus.INTERNAL_ERROR);
            logNextStepResult(transaction.getName(), "2004", errorMessage);
            return;
        }

        // With no bank chosen yet the list opens instead, and no result is logged for this press.
        if (bankCode == null) {
            showBankList();
            return;
        }

        final String cardNumber = agvBankCardNumber.getTrimmedText();
        // An empty number raises the keyboard, shows a toast and, through reportFormatError,
        // closes the transaction with 2004.
        if (TextUtils.isEmpty(cardNumber)) {
            activity.showSoftInput(agvBankCardNumber);
            BaseUtils.showErrorToastText(getContext(), getString(R.string.please_input_bank_card_number));
            reportFormatError(EventErrorCode.EMPTY, getString(R.string.please_input_bank_card_number));
            return;
        }

        ThirdPartEventUtils.trackFragmentEvent(activity, this, EasycashUmengEvent.BIND_CARD_SUBMIT);

        // Only a form passing these three checks reaches the server.
        addBankAccount(name, cardNumber);
    }

    /**
     * 显示银行卡索引列表页面
     */
    protected void showBankList() {
        // 若支持的银行列表为空，则远程查询
        if (CollectionUtils.isEmpty(supportedBanks)) {
            // The fetch result opens the search screen itself through onSupportedBankLoaded, so
            // this call returns before the list arrives.
            if (cardType == BindFirstCardType.BANK_CARD) {
                fetchSupportedBanks();
            } else {
                fetchSupportedEwallets();
            }
        } else {
            startSearchBank(supportedBanks);
        }
    }

    /**
     * 添加银行卡
     */
    protected void addBankAccount(String name, String cardNumber) {
        showLoading();
        // Sends the name, number and chosen bankCode; the server's verdict goes to
        // handleBankCardInfo, whose status switch drives the rest of the flow.
        apiHelper.getApi().addBankAccountWithTab(name, cardNumber, bankCode)
                .subscribe(new IdnObserver<AddBankAccountResponse>(this) {
                    @Override
                    public void onSuccess(AddBankAccountResponse response) {
                        handleBankCardInfo(response.body);
                    }

                    @Override
                    protected void onError(Throwable throwable, AddBankAccountResponse response) {
                        // Failure closes the transaction with 2000 and the server's message; the
                        // form stays as typed.
                        super.onError(throwable, response);
                        BindFirstCardFragment.this.transaction.setTag("errorCode", "2000");
                        BindFirstCardFragment.this.transaction.setTag("errorMessage", response.status.formatErrorMessageString());
                        BindFirstCardFragment.this.transaction.finish(SpanStatus.INTERNAL_ERROR);
                        logNextStepResult(BindFirstCardFragment.this.transaction.getName(), "2000", response.status.formatErrorMessageString());
                    }
                });

    }


    public void fetchUserInfo2() {
        showLoading();
        apiHelper.getApi().fetchUserInfo()
                .subscribe(new IdnObserver<UserResponse>(this) {
                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }

                    @Override
                    protected void onError(Throwable throwable, UserResponse rsp) {
                        super.onError(throwable, rsp);
                        hideLoading();
                        BaseUtils.showErrorToastText(activity, getString(R.string.easycash_error_in_bind_card));
                        // A failed fetch closes the host activity after the toast, the same
                        // outcome as a nameless response.
                        activity.finish();
                    }

                    @Override
                    public void onSuccess(UserResponse userResponse) {
                        onUserInfoLoaded(userResponse);
                    }
                });
    }

    /**
     * 上传最新绑定的银行卡信息
     */
    protected void uploadBindCardInfo2() {
        showLoading();

        apiHelper.getApi().uploadBindCardInfo()
                .subscribe(new IdnObserver<UploadBindCardInfoResponse>(BindFirstCardFragment.this) {

                    @Override
                    public void onSuccess(UploadBindCardInfoResponse response) {
                        // The body is a success flag; true counts as an accepted upload.
                        if (response.body) {
                            BindFirstCardFragment.this.transaction.finish(SpanStatus.OK);

                            // From the auth flow, the outer UserAuthOrder transaction is finished
                            // too and the next auth step starts; otherwise listeners learn of the
                            // added account through EventBus and the activity closes.
                            if (isFromAuth) {
                                SentryBusiness.getInstance().getTransaction("UserAuthOrder").finish(SpanStatus.OK);
                                activity.authUtil.startAuthOrder(activity, new AuthUtils.DefaultAuthCallBack(activity));

                            } else {
                                // 通知银行账户已变更
                                EventBus.getDefault().post(new BankAccountChangeEvent(BankAccountChangeEvent.BankChangeType.ADD, true));
                                activity.finish();
                            }
                            logNextStepResult(BindFirstCardFragment.this.transaction.getName(), null, null);

                        } else {
                            // A false flag is a failure with code 1999 and the generic bind-card
                            // error toast.
                            hideLoading();
                            flushErrorReports();

                            String errorMessage = getResources().getString(R.string.easycash_error_in_bind_card);
                            BaseUtils.showErrorToastText(getContext(), errorMessage);
                            BindFirstCardFragment.this.transaction.setTag("errorCode", "1999");
                            BindFirstCardFragment.this.transaction.setTag("errorMessage", errorMessage);
                            BindFirstCardFragment.this.transaction.finish(SpanStatus.INTERNAL_ERROR);
                            logNextStepResult(BindFirstCardFragment.this.transaction.getName(), "1999", errorMessage);
                        }
                    }

                    @Override
                    protected void onError(Throwable throwable, UploadBindCardInfoResponse response) {
                        super.onError(throwable, response);
                        // The outer auth transaction only gets an error status here; it is not
                        // finished.
                        if (isFromAuth) {
                            SentryBusiness.getInstance().getTransaction("UserAuthOrder").setStatus(SpanStatus.INTERNAL_ERROR);
                        }
                        flushErrorReports();
                        BindFirstCardFragment.this.transaction.setTag("errorCode", "2000");
                        BindFirstCardFragment.this.transaction.setTag("errorMessage", response.status.formatErrorMessageString());
                        BindFirstCardFragment.this.transaction.finish(SpanStatus.INTERNAL_ERROR);
                        logNextStepResult(BindFirstCardFragment.this.transaction.getName(), "2000", response.status.formatErrorMessageString());
                    }
                });
    }

    protected void refreshBankView(@NonNull BankCardInfo info) {
        // Adopts the server's bank name, code and account number, so a later submission sends what
        // the server reported.
        bankName = info.bankName;
        bankCode = info.bankCode;
        agvOpeningBank.setContentText(bankName);
        agvBankCardNumber.setInputText(info.accountNumber);
    }

    protected void handleBankCardInfo(BankCardInfo bankCardInfo) {
        // A missing card or status is ignored and nothing in the form changes.
        if (null == bankCardInfo || null == bankCardInfo.status) {
            return;
        }
        // 是否可以修改名字
        canModifyName = bankCardInfo.canModifyName;
        // 修改 name、bankCode、account 的提示底边
        agvName.setBottomHint(bankCardInfo.errRemindForName);
        agvOpeningBank.setBottomHint(bankCardInfo.errRemindForBankType);
        agvBankCardNumber.setBottomHint(bankCardInfo.errRemindForBankAccount);
        // 其框的颜色转为灰色
        agvName.setGrayBorder();
        // Borders go gray before the status switch, so only inputs shaken for this verdict end up
        // yellow.
        agvBankCardNumber.setGrayBorder();

        // 格式校验返回非空，则表明银行卡输入内容格式错误
        if (bankCardInfo.errRemindForBankAccount != null) {
            // A non-null account hint is reported as a format error, which also finishes the
            // transaction with 2004, and the status switch still runs afterwards.
            reportFormatError(EventErrorCode.FORMAT_ERROR, bankCardInfo.errRemindForBankAccount);
        }

        // PENDING starts or continues polling, UN_KNOW ends with an error, UNAVAILABLE shows the
        // dialog or shakes the inputs, and AVAILABLE stores the card and uploads it.
        switch (bankCardInfo.status) {
            case PENDING:
                queryPendingBankAccount(bankCardInfo);
                break;
            case UN_KNOW:
                handleBindCardError(bankCardInfo);
                break;
            case UNAVAILABLE:
                hideLoading();
                flushErrorReports();
                displayUnavailableDialog(bankCardInfo);
                break;
            case AVAILABLE:
                setCurrentBankCard(bankCardInfo);
                break;
        }
    }

    protected void setCurrentBankCard(BankCardInfo bankCardInfo) {
        // Stored before uploading so that, if the upload fails, the next press finds the card
        // available and retries the upload directly.
        currentBankCard = bankCardInfo;
        uploadBindCardInfo2();
    }

    protected void fillUserName(String name) {
        // An editable name gets an edit action and editable text; otherwise it is shown as fixed
        // content.
        if (canModifyName) {
            if (agvName.isReadOnly()) {
                agvName.setContentMode(false);
                agvName.getTvRight().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        agvName.getEtContent().requestFocus();
                        InputMethodManager imm = (InputMethodManager) agvName.getEtContent().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(agvName.getEtContent(), InputMethodManager.SHOW_IMPLICIT);
                        AutoTrackHelper.trackViewOnClick(view);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                agvName.setRightText(getString(R.string.easycash_edit));
            }
            agvName.setInputText(name);
        } else {
            agvName.setUnChangeContentText(name);
        }
    }


    public void setToggleTabListener(OnToggleTabListener listener) {
        // The host registers here to be told when the user should move to the other tab.
        this.toggleTabListener = listener;
    }

    @Override
    public void onDestroy() {
        // Drops a queued re-query so it cannot run handleBankCardInfo against a destroyed view.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void saveParams(@NonNull Bundle outParams) {
        super.saveParams(outParams);
        outParams.putSerializable("bindCardType", cardType);
        outParams.putSerializable("bindCardInitCopyWriting", copyWriting);
        outParams.putBoolean("isFromAuth", isFromAuth);
        // The name and account are saved from the views rather than the fields, so typed but
        // unsubmitted values survive a restore.
        outParams.putString("userName", agvName.getContent());
        outParams.putString("bankName", bankName);
        outParams.putString("bankCode", bankCode);
        outParams.putString("bankAccount", agvBankCardNumber.getContent());
        outParams.putBoolean("canModifyName", canModifyName);
    }


    /**
     * Implemented by the host to switch between the bank-card and e-wallet tabs; called from the
     * wallet tip and the unavailable dialog.
     */
    public interface OnToggleTabListener {
        void onToggleTab();
    }



    //@formatter:off
    @Override @SuppressLint("CheckResult") public Disposable runOnCreated(@NonNull Runnable job) {
        // The lifecycle hooks delegate to LifecycleUtils with this fragment as owner and return
        // the Disposable it gives back.
        return LifecycleUtils.runWhenCreated(this, job);
    }

    @Override @SuppressLint("CheckResult") public Disposable runOnDestroy(@NonNull Runnable job) {
        return LifecycleUtils.runWhenDestroyed(this, job);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable job) {
        return LifecycleUtils.runWhenReached(this, event, job);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] event, @Nullable Runnable job) {
        return LifecycleUtils.runWhenAnyEvent(this, event, job);
    }
    protected void processQueryBankAccountResponse(@NonNull final BankCardInfo info) {
        // Every response counts, pending or not. Example: the first query follows the add verdict
        // at once and each pending reply waits 2000 ms before the next query, so the fifth
        // consecutive pending reply, after four waits of about 8 s in all, ends in
        // handleBindCardError.
        pendingQueryCount++;
        // A settled status clears the count and is routed like a fresh verdict, so AVAILABLE goes
        // on to the upload.
        if (info.status != BankCardInfo.BankStatusEnum.PENDING) {
            pendingQueryCount = 0;
            handleBankCardInfo(info);
            return;
        }

        if (pendingQueryCount >= 5) {
            handleBindCardError(info);
        } else {
            processQueryBankHandler(info);
        }
    }
    //@formatter:on
}
