/*
 * Serializable sub-product with integer principal, terms and period, a time unit, display strings,
 * a repay amount, and UI selection and expansion flags. It converts to an IntentionProduct.
 */
package com.lanvano.easycash.models.intentionorder;

import java.io.Serializable;
import java.math.BigDecimal;

public class MultipleProductSubProduct implements Serializable {

    public static final String EMPTY_PRODUCT_ID = "empty_product_id";

    public String productId;
    public int principal;
    public int terms;
    public int timePeriod;
    public String timeUnit;
    public InnerDisplay display;
    public BigDecimal repayAmount;

    //单选标志
    public boolean isSelected;

    //展开标志
    public boolean isExpanded;



    public class InnerDisplay implements Serializable {
        public String repayAmount;
        public String repayFrequency;
        public String principal;
        public String dailyInterestRate;
        public String loanDuration; //产品期数
    }

    /**
     * Wraps the int principal in a BigDecimal and turns terms into a decimal string, e.g.
     * principal 1000 and terms 3 become BigDecimal 1000 and "3"; timePeriod is autoboxed.
     */
    public IntentionProduct convertToProduct() {
        return new IntentionProduct(new BigDecimal(principal), String.valueOf(terms), timePeriod, timeUnit, productId);
    }
}
