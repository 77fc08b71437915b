/*
 * Holds one period's money limits and the products offered for it, and decides whether an amount
 * fits that period. An amount fits when it lies within the limits, is a multiple of 100000 and is
 * accepted by at least one product. Equality and hashing use timePeriod alone.
 */
package com.lanvano.easycash.models.home;

import com.lanvano.easycash.models.ProductSelectorData;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DaysPeriodInfo implements Serializable {

    public int timePeriod;
    public String productPaymentPlan;
    public BigDecimal lowerLimitMoney;
    public BigDecimal upperLimitMoney;
    public String periodContent;
    public String totalDays;

    @Deprecated
    public String timePeriodContent;

    public List<ProductSelectorData> productSelectorDataList = new ArrayList<>();

    /**
     * Stops at the first product whose isAvailable accepts the amount. An empty list gives false.
     */
    private boolean isHaveAvailableProduct(BigDecimal amount) {
        for (ProductSelectorData productSelectorData : productSelectorDataList) {
            if (productSelectorData.isAvailable(amount)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DaysPeriodInfo that = (DaysPeriodInfo) o;
        // Only timePeriod is compared, so two entries with the same period but different limits or
        // products are equal, e.g. in a HashSet.
        return timePeriod == that.timePeriod;
    }

    @Override
    public int hashCode() {
        return Objects.hash(timePeriod);
    }

    public boolean isAvailable(BigDecimal amount) {
        if (amount.compareTo(lowerLimitMoney) < 0) {
            return false;
        }

        if (amount.compareTo(upperLimitMoney) > 0) {
            return false;
        }

        // compareTo ignores scale, so a zero remainder written as 0.00 still passes. Example:
        // 1500000 passes, while 1550000 leaves 50000 and fails.
        if (amount.remainder(new BigDecimal(100000)).compareTo(BigDecimal.ZERO) != 0) {
            return false;
        }

        return isHaveAvailableProduct(amount);

    }

}
