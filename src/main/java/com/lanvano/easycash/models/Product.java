/*
 * Holds a loan product's amount limits, rates, terms and display texts; getCreditCheckingFee
 * derives a remaining rate from dayInterestRate using the two default rate fields.
 */
package com.lanvano.easycash.models;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class Product implements Serializable {
    public List<EasyCashDynamicTextInfo> feeRate;
    public BigDecimal postInterestRate;
    public BigDecimal dayInterestRate;
    public boolean hasInterest;
    public String owedAmountTitle;
    public String owedInstalmentAmountTitle;
    public String notification;
    public BigDecimal lowerLimit;
    public int terms;
    public BigDecimal upperLimit;
    public EasyCashDynamicTextInfo loanPeriod;
    public BigDecimal stepAmount;
    public BigDecimal maxLoanDays;

    /**
     * raw Rate
     */
    public BigDecimal interests = new BigDecimal("0.0005");
    public BigDecimal processingFee = new BigDecimal("0.0065");

    /**
     * 日利率扣除利息和手续费后的费率，日利率为空时返回 0
     */
    public BigDecimal getCreditCheckingFee() {
        // E.g. a day rate of 0.008 gives 0.008 − 0.0005 − 0.0065 = 0.0010; any day rate below
        // 0.007 comes out negative and is returned unchanged.
        return dayInterestRate == null ? BigDecimal.ZERO : dayInterestRate.subtract(interests).subtract(processingFee);
    }
}
