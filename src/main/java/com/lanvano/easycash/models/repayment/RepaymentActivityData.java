/*
 * Plain holder for a repayment: the selected coupon, order and instalment IDs, the amount, and
 * whether partial repayment is allowed along with its explanation text.
 */
package com.lanvano.easycash.models.repayment;

import java.math.BigDecimal;

public class RepaymentActivityData {
    public String selectedCouponId;
    public String jbpOrderIds;
    public String instalmentIds;
    public BigDecimal repaymentAmount;
    public boolean canPartialRepayment;
    public String partialRepaymentExp;
}
