/*
 * One part of a split loan: a display name, its amount, and isReal marking whether it is the
 * effective part, as OrderAmountSplitResponse sets it.
 */
package com.lanvano.easycash.models;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 贷款金额拆分信息
 */
@com.caldevio.android.bananalibrary.models.NoProguard
public class LoanSplitInfo implements Serializable {

    public String loanName;
    public BigDecimal amount;
    public boolean isReal;

    public LoanSplitInfo(String loanName, BigDecimal amount, boolean isReal) {
        this.loanName = loanName;
        this.amount = amount;
        this.isReal = isReal;
    }
}
