/*
 * Itemized amounts paid out on redemption, with a check telling whether any item is worth showing.
 */
package com.almerix.lender.module.orders.models;

import android.text.TextUtils;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 赎回包含的项目
 */
@NoProguard
public class Redeem implements Serializable {
    public BigDecimal redeemAmount;
    public BigDecimal redeemPrincipal; // 赎回本金
    public BigDecimal redeemInvestEarnings; // 赎回收益（已减去税额）
    public BigDecimal redeemOverdueEarnings; // 赎回逾期收益（已减去税额）
    public BigDecimal redeemCouponAmount; // 赎回现金券金额
    public String redeemCouponName;
    public BigDecimal redeemTaxAmount; // 赎回税额

    /**
     * True when any itemized amount is non-null and non-zero, or the coupon name is non-empty;
     * compareTo treats 0.00 as zero, which equals would not. E.g. principal 0.00 with all else
     * null gives false, tax 1.5 gives true; redeemAmount is not consulted.
     */
    public boolean isExpanded() {
        return !(redeemPrincipal == null || BigDecimal.ZERO.compareTo(redeemPrincipal) == 0)
                || !(redeemInvestEarnings == null || BigDecimal.ZERO.compareTo(redeemInvestEarnings) == 0)
                || !(redeemOverdueEarnings == null || BigDecimal.ZERO.compareTo(redeemOverdueEarnings) == 0)
                || !(redeemCouponAmount == null || BigDecimal.ZERO.compareTo(redeemCouponAmount) == 0) || !TextUtils.isEmpty(redeemCouponName)
                || !(redeemTaxAmount == null || BigDecimal.ZERO.compareTo(redeemTaxAmount) == 0);
    }
}
