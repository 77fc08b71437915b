/*
 * Checks a requested loan amount against a minimum, a maximum and a step size, and builds the
 * matching localized error or range message. getAmountErrorMessage and isValidAmount run the same
 * three checks in the same order: below minimum, above maximum, then not a multiple. The first
 * rule that fails decides the message. Amount strings are parsed through safteBigDecimal, which
 * turns empty or unparseable text into zero.
 */
package com.lanvano.easycash.business.loan;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanvano.easycash.R;
import com.lanvano.idnbaselib.utils.DevUtil;

import java.math.BigDecimal;
import java.text.MessageFormat;

/**
 * 检查金额是否合法
 */
public class AmountCheckUtil {

    public final BigDecimal multipleAmount;
    public final BigDecimal maxAmount;
    public final BigDecimal minAmount;

    public AmountCheckUtil(BigDecimal minAmount, BigDecimal maxAmount) {
        // When no step is given, amounts must be whole multiples of 100000.
        this(minAmount, maxAmount, new BigDecimal(100000));
    }

    public AmountCheckUtil(@NonNull BigDecimal minAmount,
                           @NonNull BigDecimal maxAmount,
                           @NonNull BigDecimal multipleAmount) {
        this.multipleAmount = multipleAmount;
        if (minAmount.compareTo(maxAmount) < 0) {
            DevUtil.throwIfDebug(new IllegalStateException(" max less then min "));
            this.maxAmount = maxAmount;
            this.minAmount = minAmount;
        } else {
            this.maxAmount = minAmount;
            this.minAmount = maxAmount;
        }
    }

    private boolean isBelowMin(BigDecimal requestLoanAmount) {
        return requestLoanAmount != null && (requestLoanAmount.compareTo(minAmount) < 0);
    }

    private boolean isAboveMax(BigDecimal requestLoanAmount) {
        return requestLoanAmount != null && requestLoanAmount.compareTo(maxAmount) > 0;
    }

    private boolean isNotMultiple(BigDecimal requestLoanAmount) {
        // Only whole parts are compared, because longValue drops any fraction. With a step of
        // 100000, 250000 leaves 50000 and fails, 300000 passes, and 0 is never reported by this
        // rule.
        return requestLoanAmount != null && requestLoanAmount.longValue() != 0 && (requestLoanAmount.longValue() % multipleAmount.longValue() != 0);
    }

    public String getAmountErrorMessage(Context context, String amountString) {
        // An empty field gets the allowed range as guidance rather than a specific error.
        if (TextUtils.isEmpty(amountString)) {
            return getAmountRangeMessage(context);
        } else {
            // Text that does not parse becomes zero, so it is then judged as an entered 0.
            BigDecimal requestLoanAmount = safteBigDecimal(amountString);

            if (isBelowMin(requestLoanAmount)) {
                return MessageFormat.format(context.getResources().getString(R.string.easycash_amount_less_then_min_amount), minAmount);
            } else if (isAboveMax(requestLoanAmount)) {
                return MessageFormat.format(context.getResources().getString(R.string.easycash_amount_more_then_max_amount), maxAmount);
            } else if (isNotMultiple(requestLoanAmount)) {
                return MessageFormat.format(context.getResources().getString(R.string.easycash_amount_not_mutiple_for_amount), multipleAmount);
            }

        }
        // An empty string means the amount passed all three checks.
        return "";
    }

    /**
     * @param requestLoanAmount
     * @return true 金额合法 , false 金额不合法
     */
    public boolean isValidAmount(BigDecimal requestLoanAmount) {

        // A null amount is rejected here, while each private check treats null as passing.
        if (requestLoanAmount == null) {
            return false;
        }

        if (isBelowMin(requestLoanAmount)) {
            return false;
        }
        if (isAboveMax(requestLoanAmount)) {
            return false;
        }
        return !isNotMultiple(requestLoanAmount);
    }

    /**
     * @return 金额范围提示
     */
    public String getAmountRangeMessage(Context context) {
        return MessageFormat.format(context.getString(R.string.easycash_amount_range), minAmount, maxAmount);
    }

    public BigDecimal toBigDecimal(double value) {
        try {
            // new BigDecimal(double) throws for NaN or infinity, and those cases map to zero. Any
            // other double keeps its exact binary value, so 0.1 does not become exactly 0.1.
            return new BigDecimal(value);
        } catch (Exception e) {
            return new BigDecimal(0);
        }
    }

    /**
     * Never returns null: both empty and malformed text yield zero.
     */
    @NonNull
    public BigDecimal safteBigDecimal(String amountString) {
        if (TextUtils.isEmpty(amountString)) {
            return new BigDecimal(0);
        }
        try {
            return new BigDecimal(amountString);
        } catch (Exception e) {
            return new BigDecimal(0);
        }
    }
}
