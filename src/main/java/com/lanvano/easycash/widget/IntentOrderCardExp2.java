/*
 * A card view for choosing a loan principal and a repayment term, or for typing a custom higher
 * amount. It then shows the matching repayment plan and two checkboxes for accepting a suggested
 * amount and a suggested term. bindLoanProduct copies the product's option lists into the lists
 * behind the two RecyclerView adapters and restores the stored term selection. Amount clicks, term
 * clicks, checkbox toggles and edits to the custom amount all lead to refreshProducts.
 * refreshProducts builds "principal#code" keys, collects the matching entries from the product's
 * calculation map into intentionProductList and reports that list through the listener.
 * setActivity must run after inflation and before bindLoanProduct, and the listener must be set
 * before any user interaction, because most paths call it directly.
 */
package com.lanvano.easycash.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.AuthLoanAmountAdapter;
import com.lanvano.easycash.adapters.AuthLoanTermAdapter;
import com.lanvano.easycash.business.loan.AmountCheckUtil;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.intentionorder.CompositeLoanProduct;
import com.lanvano.easycash.models.intentionorder.IntentionCalculateResponse;
import com.lanvano.easycash.models.intentionorder.IntentionProduct;
import com.lanvano.easycash.models.intentionorder.LoanPrincipalOption;
import com.lanvano.easycash.models.intentionorder.RepaymentPlan;
import com.lanvano.easycash.widght.AuthGeneralView;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.TextViewUtil;
import com.lanvano.idnbaselib.utils.ViewUtil;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class IntentOrderCardExp2 extends FrameLayout {

    /**
     * Callbacks to the host. The card clears chosenPrincipalOption on an amount click, and only
     * bindLoanProduct sets it again, when the product carries a non-null
     * chosenLoanPrincipalOption.
     */
    public interface AuthLoanAmountAndTermCardListener {
        void onIntentionProductsChanged(ArrayList<IntentionProduct> iProducts);

        void onChooseLoanAmount(@NonNull LoanPrincipalOption loanPrincipalOption, @Nullable BigDecimal suggestedAmount);

        void onChooseLoanTerm(@NonNull CompositeLoanProduct.LoanDurationOption termOption);

        void onAmountInputDone(AuthGeneralView amountView);
    }

    /**
     * The children are inflated and bound only in onFinishInflate, which the framework calls after
     * XML inflation. A card built with this constructor alone therefore has no bound views.
     */
    public IntentOrderCardExp2(@NonNull Context context) {
        super(context, null);
    }

    public IntentOrderCardExp2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public IntentOrderCardExp2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @BindView(R.id.rv_desired_loan_amount)
    RecyclerView rvDesiredLoanAmount;

    @BindView(R.id.rv_desired_repayment_term)
    RecyclerView rvDesiredRepaymentTerm;

    @BindView(R.id.iv_need_higher_amount)
    ImageView ivNeedHigherAmount;

    @BindView(R.id.loan_amount)
    AuthGeneralView loanAmountView;

    @BindView(R.id.cv_estimated_repayment_schedule)
    CardView cvEstimatedRepaymentSchedule;

    @BindView(R.id.auth_loan_repayment_info_v2)
    RepaymentInfoForAuthViewV2 authLoanRepaymentInfo;

    @BindView(R.id.tv_agree_suggested_amount)
    TextView tvAgreeSuggestedAmount;

    @BindView(R.id.tv_agree_suggested_terms)
    TextView tvAgreeSuggestedTerms;

    @BindView(R.id.cv_checkbox)
    CardView cvCheckbox;

    @BindView(R.id.cb_agree_suggested_amount)
    CheckBox cbAgreeSuggestedAmount;

    @BindView(R.id.cb_agree_suggested_terms)
    CheckBox cbAgreeSuggestedTerms;

    @BindView(R.id.v_line_checkbox)
    View vLineCheckbox;

    @BindView(R.id.ll_agree_suggested_amount)
    LinearLayout llAgreeSuggestedAmount;

    private EasyCashCommonActivity activity;

    private AuthLoanAmountAdapter amountAdapter;

    private AuthLoanTermAdapter termAdapter;

    private AuthLoanAmountAndTermCardListener listener;

    private CompositeLoanProduct loanProduct;

    /**
     * The same list instance is returned by getIntentionProductList and passed to
     * onIntentionProductsChanged. It is cleared and refilled in place, so any holder sees later
     * changes.
     */
    private ArrayList<IntentionProduct> intentionProductList = new ArrayList<>();

    /**
     * 在切换贷款期数时, 显示的还款计划.
     */
    private RepaymentPlan repaymentPlan = null;

    /**
     * 选择的贷款期数信息.
     * <p>
     * 如果不为空, 则从中获取选择的期数.
     * 并在此基础上为用户展示可以选择的还款计划.
     */
    private final SelectedIdxBean selectedIdx = new SelectedIdxBean();

    /**
     * 建议贷款金额.
     * <p>
     * 勾选同意建议额度时, 取已选额度对应的建议金额; 否则为空.
     */
    private BigDecimal suggestedAmount = null;

    /**
     * 选择的贷款额度信息.
     * <p>
     * 如果非空, 则从此处获取信息.
     * 并在此基础上为用户展示可以选择的还款计划.
     */
    private LoanPrincipalOption chosenPrincipalOption = null;

    /**
     * 额度检查帮助类.
     */
    @NonNull
    private volatile AmountCheckUtil amountCheckUtil = new AmountCheckUtil(
            new BigDecimal(60000000), new BigDecimal(100000)
    );

    /**
     * These lists are handed to the adapter constructors in setupAmountAdapter and
     * setupTermAdapter. bindLoanProduct refills them in place and then calls notifyDataSetChanged.
     */
    private List<LoanPrincipalOption> principalOptions = new ArrayList<>();
    public List<CompositeLoanProduct.LoanDurationOption> durationOptions = new ArrayList<>();
    /**
     * Read by term position in the term click handler and in applyRepaymentPlans, so entry i is
     * taken as the plan for durationOptions entry i.
     */
    private List<RepaymentPlan> repaymentPlans = new ArrayList<>();

    /**
     * 是否展开了自定义额度输入框.
     */
    private boolean needHigherAmount = false;


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflation must come before ButterKnife.bind, because binding looks up the ids among the
        // children that inflate just attached to this view.
        inflate(getContext(), R.layout.easycash_layout_auth_loan_amount_and_term, this);
        ButterKnife.bind(this);
    }

    /**
     * 更新额度检查帮助类{@link #amountCheckUtil}.
     * <p>
     * 如果当前参数不可用, 则不操作.
     */
    private void updateAmountCheck(IntentionCalculateResponse.UserCreditsInfo userCreditsInfo) {
        // A null or invalid credits info leaves the current bounds in place. Before any valid
        // update, those are the 60000000 max and 100000 min given at construction.
        if (userCreditsInfo == null || !userCreditsInfo.isValid()) return;
        // The bounds are compared as doubles, and a new checker is built only when one of them
        // differs. With stored 60000000/100000 and incoming 60000000/100000, the old instance is
        // kept.
        if (amountCheckUtil.maxAmount.doubleValue() != userCreditsInfo.maxAmount
                || amountCheckUtil.minAmount.doubleValue() != userCreditsInfo.minAmount) {
            amountCheckUtil = new AmountCheckUtil(
                    new BigDecimal(userCreditsInfo.maxAmount),
                    new BigDecimal(userCreditsInfo.minAmount)
            );
        }
    }

    /**
     * Creates both adapters and configures the amount input, so the views must already be bound.
     * The activity is later used for hideSoftInput and for the amount error messages.
     */
    public void setActivity(EasyCashCommonActivity activity) {
        this.activity = activity;
        setupAmountAdapter();
        setupTermAdapter();
        setupAmountView(loanAmountView);

        // Both checkboxes get a touch area enlarged by the ds20 dimension on each side, so small
        // boxes are easier to tap.
        ViewUtil.expandTouchArea(cbAgreeSuggestedAmount, getResources().getDimensionPixelSize(R.dimen.ds20));
        ViewUtil.expandTouchArea(cbAgreeSuggestedTerms, getResources().getDimensionPixelSize(R.dimen.ds20));
    }

    public void setAuthLoanAmountAndTermCardListener(AuthLoanAmountAndTermCardListener listener) {
        this.listener = listener;
    }

    /**
     * Refreshes all option lists from the product and then recomputes the plan and product
     * selection for the stored term.
     */
    public void bindLoanProduct(CompositeLoanProduct loanProduct, IntentionCalculateResponse.UserCreditsInfo userCreditsInfo) {
        this.loanProduct = loanProduct;
        LoanPrincipalOption option;
        // A product without a chosen option keeps the previous chosenPrincipalOption instead of
        // clearing it.
        if ((option = loanProduct.chosenLoanPrincipalOption) != null) {
            this.chosenPrincipalOption = option;
        }

        // 设置额度选项.
        principalOptions.clear();
        principalOptions.addAll(loanProduct.loanPrincipalOptionList);
        amountAdapter.notifyDataSetChanged();

        // 设置期限选项.
        durationOptions.clear();
        durationOptions.addAll(loanProduct.loanDurationOptionList);
        termAdapter.notifyDataSetChanged();

        repaymentPlans.clear();
        repaymentPlans.addAll(loanProduct.repaymentPlanList);
        // Custom-input mode is re-derived from the input's visibility, so an expanded amount box
        // stays in effect across rebinds.
        needHigherAmount = loanAmountView.getVisibility() == View.VISIBLE;

        // Must run before applyRepaymentPlans, because isAmountValid checks the custom amount
        // against these bounds.
        updateAmountCheck(userCreditsInfo);

        applyRepaymentPlans(loanProduct.repaymentPlanList);
    }


    /**
     * Both checkboxes share this handler. The arguments are ignored, since refreshProducts reads
     * each checkbox's state directly.
     */
    @OnCheckedChanged({R.id.cb_agree_suggested_amount, R.id.cb_agree_suggested_terms})
    public void changeSuggested_amountChecked(CompoundButton button, boolean checked) {
        refreshProducts();
    }

    @OnClick(R.id.tv_need_higher_amount)
    public void clickNeedHigherAmount() {
        // Deselects any preset amount and reports an empty product list before toggling. Both
        // opening and closing the custom box therefore start from no selection.
        amountAdapter.setSelection(-1);
        chosenPrincipalOption = null;
        suggestedAmount = null;
        intentionProductList.clear();
        listener.onIntentionProductsChanged(intentionProductList);
        hideRepaymentInfo();

        needHigherAmount = !needHigherAmount;

        if (needHigherAmount) {
            loanAmountView.setVisibility(VISIBLE);
            // A rotation of 90 marks the expanded state. Collapsing here, or picking a preset
            // amount, returns it to 0.
            ivNeedHigherAmount.animate().rotation(90);
            loanAmountView.requestFocus();
        } else {
            loanAmountView.setVisibility(GONE);
            ivNeedHigherAmount.animate().rotation(0);
        }
    }

    /**
     * 是否同意建议额度.
     */
    public boolean getAgreeSuggestedAmountChecked() {
        return cbAgreeSuggestedAmount.isChecked();
    }

    /**
     * 是否同意建议期限.
     */
    public boolean getAgreeSuggestedTermsChecked() {
        return cbAgreeSuggestedTerms.isChecked();
    }

    public ArrayList<IntentionProduct> getIntentionProductList() {
        return intentionProductList;
    }

    /**
     * BigDecimal.toString keeps the scale, so a principal of 500 yields "500#X" while 500.00
     * yields "500.00#X". The keys must match the calculation map's formatting.
     */
    private String buildCalculationKey(BigDecimal principal, String code) {
        return principal + "#" + code;
    }

    /**
     * Rebuilds intentionProductList from scratch on every call. It needs both a chosen principal
     * option and, in custom mode, an in-bounds typed amount.
     */
    private void refreshProducts() {
        intentionProductList.clear();

        // Without a chosen option or with an invalid custom amount, the plan is hidden and the
        // now-empty list is reported.
        if (chosenPrincipalOption != null && isAmountValid()) {
            // 额度是选中的, 且额度满足要求,
            // 那么可以收集所有需要的产品信息.

            if (cbAgreeSuggestedAmount.isChecked()) {
                // The suggested amount is the shadow principal of the chosen option, and it is
                // kept only while the suggested-amount box is ticked.
                suggestedAmount = chosenPrincipalOption.shadow.principal;
            } else {
                suggestedAmount = null;
            }

            // Products are collected only once a term has been picked as well. Otherwise the list
            // stays empty, but the suggestion views are still updated.
            if (selectedIdx.isComplete()) {
                // termIdx indexes durationOptions. applyRepaymentPlans re-syncs it after each
                // rebind, so it points into the current list.
                CompositeLoanProduct.LoanDurationOption anOption = durationOptions.get(selectedIdx.termIdx);

                String normalProductKey = buildCalculationKey(chosenPrincipalOption.principal, anOption.code);

                List<String> requiredKeyList = new ArrayList<>();
                requiredKeyList.add(normalProductKey);

                // Number of keys by checkbox state: both ticked gives 4 (normal, suggested amount,
                // suggested amount with suggested term, normal amount with suggested term); only
                // the amount box gives 2; only the terms box gives 2; neither gives just the
                // normal key.
                if (cbAgreeSuggestedAmount.isChecked()) {
                    // 建议额度产品
                    requiredKeyList.add(buildCalculationKey(suggestedAmount, anOption.code));

                    if (cbAgreeSuggestedTerms.isChecked()) {
                        requiredKeyList.add(buildCalculationKey(suggestedAmount, anOption.shadow.code));
                    }
                }

                if (cbAgreeSuggestedTerms.isChecked()) {
                    // 混搭产品: 额度正常, 期数是建议的
                    requiredKeyList.add(buildCalculationKey(chosenPrincipalOption.principal, anOption.shadow.code));
                }

                // Keys are looked up in order, so the list order follows requiredKeyList. A
                // missing key adds nothing and is passed to DevUtil.throwIfDebug.
                for (String requiredKey : requiredKeyList) {
                    if (loanProduct.getCalculationProductMap().containsKey(requiredKey)) {
                        intentionProductList.add(loanProduct.getCalculationProductMap().get(requiredKey).convertToProduct());
                    } else {
                        DevUtil.throwIfDebug(new RuntimeException("未找到对应的产品 " + requiredKey));
                    }
                }
            }

            // 更新选项显示
            updateSuggestionViews();

            // 更新产品外显
            listener.onIntentionProductsChanged(intentionProductList);
        } else {
            hideRepaymentInfo();

            // 更新产品外显
            if (listener != null) {
                listener.onIntentionProductsChanged(intentionProductList);
            }
        }
    }

    /**
     * Requires a plan with a non-null display and a product with a non-null repaymentPlanTip.
     */
    private void showRepaymentPlan(RepaymentPlan repaymentPlan) {
        authLoanRepaymentInfo.setRepaymentInfo(
                repaymentPlan.display.dailyInterestRate,
                repaymentPlan.display.repayAmount
        );
        authLoanRepaymentInfo.setRepaymentPlanTip(
                loanProduct.repaymentPlanTip.content,
                loanProduct.repaymentPlanTip.boldWords
        );
        authLoanRepaymentInfo.setVisibility(VISIBLE);
    }


    /**
     * An inner class, so hasPrincipal reads the enclosing card's chosenPrincipalOption rather than
     * a field of its own.
     */
    public class SelectedIdxBean implements Serializable {
        /**
         * 期限的{@code 档位下标}. 若未选择, 则为{@code -1}.
         */
        public int termIdx = -1;

        /**
         * 期限的{@code code}. 应与{@link com.lanvano.easycash.models.intentionorder.CompositeLoanProduct.LoanDurationOption}对应.
         */
        public String termCode = null;

        public boolean hasPrincipal() {
            return chosenPrincipalOption != null;
        }

        public boolean hasTerm() {
            // A term counts as chosen only when both the index and the code are set. After
            // applyRepaymentPlans fails to find the code, termIdx is -1 and this returns false.
            return termIdx != -1 && !TextUtils.isEmpty(termCode);
        }

        public boolean isComplete() {
            return hasTerm() && hasPrincipal();
        }
    }

    /**
     * 初始化贷款额度的recycler view.
     */
    private void setupAmountAdapter() {
        amountAdapter = new AuthLoanAmountAdapter(activity, principalOptions);
        amountAdapter.setItemClickListener((view, position, data) -> {
            // A click with no data is only tracked and changes no state.
            if (data == null) {
                AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, data);
                return;
            }

            // click loan amount item
            loanAmountView.getEtContent().setText("");
            needHigherAmount = false;
            loanAmountView.setVisibility(GONE);
            ivNeedHigherAmount.animate().rotation(0);

            // The option is not stored here. It stays null, and refreshProducts reports nothing,
            // until the host calls bindLoanProduct with a chosen option.
            chosenPrincipalOption = null;

            hideRepaymentInfo();

            // Passes the suggested amount left by the last refreshProducts, which is null unless
            // the suggested-amount box was ticked.
            listener.onChooseLoanAmount(data, suggestedAmount);
            AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, data);
        });
        rvDesiredLoanAmount.setAdapter(amountAdapter);
    }

    /**
     * 初始化贷款期限的recycler view.
     */
    private void setupTermAdapter() {
        termAdapter = new AuthLoanTermAdapter<CompositeLoanProduct.LoanDurationOption>(activity, durationOptions);
        termAdapter.setItemClickListener((view, position, data) -> {
            if (data == null) {
                AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, data);
                return;
            }

            CompositeLoanProduct.LoanDurationOption termOption = (CompositeLoanProduct.LoanDurationOption) data;
            selectedIdx.termIdx = position;
            selectedIdx.termCode = termOption.code;
            // The plan is taken at the same position as the term. Without plans it stays null and
            // no repayment info is shown.
            repaymentPlan = CollectionUtils.isEmpty(repaymentPlans)
                    ? null : repaymentPlans.get(position);

            // click loan term item
            refreshProducts();
            listener.onChooseLoanTerm(termOption);
            AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, data);
        });
        rvDesiredRepaymentTerm.setAdapter(termAdapter);
    }

    /**
     * 是否为可用的额度.
     */
    private boolean isAmountValid() {
        // Preset amounts always pass. A typed amount must fall within amountCheckUtil's bounds.
        if (!needHigherAmount) return true;
        return amountCheckUtil.isValidAmount(safteBigDecimal(loanAmountView.getAmountText()));
    }

    private void setupAmountView(AuthGeneralView amountView) {
        amountView.getHintBottomView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        amountView.getHintBottomView().setTextColor(getResources().getColor(R.color.c_base_yellow_new));

        // Only digits are accepted as key input, and the length filter below caps the raw text at
        // 17 characters.
        amountView.getEtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        amountView.getEtContent().setInputType(InputType.TYPE_CLASS_NUMBER);
        amountView.getEtContent().setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
        // Every edit goes through formatAmountInput, which also revalidates through
        // updateAmountView.
        amountView.setFormatter(s -> IntentOrderCardExp2.this.formatAmountInput(s));

        amountView.getEtContent().setOnEditorActionListener((v, actionId, event) ->
                IntentOrderCardExp2.this.onAmountEditorAction(amountView, v, actionId, event)
        );

        amountView.setOnFocusListener(this::onAmountFocus);


        amountView.setOnLoseFocusListener(() -> IntentOrderCardExp2.this.onAmountLoseFocus(amountView));
    }

    /**
     * 格式化输入框中的金额.
     */
    private String formatAmountInput(String input) {
        // Empty input is validated as "" and returned unchanged, so the field stays blank.
        if (input.length() == 0) {
            updateAmountView("");
            return input;
        }

        // Strips everything except digits before parsing, e.g. "12a3" becomes "123". Validation
        // uses these raw digits, while the field shows the formatted value.
        String pureAmount = input.replaceAll("[^0-9]", "");
        BigDecimal amount = safteBigDecimal(pureAmount);

        updateAmountView(pureAmount);

        // Input with no digits at all validates as empty and clears the field.
        if (TextUtils.isEmpty(pureAmount)) {
            return "";
        }

        return EcFormatUtil.formatMoneyInteger(amount);
    }

    /**
     * 金额输入框的键盘快捷按钮操作, 通常是键盘弹出面板上的功能性按钮, 如下一项\完成等.
     *
     * @see android.widget.TextView#onEditorAction(int)
     */
    private boolean onAmountEditorAction(
            AuthGeneralView amountView, TextView v, int actionId, KeyEvent event) {
        // Next and Done both close the keyboard, drop focus and notify the host, and returning
        // true consumes the action.
        if (actionId == EditorInfo.IME_ACTION_NEXT ||
                actionId == EditorInfo.IME_ACTION_DONE) {
            activity.hideSoftInput();
            amountView.getEtContent().clearFocus();
            listener.onAmountInputDone(amountView);
            return true;
        }
        // Any other action is left to the default handling.
        return false;
    }

    /**
     * 当聚焦金额时.
     */
    private void onAmountFocus() {
        // Revalidates the current text while focused, so an invalid or empty amount shows its hint
        // as soon as the user taps in.
        updateAmountView(loanAmountView.getAmountText());
    }

    /**
     * 当金额输入框失去焦点时.
     */
    private void onAmountLoseFocus(AuthGeneralView amountView) {
        activity.hideSoftInput();

        // An empty field loses its hint on blur. A non-empty invalid amount keeps its error
        // visible.
        if (TextUtils.isEmpty(loanAmountView.getAmountText())) {
            loanAmountView.getHintBottomView().setVisibility(View.INVISIBLE);
        }

        listener.onAmountInputDone(amountView);
    }

    /**
     * 安全的生成金额对象.
     */
    @NonNull
    private BigDecimal safteBigDecimal(String pure) {
        // Parsing rules, including what non-numeric input becomes, live in AmountCheckUtil.
        return amountCheckUtil.safteBigDecimal(pure);
    }

    /**
     * 刷新金额输入框的校验状态.
     */
    private void updateAmountView(String pureAmount) {
        // Runs on each formatter pass and on focus, and it always hides the repayment info first.
        BigDecimal amount = safteBigDecimal(pureAmount);
        // Focus is read first so the two branches can tell user typing apart from an update while
        // the field is not focused.
        final boolean focusAmount = loanAmountView.getEtContent().hasFocus();
        hideRepaymentInfo();

        if (amountCheckUtil.isValidAmount(amount)) {
            loanAmountView.setGreenBorder();
            loanAmountView.getHintBottomView().setVisibility(View.INVISIBLE);

            // Only a valid amount typed while focused drops the preset option and notifies the
            // host. An unfocused update just restyles the field.
            if (focusAmount) {
                chosenPrincipalOption = null;
                listener.onAmountInputDone(loanAmountView);
            }
        } else {
            final String errorMessage = amountCheckUtil.getAmountErrorMessage(activity, pureAmount);

            // An empty field still shows the checker's message, but in green with a green border
            // rather than as an error.
            if (TextUtils.isEmpty(pureAmount)) {
                // 输入为空时, 不显示为错误.
                loanAmountView.setGreenBorder();
                loanAmountView.getHintBottomView().setTextColor(getResources().getColor(R.color.c_base_green));
            } else {
                loanAmountView.setYellowBorder();
                loanAmountView.getHintBottomView().setTextColor(getResources().getColor(R.color.c_base_yellow_new));
            }

            loanAmountView.getHintBottomView().setText(errorMessage);
            loanAmountView.getHintBottomView().setVisibility(View.VISIBLE);

            // When the field is unfocused and empty, the hint is hidden again even though its text
            // was set.
            if (!focusAmount && TextUtils.isEmpty(pureAmount)) {
                loanAmountView.getHintBottomView().setVisibility(View.INVISIBLE);
            }

            // Clearing the option makes refreshProducts take its empty branch. The host then
            // receives the empty list from that call and again from the call below.
            chosenPrincipalOption = null;
            refreshProducts();

            listener.onIntentionProductsChanged(intentionProductList);
        }
    }

    /**
     * Shows the plan and the checkbox card only with a plan that has a display and a picked term.
     * A preset option or an in-bounds custom amount must also be present.
     */
    private void updateSuggestionViews() {
        if (repaymentPlan != null && repaymentPlan.display != null
                && selectedIdx.termIdx != -1
                && (chosenPrincipalOption != null || isAmountValid())) {
            showRepaymentPlan(repaymentPlan);
            // With no lower-principal tip, the suggested-amount row is hidden and its box
            // unticked. If it was ticked, setChecked(false) fires the change listener, which
            // re-enters refreshProducts with the box now unticked.
            if (loanProduct.otherLoanOptionTip.lowerPrincipalTip != null) {
                CompositeLoanProduct.LowerPrincipalTip lowerPrincipalTip = loanProduct.otherLoanOptionTip.lowerPrincipalTip;
                tvAgreeSuggestedAmount.setText(
                        TextViewUtil.highlightStrings(
                                lowerPrincipalTip.text,
                                lowerPrincipalTip.highlightText,
                                getResources().getColor(R.color.c_base_green),
                                Typeface.NORMAL
                        )
                );
                llAgreeSuggestedAmount.setVisibility(VISIBLE);
                vLineCheckbox.setVisibility(VISIBLE);
            } else {
                cbAgreeSuggestedAmount.setChecked(false);
                llAgreeSuggestedAmount.setVisibility(GONE);
                vLineCheckbox.setVisibility(GONE);
            }
            // The suggested-term row is always shown when the checkbox card is visible.
            tvAgreeSuggestedTerms.setText(loanProduct.otherLoanOptionTip.dailyProductTip);
            cvCheckbox.setVisibility(VISIBLE);
        } else {
            authLoanRepaymentInfo.setVisibility(GONE);
            cvCheckbox.setVisibility(GONE);
        }
    }

    /**
     * Clears repaymentPlan as well, so the plan reappears only after a term click or after
     * applyRepaymentPlans picks it again.
     */
    private void hideRepaymentInfo() {
        repaymentPlan = null;
        authLoanRepaymentInfo.setVisibility(GONE);
        cvCheckbox.setVisibility(GONE);
    }

    /**
     * Without a stored term or without plans, everything is hidden and refreshProducts does not
     * run.
     */
    private void applyRepaymentPlans(List<RepaymentPlan> repaymentPlans) {
        if (!selectedIdx.hasTerm() || CollectionUtils.isEmpty(repaymentPlans)) {
            hideRepaymentInfo();
            return;
        }

        // 选择了期数.
        repaymentPlan = null;

        // With an invalid custom amount, the plan stays null and the term selection is not
        // re-synced, but refreshProducts still runs below.
        if (isAmountValid()) {
            String termCode = selectedIdx.termCode;
            // A local variable that shadows the selectedIdx field. The field is written back
            // explicitly below.
            int selectedIdx = -1;

            // 暴力寻找key的位置
            if (!CollectionUtils.isEmpty(durationOptions)) {
                // Finds the stored term code in the new options, because its position can change
                // between binds. For example, a code at index 2 before a rebind and index 1 after
                // gives termIdx 1.
                for (int i = 0; i < durationOptions.size(); i++) {
                    if (TextUtils.equals(termCode, durationOptions.get(i).code)) {
                        selectedIdx = i;
                        break;
                    }
                }
            }
            // If the code is absent, termIdx becomes -1. That deselects the adapter and makes
            // hasTerm false on later calls.
            this.selectedIdx.termIdx = selectedIdx;
            termAdapter.setSelection(selectedIdx);
            termAdapter.notifyDataSetChanged();

            // The plan is taken from the same index as the re-located term.
            if (!CollectionUtils.isEmpty(repaymentPlans) && selectedIdx != -1) {
                repaymentPlan = repaymentPlans.get(selectedIdx);
            }
        }

        refreshProducts();
    }
}
