/*
 * One instalment bill row: amount, billing times, display texts and fee details, with identity
 * defined by order id, instalment id and amount.
 */
package com.lanvano.easycash.models.order;

import com.lanvano.easycash.models.EasyCashDynamicTextInfo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

public class InstalmentForBillInfo implements Serializable {
    public String orderId;
    public String instalmentId;
    public BigDecimal amount;
    /**
     * True excludes this row from default selection and from the repayment sum and id list built
     * in InstalmentListBody.
     */
    public boolean disable;
    public long billingDate;
    /**
     * InstalmentListBody compares this against three days (259200000 ms) to pick the default
     * selection and how many rows show.
     */
    public long millisToBillingDate;
    public String billingDateDesc;
    public String loanOrderCreatedDateDesc;
    public List<EasyCashDynamicTextInfo> feeAmountList;
    public FeeAmountDetails feeAmountDetails;
    public String divisionTitle;
    public String amountToBillingWithDesc;
    public String collectionReductionTip;
    public String timeToBillingDesc;
    public TimeToBillingResponse timeToBillingResponse;
    public long timeCompleted;

    /**
     * Only orderId, instalmentId and amount count, so rows differing just in texts or dates are
     * equal; BigDecimal equals also compares scale, so 1.0 and 1.00 differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        InstalmentForBillInfo billInfo = (InstalmentForBillInfo) o;
        return Objects.equals(orderId, billInfo.orderId) &&
                Objects.equals(instalmentId, billInfo.instalmentId)&&
                Objects.equals(amount, billInfo.amount);
    }

    @Override
    public int hashCode() {
        return Objects.hash(orderId,instalmentId,amount);
    }
}
