/*
 * Holds one borrower entry: identity, loan amount and use, rate and scores, profession, period
 * data and term, plus two boolean selection flags.
 */
package com.almerix.lender.module.lend.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.math.BigDecimal;

@NoProguard
public class BorrowerInfo {
    public String name;

    public String userId;

    public String identityNumber;

    public String loanUse;

    public String riskScore;

    public BigDecimal loanAmount;

    public String orderId;

    public String instalmentId;

    public double rate;

    public String loanAccountId;

    public double creditScore;

    public String profession;

    public String investPeriod;

    public String investPeriodTitle;

    public int term;

    public boolean checked;

    public boolean defaultSelected;
}
