/*
 * One jbp order row shown ahead of instalment bills, with amounts, expiry and creation texts and a
 * member page link.
 */
package com.lanvano.easycash.models.order;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

public class JbpOrderBillInfo implements Serializable {
    public String orderId;
    public String orderType;
    public BigDecimal owedAmount;
    public BigDecimal amount;
    public long timeExpired;
    public String timeExpiredDateDesc;
    public BigDecimal paidAmount;
    public String timeCreatedDateDesc;
    public String amountToBillingWithDesc;
    public String memberPageUrl;
    public String unionRepaymentType;

    /**
     * Equality uses only orderId, owedAmount and amount, matching hashCode; BigDecimal equals also
     * compares scale, so 5.0 and 5.00 differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        JbpOrderBillInfo orderBillInfo = (JbpOrderBillInfo) o;
        return Objects.equals(orderId, orderBillInfo.orderId) &&
                Objects.equals(owedAmount, orderBillInfo.owedAmount)&&
                Objects.equals(amount, orderBillInfo.amount);
    }

    @Override
    public int hashCode() {
        return Objects.hash(orderId,owedAmount,amount);
    }
}
