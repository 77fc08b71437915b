/*
 * Coupon amounts for a bill, held as BigDecimal values, plus a golden-card flag.
 */
package com.lanvano.easycash.models.order;

import java.math.BigDecimal;

public class BillCouponInfo {
    public BigDecimal amount;
    public BigDecimal amountBeforeDeduct;
    public boolean goldenCardCoupon;
    public BigDecimal deductAmount;
}
