/*
 * Lets the user pick a loan amount, either from preset options or by typing one into a hidden
 * entry field, and a repayment term, and keeps the combined choice in one IntentionProduct that
 * the host reads through getSelectedSingleLoanProduct. The layout is inflated in onFinishInflate.
 * initialize must then wire the adapters and the entry field. A listener must be set before any
 * user interaction, because the callbacks use it without a null check. bindProduct refills the
 * option lists in place, updates the typed-amount bounds from credit info, and re-matches the
 * previously chosen term. Any amount change hides the shown repayment plan, and a term click shows
 * it only while the amount is acceptable.
 */
package com.lanvano.easycash.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.AuthLoanAmountAdapter;
import com.lanvano.easycash.adapters.AuthLoanTermAdapter;
import com.lanvano.easycash.business.loan.AmountCheckUtil;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.intentionorder.IntentOrderDisplayStrategy;
import com.lanvano.easycash.models.intentionorder.IntentionCalculateResponse;
import com.lanvano.easycash.models.intentionorder.IntentionProduct;
import com.lanvano.easycash.models.intentionorder.LoanPrincipalOption;
import com.lanvano.easycash.models.intentionorder.RepaymentPlan;
import com.lanvano.easycash.models.intentionorder.SingleLoanProduct;
import com.lanvano.easycash.widght.AuthGeneralView;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class IntentOrderCardExp3 extends FrameLayout {

    /**
     * Callbacks the card makes to its host; cardListener is never null-checked, so one must be
     * registered before the entry field or the lists can fire.
     */
    public interface AuthLoanAmountAndTermCardListener {

        /**
         * Called when typed-amount editing ends (IME Next/Done, focus loss) and also whenever a
         * focused field holds an amount within bounds.
         */
        void onAmountDone(AuthGeneralView view);

        /**
         * Receives the same mutable selection object each time, after its principal or term fields
         * were cleared or re-matched.
         */
        void onSelectionChanged(IntentionProduct selectedSingleLoanProduct);

        void onChooseLoanAmount(@NonNull LoanPrincipalOption selectedAmount);

        /**
         * Fired only after the plan's term fields were copied into the selection and its figures
         * shown.
         */
        void onChooseRepaymentPlan(@NonNull RepaymentPlan selectedPlan);
    }

    @BindView(R.id.rv_desired_loan_amount)
    RecyclerView rvDesiredLoanAmount;
    @BindView(R.id.rv_desired_repayment_term)
    RecyclerView rvDesiredRepaymentTerm;
    @BindView(R.id.iv_need_higher_amount)
    ImageView ivNeedHigherAmount;
    @BindView(R.id.loan_amount)
    AuthGeneralView loanAmountView;
    @BindView(R.id.auth_loan_repayment_info_v2)
    RepaymentInfoForAuthViewV2 authLoanRepaymentInfo;
    @BindView(R.id.cv_estimated_repayment_schedule)
    CardView cvEstimatedRepaymentSchedule;

    private AuthLoanAmountAndTermCardListener cardListener;
    /**
     * The one selection instance, mutated in place and never replaced, so the object returned by
     * getSelectedSingleLoanProduct keeps reflecting later changes.
     */
    private IntentionProduct selectedProduct = new IntentionProduct();
    private SingleLoanProduct singleLoanProduct;
    @NonNull
    private volatile AmountCheckUtil amountCheckUtil = new AmountCheckUtil(new BigDecimal(60000000), new BigDecimal(100000));
    /**
     * These two lists are handed to the adapters once and only refilled afterwards; reassigning
     * them would leave the adapters showing the old lists.
     */
    private List<LoanPrincipalOption> loanPrincipalOptions = new ArrayList<>();
    private List<RepaymentPlan> repaymentPlans = new ArrayList<>();
    private AuthLoanAmountAdapter amountAdapter;
    private AuthLoanTermAdapter termAdapter;
    /**
     * True while free amount entry is shown; while false, isAmountValid ignores any typed text.
     */
    private boolean amountInputVisible = false;
    private EasyCashCommonActivity activity;

    /**
     * Plan whose figures are displayed; clearRepaymentInfo nulls it whenever it hides the info
     * panel.
     */
    private RepaymentPlan selectedRepaymentPlan;
    /**
     * One-shot guard so that default selections are applied only on the first A3 bind.
     */
    private boolean shouldAutoSelect = true;


    public IntentOrderCardExp3(@NonNull Context context) {
        this(context, null);
    }

    public IntentOrderCardExp3(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No constructor inflates anything; the layout is attached in onFinishInflate, so the card is
     * meant to be created from XML.
     */
    public IntentOrderCardExp3(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null or invalid credit info keeps the current bounds. The check object is rebuilt only when
     * either limit differs, compared as doubles; e.g. stored 60000000/100000 against incoming
     * 60000000/100000 keeps the existing instance.
     */
    private void updateAmountCheck(IntentionCalculateResponse.UserCreditsInfo userCreditsInfo) {
        if (userCreditsInfo == null || !userCreditsInfo.isValid()) {
            return;
        }
        if (amountCheckUtil.maxAmount.doubleValue() != userCreditsInfo.maxAmount
                || amountCheckUtil.minAmount.doubleValue() != userCreditsInfo.minAmount) {
            amountCheckUtil = new AmountCheckUtil(new BigDecimal(userCreditsInfo.maxAmount), new BigDecimal(userCreditsInfo.minAmount));
        }
    }

    /**
     * Needs bindProduct to have set singleLoanProduct with a repayment plan tip, and the plan to
     * carry display data, which updateRepaymentInfo checks first.
     */
    private void showRepaymentInfo(RepaymentPlan plan) {
        authLoanRepaymentInfo.setVisibility(VISIBLE);
        authLoanRepaymentInfo.setRepaymentInfo(plan.display.dailyInterestRate, plan.display.repayAmount);
        authLoanRepaymentInfo.setRepaymentPlanTip(
                singleLoanProduct.repaymentPlanTip.content,
                singleLoanProduct.repaymentPlanTip.boldWords
        );
    }

    /**
     * Limits the entry to digits with a numeric keyboard and a 17-character cap. Every text change
     * goes through formatAmountInput, and IME actions and focus changes go to the handlers below.
     */
    private void setupAmountView(AuthGeneralView authLoanAmountView) {
        authLoanAmountView.getHintBottomView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        authLoanAmountView.getHintBottomView().setTextColor(getResources().getColor(R.color.c_base_yellow_new));
        authLoanAmountView.getEtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        authLoanAmountView.getEtContent().setInputType(InputType.TYPE_CLASS_NUMBER);
        authLoanAmountView.getEtContent().setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
        authLoanAmountView.setFormatter(this::formatAmountInput);
        authLoanAmountView.getEtContent().setOnEditorActionListener((v, actionId, event) -> onAmountEditorAction(authLoanAmountView, v, actionId, event));
        authLoanAmountView.setOnFocusListener(this::onAmountFocus);
        authLoanAmountView.setOnLoseFocusListener(() -> onAmountLoseFocus(authLoanAmountView));
    }

    /**
     * The adapter gets the shared list instance; bindProduct later refills that list and notifies
     * the adapter.
     */
    private void setupAmountAdapter() {
        amountAdapter = new AuthLoanAmountAdapter(activity, loanPrincipalOptions);
        amountAdapter.setItemClickListener(this::onAmountOptionClick);
        rvDesiredLoanAmount.setAdapter(amountAdapter);
    }

    private void setupTermAdapter() {
        termAdapter = new AuthLoanTermAdapter(activity, repaymentPlans);
        termAdapter.setItemClickListener(this::onTermOptionClick);
        rvDesiredRepaymentTerm.setAdapter(termAdapter);
    }

    /**
     * With free entry hidden, the amount comes from a preset option and counts as valid; otherwise
     * the typed digits are parsed and checked against the current bounds.
     */
    private boolean isAmountValid() {
        if (!amountInputVisible) {
            return true;
        }
        BigDecimal amount = safteBigDecimal(loanAmountView.getAmountText());
        return amountCheckUtil.isValidAmount(amount);
    }

    /**
     * Strips everything but digits, validates that digit string through updateAmountView, then
     * returns it formatted; e.g. "1.500.000" is validated as "1500000" before formatMoneyInteger
     * formats it again. Input with no digits yields an empty string.
     */
    private String formatAmountInput(String input) {
        if (input.length() == 0) {
            updateAmountView("");
            return input;
        }
        String numberOnly = input.replaceAll("[^0-9]", "");
        BigDecimal amount = safteBigDecimal(numberOnly);
        updateAmountView(numberOnly);
        if (TextUtils.isEmpty(numberOnly)) {
            return "";
        }
        return EcFormatUtil.formatMoneyInteger(amount);
    }

    /**
     * Only Next and Done are consumed (returns true); other actions return false so the editor
     * handles them as usual.
     */
    private boolean onAmountEditorAction(AuthGeneralView authLoanAmountView, TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_NEXT && actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        // The keyboard is hidden and focus dropped before the host hears that entry is done.
        activity.hideSoftInput();
        authLoanAmountView.getEtContent().clearFocus();
        cardListener.onAmountDone(authLoanAmountView);
        return true;
    }

    /**
     * Re-validates the current text on focus; because the field is now focused, a valid amount is
     * committed to the selection.
     */
    private void onAmountFocus() {
        updateAmountView(loanAmountView.getAmountText());
    }

    /**
     * An empty field loses its hint on blur, so no message shows for input that was never typed.
     */
    private void onAmountLoseFocus(AuthGeneralView authLoanAmountView) {
        activity.hideSoftInput();
        if (TextUtils.isEmpty(loanAmountView.getAmountText())) {
            loanAmountView.getHintBottomView().setVisibility(INVISIBLE);
        }
        cardListener.onAmountDone(authLoanAmountView);
    }

    /**
     * A null option is only tracked. Picking a preset closes free entry, clears its text, resets
     * the arrow, stores the preset principal and hides repayment figures that belonged to the
     * previous amount.
     */
    private void onAmountOptionClick(View view, int position, LoanPrincipalOption option) {
        if (option == null) {
            AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, option);
            return;
        }
        loanAmountView.getEtContent().setText("");
        amountInputVisible = false;
        loanAmountView.setVisibility(View.GONE);
        ivNeedHigherAmount.animate().rotation(0);
        selectedProduct.principal = option.principal;
        clearRepaymentInfo();
        cardListener.onChooseLoanAmount(option);
        AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, option);
    }

    /**
     * Delegates parsing to the current check object; the result is annotated non-null.
     */
    @NonNull
    private BigDecimal safteBigDecimal(String input) {
        return amountCheckUtil.safteBigDecimal(input);
    }

    /**
     * Items arrive as Object and are cast to RepaymentPlan. If the typed amount fails validation,
     * the term is not stored: the principal is cleared, the host is told and the info panel
     * hidden.
     */
    private void onTermOptionClick(View view, int position, Object object) {
        if (object == null) {
            AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, object);
            return;
        }
        if (!isAmountValid()) {
            selectedProduct.principal = null;
            cardListener.onSelectionChanged(selectedProduct);
            clearRepaymentInfo();
            AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, object);
            return;
        }
        RepaymentPlan plan = (RepaymentPlan) object;
        // Terms are kept as a string so that updateRepaymentPlans can compare them with
        // String.valueOf(plan.terms).
        selectedProduct.terms = String.valueOf(plan.terms);
        selectedProduct.timePeriod = plan.timePeriod;
        selectedProduct.timeUnit = plan.timeUnit;
        selectedProduct.productId = plan.productId;
        selectedRepaymentPlan = plan;
        updateRepaymentInfo();
        cardListener.onChooseRepaymentPlan(plan);
        AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, object);
    }

    /**
     * Each call first hides repayment info, since those figures belong to the old amount. A valid
     * amount gets a green border and no hint, and it is committed only while the field is focused.
     * An invalid amount shows its error text: green for an empty field, yellow for non-empty input
     * that is out of range, and hidden when the field is empty and unfocused. The principal is
     * then cleared and the host notified.
     */
    private void updateAmountView(String numberText) {
        BigDecimal amount = safteBigDecimal(numberText);
        boolean focused = loanAmountView.getEtContent().hasFocus();
        clearRepaymentInfo();
        if (amountCheckUtil.isValidAmount(amount)) {
            loanAmountView.setGreenBorder();
            loanAmountView.getHintBottomView().setVisibility(INVISIBLE);
            if (focused) {
                cardListener.onAmountDone(loanAmountView);
                selectedProduct.principal = amount;
            }
        } else {
            String errorText = amountCheckUtil.getAmountErrorMessage(activity, numberText);
            if (TextUtils.isEmpty(numberText)) {
                loanAmountView.setGreenBorder();
                loanAmountView.getHintBottomView().setTextColor(getResources().getColor(R.color.c_base_green));
            } else {
                loanAmountView.setYellowBorder();
                loanAmountView.getHintBottomView().setTextColor(getResources().getColor(R.color.c_base_yellow_new));
            }
            loanAmountView.getHintBottomView().setText(errorText);
            loanAmountView.getHintBottomView().setVisibility(VISIBLE);
            if (!focused && TextUtils.isEmpty(numberText)) {
                loanAmountView.getHintBottomView().setVisibility(INVISIBLE);
            }
            selectedProduct.principal = null;
            cardListener.onSelectionChanged(selectedProduct);
            clearRepaymentInfo();
        }
    }

    /**
     * Shows the plan only when it has display data and either a principal is set or isAmountValid
     * passes, which always holds while free entry is hidden.
     */
    private void updateRepaymentInfo() {
        if (selectedRepaymentPlan != null && selectedRepaymentPlan.display != null && (selectedProduct.principal != null || isAmountValid())) {
            showRepaymentInfo(selectedRepaymentPlan);
        } else {
            authLoanRepaymentInfo.setVisibility(GONE);
        }
    }

    /**
     * Hiding the panel and forgetting the plan happen together, so updateRepaymentInfo cannot show
     * old figures again.
     */
    private void clearRepaymentInfo() {
        selectedRepaymentPlan = null;
        authLoanRepaymentInfo.setVisibility(GONE);
    }

    /**
     * With no stored term or no plans, the panel is just hidden and the host is not notified.
     */
    private void updateRepaymentPlans(List<RepaymentPlan> repaymentPlanList) {
        if (TextUtils.isEmpty(selectedProduct.terms) || CollectionUtils.isEmpty(repaymentPlanList)) {
            clearRepaymentInfo();
            return;
        }
        selectedRepaymentPlan = null;
        // Re-matching runs only for an acceptable amount; otherwise selectedRepaymentPlan stays
        // null and the panel ends up hidden.
        if (isAmountValid()) {
            int selectedIndex = -1;
            String selectedTerm = selectedProduct.terms;
            if (!CollectionUtils.isEmpty(repaymentPlanList)) {
                for (int i = 0; i < repaymentPlanList.size(); i++) {
                    RepaymentPlan plan = repaymentPlanList.get(i);
                    // Example: stored terms "3" matches the first plan whose terms value prints as
                    // 3; later plans with the same value are skipped by the break.
                    if (TextUtils.equals(selectedTerm, String.valueOf(plan.terms))) {
                        selectedRepaymentPlan = plan;
                        selectedIndex = i;
                        break;
                    }
                }
            }
            // No match drops every term field and clears the adapter highlight with index -1; a
            // match refreshes period, unit and product id from the new plan.
            if (selectedIndex == -1) {
                selectedProduct.terms = null;
                selectedProduct.timePeriod = null;
                selectedProduct.timeUnit = null;
                selectedProduct.productId = null;
            } else {
                selectedProduct.timePeriod = selectedRepaymentPlan.timePeriod;
                selectedProduct.timeUnit = selectedRepaymentPlan.timeUnit;
                selectedProduct.productId = selectedRepaymentPlan.productId;
            }
            termAdapter.setSelection(selectedIndex);
            termAdapter.notifyDataSetChanged();
        }
        cardListener.onSelectionChanged(selectedProduct);
        updateRepaymentInfo();
    }

    /**
     * Toggles free amount entry. Each toggle clears the preset highlight and the principal,
     * notifies the host and hides repayment info. Opening shows the field, rotates the arrow to 90
     * degrees and requests focus; closing hides it and rotates the arrow back to 0.
     */
    @OnClick(R.id.tv_need_higher_amount)
    public void clickNeedHigherAmount() {
        amountAdapter.setSelection(-1);
        selectedProduct.principal = null;
        cardListener.onSelectionChanged(selectedProduct);
        clearRepaymentInfo();
        amountInputVisible = !amountInputVisible;
        if (amountInputVisible) {
            loanAmountView.setVisibility(View.VISIBLE);
            ivNeedHigherAmount.animate().rotation(90);
            loanAmountView.requestFocus();
        } else {
            loanAmountView.setVisibility(View.GONE);
            ivNeedHigherAmount.animate().rotation(0);
        }
    }

    /**
     * Returns the live selection object, not a copy.
     */
    public IntentionProduct getSelectedSingleLoanProduct() {
        return selectedProduct;
    }

    public int findAmountIndex() {
        return CollectionUtils.findIndex(loanPrincipalOptions, LoanPrincipalOption::getPrincipal);
    }

    public int findTermIndex() {
        return CollectionUtils.findIndex(repaymentPlans, RepaymentPlan::getTerms);
    }

    /**
     * Must run after inflation, because it uses bound views, and before bindProduct, which
     * notifies the adapters created here.
     */
    public void initialize(EasyCashCommonActivity activity) {
        this.activity = activity;
        setupAmountAdapter();
        setupTermAdapter();
        setupAmountView(loanAmountView);
    }

    /**
     * Inflates the card's layout into itself and then binds the annotated fields; all view access
     * depends on this having run.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflate(getContext(), R.layout.easycash_layout_auth_loan_amount_and_term, this);
        ButterKnife.bind(this);
    }

    public void setAuthLoanAmountAndTermCardListener(AuthLoanAmountAndTermCardListener cardListener) {
        this.cardListener = cardListener;
    }

    /**
     * Product lists are copied into the lists the adapters already hold; a null list would fail in
     * addAll. amountInputVisible is set again from the entry field's visibility. Default
     * selections run once per card, and only when desiredStrategy equals the name of A3.
     */
    public void bindProduct(SingleLoanProduct product,
                            IntentionCalculateResponse.UserCreditsInfo userCreditsInfo,
                            String desiredStrategy) {
        this.singleLoanProduct = product;
        loanPrincipalOptions.clear();
        loanPrincipalOptions.addAll(product.loanPrincipalOptionList);
        repaymentPlans.clear();
        repaymentPlans.addAll(product.repaymentPlanList);
        amountInputVisible = (loanAmountView.getVisibility() == VISIBLE);
        updateAmountCheck(userCreditsInfo);
        amountAdapter.notifyDataSetChanged();
        termAdapter.notifyDataSetChanged();
        // Runs after the bounds update, so term matching validates against the new limits.
        updateRepaymentPlans(product.repaymentPlanList);
        if (TextUtils.equals(IntentOrderDisplayStrategy.A3.name(), desiredStrategy)) {
            if (shouldAutoSelect) {
                shouldAutoSelect = false;
                selectDefaults();
            }
        }
    }

    /**
     * Passes each index found by findAmountIndex and findTermIndex to the matching adapter's
     * selectPosition.
     */
    public void selectDefaults() {
        int amountIndex = findAmountIndex();
        amountAdapter.selectPosition(amountIndex);
        int termIndex = findTermIndex();
        termAdapter.selectPosition(termIndex);
    }
}
