/*
 * Unpaid-amount display strings with value equality over all five fields, so two responses compare
 * equal when every string matches.
 */
package com.lanvano.easycash.models.order;

import java.io.Serializable;
import java.util.Objects;

public class AmountResponse implements Serializable{
    public String urgentUnpaidAmount;
    public String urgentUnpaidAmountTitle;
    public String urgentUnpaidColor;
    public String totalUnpaidAmountDesc;
    public String totalUnpaidColor;

    /**
     * Objects.equals treats two null fields as equal, so instances that both hold null in a field
     * still match there; the exact-class check means a subclass instance never equals this one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AmountResponse that = (AmountResponse) o;
        return Objects.equals(urgentUnpaidAmount, that.urgentUnpaidAmount) &&
                Objects.equals(urgentUnpaidAmountTitle, that.urgentUnpaidAmountTitle) &&
                Objects.equals(urgentUnpaidColor, that.urgentUnpaidColor) &&
                Objects.equals(totalUnpaidAmountDesc, that.totalUnpaidAmountDesc) &&
                Objects.equals(totalUnpaidColor, that.totalUnpaidColor);
    }

    /**
     * Hashes the same five fields that equals compares, so equal objects always get equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(urgentUnpaidAmount, urgentUnpaidAmountTitle, urgentUnpaidColor, totalUnpaidAmountDesc, totalUnpaidColor);
    }
}
