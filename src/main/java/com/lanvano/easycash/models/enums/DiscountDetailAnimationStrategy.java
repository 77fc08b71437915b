/*
 * Whether the discount detail animation plays, and whether it ends at the head area or the
 * discount area.
 */
package com.lanvano.easycash.models.enums;

/**
 *  折扣额度展示动画策略
 */
public enum DiscountDetailAnimationStrategy  {

    //无动画
    NO_ANIMATION,

    //动画 结束在第一部分缓存部分
    ANIMATION_END_AT_HEAD_AREA,

    //动画 结束在第二部分折扣部分
    ANIMATION_END_AT_DISCOUNT_AREA,

    UNKNOWN;

    /**
     * Exact name lookup; null or unmatched input yields UNKNOWN, never an exception.
     */
    public static DiscountDetailAnimationStrategy fromName(String name){
        DiscountDetailAnimationStrategy[] values = DiscountDetailAnimationStrategy.values();
        for (DiscountDetailAnimationStrategy value:values){
            if (value.name().equals(name)) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
