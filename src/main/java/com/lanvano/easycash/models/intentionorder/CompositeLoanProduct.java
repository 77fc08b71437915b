/*
 * Serializable multi-level loan product: lists of repayment plans, duration options and principal
 * options, the chosen principal, plan and alternative-option tips, and a flat list of calculation
 * products. buildCalculationProductMap indexes productList by id into a cached map that
 * getCalculationProductMap returns as is. The getter therefore reflects productList only after a
 * build call.
 */
package com.lanvano.easycash.models.intentionorder;

import androidx.annotation.Nullable;

import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class CompositeLoanProduct implements Serializable {

    public List<RepaymentPlan> repaymentPlanList;
    public List<LoanDurationOption> loanDurationOptionList;
    public List<LoanPrincipalOption> loanPrincipalOptionList;
    public LoanPrincipalOption chosenLoanPrincipalOption;
    public RepaymentPlanTip repaymentPlanTip;
    public OtherLoanOptionTip otherLoanOptionTip;

    public List<CalculationProduct> productList;
    /**
     * Cache filled by buildCalculationProductMap; it starts empty, so the getter returns an empty
     * map until a build runs.
     */
    private HashMap<String, CalculationProduct> calculationProductMap = new HashMap<>();

    /**
     * Clears and then refills the cache so each call reflects the current productList; a null or
     * empty list leaves it empty. Duplicate ids keep the last entry, e.g. ids [x, y, x] map x to
     * the third product. The same map instance is returned every time.
     */
    public HashMap<String, CalculationProduct> buildCalculationProductMap() {
        calculationProductMap.clear();
        if (CollectionUtils.isEmpty(productList)) {
            return calculationProductMap;
        }
        for (int i = 0; i < productList.size(); i++) {
            calculationProductMap.put(productList.get(i).id, productList.get(i));
        }
        return calculationProductMap;
    }

    public HashMap<String, CalculationProduct> getCalculationProductMap() {
        return calculationProductMap;
    }

    /**
     * One priced product option; convertToProduct copies principal, terms, period, unit and
     * productId into an IntentionProduct and drops id.
     */
    public class CalculationProduct implements Serializable {
        public String id;

        public String productId;

        public BigDecimal principal;
        public String terms;
        public Integer timePeriod;
        public String timeUnit;

        public IntentionProduct convertToProduct() {
            return new IntentionProduct(principal, terms, timePeriod, timeUnit, productId);
        }
    }

    /**
     * Duration choice with a title, a code and a nested shadow option of the same type.
     */
    public class LoanDurationOption extends TitleBaseBean implements Serializable {
        public String code;
        public LoanDurationOption shadow;


    }

    /**
     * Alternative-option tips; lowerPrincipalTip is annotated nullable, so readers must check it
     * before use.
     */
    public class OtherLoanOptionTip implements Serializable {
        @Nullable
        public LowerPrincipalTip lowerPrincipalTip;
        public String dailyProductTip;

    }

    public class LowerPrincipalTip implements Serializable {
        public String text;
        public List<String> highlightText;
    }

}
