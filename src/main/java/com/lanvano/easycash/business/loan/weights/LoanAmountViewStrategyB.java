/*
 * Custom FrameLayout for the loan amount area. On inflation it adds its own layout and binds five
 * child views; callers then drive it through updateAmountTip and setAmountInput or reach the
 * children through the getters. updateAmountTip builds the borrowable amount text from the
 * product's minimum, maximum and step amount, and colours it by whether the typed amount fits.
 */
package com.lanvano.easycash.business.loan.weights;

import android.content.Context;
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
import com.lanvano.idnbaselib.utils.EcFormatUtil;

import java.math.BigDecimal;
import java.text.MessageFormat;

public class LoanAmountViewStrategyB extends FrameLayout {
    @BindView(R.id.amount_enable_ab)
    TextView amountEnableAb;

    @BindView(R.id.tv_amount_proactive_tips)
    TextView tvAmountProactiveTips;

    @BindView(R.id.et_amount_ab)
    EditText etAmountAb;

    @BindView(R.id.tv_loan_amount_tip_top)
    TextView tvLoanAmountTipTop;

    @BindView(R.id.amount_content_ab)
    View amountContent;

    public LoanAmountViewStrategyB(@NonNull Context context) {
        super(context);
    }

    public LoanAmountViewStrategyB(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoanAmountViewStrategyB(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The text depends only on whether min equals max, and the colour is picked in order: forced
     * success, then out-of-range fail, then the step check. With min 500000, max 2000000 and step
     * 100000, input 1250000 leaves remainder 50000, so the tip becomes the multiple-of-step
     * message in the fail colour. Input 1200000 keeps the range text in the success colour.
     */
    public void updateAmountTip(HomeBody homeBody, boolean forceUpdateColor, int compareColorSuccess, int compareColorFail, BigDecimal inputAmount) {
        String amountTip;
        // compareTo is used rather than equals, so the same value at different BigDecimal scales
        // counts as equal.
        if (homeBody.product.maxAmount.compareTo(homeBody.product.minAmount) == 0) {
            amountTip = MessageFormat.format(getLocalizedString(R.string.easycash_your_borrowable_amount_is_one_strategy_b), EcFormatUtil.formatAmountWhole(homeBody.product.maxAmount));
        } else {
            amountTip = MessageFormat.format(getLocalizedString(R.string.easycash_your_borrowable_amount_is_two_strategy_b), EcFormatUtil.formatAmountWhole(homeBody.product.minAmount), EcFormatUtil.formatAmountWhole(homeBody.product.maxAmount));
        }
        // When forced, inputAmount is never read, so it may be null here; on the other branches a
        // null input throws.
        if (forceUpdateColor) {
            tvLoanAmountTipTop.setTextColor(compareColorSuccess);
        } else if (inputAmount.compareTo(homeBody.product.maxAmount) > 0
                || inputAmount.compareTo(homeBody.product.minAmount) < 0) {
            tvLoanAmountTipTop.setTextColor(compareColorFail);
        } else {
            // A zero step amount would make remainder throw ArithmeticException.
            if (inputAmount.remainder(homeBody.getProductStepAmount()).compareTo(BigDecimal.ZERO) != 0) {
                amountTip = MessageFormat.format(getLocalizedString(R
                        .string.easycash_amount_multiple_for_tip), EcFormatUtil.formatAmountWhole(homeBody.getProductStepAmount()));
                tvLoanAmountTipTop.setTextColor(compareColorFail);
            } else {
                tvLoanAmountTipTop.setTextColor(compareColorSuccess);
            }
        }
        tvLoanAmountTipTop.setText(amountTip);
    }

    /**
     * Null clears the field instead of showing a formatted amount.
     */
    public void setAmountInput(@Nullable BigDecimal amountInput) {
        if (amountInput == null) {
            etAmountAb.setText("");
        } else {
            etAmountAb.setText(EcFormatUtil.formatAmountWhole(amountInput));
        }
    }

    private String getLocalizedString(int resId) {
        return getResources().getString(resId);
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

    /**
     * The children are inflated here, so binding must come after inflate; until this runs, every
     * bound field and getter returns null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflate(getContext(), R.layout.layout_easycash_credits_area_b, this);
        ButterKnife.bind(this);
    }
}
