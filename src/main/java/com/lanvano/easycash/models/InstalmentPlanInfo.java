/*
 * One term of an instalment plan: amounts are BigDecimal, billingDate is a long, termIdx gives the
 * term number, and planFeeAmountList holds the fee lines as display text items.
 */
package com.lanvano.easycash.models;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class InstalmentPlanInfo implements Serializable {
    /**
     * 还款概要列表对应 item 的文案
     */
    public String title;

    /**
     * 还款日期
     */
    public long billingDate;
    /**
     * 经常性费用列表
     */
    public List<EasyCashDynamicTextInfo> planFeeAmountList;

    public BigDecimal ppn;

    public BigDecimal owedPrincipal;

    /**
     * 期数
     */
    public long termIdx;

    public BigDecimal owedAmount;

    public BigDecimal owedAmountBeforeDeduct;

    public BigDecimal owedPostInterestBeforeDeduct;

    public BigDecimal owedPostInterest;
}
