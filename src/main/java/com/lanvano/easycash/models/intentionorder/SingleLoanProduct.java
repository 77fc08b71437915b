/*
 * Serializable single-level loan product: repayment plans, principal options and a repayment plan
 * tip.
 */
package com.lanvano.easycash.models.intentionorder;

import java.io.Serializable;
import java.util.List;

// 1层级
public class SingleLoanProduct implements Serializable {
    public List<RepaymentPlan> repaymentPlanList;
    public List<LoanPrincipalOption> loanPrincipalOptionList;//额度list
    public RepaymentPlanTip repaymentPlanTip;
}
