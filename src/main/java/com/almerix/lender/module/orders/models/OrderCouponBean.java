/*
 * Coupon used on an order, with its lifecycle timestamps and status, plus a nested configuration
 * whose type, limits and amounts describe what the coupon grants.
 */
package com.almerix.lender.module.orders.models;

import com.almerix.lender.module.coupon.model.CouponStatus;
import com.almerix.lender.module.coupon.model.CouponType;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.math.BigDecimal;

@NoProguard
public class OrderCouponBean implements Serializable {
    public String id;
    public String couponConfigId;
    public long timeCreated;
    public long timeUsed;
    public long timeExpired;
    public CouponStatus status;
    public BigDecimal earningAmount; // 已发放的现金奖励，对于本金类现金券来说是已返的现金本金

    /**
     * May be null; OrderBean.isRewardPrincipal checks for that before reading the type.
     */
    public CouponConfigBean couponConfig;

    /**
     * Static nested, so instances need no enclosing coupon object; absent int fields default to 0
     * and absent BigDecimal fields stay null.
     */
    @NoProguard
    public static class CouponConfigBean implements Serializable {
        public String id; // 优惠券配置ID
        public String name;
        public CouponType type;
        public BigDecimal deductAmount; // 抵扣金额
        public BigDecimal investAmountLimit; // 券可使用的最小投资额
        public BigDecimal investRateLimit; // 券可使用的最小产品利率
        public BigDecimal withdrawEarningsLimit; // 提取收益时的最小金额
        public BigDecimal extraRate; // 加息利率
        public int extraDays; // 加息天数
        public BigDecimal givenAmount; // 本金类现金券投资发奖的固定金额
        public BigDecimal principal; // 保本的本金
        public int effectiveDays; // 优惠券有效天数

    }
}
