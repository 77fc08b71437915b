/*
 * Serializable intended loan choice: principal, terms, time period, time unit and product id. It
 * can be built with two fields, with none, or with all five, and isValid checks completeness and
 * the amount.
 */
package com.lanvano.easycash.models.intentionorder;

import com.lanvano.easycash.business.loan.AmountCheckUtil;

import java.io.Serializable;
import java.math.BigDecimal;

//两层级
//意向资金
public class IntentionProduct implements Serializable {

    public BigDecimal principal;
    public String terms;
    public Integer timePeriod;
    public String timeUnit;
    public String productId;

    public IntentionProduct(BigDecimal principal, String terms) {
        this.principal = principal;
        this.terms = terms;
    }

    /**
     * Needs every field except productId set and the principal accepted by amountCheckUtil, which
     * is consulted only after the null checks pass. The two-argument constructor leaves timePeriod
     * and timeUnit null, so such an instance fails.
     */
    public boolean isValid(AmountCheckUtil amountCheckUtil) {
        return principal != null
                && terms != null
                && timePeriod != null
                && timeUnit != null
                && amountCheckUtil.isValidAmount(principal);
    }

    public IntentionProduct() {

    }

    public IntentionProduct(BigDecimal principal, String terms, Integer timePeriod, String timeUnit, String productId) {
        this.principal = principal;
        this.terms = terms;
        this.timePeriod = timePeriod;
        this.timeUnit = timeUnit;
        this.productId = productId;
    }
}
