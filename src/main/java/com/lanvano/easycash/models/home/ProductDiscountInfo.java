/*
 * Plain data holder for a product's discount display: coupon, interest-rate and discount texts
 * with colours, corner marks, flags, and nested coupon-expiry and interest-cut card info. Almost
 * all values arrive as preformatted strings, with only `totalDiscountAmount` kept as a number. It
 * does not implement `Serializable` itself.
 */
package com.lanvano.easycash.models.home;

import java.math.BigDecimal;

public class ProductDiscountInfo {
    public String title;
    public boolean hasCoupons;
    public String couponType;
    public String couponTitle;
    public String couponContent;
    public String couponContentColor;
    public String couponTips;
    public String bottomContent;
    public String bottomContentColor;
    /**
     * The negative and positive forms of the total discount are sent as separate preformatted
     * strings rather than derived from `totalDiscountAmount`.
     */
    public String negativeTotalDiscountAmountFormat;
    public boolean showDiscountDetail;
    public String ratePreferentialStrFormat;
    public String positiveTotalDiscountAmountFormat;
    public SelectedCouponExpiredInfo selectedCouponExpiredInfo;
    /**
     * The one numeric amount in the class; the amount display fields next to it are preformatted
     * text.
     */
    public BigDecimal totalDiscountAmount;
    public boolean lowInterestProduct;
    public boolean hasAvailableCoupons;
    public String postInterestAmountFormat;
    public CutInterestDiscountCardInfoResponse cutInterestDiscountCardInfoResponse;
    public String standardRatePercentFormat;
    public String dayRatePercentFormat;
    public String postInterestAmountBeforeDeductFormat;
    public String couponCountdownReminder;
    public String couponDiscountCornerMark;
    public String interestRateDiscountTitle;
    public String interestRateDiscountContent;
    public String interestRateDiscountContentColor;
    public String interestRateDiscountCornerMark;
    public String interestRateDiscountTips;
    public String discountDisplayTitle;
    public String discountDisplayExpireTime;
    public String discountDisplayTips;
    public String discountDisplayBackgroundUrl;
    public String discountDisplayIconUrl;
    public String productDiscountCornerMarkContent;
}
