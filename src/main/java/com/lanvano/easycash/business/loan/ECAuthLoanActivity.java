package com.lanvano.easycash.business.loan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.easycash.Constants;
import com.lanvano.easycash.R;
import com.lanvano.easycash.business.loan.widget.LoanAgreementView;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.commom.IUserSession;
import com.lanvano.easycash.core.HomeCore;
import com.lanvano.easycash.fragment.EasyCashCaptchaFragment;
import com.lanvano.easycash.models.LabelBean;
import com.lanvano.easycash.models.LoanProtocolBean;
import com.lanvano.easycash.models.MobileVerificationPurpose;
import com.lanvano.easycash.models.enums.CreateOrderPopupType;
import com.lanvano.easycash.models.event.CompletedIntentOrderStickyEvent;
import com.lanvano.easycash.models.event.UserConfirmAgreementStickyEvent;
import com.lanvano.easycash.models.home.LoanSignAgreementFormat;
import com.lanvano.easycash.models.intentionorder.CompositeLoanProduct;
import com.lanvano.easycash.models.intentionorder.IntentOrderAgreementBean;
import com.lanvano.easycash.models.intentionorder.IntentOrderDisplayStrategy;
import com.lanvano.easycash.models.intentionorder.IntentionCalculateRequest;
import com.lanvano.easycash.models.intentionorder.IntentionCalculateResponse;
import com.lanvano.easycash.models.intentionorder.IntentionProduct;
import com.lanvano.easycash.models.intentionorder.IntentionProductRequest;
import com.lanvano.easycash.models.intentionorder.LoanPrincipalOption;
import com.lanvano.easycash.models.intentionorder.ManualInputLoanProduct;
import com.lanvano.easycash.models.intentionorder.MultipleProductSubProduct;
import com.lanvano.easycash.models.intentionorder.RepaymentPlan;
import com.lanvano.easycash.models.intentionorder.TotalRepayPrincipalVO;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.widget.IntentOrderCardExp2;
import com.lanvano.easycash.widget.IntentOrderCardExp3;
import com.lanvano.easycash.widget.IntentOrderCardExp4;
import com.lanvano.easycash.widget.bottomDialog.EasyCashBottomLoanAgreementDialog;
import com.lanvano.easycash.widght.AuthGeneralView;
import com.lanvano.easycash.widght.bottomDialog.EasyCashBottomAgreementDialog;
import com.lanvano.easycash.widght.bottomDialog.AgreementDialogHelper;
import com.lanvano.easycash.widght.selectLabelBeanView.SingleRowSelectCompanion;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.EmptyResponse;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.BehaviorProcessor;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the OTP fragment's callback, through onCheckPwd, onCheckVerification and onClose, and as
 * a login-state listener whose logout hook removes that fragment.
 */
public class ECAuthLoanActivity extends EasyCashCommonActivity implements
        EasyCashCaptchaFragment.CallBack,
        IUserSession.IUserLoginStateChangeListener {
    /**
     * Bundle key for the A5 term selection, written by saveParams and read back by initParams.
     */
    private static final String INTENT_PARAMS_SELECT_TERM = "INTENT_PARAMS_SELECT_TERM";
    /**
     * Bundle key for the last trial-calculation body, so a recreated screen can render without
     * fetching again.
     */
    private static final String INTENT_PARAMS_WILL_INFO_DATA = "INTENT_PARAMS_WILL_INFO_DATA";
    /**
     * Used both by args for the launching intent and by saveParams and initParams for the
     * strategy.
     */
    private static final String INTENT_PARAMS_DISPLAY_STRATEGY = "INTENT_PARAMS_DISPLAY_STRATEGY";
    /**
     * Bundle key for the raw amount text of the A5 input, restored into the field by
     * initLoanAmount.
     */
    private static final String INTENT_PARAMS_LOAN_AMOUNT = "INTENT_PARAMS_LOAN_AMOUNT";
    /**
     * Amount sent with the first A5 fetch, and by reloadView when the typed amount is outside the
     * current bounds.
     */
    private static final String DEFAULT_AMOUNT = "100000";

    @BindView(R.id.auth_loan_tip_title)
    TextView authLoanTipTitle;
    @BindView(R.id.auth_loan_sub_title)
    TextView authLoanTipSubTitle;
    @BindView(R.id.error_content)
    View errorContent;
    @BindView(R.id.loan_amount)
    AuthGeneralView loanAmountView;
    @BindView(R.id.loan_term)
    AuthGeneralView loanTermView;
    @BindView(R.id.auth_loan_repayment_info)
    RepaymentInfoForAuthView authLoanRepaymentInfo;
    @BindView(R.id.auth_loan_tip_bottom)
    TextView authLoanTipBottom;
    @BindView(R.id.lav_loan_agreement_view)
    LoanAgreementView lavLoanAgreementView;
    @BindView(R.id.apply_now)
    View applyNow;
    @BindView(R.id.nsv_content)
    NestedScrollView nsvContent;
    @BindView(R.id.error_root)
    View errorRoot;
    @BindView(R.id.card_exp3)
    IntentOrderCardExp3 cardExpFirst3;
    @BindView(R.id.card_exp4)
    IntentOrderCardExp4 cardExp4;
    @BindView(R.id.card_exp2)
    IntentOrderCardExp2 cardExp2;
    @BindView(R.id.skip_wait)
    TextView skipWait;

    /**
     * Created only in the A5 branch of dispatchInitView. showLoanTermSelectDlg and
     * updateLoanTermsList use it without a null check, so it has to exist before they run.
     */
    private SingleRowSelectCompanion loanTermSelectCompanion;

    /**
     * The toolbar blends from startColor to endColor over the first maxScrollDistance pixels of
     * scrolling; see the listener set in initView.
     */
    private final int startColor = Color.parseColor("#EBFFE6");
    private final int endColor = Color.WHITE;
    private final int maxScrollDistance = 200;

    /**
     * Starts with a maximum of 60000000 and a minimum of 100000. updateAmountUtil swaps in a new
     * instance when the server reports other bounds, so readers always see a whole pair and never
     * a half-updated one.
     */
    @NonNull
    private volatile AmountCheckUtil amountCheckUtil = new AmountCheckUtil(new BigDecimal(60000000),
            new BigDecimal(100000));

    /**
     * A5 term choice. It is null only until the first selectTerms call, and
     * processBorrowInfoForBody opens the term picker by itself only while it is still null.
     */
    @Nullable
    private SelectTermItemInfo selectTermitemInfo;
    /**
     * Latest successful trial-calculation body; null until the first success or a restore.
     * Creating orders and building agreements read it, and most entry points return early when it
     * is null.
     */
    @Nullable
    private IntentionCalculateResponse.IntentionCalculateBody intentionCalculateBody;

    /**
     * Current product picked on the single-product card (A1 and A3); createOrderSingle sends it as
     * a one-element list.
     */
    @Nullable
    private IntentionProduct selectedSingleLoanProduct;

    /**
     * Products picked on the A2 card, taken from cardExp2 after each card callback.
     */
    @Nullable
    private ArrayList<IntentionProduct> selectedMulLoanProductList = new ArrayList<>();

    /**
     * Agreement entries behind the agreement links; every rebuild clears it first, so it only ever
     * reflects the current selection.
     */
    @Nullable
    private ArrayList<IntentOrderAgreementBean> agreementBeanList = new ArrayList<>();
    /**
     * Created lazily for OTP. It is set back to null on removal, so the next OTP prompt builds a
     * fresh instance.
     */
    private EasyCashCaptchaFragment smsVerificationFragment;
    private static final String INTENT_KEY_SMS_FRAGMENT = "smsVerificationFragment";
    /**
     * Read on every path that branches per strategy; reportSensorEvent needs it to be non-null.
     */
    private IntentOrderDisplayStrategy displayStrategy;
    /**
     * Amount text restored from the bundle, applied to the A5 input once in initLoanAmount.
     */
    private String loanAmountString;
    /**
     * Set only by the confirmation event; cleared on every fetch and on every new term choice, so
     * a changed amount or term needs a new confirmation.
     */
    private boolean hasConfirmAgreement;
    /**
     * Holds the last amount queued for a fetch. preFetchAmount reads its value to skip repeated
     * amounts, and observeInputAmountComponent throttles what it emits.
     */
    private final BehaviorProcessor<BigDecimal> behaviorProcessor = BehaviorProcessor.create();


    /**
     * Builds the launch intent; the strategy travels under the same key that initParams reads.
     */
    public static Intent args(Context context, IntentOrderDisplayStrategy displayStrategy) {
        Intent intent = new Intent(context, ECAuthLoanActivity.class);
        intent.putExtra(INTENT_PARAMS_DISPLAY_STRATEGY, displayStrategy);
        return intent;
    }

    /**
     * 通过列表，组织协议数据列表
     * 地址：orderPageSignFormat的loanAgreementUrl
     * 金额：简单的列表中的 principal
     * 选中的产品ID：列表中的productId
     */
    private void buildAgreementListFromProducts(List<IntentionProduct> intentionProductList) {
        // Clearing first means an empty or null input leaves no entries behind.
        resetAgreementList();
        if (intentionProductList == null) {
            return;
        }

        // size counts every product, the invalid ones included, so it decides the numbering even
        // when some are skipped.
        final int size = intentionProductList.size();
        for (int i = 0; i < size; i++) {

            final IntentionProduct product = intentionProductList.get(i);
            // Products that fail isValid against the current bounds get no agreement entry.
            if (!product.isValid(amountCheckUtil)) {
                continue;
            }

            // Reads intentionCalculateBody without a check; the callbacks that call this are
            // registered only once a body exists. With one product the prefix is used bare;
            // otherwise it gets the list position plus one, so for prefix "P" and three products
            // whose second is invalid, the entries are "P1" and "P3".
            agreementBeanList.add(new IntentOrderAgreementBean(
                    intentionCalculateBody.orderPageSignFormat.getLoanAgreementUrl(),
                    product.principal.toString(),
                    product.productId,
                    intentionCalculateBody.loanBankCard.paymentMethod,
                    intentionCalculateBody.loanBankCard.credentialId,
                    null,
                    size == 1 ? intentionCalculateBody.agreementPrefix : (intentionCalculateBody.agreementPrefix + (i + 1)),
                    null,
                    null,
                    false));

        }
    }

    /**
     * @param product 单一的借款场景，仅有一笔协议需要展示
     */
    private void rebuildAgreementForProduct(IntentionProduct product) {
        // Clears first, so a null or invalid product leaves the list empty and the agreement link
        // opens nothing.
        resetAgreementList();

        if (product == null) {
            return;
        }

        if (!product.isValid(amountCheckUtil)) {
            return;
        }


        // One entry only, so the prefix is never numbered here.
        agreementBeanList.add(new IntentOrderAgreementBean(
                intentionCalculateBody.orderPageSignFormat.getLoanAgreementUrl(),
                product.principal.toString(),
                product.productId,
                intentionCalculateBody.loanBankCard.paymentMethod,
                intentionCalculateBody.loanBankCard.credentialId,
                null,
                intentionCalculateBody.agreementPrefix,
                null,
                null,
                false));
    }


    private void buildAgreementListA4() {
        resetAgreementList();

        // Takes the card's list as it stands; entries carrying the "empty_product_id" marker are
        // skipped below.
        final List<MultipleProductSubProduct> selectedProductIds = cardExp4.getSelectedProductIds();
        if (CollectionUtils.isEmpty(selectedProductIds)) {
            return;
        }

        // As in buildAgreementListFromProducts, the marker entries count toward size and
        // numbering: a marker plus one real product still gives the real one the suffix 2 if it
        // comes second.
        final int size = selectedProductIds.size();
        for (int i = 0; i < size; i++) {

            final MultipleProductSubProduct subProduct = selectedProductIds.get(i);
            if (TextUtils.equals("empty_product_id", subProduct.productId)) {
                continue;
            }

            // principal is turned into text with String.valueOf before it goes into the entry.
            agreementBeanList.add(new IntentOrderAgreementBean(intentionCalculateBody.orderPageSignFormat.getLoanAgreementUrl(),
                    String.valueOf(subProduct.principal),
                    subProduct.productId,
                    intentionCalculateBody.loanBankCard.paymentMethod,
                    intentionCalculateBody.loanBankCard.credentialId,
                    null,
                    size == 1 ? intentionCalculateBody.agreementPrefix : intentionCalculateBody.agreementPrefix + (i + 1),
                    null,
                    null,
                    false));
        }

    }

    /**
     * The field is marked nullable, so a null list is replaced by a new empty one; otherwise the
     * same instance is emptied in place.
     */
    private void resetAgreementList() {
        if (agreementBeanList == null) {
            agreementBeanList = new ArrayList<>();
            return;
        }
        agreementBeanList.clear();
    }

    /**
     * Parses the amount through amountCheckUtil, so text the parser rejects still yields a
     * product, with whatever value safteBigDecimal returns for it.
     */
    private IntentionProduct buildIntentionProduct(String amountStr,
                                                   String termStr) {
        final BigDecimal amountBigDecimal = safteBigDecimal(amountStr);

        final IntentionProduct intentionProduct =
                new IntentionProduct(
                        amountBigDecimal, termStr);
        return intentionProduct;
    }

    /**
     * Wraps the one A5 product in a list because the order request always takes a list.
     */
    private List<IntentionProduct> buildIntentionProductList(String amountStr,
                                                             String termStr) {
        final List<IntentionProduct> intentionProductList = new ArrayList<>();
        intentionProductList.add(buildIntentionProduct(amountStr, termStr));
        return intentionProductList;
    }

    /**
     * Returns the selected real products plus a flag that is true when the "empty_product_id"
     * entry is among the selected ones. Unlike buildAgreementListA4, this also checks isSelected
     * on each entry.
     */
    private Pair<List<IntentionProduct>, Boolean> buildIntentionProductListExp4() {
        final List<IntentionProduct> intentionProductList = new ArrayList<>();
        boolean isEmptyProduct = false;
        List<MultipleProductSubProduct> selectedProducts = cardExp4.getSelectedProductIds();
        // A selected marker entry is not converted; it only sets the flag that goes into the
        // request.
        for (MultipleProductSubProduct subProduct : selectedProducts) {
            if (subProduct.isSelected) {
                if (TextUtils.equals(subProduct.productId, "empty_product_id")) {
                    isEmptyProduct = true;
                } else {
                    intentionProductList.add(subProduct.convertToProduct());
                }
            }
        }

        return new Pair<>(intentionProductList, isEmptyProduct);
    }

    /**
     * Returns null when no trial result is loaded. Scene, payment method, credential and strategy
     * all come from the server body, not from local state.
     */
    private IntentionProductRequest buildRequest(List<IntentionProduct> intentionProductList,
                                                 @Nullable Boolean hadEmptyProduct,
                                                 @Nullable String smsCode,
                                                 @Nullable String password) {
        if (intentionCalculateBody == null) {
            return null;
        }

        IntentionProductRequest request = new IntentionProductRequest(

                intentionCalculateBody.createOrderScene,
                intentionCalculateBody.loanBankCard.paymentMethod,
                intentionCalculateBody.loanBankCard.credentialId,
                intentionCalculateBody.displayStrategy,
                intentionProductList,
                hadEmptyProduct,
                smsCode,
                password
        );

        return request;
    }

    /**
     * Same as the overload above plus the two A2 checkbox flags for the suggested amount and term.
     */
    private IntentionProductRequest buildRequest(List<IntentionProduct> intentionProductList,
                                                 @Nullable Boolean hadEmptyProduct,
                                                 boolean isAgreeSuggestAmount,
                                                 boolean isAgreeSuggestTerm,
                                                 @Nullable String smsCode,
                                                 @Nullable String password) {
        if (intentionCalculateBody == null) {
            return null;
        }

        IntentionProductRequest request = new IntentionProductRequest(

                intentionCalculateBody.createOrderScene,
                intentionCalculateBody.loanBankCard.paymentMethod,
                intentionCalculateBody.loanBankCard.credentialId,
                intentionCalculateBody.displayStrategy,
                intentionProductList,
                hadEmptyProduct,
                smsCode,
                password,
                isAgreeSuggestAmount,
                isAgreeSuggestTerm
        );

        return request;
    }

    private void createLoanOrderExp5(String amountStr) {
        // Needs a loaded body, a complete term choice and a non-empty amount. Otherwise it reports
        // a NullPointerException through DevUtil.throwIfDebug and returns without sending
        // anything.
        if (intentionCalculateBody == null || selectTermitemInfo == null || !selectTermitemInfo.isTermSelected() || TextUtils.isEmpty(amountStr)) {
            DevUtil.throwIfDebug(new NullPointerException());
            return;
        }
        // The loading dialog is dismissed in both callbacks of sendCreateOrderRequest.
        showLoadingDialog();
        // A5 never goes through OTP, so the SMS code and password are null; the term goes as the
        // string form of the chosen item's terms.
        sendCreateOrderRequest(
                buildRequest(
                        buildIntentionProductList(amountStr, String.valueOf(selectTermitemInfo.selectTermItem.terms)),
                        null,
                        null,
                        null
                )
        );
    }


    /**
     * Does nothing until the card has reported a selection.
     */
    private void createOrderSingle(String smsVerification, String password) {
        if (selectedSingleLoanProduct == null) {
            return;
        }

        showLoadingDialog();

        List<IntentionProduct> singleProductList = new ArrayList<>();
        singleProductList.add(selectedSingleLoanProduct);

        sendCreateOrderRequest(buildRequest(singleProductList, null, smsVerification, password));
    }

    private void createOrderExp2(String smsVerification, String password) {
        if (CollectionUtils.isEmpty(selectedMulLoanProductList)) {
            return;
        }

        showLoadingDialog();
        // Sends the A2 card's two "agree to suggestion" checkbox states with the products.
        sendCreateOrderRequest(buildRequest(selectedMulLoanProductList, null,
                cardExp2.getAgreeSuggestedAmountChecked(),
                cardExp2.getAgreeSuggestedTermsChecked(), smsVerification, password));
    }


    /**
     * No emptiness check here; the pair from buildIntentionProductListExp4 supplies both the
     * products and the marker flag.
     */
    private void createOrderExp4(@Nullable String smsVerification, @Nullable String password) {
        showLoadingDialog();
        final Pair<List<IntentionProduct>, Boolean> listBooleanPair = buildIntentionProductListExp4();
        sendCreateOrderRequest(buildRequest(listBooleanPair.first, listBooleanPair.second, smsVerification, password));
    }

    /**
     * Every success closes the screen. Failures keep it open only so the OTP fragment can show a
     * verification error.
     */
    private void sendCreateOrderRequest(IntentionProductRequest request) {

        apiHelper.getApi()
                .createIntentionOrder(request)
                .subscribe(new IdnObserver<EmptyResponse>(this) {
                    @Override
                    protected void onError(Throwable e, EmptyResponse r) {
                        dismissLoadingDialog();
                        // The result is tracked before any branching, so failures that close the
                        // screen are still recorded.
                        reportApiResult(SensorTrackEvent.EC_AUTH_LOAN_ACT_API_RESULT, r.status);

                        // Only requestCodeFirst and requestCodeSecond count as verification
                        // failures, and only while an OTP fragment exists; any other failure, or
                        // one with no fragment, finishes the activity at once.
                        if (smsVerificationFragment != null && isVerificationFailedCode(r.status.code)) {
                            smsVerificationFragment.onVerificationError(r.status.code);

                        } else {
                            finish();
                            return;
                        }

                        // For requestCodeFirst the fragment's error display is enough, and
                        // IdnObserver's own error handling is skipped; requestCodeSecond still
                        // reaches super.onError.
                        if (r.status.code == Constants.requestCodeFirst) {
                            return;
                        }
                        super.onError(e, r);
                    }

                    @Override
                    public void onSuccess(EmptyResponse response) {
                        dismissLoadingDialog();
                        reportApiResult(SensorTrackEvent.EC_AUTH_LOAN_ACT_API_RESULT, response.status);
                        finish();
                    }

                    @Override
                    protected boolean superShowErrorToast() {
                        return smsVerificationFragment != null;
                    }
                });

    }

    /**
     * @param displayStrategy switch {@link IntentOrderDisplayStrategy}
     */
    private void createOrderWrapper(IntentOrderDisplayStrategy displayStrategy, @Nullable String smsVerification,
                                    @Nullable String password) {
        // A5 orders go through createLoanOrderExp5 after agreement confirmation, so this switch
        // does nothing for A5.
        switch (displayStrategy) {
            case A1:
            case A3:
                createOrderSingle(smsVerification, password);
                break;

            case A2:
                createOrderExp2(smsVerification, password);
                break;

            case A4:
                createOrderExp4(smsVerification, password);
                break;

            case A5:
            default:
                break;
        }
    }

    /**
     * The first fetch is started before the amount stream is subscribed.
     */
    private void dispatchInitData() {
        fetchAuthLoanInfoByStrategy(displayStrategy);
        observeInputAmountComponent();
    }

    private void dispatchInitView(IntentOrderDisplayStrategy displayStrategy) {

        // Only the views for the active strategy are made visible; the others keep their layout
        // defaults.
        switch (displayStrategy) {

            case A1:
                cardExpFirst3.initialize(this);
                cardExpFirst3.setVisibility(View.VISIBLE);

                break;

            // The A2 card gets the activity now; its data arrives later through
            // processDataForExp2.
            case A2: {
                cardExp2.setActivity(this);
                cardExp2.setVisibility(View.VISIBLE);

                break;
            }

            // Same card as A1, plus the skip button that only A3 shows.
            case A3: {
                cardExpFirst3.initialize(this);
                cardExpFirst3.setVisibility(View.VISIBLE);
                skipWait.setVisibility(View.VISIBLE);

                break;
            }
            case A4:
                cardExp4.setVisibility(View.VISIBLE);
                break;

            case A5: {
                loanAmountView.setVisibility(View.VISIBLE);
                loanTermView.setVisibility(View.VISIBLE);
                authLoanTipBottom.setVisibility(View.VISIBLE);


                // Touching outside the amount field hides the keyboard; losing focus then triggers
                // a fetch through the field's listener.
                registerHideInputWhenTouchOutside(loanAmountView.getEtContent(), loanAmountView);

                // The term selector must exist before processBorrowInfoForBody below, because that
                // feeds the term list into loanTermSelectCompanion.
                initLoanAmount(loanAmountView);
                initLoanTermSelector();

                // 拦截错误区域的点击，仅做埋点
                errorContent.setOnClickListener(view -> {
                    AutoTrackHelper.trackViewOnClick(view);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });

                // Only a body restored after recreation is present at this point, so A5 can render
                // without waiting for a fetch.
                if (intentionCalculateBody != null) {
                    processBorrowInfoForBody(intentionCalculateBody, false);
                }

                // selectTerms always stores a new SelectTermItemInfo, so from here on the field is
                // non-null and processBorrowInfoForBody stops opening the picker by itself. With
                // no earlier choice the term is null, so the default rate passed here is never
                // shown; the repayment info is just hidden.
                boolean isLoanTermSelectedTooFar = selectTermitemInfo == null;
                if (isLoanTermSelectedTooFar) {
                    selectTerms(null,
                            intentionCalculateBody == null ? null :
                                    intentionCalculateBody.manualInputLoanProduct.defaultDayInterestRate,
                            null);
                } else {
                    // Re-applies the restored term, item and rate so the repayment info comes back
                    // after recreation.
                    String loanTerm = selectTermitemInfo.selectTerm;
                    selectTerms(loanTerm,
                            intentionCalculateBody != null ?
                                    intentionCalculateBody.manualInputLoanProduct.defaultDayInterestRate : null,
                            selectTermitemInfo.selectTermItem);
                }
                // A5 apply needs an in-range amount and a complete term choice; see
                // isApplyNowEnable.
                applyNow.setEnabled(isApplyNowEnable());
                break;
            }
            default:
                break;
        }
    }

    private void fetchAuthLoanInfoByStrategy(IntentOrderDisplayStrategy displayStrategy) {
        // Non-A5 layouts always fetch with no amount and let the server choose.
        switch (displayStrategy) {
            case A1:
            case A3:
            case A2:
            case A4:
                fetchAuthLoanInfo(null, true, true);
                break;
            case A5:
                // A restored body skips the A5 fetch; otherwise DEFAULT_AMOUNT is sent with
                // updateAfterResponse true, so the range hint is refreshed and the picker is not
                // opened.
                if (intentionCalculateBody == null) {
                    fetchAuthLoanInfo(DEFAULT_AMOUNT, true, true);
                }
                break;
            default:
                break;

        }
    }

    /**
     * @param amountInput         amount input by user
     * @param updateAfterResponse A5 下为 true 时更新额度范围提示，且不自动弹出期限选择
     * @param showLoading         标记是否展示正在加载
     */
    private void fetchAuthLoanInfo(@Nullable String amountInput, boolean updateAfterResponse, boolean showLoading) {
        // Amount changes made while the A5 field has focus pass false here, so typing is not
        // covered by the loading dialog.
        if (showLoading) {
            showLoadingDialog();
        }

        // 重新拉取数据，需要重新确认协议
        hasConfirmAgreement = false;

        IntentionCalculateRequest request = new IntentionCalculateRequest(amountInput);
        apiHelper.getApi()
                .intentionCalculate(request)
                .subscribe(new IdnObserver<IntentionCalculateResponse>(this) {
                    @Override
                    protected void onError(Throwable e, IntentionCalculateResponse r) {
                        // On failure the error panel replaces the apply button; reloadView on that
                        // panel retries.
                        super.onError(e, r);
                        if (showLoading) {
                            dismissLoadingDialog();
                        }
                        hideSoftInput();
                        errorContent.setVisibility(View.VISIBLE);
                        applyNow.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(IntentionCalculateResponse intentionCalculateResponse) {
                        applyNow.setVisibility(View.VISIBLE);
                        errorContent.setVisibility(View.GONE);
                        // The body is stored before the strategy branch because every handler
                        // below reads the field, not the response.
                        intentionCalculateBody = intentionCalculateResponse.body;
                        switch (displayStrategy) {

                            case A1:
                            case A3:
                                processDataForSingle();
                                break;

                            case A2:
                                processDataForExp2();
                                break;

                            case A4:
                                processDataForExp4();
                                break;
                            case A5:
                                // The updateAfterResponse flag passes through and decides whether
                                // the range hint updates and whether the picker may open.
                                processBorrowInfoForBody(intentionCalculateResponse.body, updateAfterResponse);
                                break;

                            default:
                                break;
                        }

                        if (showLoading) {
                            dismissLoadingDialog();
                        }
                    }
                });
    }

    /**
     * Shared by the apply button and the guidance dialog's agree action.
     */
    private void goApplyFromDialog() {
        // 加载失败重试
        if (intentionCalculateBody == null) {
            fetchAuthLoanInfoByStrategy(displayStrategy);
            return;
        }

        if (displayStrategy == IntentOrderDisplayStrategy.A5) {
            // A5 without a complete term choice just returns; the button is normally disabled in
            // that state anyway.
            if (selectTermitemInfo == null || !selectTermitemInfo.isTermSelected()) {
                return;
            }
            // Set by onEventUserConfirmAgreement. A true flag means the agreement for this amount
            // and term was already confirmed.
            if (hasConfirmAgreement) {
                createLoanOrderExp5(loanAmountView.getAmountText());
            } else {

                // Without a bank card on the body, the payment method and credential are sent as
                // empty strings.
                String codeNo = "";
                String token = "";
                if (intentionCalculateBody.loanBankCard != null) {
                    codeNo = intentionCalculateBody.loanBankCard.paymentMethod;
                    token = intentionCalculateBody.loanBankCard.credentialId;
                }

                // The last argument asks the agreement page for a confirmation;
                // onEventUserConfirmAgreement receives it and places the order.
                openAgreementPage(new IntentOrderAgreementBean(
                        intentionCalculateBody.agreementUrl,
                        loanAmountView.getAmountText(),
                        selectTermitemInfo.selectTermItem.productId,
                        codeNo,
                        token,
                        null,
                        null,
                        intentionCalculateBody.createOrderScene,
                        String.valueOf(selectTermitemInfo.selectTermItem.terms), true));
            }
        } else {
            // An unchecked agreement opens the guidance dialog; agreeing there checks the box and
            // calls this method again, which then takes this branch.
            if (lavLoanAgreementView.isLoanAgreementChecked()) {
                tryCreateOrderExpGroup(displayStrategy);
            } else {
                displayGuidanceDlg();
            }
        }
    }


    /**
     * Applies only to the A5 amount field; the hint text is yellow and small until a valid amount
     * turns it green.
     */
    private void initLoanAmount(AuthGeneralView loanAmountView) {
        loanAmountView.getHintBottomView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        loanAmountView.getHintBottomView().setTextColor(getResources().getColor(R.color.c_base_yellow_new));

        // Only digits are accepted, and the field holds at most 17 characters.
        loanAmountView.getEtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        loanAmountView.getEtContent().setInputType(InputType.TYPE_CLASS_NUMBER);
        loanAmountView.getEtContent().setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
        // Runs on each edit. It strips non-digits, validates the raw digits through preAmountFetch
        // and returns the money-formatted text; for example "12,345" is checked as 12345 and shown
        // in EcFormatUtil's integer format.
        loanAmountView.setFormatter(input -> {
            // Clearing the field still goes through preAmountFetch so the button state and the
            // hint update.
            if (input.length() == 0) {
                preAmountFetch("");
                return input;
            }
            String replaceAllString = input.replaceAll("[^0-9]", "");

            BigDecimal amountToFormatNumber = safteBigDecimal(replaceAllString);
            preAmountFetch(replaceAllString);
            return TextUtils.isEmpty(replaceAllString) ? "" : EcFormatUtil.formatMoneyInteger(amountToFormatNumber);
        });

        loanAmountView.getEtContent().setOnEditorActionListener((v, actionId, event) -> {
            // Done and Next both close the keyboard and drop focus, then queue a fetch for the
            // typed amount.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                hideSoftInput();
                loanAmountView.getEtContent().clearFocus();
                preFetchLoanAmountInfoFromView(loanAmountView);
                return true;
            }
            return false;
        });
        // Re-checks the current amount when the field gains focus; with focus held, the repayment
        // info stays hidden.
        loanAmountView.setOnFocusListener(() -> preAmountFetch(this.loanAmountView.getAmountText()));

        loanAmountView.setOnLoseFocusListener(() -> {
            hideSoftInput();
            // An empty field hides the hint when focus leaves, so no error is shown for a field
            // the user never filled.
            if (TextUtils.isEmpty(this.loanAmountView.getAmountText())) {
                this.loanAmountView.getHintBottomView().setVisibility(View.INVISIBLE);
            }
            preFetchLoanAmountInfoFromView(loanAmountView);
        });
        // Restores the amount typed before recreation; setting the text also runs the formatter
        // and so the validation.
        if (!TextUtils.isEmpty(loanAmountString)) {
            this.loanAmountView.setInputText(loanAmountString);
        }
    }

    /**
     * Turns the field's unformatted text into a number and passes it to the same queue the card
     * callbacks use.
     */
    private void preFetchLoanAmountInfoFromView(AuthGeneralView loanAmountView) {
        //Preparation for calculating the request
        final BigDecimal withoutFormat = safteBigDecimal(loanAmountView.getAmountText());
        preFetchAmount(withoutFormat);

    }

    private void initLoanTermSelector() {
        // The hint text is the empty-state label of the term row.
        loanTermSelectCompanion = new SingleRowSelectCompanion(getString(R.string.easycash_auth_loan_term_hint),
                loanTermView,
                this);
        loanTermView.setOnClickListener(v -> {
            // The picker needs a loaded result to have terms, and drops rapid repeat taps itself.
            // The click is tracked whether or not the picker opens.
            boolean canClick = intentionCalculateBody != null;
            if (canClick) {
                showLoanTermSelectDlg();
            }
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /**
     * Reuses an existing fragment, such as one restored from the bundle, and creates one for the
     * user's mobile number only when none exists.
     */
    private void initSmsVerificationFragment() {
        if (smsVerificationFragment == null) {
            smsVerificationFragment =
                    EasyCashCaptchaFragment.newInstance(userSession.getUserInfo().mobileNumber, MobileVerificationPurpose.VERIFY_CREATE_ORDER);
            smsVerificationFragment.setCallBack(this);
        }
    }

    /**
     * A fragment restored in initParams is pointed at this new activity instance.
     */
    private void initSmsVerificationFragmentCallback() {
        if (smsVerificationFragment != null) {
            smsVerificationFragment.setCallBack(this);
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_auth_loan;
    }

    @Override
    protected boolean isAutoHideSoft() {
        return true;
    }

    @Override
    protected void initParams(@NonNull Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        selectTermitemInfo = (SelectTermItemInfo) savedInstanceState.getSerializable(INTENT_PARAMS_SELECT_TERM);
        intentionCalculateBody = (IntentionCalculateResponse.IntentionCalculateBody) savedInstanceState.getSerializable(INTENT_PARAMS_WILL_INFO_DATA);
        loanAmountString = savedInstanceState.getString(INTENT_PARAMS_LOAN_AMOUNT, null);

        displayStrategy = (IntentOrderDisplayStrategy) savedInstanceState.getSerializable(INTENT_PARAMS_DISPLAY_STRATEGY);
        // Picks up the OTP fragment instance the fragment manager saved, if one was added when
        // state was saved.
        smsVerificationFragment = (EasyCashCaptchaFragment) getSupportFragmentManager().getFragment(savedInstanceState, INTENT_KEY_SMS_FRAGMENT);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        super.initData();
        dispatchInitData();
    }

    @Override
    protected void initView() {
        super.initView();
        tbToolbar.setBackgroundColor(startColor);
        errorRoot.setBackgroundColor(Color.TRANSPARENT);
        nsvContent.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Scroll offset mapped to 0..1 and capped at 1: scrollY 100 gives 0.5, a halfway
            // blend, and 200 or more gives endColor.
            float fraction = Math.min(1f, (float) scrollY / maxScrollDistance);
            int blendedColor = ColorUtils.blendARGB(startColor, endColor, fraction);
            tbToolbar.setBackgroundColor(blendedColor);
        });
        initToolbar();
        // The layout must be set up before the OTP callback is reattached and before any A5 term
        // logic runs.
        dispatchInitView(displayStrategy);
        initSmsVerificationFragmentCallback();
    }

    /**
     * Returns quietly when the layout has no toolbar.
     */
    private void initToolbar() {
        if (tbToolbar == null) {
            return;
        }

        // A5 uses its own title string; every other strategy shares the other one.
        setTitle(
                displayStrategy == IntentOrderDisplayStrategy.A5
                        ? getString(R.string.easycash_borrow_intent)
                        : getString(R.string.easycash_borrowing_requirements)
        );
        tbToolbar.setNavigationOnClickListener(this::onNavigateBack);

        ivToolbarRightIcon.setVisibility(View.VISIBLE);
        ivToolbarRightIcon.setOnClickListener(this::openUserService);

    }

    /**
     * A tap that BaseUtils.isRapidClick500 flags is only tracked; a normal tap opens customer
     * service and is also tracked.
     */
    @SensorsDataInstrumented
    private void openUserService(View v) {
        if (BaseUtils.isRapidClick500()) {
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        openCustomerService();
        AutoTrackHelper.trackViewOnClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Back on the toolbar closes the screen; the click is tracked after finish is called.
     */
    @SensorsDataInstrumented
    private void onNavigateBack(View view) {
        finish();
        AutoTrackHelper.trackViewOnClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @OnClick(R.id.apply_now)
    public void applyNow() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }


        reportSensorEvent(SensorTrackEvent.EC_AUTH_LOAN_ACT_CLICK_NEXT);
        goApplyFromDialog();

    }

    /**
     * Passing nulls builds a SelectTermItemInfo with no term, which disables apply and hides the
     * repayment info.
     */
    private void resetToUnSelectState() {
        selectTerms(null, null, null);
    }

    /**
     * Always replaces selectTermitemInfo and records the amount text at that moment as
     * matchAmount.
     */
    private void selectTerms(@Nullable String loanTerm, @Nullable String dayInterestRate,
                             @Nullable TotalRepayPrincipalVO termItem) {
        selectTermitemInfo = new SelectTermItemInfo(loanTerm, termItem, loanAmountView.getAmountText());
        // An incomplete choice, missing either the term text or the item, clears the repayment
        // info with empty strings.
        if (!selectTermitemInfo.isTermSelected()) {
            applyNow.setEnabled(isApplyNowEnable());
            updateRepayDetail("", "");
            return;
        }

        applyNow.setEnabled(isApplyNowEnable());
        loanTermView.setContentText(loanTerm);
        // The repayment info shows the item's repayAmount as a formatted integer; a missing item
        // would count as zero.
        updateRepayDetail(dayInterestRate, EcFormatUtil.formatMoneyInteger(selectTermitemInfo.getRepayAmount()));
    }


    @SuppressLint("CheckResult")
    private void updateLoanTermsList(ManualInputLoanProduct manualInputLoanProduct, boolean updateAfterResponse) {
        if (selectTermitemInfo != null && !TextUtils.isEmpty(selectTermitemInfo.selectTerm)) {
            // The earlier term is matched by its text. Its position in termList is assumed to be
            // the position of its repayment item.
            int index = manualInputLoanProduct.termList.indexOf(selectTermitemInfo.selectTerm);

            // The earlier term is gone, so the choice is cleared. An index past the end of the
            // repayment list keeps the old choice as it was.
            if (index == -1) {
                resetToUnSelectState();
            } else if (index < manualInputLoanProduct.totalRepayPrincipalVOList.size()) {
                TotalRepayPrincipalVO vo = manualInputLoanProduct.totalRepayPrincipalVOList.get(index);
                // Same term with the new result's item, so repayment figures follow the new
                // amount; with termList ["7","14"] and "14" chosen, index 1 picks the second item.
                selectTerms(selectTermitemInfo.selectTerm,
                        manualInputLoanProduct.defaultDayInterestRate, vo);
            }
        }

        // Each term becomes a LabelBean with the same label and value; the finished list is
        // delivered on the main thread, where the companion is updated.
        Flowable.fromIterable(manualInputLoanProduct.termList)
                .map(e -> new LabelBean(e, e))
                .observeOn(AndroidSchedulers.mainThread())
                .toList()
                .subscribe((List<LabelBean> list) -> {

                    loanTermSelectCompanion.setLabelBeans(list);

                    loanTermSelectCompanion.setListener(new SingleRowSelectCompanion.SingleRowSelectViewListener() {
                        @Override
                        public void onDialogShown() {
                        }

                        @Override
                        public void onNoOptions() {
                        }

                        @Override
                        public void onOptionSelected(View view, LabelBean selectedOption) {

                            if (intentionCalculateBody == null) {
                                return;
                            }

                            // The tapped option's position in this list is used as the index into
                            // the current body's repayment items, read at tap time rather than
                            // when the list was built.
                            int index = list.indexOf(selectedOption);
                            if (index >= intentionCalculateBody.manualInputLoanProduct.totalRepayPrincipalVOList.size()) {
                                return;
                            }

                            // A new term needs a new agreement confirmation.
                            hasConfirmAgreement = false;
                            TotalRepayPrincipalVO vo = intentionCalculateBody.manualInputLoanProduct.totalRepayPrincipalVOList.get(index);

                            selectTerms(selectedOption.label,
                                    intentionCalculateBody.manualInputLoanProduct.defaultDayInterestRate,
                                    vo);
                        }
                    });
                }, DevUtil::throwIfDebug);
    }

    /**
     * isShowOldDialog chooses between the local agreement list, through clickAgreement, and
     * opening the given URL in a web page.
     */
    private void processClickAgreement(@NonNull String url, boolean isShowOldDialog) {
        if (isShowOldDialog) {
            clickAgreement();
        } else {
            // The URL is parsed and rebuilt unchanged before the web page opens it.
            Uri original = Uri.parse(url);
            String finalUrl = original.buildUpon().build().toString();
            jumpToWebPage(finalUrl);
        }
    }

    /**
     * Used by A1 and A3. It registers the card listener before bindProduct so that callbacks fired
     * during binding are handled.
     */
    private void processDataForSingle() {
        renderTopTips(intentionCalculateBody);
        renderAgreementsView(intentionCalculateBody.orderPageSignFormat);

        cardExpFirst3.setAuthLoanAmountAndTermCardListener(new IntentOrderCardExp3.AuthLoanAmountAndTermCardListener() {
            @Override
            public void onAmountDone(AuthGeneralView loanAmountView) {
                // Amount typed into the card goes into the same throttled fetch queue as the A5
                // field.
                preFetchLoanAmountInfoFromView(loanAmountView);
            }

            @Override
            public void onSelectionChanged(IntentionProduct singleLoanProduct) {
                // 1. 更新protocol
                selectedSingleLoanProduct = singleLoanProduct;
                rebuildAgreementForProduct(selectedSingleLoanProduct);
                // Apply follows the card's selection: a null or invalid product disables it.
                applyNow.setEnabled(selectedSingleLoanProduct != null && selectedSingleLoanProduct.isValid(amountCheckUtil));
            }

            @Override
            public void onChooseLoanAmount(@NonNull LoanPrincipalOption principalOption) {
                // Rereads the selection from the card rather than from the callback argument.
                selectedSingleLoanProduct = cardExpFirst3.getSelectedSingleLoanProduct();
                rebuildAgreementForProduct(selectedSingleLoanProduct);

                // A chosen amount triggers a new trial calculation; the same amount again
                // re-renders from the cached body, see preFetchAmount.
                preFetchAmount(principalOption.principal);

                applyNow.setEnabled(selectedSingleLoanProduct != null && selectedSingleLoanProduct.isValid(amountCheckUtil));
            }

            @Override
            public void onChooseRepaymentPlan(@NonNull RepaymentPlan repaymentPlan) {
                selectedSingleLoanProduct = cardExpFirst3.getSelectedSingleLoanProduct();
                rebuildAgreementForProduct(selectedSingleLoanProduct);
                applyNow.setEnabled(selectedSingleLoanProduct != null && selectedSingleLoanProduct.isValid(amountCheckUtil));
            }
        });

        // After binding, the card's current selection decides whether apply starts enabled.
        cardExpFirst3.bindProduct(intentionCalculateBody.singleLoanProduct, intentionCalculateBody.userCreditsInfo, intentionCalculateBody.displayStrategy);
        selectedSingleLoanProduct = cardExpFirst3.getSelectedSingleLoanProduct();
        applyNow.setEnabled(selectedSingleLoanProduct != null && selectedSingleLoanProduct.isValid(amountCheckUtil));
    }

    /**
     * Used by A2. The composite product's calculation map is built before the card is bound to it.
     */
    private void processDataForExp2() {
        renderTopTips(intentionCalculateBody);
        renderAgreementsView(intentionCalculateBody.orderPageSignFormat);

        intentionCalculateBody.compositeLoanProduct.buildCalculationProductMap();
        cardExp2.setAuthLoanAmountAndTermCardListener(new IntentOrderCardExp2.AuthLoanAmountAndTermCardListener() {
            @Override
            public void onAmountInputDone(AuthGeneralView loanAmountView) {
                preFetchLoanAmountInfoFromView(loanAmountView);
            }

            @Override
            public void onIntentionProductsChanged(ArrayList<IntentionProduct> currentIntentionProducts) {
                // Every callback rereads the whole product list from the card and rebuilds all
                // agreements, so apply is enabled whenever at least one product is listed.
                selectedMulLoanProductList = cardExp2.getIntentionProductList();
                buildAgreementListFromProducts(selectedMulLoanProductList);

                applyNow.setEnabled(!CollectionUtils.isEmpty(selectedMulLoanProductList));
            }

            @Override
            public void onChooseLoanAmount(@NonNull LoanPrincipalOption principalOption, @Nullable BigDecimal newLoanAmount) {
                selectedMulLoanProductList = cardExp2.getIntentionProductList();
                buildAgreementListFromProducts(selectedMulLoanProductList);

                // A new amount choice queues a trial calculation for that principal.
                preFetchAmount(principalOption.principal);

                applyNow.setEnabled(!CollectionUtils.isEmpty(selectedMulLoanProductList));
            }

            @Override
            public void onChooseLoanTerm(@NonNull CompositeLoanProduct.LoanDurationOption durationOption) {
                selectedMulLoanProductList = cardExp2.getIntentionProductList();
                buildAgreementListFromProducts(selectedMulLoanProductList);

                applyNow.setEnabled(!CollectionUtils.isEmpty(selectedMulLoanProductList));
            }
        });

        // The starting list taken from the card after binding decides whether apply starts
        // enabled.
        cardExp2.bindLoanProduct(intentionCalculateBody.compositeLoanProduct, intentionCalculateBody.userCreditsInfo);
        selectedMulLoanProductList = cardExp2.getIntentionProductList();

        applyNow.setEnabled(!CollectionUtils.isEmpty(selectedMulLoanProductList));
    }

    private void processDataForExp4() {
        renderTopTips(intentionCalculateBody);
        renderAgreementsView(intentionCalculateBody.orderPageSignFormat);

        // Used by A4. Each item tap rebuilds the agreements from the card's selection and enables
        // apply only if the card reports a selected product.
        cardExp4.initView(this, intentionCalculateBody.multipleLoanProduct.productList, (view, position, data) -> {
            buildAgreementListA4();
            applyNow.setEnabled(cardExp4.hasSelectedProduct());
            // The tap is tracked after the state update.
            AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, data);
        });
    }

    /**
     * 根据试算结果更新额度范围、提示文案和期限列表
     *
     * @param intentionCalculateBody 试算结果
     * @param updateAfterResponse    true 时更新额度范围提示，且不自动弹出期限选择
     */
    private void processBorrowInfoForBody(@NonNull IntentionCalculateResponse.IntentionCalculateBody intentionCalculateBody,
                                          boolean updateAfterResponse) {

        // Bounds are updated first, so later checks, through isApplyNowEnable and term selection,
        // use the new range.
        updateAmountUtil(intentionCalculateBody.userCreditsInfo, updateAfterResponse);
        updateTips(intentionCalculateBody);
        updateLoanTermsList(intentionCalculateBody.manualInputLoanProduct, updateAfterResponse);
        // The picker opens by itself only on non-refresh calls made before any term state exists.
        if (!updateAfterResponse && selectTermitemInfo == null) {
            showLoanTermSelectDlg();
        }
    }

    /**
     * Used only for A5. It also sets the bottom tip, taken from the manual-input product's tail.
     */
    private void updateTips(IntentionCalculateResponse.IntentionCalculateBody intentionCalculateBody) {
        if (intentionCalculateBody == null) {
            // With no body every text falls back to its default string.
            authLoanTipTitle.setText(R.string.easycash_auth_loan_title);
            authLoanTipSubTitle.setText(R.string.easycash_auth_loan_sub_title);
            authLoanTipBottom.setText(R.string.easycash_auth_loan_confirm_tip);
            return;
        }

        // Server texts replace the defaults only when non-empty.
        if (TextUtils.isEmpty(intentionCalculateBody.headTitle)) {
            authLoanTipTitle.setText(R.string.easycash_auth_loan_title);
        } else {
            authLoanTipTitle.setText(intentionCalculateBody.headTitle);
        }

        if (TextUtils.isEmpty(intentionCalculateBody.headContent)) {
            authLoanTipSubTitle.setText(R.string.easycash_auth_loan_sub_title);
        } else {
            authLoanTipSubTitle.setText(intentionCalculateBody.headContent);
        }
        authLoanTipBottom.setText(intentionCalculateBody.manualInputLoanProduct.tail);
    }


    /**
     * Same title and subtitle fallback as updateTips, without the bottom tip, for the card
     * strategies.
     */
    private void renderTopTips(IntentionCalculateResponse.IntentionCalculateBody intentionCalculateBody) {
        if (TextUtils.isEmpty(intentionCalculateBody.headTitle)) {
            authLoanTipTitle.setText(R.string.easycash_auth_loan_title);
        } else {
            authLoanTipTitle.setText(intentionCalculateBody.headTitle);
        }

        if (TextUtils.isEmpty(intentionCalculateBody.headContent)) {
            authLoanTipSubTitle.setText(R.string.easycash_auth_loan_sub_title);
        } else {
            authLoanTipSubTitle.setText(intentionCalculateBody.headContent);
        }
    }

    private void showLoanTermSelectDlg() {
        // Needs loanTermSelectCompanion, which exists only after the A5 branch of
        // dispatchInitView.
        loanTermSelectCompanion.onSelectClick();
    }


    private void updateRepayDetail(String repayDailyRate, String repayAmount) {
        // Either value empty hides the panel, but the values are still passed so no earlier
        // figures remain on it.
        if (TextUtils.isEmpty(repayDailyRate) || TextUtils.isEmpty(repayAmount)) {
            authLoanRepaymentInfo.setRepaymentInfo(repayDailyRate, repayAmount);
            authLoanRepaymentInfo.setVisibility(View.GONE);
            return;

        }

        authLoanRepaymentInfo.setRepaymentInfo(repayDailyRate, repayAmount);
        // Shown only while apply is enabled, so an out-of-range amount hides the figures even when
        // a term is chosen.
        authLoanRepaymentInfo.setVisibility(isRepaymentInfoVisible());
    }

    private BigDecimal safteBigDecimal(double amount) {
        // Conversion is left to amountCheckUtil so every amount uses the same rules.
        return amountCheckUtil.toBigDecimal(amount);
    }

    @NonNull
    private BigDecimal safteBigDecimal(String amountStr) {
        // Marked non-null, so empty or unparsable text still gives a value callers can compare.
        return amountCheckUtil.safteBigDecimal(amountStr);
    }

    /**
     * Apply rule for A5, also used to show or hide the repayment info. Needs the typed amount
     * inside the current bounds and a complete term choice.
     */
    private boolean isApplyNowEnable() {
        BigDecimal amount = safteBigDecimal(loanAmountView.getAmountText());
        return amountCheckUtil.isValidAmount(amount)
                && selectTermitemInfo != null
                && selectTermitemInfo.isTermSelected();
    }

    private void updateAmountUtil(IntentionCalculateResponse.UserCreditsInfo userCreditsInfo, boolean updateAfterResponse) {
        // A missing or invalid credit info keeps the current bounds.
        if (userCreditsInfo == null || !userCreditsInfo.isValid()) {
            return;
        }

        // The bounds are compared as doubles; if both match, nothing is replaced and the hint is
        // not touched.
        if (amountCheckUtil.maxAmount.doubleValue() == userCreditsInfo.maxAmount
                && amountCheckUtil.minAmount.doubleValue() == userCreditsInfo.minAmount) {
            return;
        }

        // For example, server bounds of 50000 to 2000000 against the current 100000 to 60000000
        // give a new checker, and a new amount is then validated against 50000 to 2000000.
        amountCheckUtil = new AmountCheckUtil(new BigDecimal(userCreditsInfo.maxAmount),
                new BigDecimal(userCreditsInfo.minAmount));

        // Only the refresh path rewrites the hint with the new range, in black.
        if (updateAfterResponse) {
            AuthGeneralView view = loanAmountView;
            view.getHintBottomView().setText(amountCheckUtil.getAmountRangeMessage(this));
            view.getHintBottomView().setTextColor(Color.BLACK);
        }
    }

    /**
     * Runs on every A5 edit and on focus: it updates the button and border right away, while
     * fetching stays throttled.
     */
    private void preAmountFetch(String inputStr) {
        applyNow.setEnabled(isApplyNowEnable());

        // Hidden first, then shown again below only when the amount is valid and the field has no
        // focus.
        authLoanRepaymentInfo.setVisibility(View.GONE);
        BigDecimal amount = safteBigDecimal(inputStr);
        boolean hasFocus = loanAmountView.getEtContent().hasFocus();
        boolean isValidAmount = amountCheckUtil.isValidAmount(amount);
        if (isValidAmount) {
            loanAmountView.setGreenBorder();
            // While typing, the repayment figures stay hidden; without focus they appear only if
            // apply is enabled.
            int visiableDetail = hasFocus ? View.GONE : isRepaymentInfoVisible();
            authLoanRepaymentInfo.setVisibility(visiableDetail);
            loanAmountView.getHintBottomView().setVisibility(View.INVISIBLE);
            // Valid amounts queue a fetch only while the field is focused; losing focus and the
            // Done key queue their own.
            if (hasFocus) {
                preFetchLoanAmountInfoFromView(loanAmountView);
            }
        } else {
            String errTip = amountCheckUtil.getAmountErrorMessage(this, inputStr);
            // Empty input gets a green border and green hint text, while a non-empty invalid
            // amount gets yellow for both.
            if (TextUtils.isEmpty(inputStr)) {
                loanAmountView.setGreenBorder();
                loanAmountView.getHintBottomView().setTextColor(getResources().getColor(R.color.c_base_green));
            } else {
                loanAmountView.setYellowBorder();
                loanAmountView.getHintBottomView().setTextColor(getResources().getColor(R.color.c_base_yellow_new));
            }
            loanAmountView.getHintBottomView().setText(errTip);
            loanAmountView.getHintBottomView().setVisibility(View.VISIBLE);

            // 输入为空且未聚焦时不显示
            if (!hasFocus && TextUtils.isEmpty(inputStr)) {
                loanAmountView.getHintBottomView().setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns a View visibility constant, not a boolean, despite the is-prefix.
     */
    private int isRepaymentInfoVisible() {
        return isApplyNowEnable() ? View.VISIBLE : View.GONE;
    }


    /**
     * requestCodeFirst and requestCodeSecond are the two codes that send an order failure to the
     * OTP fragment.
     */
    private boolean isVerificationFailedCode(int code) {
        return code == Constants.requestCodeFirst || code == Constants.requestCodeSecond;
    }

    /**
     * Non-A5 ordering: when the body asks for an OTP popup, the order waits for the fragment's
     * callback; otherwise it is placed at once with no code or password.
     */
    private void tryCreateOrderExpGroup(IntentOrderDisplayStrategy intentOrderDisplayStrategy) {
        if (intentionCalculateBody == null) {
            return;
        }

        if (CreateOrderPopupType.fromName(intentionCalculateBody.createOrderPopupType) == CreateOrderPopupType.OTP_POPUP) {
            showSmsVerificationDialogFragment();
            return;
        }
        createOrderWrapper(intentOrderDisplayStrategy, null, null);
    }

    /**
     * Password path: the SMS code goes as an empty string, so the request differs from the direct
     * path, which sends null for both.
     */
    @Override
    public void onCheckPwd(String userPwd) {
        createOrderWrapper(displayStrategy, "", userPwd);
    }

    /**
     * SMS path: the password goes as an empty string and the entered code is sent.
     */
    @Override
    public void onCheckVerification(String verificationCode) {
        createOrderWrapper(displayStrategy, verificationCode, "");
    }

    @Override
    public void onClose() {
        removeSmsVerificationDialogFragment();
    }

    /**
     * Saved into the bundle whole, so its fields must also be serializable for the save to
     * succeed.
     */
    private static class SelectTermItemInfo implements Serializable {
        String selectTerm;
        TotalRepayPrincipalVO selectTermItem;
        /**
         * Amount text taken when this selection was made.
         */
        String matchAmount;

        public SelectTermItemInfo(String selectTerm,
                                  TotalRepayPrincipalVO selectTermItem,
                                  String matchAmount) {
            this.selectTerm = selectTerm;
            this.selectTermItem = selectTermItem;
            this.matchAmount = matchAmount;
        }

        public BigDecimal getRepayAmount() {
            // No item means zero, which selectTerms would format as the repayment amount.
            if (selectTermItem != null) {
                return selectTermItem.repayAmount;
            }
            return BigDecimal.ZERO;
        }

        /**
         * Both the term text and its repayment item are needed; a term string alone does not count
         * as selected.
         */
        public boolean isTermSelected() {
            return !TextUtils.isEmpty(selectTerm) && selectTermItem != null;
        }
    }

    public void clickAgreement() {
        // One agreement opens directly, and several are offered in a dialog. Rapid taps are
        // dropped where the link is tapped.
        if (CollectionUtils.isEmpty(agreementBeanList)) {
            return;
        }

        if (agreementBeanList.size() == 1) {
            openAgreementPage(agreementBeanList.get(0));
            return;
        }
        showAgreementDialog();
    }

    public void displayGuidanceDlg() {
        if (intentionCalculateBody == null) {
            return;
        }
        // The dialog's agreements come from dialogPageSignFormat, which is separate from the
        // page's orderPageSignFormat.
        EasyCashBottomAgreementDialog dialog = new EasyCashBottomAgreementDialog(this, intentionCalculateBody.dialogPageSignFormat, new EasyCashBottomAgreementDialog.EasyCashBottomAgreementDialogListener() {
            @Override
            public void onAgree() {
                // Checking the box before calling goApplyFromDialog again sends that call to
                // tryCreateOrderExpGroup instead of reopening this dialog.
                lavLoanAgreementView.setAgreeLoanAgreement(true);
                goApplyFromDialog();
            }

            @Override
            public void onClose() {
                // On close, this listener is handed to AgreementDialogHelper.
                AgreementDialogHelper.setAgreementListener(this);
            }

            @Override
            public void onClickWebUrl(@NonNull String webUrl, boolean isShowOldDialog) {
                // Links inside the dialog open the same way as links on the page.
                processClickAgreement(webUrl, isShowOldDialog);

            }
        });
        dialog.show();
    }

    private void showAgreementDialog() {
        if (CollectionUtils.isEmpty(agreementBeanList)) {
            return;
        }

        // The dialog lists each entry by title and URL; a tapped item opens its full entry.
        List<LoanProtocolBean> loanProtocolBeanList = new ArrayList<>();
        for (IntentOrderAgreementBean intentOrderAgreementBean : agreementBeanList) {
            loanProtocolBeanList.add(new LoanProtocolBean(intentOrderAgreementBean.pageTitle, intentOrderAgreementBean.agreementUrl));
        }

        EasyCashBottomLoanAgreementDialog dialog = new EasyCashBottomLoanAgreementDialog(this, loanProtocolBeanList, agreementBeanList, getString(R.string.easycash_loan_agreement_dialog_dsc));
        dialog.setOnItemClickListener(agreementBean -> {
            openAgreementPage(agreementBean);

        });
        dialog.show();
    }

    private void openAgreementPage(IntentOrderAgreementBean agreementBean) {
        // Entries without a URL are ignored.
        if (TextUtils.isEmpty(agreementBean.agreementUrl)) {
            return;
        }
        // Every field of the entry is forwarded with the LOAN_AGREEMENT purpose, the same purpose
        // onEventUserConfirmAgreement checks for.
        HomeCore.getInstance().openAgreementPage(this,
                agreementBean.agreementUrl,
                WebAgreementPurpose.LOAN_AGREEMENT,
                agreementBean.amount,
                agreementBean.productId,
                agreementBean.paymentMethod,
                agreementBean.credentialId,
                null,
                agreementBean.scene,
                agreementBean.terms,
                agreementBean.pageTitle,
                agreementBean.loanAgreementNeedConfirm);
    }

    /**
     * The checkbox change callback does nothing; goApplyFromDialog reads the checked state when
     * apply is pressed.
     */
    private void renderAgreementsView(LoanSignAgreementFormat loanSignAgreementFormat) {
        lavLoanAgreementView.refreshView(loanSignAgreementFormat, null, new LoanAgreementView.LoanAgreementViewListener() {
            @Override
            public void onLoanAgreementCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }

            @Override
            public void onClickWebUrl(@NonNull String webUrl, boolean isShowOldDialog) {
                processClickAgreement(webUrl, isShowOldDialog);
            }
        });
        lavLoanAgreementView.setVisibility(View.VISIBLE);
    }

    /**
     * Ensures the fragment exists and then shows it again or adds it over the whole content area.
     */
    public void showSmsVerificationDialogFragment() {
        initSmsVerificationFragment();

        // Already added
        if (smsVerificationFragment.isAdded()) {
            // commitAllowingStateLoss lets the transaction go through even after state has been
            // saved, without throwing.
            getSupportFragmentManager().beginTransaction()
                    .show(smsVerificationFragment)
                    .commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, smsVerificationFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Dismisses the fragment's own dialogs before removing it, then drops the reference so the
     * next prompt creates a new one.
     */
    public void removeSmsVerificationDialogFragment() {
        if (smsVerificationFragment != null && smsVerificationFragment.isAdded()) {
            smsVerificationFragment.dismissDialogs();
            getSupportFragmentManager().beginTransaction()
                    .remove(smsVerificationFragment)
                    .commitAllowingStateLoss();
            smsVerificationFragment = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the OTP fragment before the base teardown runs.
        removeSmsVerificationDialogFragment();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // An exposure event is sent on every resume, including returns from the agreement page.
        reportSensorEvent(SensorTrackEvent.EC_AUTH_LOAN_ACT_EXPOSE);

    }

    /**
     * Writes result "1" when the status code equals SUCCESS_CODE and "0" otherwise, plus the
     * status detail and the code as text.
     */
    private void reportApiResult(SensorTrackEvent event, IdnBaseResult.Status status) {
        JSONObject json = event.getTrackEventObj();
        try {

            // 0 成功
            json.put("result", status.code == IdnBaseResult.Status.SUCCESS_CODE ? "1" : "0");
            json.put("error_cause", status.detail);
            json.put("error_code", status.code + "");
        } catch (JSONException e) {
            // A JSON failure is passed to DevUtil.throwIfDebug and the event is still logged.
            DevUtil.throwIfDebug(e);
        }
        logSensorEvent(event, json);
    }

    /**
     * Tags the event with the strategy name; here a JSON failure is rethrown as a
     * RuntimeException.
     */
    private void reportSensorEvent(SensorTrackEvent event) {
        JSONObject json = event.getTrackEventObj();
        try {

            json.put("test_name", displayStrategy.name());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        logSensorEvent(event, json);
    }

    @Override
    protected void saveParams(@NonNull Bundle bundle) {
        // Keys match initParams; the amount text is saved with putSerializable and read there with
        // getString.
        super.saveParams(bundle);
        bundle.putSerializable(INTENT_PARAMS_SELECT_TERM, selectTermitemInfo);
        bundle.putSerializable(INTENT_PARAMS_WILL_INFO_DATA, intentionCalculateBody);
        bundle.putSerializable(INTENT_PARAMS_LOAN_AMOUNT, loanAmountView.getAmountText());

        bundle.putSerializable(INTENT_PARAMS_DISPLAY_STRATEGY, displayStrategy);

        // Save this fragment's current state.
        if (smsVerificationFragment != null && smsVerificationFragment.isAdded()) {
            getSupportFragmentManager().putFragment(bundle, INTENT_KEY_SMS_FRAGMENT, smsVerificationFragment);
        }
    }

    @OnClick(R.id.skip_wait)
    public void skipWait() {
        reportSensorEvent(SensorTrackEvent.EC_AUTH_LOAN_ACT_CLICK_SKIP);
        finish();
    }

    @OnClick(R.id.error_reload)
    public void reloadView() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        if (displayStrategy != IntentOrderDisplayStrategy.A5) {
            // Non-A5 layouts rerun the whole first load, which also subscribes the amount stream
            // again.
            dispatchInitData();
        } else {
            final String amount = loanAmountView.getAmountText();
            // A5 retries with the typed amount when it is in range, otherwise with DEFAULT_AMOUNT;
            // updateAfterResponse is false, so the picker may open if no term state exists.
            if (amountCheckUtil.isValidAmount(safteBigDecimal(amount))) {
                fetchAuthLoanInfo(amount, false, true);
                return;
            }
            fetchAuthLoanInfo(DEFAULT_AMOUNT, false, true);
        }

    }

    private void observeInputAmountComponent() {
        // showLoading is computed once, when the stream is subscribed, and applies to every later
        // fetch from it.
        boolean showLoading = displayStrategy != IntentOrderDisplayStrategy.A5 || !loanAmountView.getEtContent().hasFocus();
        // 金额输入防抖后重新试算
        duringActive(behaviorProcessor.throttleWithTimeout(600, TimeUnit.MILLISECONDS))
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bigDecimal -> fetchAuthLoanInfo(bigDecimal.toString(), false, showLoading),
                        DevUtil::throwIfDebug);
    }

    /**
     * Out-of-range amounts are ignored. New amounts, or any amount while no body is loaded, are
     * queued for fetching.
     */
    private void preFetchAmount(BigDecimal bigDecimal) {
        if (amountCheckUtil.isValidAmount(bigDecimal)) {
            // 相同的额度不进行刷新
            if (behaviorProcessor.getValue() == null || bigDecimal.compareTo(behaviorProcessor.getValue()) != 0 || intentionCalculateBody == null) {
                behaviorProcessor.onNext(bigDecimal);
            } else {
                switch (displayStrategy) {
                    case A1:
                    case A3: {
                        processDataForSingle();
                        break;
                    }

                    case A2: {
                        processDataForExp2();
                        break;
                    }

                    case A4: {
                        processDataForExp4();
                        break;
                    }

                    case A5: {
                        // Passing false lets the picker open if no term state exists yet.
                        processBorrowInfoForBody(intentionCalculateBody, false);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void userLogin() {

    }

    @Override
    public void userLogout() {
        // Runs the removal with runOnUiThread so the fragment transaction happens on the main
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeSmsVerificationDialogFragment();
            }
        });
    }

    /**
     * A sticky event still reaches the screen if it was posted before this subscriber registered;
     * removing it stops it from closing the next screen that subscribes.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onWebCompleteFlow(CompletedIntentOrderStickyEvent completedWebIntentOrderFlowStickyEvent) {
        EventBus.getDefault().removeStickyEvent(completedWebIntentOrderFlowStickyEvent);
        finish();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventUserConfirmAgreement(UserConfirmAgreementStickyEvent userConfirmAgreementStickyEvent) {
        // Confirmations for other purposes are left alone and stay sticky for other subscribers.
        if (!WebAgreementPurpose.LOAN_AGREEMENT.name().equals(userConfirmAgreementStickyEvent.purpose)) {
            return;
        }

        EventBus.getDefault().removeStickyEvent(userConfirmAgreementStickyEvent);
        // The flag lets goApplyFromDialog order directly if this delayed attempt does not go
        // through.
        hasConfirmAgreement = true;
        // After a 200 ms delay the order is created with the amount text shown at that moment, not
        // the one passed to the agreement page.
        loanAmountView.postDelayed(() -> createLoanOrderExp5(loanAmountView.getAmountText()), 200);
    }

    /**
     * Lifecycle hooks, each passed on to LifecycleUtils with this activity as owner.
     */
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

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable action) {
        return LifecycleUtils.runWhenReached(this, event, action);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable action) {
        return LifecycleUtils.runWhenAnyEvent(this, events, action);
    }

    @Override
    public Disposable runOnActiveEvent(Runnable action) {
        // Passes the action to LifecycleUtils.runOnceResumed with this activity.
        return LifecycleUtils.runOnceResumed(this, action);
    }
}
