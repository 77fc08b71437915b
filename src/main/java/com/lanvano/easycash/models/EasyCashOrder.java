/*
 * Plain order record with public fields: money amounts are BigDecimal for exact decimals, times
 * are long values, day and term counts are int, and credential holds the bank card record.
 */
package com.lanvano.easycash.models;

import java.math.BigDecimal;

public class EasyCashOrder {

    public String id;

    public long timeCreated;

    public String displayStatus;

    public int loanDays;

    public String repayType; // 还款种类

    public String repayDaysNotification; //天数提醒

    public int remainDays;

    public boolean isCompleted;

    public BigDecimal principal;

    public long timeDeposited;

    public BigDecimal totalInitialRepayAmount;

    public BigDecimal actualAmount;

    public BigDecimal interest;

    public BigDecimal totalExtraFee;

    /**
     * 期数
     */
    public int terms;

    public long billingDate;

    public BankCardInfo credential;
}
