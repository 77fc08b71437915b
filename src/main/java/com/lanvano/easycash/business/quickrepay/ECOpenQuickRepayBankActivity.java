/*
 * Collects the last four digits of a bank card, a phone number and an email, checks them, and asks
 * the server to link a direct-debit account for the bank name passed in at launch; on success it
 * opens the OTP screen with the returned account data. Field text survives recreation through
 * saveParams and initParams and is written back by restoreUIStatus at the end of initView. Typing
 * in the email field feeds a debounced PublishSubject whose results fill a popup suggesting the
 * gmail.com or yahoo.com suffix. A sticky QuickRepayNewCardBindEvent closes the screen, and
 * analytics events are sent on show, resume, confirm and back.
 */
package com.lanvano.easycash.business.quickrepay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.AssociatedEmailAdapter;
import com.lanvano.easycash.adapters.LinearVerticalDecoration;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.event.QuickRepayNewCardBindEvent;
import com.lanvano.easycash.models.response.DirectDebitAccountLinkResponse;
import com.lanvano.easycash.models.response.DirectDebitBankInfo;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.widght.AuthGeneralView;
import com.lanvano.easycash.widght.AuthGeneralViewV2;
import com.lanvano.easycash.widght.BaseAuthGeneralView;
import com.lanvano.easycash.widght.CustomPopupWindow;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.FieldRuleUtils;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定银行卡
 */

public class ECOpenQuickRepayBankActivity extends EasyCashCommonActivity {

    /**
     * The launcher puts only the bank name into the Intent; saveParams writes all four keys, and
     * initParams reads them back with empty-string defaults.
     */
    private static final String INTENT_KEY_BANK_NAME = "bankName";
    private static final String INTENT_KEY_EMAIL = "email";
    private static final String INTENT_KEY_CARD_NUM = "cardNum";
    private static final String INTENT_KEY_MOBILE = "mobile";

    //email 联想后缀 gmail.com yahoo.com
    private final String GMAIL = "gmail.com";
    private final String YAHOO = "yahoo.com";
    /**
     * Created in processEmailAssociated, so startAssociatedEmail must not run before initEmailView
     * has built it.
     */
    private PublishSubject<String> mPublishSubject;
    /**
     * Shared with associatedEmailAdapter: showSearchResult clears and refills this same list and
     * then notifies the adapter, so the list object must never be replaced.
     */
    private List<String> mSearchList = new ArrayList<>();

    private CustomPopupWindow emailPopupWindow;
    private RecyclerView rvResult;
    private AssociatedEmailAdapter associatedEmailAdapter;
    /**
     * Full email text at the last non-blank change; onUserChoose appends the chosen suffix
     * remainder to it, and the adapter reads it through a supplier.
     */
    private String globalKeyWords;


    /**
     * Kept in a field so onUserChoose can detach and reattach it around its own setText.
     */
    private TextWatcher emailTextWatcher;

    @BindView(R.id.agv_card_number)
    AuthGeneralView agvCardNumber;
    @BindView(R.id.agv_phone_number)
    AuthGeneralViewV2 agvPhoneNumber;
    @BindView(R.id.agv_personal_email)
    AuthGeneralView agvPersonalEmail;


    /**
     * Values read back from saved state; restoreUIStatus writes the non-empty ones into the views.
     * The mobile and email locals in onViewClicked shadow these.
     */
    private String email = "";
    private String cardNum = "";
    private String mobile = "";
    private String bankName = "";

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_quick_repay;
    }

    @Override
    protected void initParams(@NonNull Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        // A missing key yields "", which restoreAuthViewStatus treats as nothing to restore.
        bankName = savedInstanceState.getString(INTENT_KEY_BANK_NAME, "");
        email = savedInstanceState.getString(INTENT_KEY_EMAIL, "");
        cardNum = savedInstanceState.getString(INTENT_KEY_CARD_NUM, "");
        mobile = savedInstanceState.getString(INTENT_KEY_MOBILE, "");
    }

    /**
     * The bank name labels every analytics event here and is sent with the link request.
     */
    public static void startECOpenQuickRepayActivity(Activity activity, String bankName) {
        Intent intent = new Intent(activity, ECOpenQuickRepayBankActivity.class);
        intent.putExtra(INTENT_KEY_BANK_NAME, bankName);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        // restoreUIStatus runs last, after the email watcher is attached, so restored email text
        // is pushed to the suggestion stream like typed text; the focus filter there decides
        // whether a popup appears.
        initToolbar();
        renderCardView();
        renderMobileView();
        initEmailView();
        String paramsJson = new JsonParamsBuilder()
                .forKey("bankLabel").value(bankName)
                .toJsonString();
        ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.openQuickPayPageShow, paramsJson);
        restoreUIStatus();
    }

    @Override
    public void onBackPressed() {
        String paramsJson = new JsonParamsBuilder()
                .forKey("bankLabel").value(bankName)
                .toJsonString();
        ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.openQuickPayPageClose, paramsJson);
        super.onBackPressed();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onQuickRepayNewCardBindEvent(QuickRepayNewCardBindEvent ignore) {
        // The sticky event is removed before finishing so it is not delivered again to a later
        // subscriber.
        EventBus.getDefault().removeStickyEvent(ignore);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fires on every resume, including a return from the OTP screen.
        logOpenQuickRepayBankSensorEvent(SensorTrackEvent.EC_OPEN_QUICK_REPAY_BANK_SHOW);
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        // A click flagged as a rapid repeat is dropped before any tracking, check or request.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        // Checks run in order card, mobile, email; the first failure shows a toast, focuses that
        // field, logs passValid=false and stops, so one click reports at most one error.
        logOpenQuickRepayBankSensorEvent(SensorTrackEvent.EC_OPEN_QUICK_REPAY_BANK_CLICK);

        //检查card
        String cardNumber = agvCardNumber.getEtContent().getText().toString().trim();
        // With the digit-only key listener and the length filter of 4, passing here means exactly
        // four digits; "123" fails, "1234" passes.
        if (cardNumber.length() < 4) {
            BaseUtils.showErrorToastText(this, getResources().getString(R.string.easycash_enter_four_digit));
            showSoftInput(agvCardNumber.getEtContent());
            trackBtnClickEvent(false);
            return;
        }

        //检查 mobile
        String mobile = agvPhoneNumber.getTrimmedText();
        if (TextUtils.isEmpty(mobile)) {
            BaseUtils.showErrorToastText(getApplicationContext(), getString(R.string.input_phone_number));
            showSoftInput(agvPhoneNumber.getEtContent());
            trackBtnClickEvent(false);
            return;
        }

        // Uses the same validator as the live callback set in renderMobileView, so the inline hint
        // and this check agree.
        if (!FieldRuleUtils.isValidRegisterPhoneNumber(mobile)) {
            BaseUtils.showErrorToastText(getApplicationContext(), getString(R.string.easycash_phone_number_check_tip));
            showSoftInput(agvPhoneNumber.getEtContent());
            trackBtnClickEvent(false);
            return;
        }

        //检查email
        String email = agvPersonalEmail.getEtContent().getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            BaseUtils.showErrorToastText(this, getResources().getString(R.string.easycash_input_personal_email));
            showSoftInput(agvPersonalEmail.getEtContent());
            trackBtnClickEvent(false);
            return;
        }
        if (!FieldRuleUtils.isValidEmail(email)) {
            BaseUtils.showErrorToastText(this, getResources().getString(R.string.easycash_email_format_error));
            showSoftInput(agvPersonalEmail.getEtContent());
            trackBtnClickEvent(false);
            return;
        }

        // The dialog is dismissed in onSuccess; the passValid=true event is logged after the
        // request has been started.
        showLoadingDialog();
        sendDirectDebitAccountOperateRequest(cardNumber, mobile, email);
        trackBtnClickEvent(true);
    }

    private void logOpenQuickRepayBankSensorEvent(SensorTrackEvent event) {
        try {
            JSONObject trackEventObj = event.getTrackEventObj();
            trackEventObj.put("pay_source", bankName);
            ThirdPartEventUtils.onSensorEvent(this, event, trackEventObj);
        } catch (JSONException e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Reports the raw field texts, untrimmed and with the phone formatter's spaces, next to the
     * check result; a null Editable just leaves its key out.
     */
    private void trackBtnClickEvent(boolean passValid) {
        JsonParamsBuilder paramsBuilder = new JsonParamsBuilder().forKey("bankLabel").value(bankName);
        paramsBuilder.forKey("passValid").value(String.valueOf(passValid));//校验是否passed

        if (agvCardNumber.getEtContent().getText() != null) {//cardId
            paramsBuilder.forKey("lastFourNumber").value(agvCardNumber.getEtContent().getText().toString());
        }

        if (agvPersonalEmail.getEtContent().getText() != null) {
            paramsBuilder.forKey("email").value(agvPersonalEmail.getEtContent().getText().toString());
        }

        if (agvPhoneNumber.getEtContent().getText() != null) {
            paramsBuilder.forKey("mobileNumber").value(agvPhoneNumber.getEtContent().getText().toString());
        }
        ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.openQuickPayPageBtnClick, paramsBuilder.toJsonString());
    }

    /**
     * The card digits, mobile, email and bank name go out together; onSuccess takes bankBasicInfo
     * from the response body and opens the OTP screen with its logo, validity text and bank label,
     * the returned account id and the mobile as entered.
     */
    private void sendDirectDebitAccountOperateRequest(String lastFourNumber, String mobile, String email) {
        final String finalMobile = mobile;
        apiHelper.getApi().directDebitAccountLink(lastFourNumber, mobile, email, bankName)
                .subscribe(
                        new IdnObserver<DirectDebitAccountLinkResponse>(this) {
                            @Override
                            public void onSuccess(DirectDebitAccountLinkResponse response) {
                                dismissLoadingDialog();
                                DirectDebitBankInfo bankBasicInfo = response.body.bankBasicInfo;
                                ECQuickPayingBankOtpAct.startQuickPayingBankOtp(
                                        ECOpenQuickRepayBankActivity.this,
                                        bankBasicInfo.logoUrl, response.body.accountId,
                                        finalMobile, bankBasicInfo.validityText, bankBasicInfo.bankLabel);

                            }
                        });
    }

    /**
     * These hooks forward to LifecycleUtils with this activity as owner, letting callers schedule
     * work on resume, creation, destruction or a given lifecycle event.
     */
    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        return LifecycleUtils.runOnceResumed(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, event, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, events, runnable);
    }

    private void renderCardView() {
        agvCardNumber.getEtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        InputFilter[] filters = new InputFilter[1];
        // setFilters replaces any filters the field already had with this single four-character
        // cap.
        filters[0] = new InputFilter.LengthFilter(4);
        // 设置最大字数限制
        agvCardNumber.getEtContent().setFilters(filters);
        // The callback returns error text for empty or short input and "" when the value is
        // acceptable.
        agvCardNumber.setCallBack(s -> {
            if (TextUtils.isEmpty(s) || s.length() < 4) {
                return getString(R.string.easycash_enter_four_digit);
            }
            return "";
        });
    }

    private void renderMobileView() {
        agvPhoneNumber.getEtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        // Strips non-digits, then puts a space after each group of four digits that is followed by
        // another digit: "081234567890" becomes "0812 3456 7890", "08123" becomes "0812 3", and
        // four digits or fewer stay as they are.
        agvPhoneNumber.setFormatter(s -> {
            //only keep number
            String newStr = s.replaceAll("\\D", "");

            if (newStr.length() > 4) {
                newStr = newStr.replaceAll("(\\d{4})(?=\\d)", "$1 ");
            }
            return newStr;
        });
        agvPhoneNumber.setCallBack(s -> {
            // Empty input gives no hint here; onViewClicked rejects it on confirm instead.
            if (!TextUtils.isEmpty(s) && !FieldRuleUtils.isValidRegisterPhoneNumber(s)) {
                return getString(R.string.easycash_phone_number_check_tip);
            }
            return "";
        });
    }

    private void initEmailView() {
        agvPersonalEmail.setCallBack(s -> {
            // As with the phone field, empty text shows no inline error and is caught on confirm.
            if (!TextUtils.isEmpty(s) && !FieldRuleUtils.isValidEmail(s)) {
                return getString(R.string.easycash_email_format_error);
            }
            return "";
        });

        // The popup and adapter must exist before the watcher can make showSearchResult use them.
        renderAssociatedPopupWindow();
        processEmailAssociated();
    }

    /**
     * These static helpers forward to instance members and are called from the anonymous watcher
     * and observer.
     */
    static void updateGlobalKeyWords(ECOpenQuickRepayBankActivity activity, String globalKeyWords) {
        activity.globalKeyWords = globalKeyWords;
    }

    static void closeEmailPopupFromActivity(ECOpenQuickRepayBankActivity activity) {
        activity.safeClosePop();
    }

    static void startAssociatedEmailFromActivity(ECOpenQuickRepayBankActivity activity, String content) {
        activity.startAssociatedEmail(content);
    }

    static void showEmailSearchResultFromActivity(ECOpenQuickRepayBankActivity activity, String content) {
        activity.showSearchResult(content);
    }

    /**
     * 主动对比，返回完整后缀中尚未输入的部分
     *
     * @param email           已输入的后缀部分
     * @param inputEmailContent 完整后缀
     */
    public static String compareEmail(String email, String inputEmailContent) {
        // Returns what remains of the suffix after the longest common prefix with the typed part:
        // compareEmail("gm", "gmail.com") gives "ail.com" and compareEmail("", "yahoo.com") gives
        // "yahoo.com". A null argument, or typed text longer than the suffix, gives "".
        if (inputEmailContent == null || email == null) {
            return "";
        }
        if (inputEmailContent.length() < email.length()) {
            return "";
        }
        String result;
        int i = 0;
        while (i < email.length() && inputEmailContent.charAt(i) == email.charAt(i)) {
            i++;
        }
        result = inputEmailContent.substring(i);
        return result;
    }

    /**
     * 被动输入，查看是否需要搜索后缀
     *
     * @param emailName       已输入的后缀部分
     * @param existsEmailName 候选后缀
     */
    private boolean isMeetSuggest(String emailName, String existsEmailName) {
        // True only when the typed part is a proper prefix of the candidate: "gm" against
        // "gmail.com" is true, while "gmail.com" itself, "gmx", or anything longer is false.
        if (existsEmailName == null || emailName == null) {
            return false;
        }
        if (existsEmailName.equals(emailName)) {
            return false;
        }
        if (existsEmailName.length() < emailName.length()) {
            return false;
        }
        int i = 0;
        while (i < emailName.length() && existsEmailName.charAt(i) == emailName.charAt(i)) {
            i++;
        }
        return i == emailName.length();
    }

    private void onUserChoose(String subText) {
        safeClosePop();
        // The watcher is detached during setText so the inserted suggestion does not re-enter the
        // suggestion stream and reopen the popup; the cursor then moves to the end, e.g. "ann@g"
        // plus "mail.com".
        agvPersonalEmail.getEtContent().removeTextChangedListener(emailTextWatcher);
        agvPersonalEmail.getEtContent().setText(globalKeyWords + subText);
        agvPersonalEmail.getEtContent().setSelection(agvPersonalEmail.getEtContent().getText().length());
        agvPersonalEmail.getEtContent().addTextChangedListener(emailTextWatcher);
    }

    private void processEmailAssociated() {
        emailTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only text closes the popup and leaves globalKeyWords
                // unchanged.
                if (s.toString().trim().isEmpty()) {
                    closeEmailPopupFromActivity(ECOpenQuickRepayBankActivity.this);
                } else {
                    updateGlobalKeyWords(ECOpenQuickRepayBankActivity.this, s.toString());
                    startAssociatedEmailFromActivity(ECOpenQuickRepayBankActivity.this, s.toString());
                }

            }
        };
        agvPersonalEmail.getEtContent().addTextChangedListener(emailTextWatcher);

        // Debounce keeps only the last text after 200 ms without changes; since debounce emits off
        // the main thread by default, observeOn switches back before the focus check and the popup
        // update.
        mPublishSubject = PublishSubject.create();
        mPublishSubject
                .debounce(200, TimeUnit.MILLISECONDS)
                .filter(s -> s.length() > 0)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(s -> agvPersonalEmail.getEtContent().hasFocus()) //如果输入框非焦点状态，不走suggest逻辑
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is handed to addCompositeDisposable together with the
                        // activity's other subscriptions.
                        addCompositeDisposable(d);
                    }

                    @Override
                    public void onNext(String searchContent) {
                        showEmailSearchResultFromActivity(ECOpenQuickRepayBankActivity.this, searchContent);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void renderAssociatedPopupWindow() {
        emailPopupWindow = new CustomPopupWindow
                .Builder(this)
                .setLayoutId(R.layout.layout_pop_search)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setDimAmount(1.0f)
                .build();
        rvResult = (RecyclerView) emailPopupWindow.findViewById(R.id.rv_result);
        rvResult.setLayoutManager(new LinearLayoutManager(this));
        // A tapped item carries the suffix remainder from mSearchList, which onUserChoose appends
        // to globalKeyWords; the supplier lets the adapter read the current typed text.
        associatedEmailAdapter = new AssociatedEmailAdapter(this, mSearchList, (v, position, item) -> {
            onUserChoose(item);
            AutoTrackHelper.trackRecyclerViewItemOnClick(v, position, item);
        }, () -> globalKeyWords);
        rvResult.addItemDecoration(new LinearVerticalDecoration(
                this, R.dimen.ds0, R.dimen.ds2, R.color.c_base_bg_gray));
        rvResult.setAdapter(associatedEmailAdapter);
    }

    private void initToolbar() {
        // The customer-service icon is shown only when the session config enables it.
        ivToolbarRightIcon.setVisibility(userSession.getEcConfig().showCustomerService ? View.VISIBLE : View.GONE);

        ivToolbarRightIcon.setOnClickListener(v -> {
            // A rapid repeat tap is still tracked but does not open customer service again.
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

    private void restoreUIStatus() {
        restoreAuthViewStatus(email, agvPersonalEmail);
        restoreAuthViewStatus(cardNum, agvCardNumber);
        restoreAuthViewStatus(mobile, agvPhoneNumber);
    }

    private void restoreAuthViewStatus(String key, BaseAuthGeneralView baseAuthGeneralView) {
        // An empty saved value or a null view is skipped, so a fresh launch leaves the fields
        // untouched.
        if (TextUtils.isEmpty(key) || baseAuthGeneralView == null) {
            return;
        }
        baseAuthGeneralView.getEtContent().setText(key);
    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        super.saveParams(outState);

        outState.putString(INTENT_KEY_BANK_NAME, bankName);
        // Raw field text is saved, including the phone formatter's spaces, and goes back through
        // setText on restore.
        outState.putString(INTENT_KEY_EMAIL, agvPersonalEmail.getEtContent().getText().toString());
        outState.putString(INTENT_KEY_CARD_NUM, agvCardNumber.getEtContent().getText().toString());
        outState.putString(INTENT_KEY_MOBILE, agvPhoneNumber.getEtContent().getText().toString());
    }

    private void startAssociatedEmail(String content) {
        mPublishSubject.onNext(content);
    }

    /**
     * 提示用户可以联想
     */
    private void showSearchResult(String content) {
        if (TextUtils.isEmpty(content)) {
            safeClosePop();
            return;
        }
        int atPosition = content.indexOf("@");
        if (atPosition == -1) {
            safeClosePop();
            return;
        }

        boolean isGmail = true;
        boolean isYahoo = true;
        //若@后为空则都推荐，否则只推荐匹配的后缀
        String emailMatchContent = content.substring(atPosition + 1);
        if (!TextUtils.isEmpty(emailMatchContent)) {
            isGmail = isMeetSuggest(emailMatchContent, GMAIL);
            isYahoo = isMeetSuggest(emailMatchContent, YAHOO);
        }
        if (!isGmail && !isYahoo) {
            safeClosePop();
            return;
        }
        //更新联想后缀

        mSearchList.clear();
        if (isGmail) {
            mSearchList.add(compareEmail(emailMatchContent, GMAIL));
        }
        if (isYahoo) {
            mSearchList.add(compareEmail(emailMatchContent, YAHOO));
        }
        associatedEmailAdapter.notifyDataSetChanged();

        int offsetX = 0;
        // Anchors the popup under the email field, shifted up by 22 dp.
        int offsetY = (int) BaseUtils.dpToPx(-22.0F, this);
        emailPopupWindow.showAsDropDown(agvPersonalEmail.getEtContent(), offsetX, offsetY);
    }

    private void safeClosePop() {
        // The null check covers calls made before renderAssociatedPopupWindow has built the popup.
        if (emailPopupWindow != null && emailPopupWindow.isPopupShowing()) {
            emailPopupWindow.dismissPopup();
        }
    }


}
