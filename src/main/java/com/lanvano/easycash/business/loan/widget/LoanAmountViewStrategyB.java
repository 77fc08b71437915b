/*
 * Custom FrameLayout for the loan-amount area. Once inflated from XML, it inflates its own child
 * layout, binds the child views through ButterKnife and records the default locale's separators.
 * Callers write a whole amount with updateAmount, then call updateTipState. That method either
 * shows the temporary-credit prompt or lets updateTipText pick the range or step message and its
 * color. Every bound field stays null until onFinishInflate has run.
 */
package com.lanvano.easycash.business.loan.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.home.HomeBody;
import com.lanvano.easycash.models.home.HomeProductInfo;
import com.lanvano.easycash.models.home.HomeUserInfo;
import com.lanvano.easycash.models.home.TempCreditsQuotaPrompt;
import com.lanvano.easycash.utils.SpannableStringUtils;
import com.lanvano.idnbaselib.utils.EcFormatUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;

/**
 * 额度区域——AB实验-B
 */

public class LoanAmountViewStrategyB extends FrameLayout {

    @BindView(R.id.amount_content_ab)
    View amountContent;

    @BindView(R.id.amount_enable_ab)
    TextView amountEnableAb;

    @BindView(R.id.tv_amount_proactive_tips)
    TextView tvAmountProactiveTips;

    @BindView(R.id.et_amount_ab)
    EditText etAmountAb;

    @BindView(R.id.tv_loan_amount_tip_top)
    TextView tvLoanAmountTipTop;

    @BindView(R.id.tv_loan_amount_tip_replace)
    TextView tvLoanAmountTipReplace;

    private String decimalSeparator;
    /**
     * Default-locale grouping separator as a one-character string, compared in
     * skipGroupingSeparator with the character left of the cursor.
     */
    private String groupingSeparator;

    public LoanAmountViewStrategyB(@NonNull Context context) {
        super(context);
    }

    public LoanAmountViewStrategyB(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoanAmountViewStrategyB(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private String getStringRes(int strId) {
        return getResources().getString(strId);
    }

    /**
     * A no-argument DecimalFormat uses the default locale's symbols, so for a locale that writes
     * one thousand as 1.000 the grouping separator becomes "." rather than ",".
     */
    private void initSeparators() {
        DecimalFormat format = new DecimalFormat();
        DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
        decimalSeparator = charToString(symbols.getDecimalSeparator());
        groupingSeparator = charToString(symbols.getGroupingSeparator());
    }

    //将符号转换为字符串
    public  String charToString(char c) {
        return String.valueOf(c);
    }

    /**
     * A null amount clears the field; any other value is written through
     * EcFormatUtil.formatAmountWhole.
     */
    public void updateAmount(@Nullable BigDecimal amount) {
        if (amount == null) {
            etAmountAb.setText("");
        } else {
            etAmountAb.setText(EcFormatUtil.formatAmountWhole(amount));
        }
    }
    //更新额度提示语
    public void updateTipState(
            HomeBody homeBody,
            boolean loanButtonStatus,
            int enabledColor,
            int disableColor,
            BigDecimal topUpAmount
    ) {
        HomeUserInfo userInfo = homeBody.userInfo;
        TempCreditsQuotaPrompt tempCreditsQuotaPrompt = userInfo.canOrderPageResponse.tempCreditsQuotaPrompt;
        // compareTo ignores scale, so a topUpAmount of 500 matches a remainingCredit of 500.00;
        // the replacement tip shows only when the amounts are equal and a prompt exists.
        if (topUpAmount.compareTo(userInfo.remainingCredit) == 0 && tempCreditsQuotaPrompt != null) {
            SpannableStringBuilder spannableStringBuilder = tempCreditsQuotaPrompt != null ? SpannableStringUtils.getPromptStringBuilder(tempCreditsQuotaPrompt) : null;
            tvLoanAmountTipReplace.setText(spannableStringBuilder);
            tvLoanAmountTipTop.setVisibility(GONE);
            tvLoanAmountTipReplace.setVisibility(VISIBLE);
        } else {
            tvLoanAmountTipReplace.setVisibility(GONE);
            tvLoanAmountTipTop.setVisibility(VISIBLE);
            updateTipText(homeBody, loanButtonStatus, enabledColor, disableColor, topUpAmount);
        }
    }

    //更新金额限制文案
    public void updateTipText(
            HomeBody homeBody,
            boolean loanButtonStatus,
            int enabledColor,
            int disableColor,
            BigDecimal topUpAmount
    ) {

        String tipText;

        HomeProductInfo product = homeBody.product;
        // Holds the sign of maxAmount compared with minAmount, so zero means the product offers
        // one fixed amount.
        int max = product.maxAmount.compareTo(product.minAmount);
        if (max == 0) {
            // 如果最小额度===最大额度则只展示maxAmount
            tipText = MessageFormat.format(getStringRes(R.string.easycash_your_borrowable_amount_is_one_strategy_b),
                    EcFormatUtil.formatAmountWhole(homeBody.product.maxAmount));
        } else
        if (topUpAmount.compareTo(homeBody.product.minAmount) < 0) {
            tipText = MessageFormat.format(getStringRes(R.string.easycash_your_borrowable_amount_is_two_strategy_b),
                    EcFormatUtil.formatAmountWhole(homeBody.product.minAmount),
                    EcFormatUtil.formatAmountWhole(homeBody.product.maxAmount));
        } else {
            tipText = MessageFormat.format(getStringRes(R.string.easycash_your_borrowable_max_amount_is_one_strategy_b),
                    EcFormatUtil.formatAmountWhole(homeBody.product.maxAmount));
        }

        // An enabled loan button always gets the enabled color and keeps the text chosen above;
        // otherwise the color follows the amount's bounds and step.
        if (loanButtonStatus) {
            tvLoanAmountTipTop.setTextColor(enabledColor);
        } else {
            if ((topUpAmount.compareTo(homeBody.product.maxAmount) > 0 || topUpAmount.compareTo(homeBody.product.minAmount) < 0)) {
                // 不可借款
                tvLoanAmountTipTop.setTextColor(disableColor);
            } else {
                // The step must be non-zero, as BigDecimal.remainder throws ArithmeticException on
                // a zero divisor; with a step of 100, an amount of 1050 leaves 50 and switches the
                // tip to the step message.
                if (topUpAmount.remainder(homeBody.getProductStepAmount()).compareTo(BigDecimal.ZERO) != 0) {
                    //当前金额不符合产品设置的步长
                    tvLoanAmountTipTop.setTextColor(disableColor);
                    tipText = MessageFormat.format(getStringRes(R.string.easycash_amount_multiple_for_tip), EcFormatUtil.formatAmountWhole(homeBody.getProductStepAmount()));
                } else {
                    tvLoanAmountTipTop.setTextColor(enabledColor);
                }
            }
        }
        // Text is set last so the step message can replace the range text chosen earlier.
        tvLoanAmountTipTop.setText(tipText);
    }

    public View getAmountContent() {
        return amountContent;
    }

    public TextView getAmountEnableAb() {
        return amountEnableAb;
    }

    public EditText getEtAmountAb() {
        return etAmountAb;
    }

    public TextView getTvAmountProactiveTips() {
        return tvAmountProactiveTips;
    }

    public TextView getTvLoanAmountTipTop() {
        return tvLoanAmountTipTop;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child layout must be inflated into this view before ButterKnife.bind, which looks
        // each bound id up inside this view and throws for any that is missing.
        inflate(getContext(), R.layout.layout_easycash_credits_area_b, this);
        ButterKnife.bind(this);
        // 提前获取用户使用的小数点(,.) 和分割(.,)
        initSeparators();
    }

    public void skipGroupingSeparator() {
        int pos = etAmountAb.getSelectionStart();
        // Acts only when the cursor sits strictly inside the text; at position 0 or at the end
        // nothing moves.
        if (pos > 0 && pos < etAmountAb.getText().length()) {
            CharSequence charSequence = etAmountAb.getText();
            char singleChar = charSequence.charAt(pos - 1);
            String charBeforeCursor = String.valueOf(singleChar);
            // With grouping separator "." and text 1.000, a cursor at 2, just after the dot, moves
            // to 1, before it.
            if (TextUtils.equals(charBeforeCursor, groupingSeparator)) {
                etAmountAb.setSelection(pos - 1);
            }
        }
    }
}
