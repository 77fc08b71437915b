/*
 * Serializable repayment plan option with a title from TitleBaseBean, a repay amount, product id,
 * terms, period and unit, plus display strings for the amount and daily rate.
 */
package com.lanvano.easycash.models.intentionorder;

import java.io.Serializable;
import java.math.BigDecimal;

//四层级
//还款计划
public class RepaymentPlan extends TitleBaseBean implements Serializable {
    public BigDecimal repayAmount;
    public String productId;
    public int terms;
    public int timePeriod;
    public String timeUnit;
    public InnerDisplay display;

    public int getTerms() {
        return terms;
    }

    public class InnerDisplay implements Serializable {
        public String repayAmount;
        public String dailyInterestRate;
    }

}
