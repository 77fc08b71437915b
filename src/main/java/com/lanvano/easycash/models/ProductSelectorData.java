/*
 * Describes one selectable loan product entry with amount limits, step, term and display texts.
 * equals and hashCode use the same six fields, so entries that differ only in texts, terms or
 * corner marks compare equal and collapse into one in hash sets. isAvailable checks a candidate
 * amount against a fixed floor and multiple, plus this entry's own limits.
 */
package com.lanvano.easycash.models;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

public class ProductSelectorData implements Serializable {
    public String productId;
    public int terms;
    public String termsContent;
    public String interestContent;
    public String timePeriodContent;
    public int timePeriod;
    public String timeUnit;
    public int totalDays;
    public String displayTitle;
    public BigDecimal lowerLimit;
    public BigDecimal upperLimit;
    public BigDecimal stepAmount;
    public String productPaymentPlan;
    public String maxTermsCornerMark;
    public String rateDiscountCornerMark;
    public String rateDiscountCornerMarkUrl;
    public boolean lowInterestProduct;
    public String errorToastStr;

    public String periodContent;

    /**
     * BigDecimal equality is scale-sensitive, so limits of 100000 and 100000.00 make two otherwise
     * identical entries unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProductSelectorData that = (ProductSelectorData) o;
        return totalDays == that.totalDays &&
                Objects.equals(productId, that.productId) &&
                Objects.equals(displayTitle, that.displayTitle) &&
                Objects.equals(lowerLimit, that.lowerLimit) &&
                Objects.equals(upperLimit, that.upperLimit) &&
                Objects.equals(stepAmount, that.stepAmount);
    }

    @Override
    public int hashCode() {
        return Objects.hash(productId, displayTitle, totalDays, lowerLimit, upperLimit, stepAmount);
    }

    public boolean isAvailable(BigDecimal amount) {
        // E.g. with limits 500000–3000000, 1500000 passes, 1250000 fails because its remainder by
        // 100000 is 50000, and 50000 fails the fixed floor even if lowerLimit were lower.
        return amount.compareTo(new BigDecimal(100000)) >= 0 &&
                amount.compareTo(lowerLimit) >= 0 &&
                amount.compareTo(upperLimit) <= 0 &&
                amount.remainder(new BigDecimal(100000)).compareTo(BigDecimal.ZERO) == 0;
    }
}
