/*
 * Order record carried singly by OrderDetailResponse and as a list by OrderListResponse. It holds
 * identifiers, timestamps, rates, amounts, tax figures and status, plus nested coupon, product,
 * reward, redeem and restructure data. The boolean helpers derive display decisions from those
 * nested objects and return false rather than throwing when one is absent.
 */
package com.almerix.lender.module.orders.models;

import com.almerix.lender.module.coupon.model.CouponType;
import com.almerix.lender.module.maintab.model.ProductsBean;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Feature:订单数据
 */
@NoProguard
public class OrderBean implements Serializable {
    public boolean locked; // 是否被冻结
    public String id;
    public String couponId; // 优惠券ID
    public int daysBeforeCalEarnings; // 周期内订单，在第几天开始结算收益
    public String userId;
    public String productId;
    public long timeInvest;  //投资时间
    public long timeCalEarnings; //结算时间
    public long timeFinished; //完成时间
    public long timeCreated;
    /**
     * Boxed, unlike the other timestamps, so absence is null rather than 0; unboxing a null into a
     * long throws NullPointerException.
     */
    public Long timeRefundTax;  //退税时间
    public long timeCompletedAfter; //投资结束等待回款时长
    public long timeReservation; // 预约时间
    public long timeLockedUntil; // 预约借款结算的自动释放时间
    public long debtMatchCompleteTime;
    public double actualRate; // 实际投资利率
    public BigDecimal expectedEarnings; //预计收益
    public BigDecimal actualPrincipal; //实际金额
    public BigDecimal principalInterest; // 本息
    public BigDecimal principal;//T+H活期体现金额信息，区别于本息principalInterest
    public String redeemDetailsUrl;  // 赎回页面链接
    @Deprecated
    public BigDecimal redeemAmount; // 预计赎回金额
    /**
     * Itemized breakdown that takes over from the deprecated single redeemAmount;
     * Redeem.isExpanded tells whether it has anything to show.
     */
    public Redeem redeem ; // 赎回金额详情

    public BigDecimal yesterdayEarnings;
    public BigDecimal outstandingPrincipal;
    public TransferType transferType;
    public OrderStatusType status;


    public BigDecimal afterTaxEarnings; // 税后收益
    public BigDecimal taxRate; // 税率
    public BigDecimal taxAmount; // 税费

    public BigDecimal refundTaxRate; // 已退税率
    public BigDecimal refundTaxAmount; // 已退税金额（正数）

    public BigDecimal totalEarnings; //累计收益

    public List<OrderFlow> orderFlows;

    public AutoReinvestReward autoReinvestReward; // 自动续投，续投返现本金和奖励利率

    public ProductsBean productConfig;

    public OrderCouponBean coupon; // 使用的优惠券详情

    public RestructureInfo restructureInfo; // 重组单信息，包含实际赎回金额和实际赎回时间

    /**
     * True only for REINVEST orders whose reward has both rate and amount strictly above zero;
     * e.g. rate 2 with amount 0 gives false, and any null gives false without throwing.
     */
    public boolean hasAutoReinvestReward(){
        return transferType == TransferType.REINVEST && autoReinvestReward != null
                && autoReinvestReward.annualRate != null && autoReinvestReward.annualRate.compareTo(BigDecimal.ZERO) > 0
                && autoReinvestReward.amount != null && autoReinvestReward.amount.compareTo(BigDecimal.ZERO) > 0;
    }

    /**
     * Delegates to the product config; a missing config means false.
     */
    public boolean isAllowAutoAllocate() {
        return productConfig != null && productConfig.isAllowAutoAllocate();
    }

    /**
     * 做活期
     *
     * @return true 做活期 false 不做活期
     */
    public boolean isDemand() {
        return productConfig != null && productConfig.demand;
    }


    /**
     * 是否为重组订单
     *
     * @return true 属于重组订单
     */
    public boolean isRestructureOrder() {
        return restructureInfo != null;
    }

    /**
     * 是否本金返现
     */
    public boolean isRewardPrincipal() {
        // False unless the coupon and its config both exist and the type is CASH_GIFT.
        return coupon != null && coupon.couponConfig != null && coupon.couponConfig.type == CouponType.CASH_GIFT;
    }

}
