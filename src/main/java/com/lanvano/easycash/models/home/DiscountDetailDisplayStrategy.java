/*
 * Lists the discount-detail display strategies and maps name strings to constants, with UNKNOWN as
 * the fallback. Two helpers group constants into the sets that callers test for.
 */
package com.lanvano.easycash.models.home;

public enum DiscountDetailDisplayStrategy {

    CONTROL_GROUP, // 对照组, 展示折扣，引导VIP
    ENHANCE_DISCOUNT_AREA, // 强化折扣，并且前面有标题提示
    ENHANCE_DISCOUNT_REMOVE_TOP_AREA_AND_VIP_UI, // 强化折扣，并且去掉前面的标题提示，同时去掉VIP的样式,


    ENHANCE_DISCOUNT_REMOVE_TOP_AREA_AND_VIP_UI_V2, // 在ENHANCE_DISCOUNT_REMOVE_TOP_AREA_AND_VIP_UI基础上把下方的【了解详情】的白色背景更换为红色背景
    ENHANCE_DISCOUNT_REMOVE_TOP_AREA_AND_VIP_UI_V3, // 在ENHANCE_DISCOUNT_REMOVE_TOP_AREA_AND_VIP_UI_V2的基础上修改白色打底色的白色背景为灰色背景，黄色标签背景改为粉色


    UNKNOWN; // 默认策略


    /**
     * Matches names case-sensitively. A null or unmatched name, e.g. "control_group", gives
     * UNKNOWN instead of throwing.
     */
    public static DiscountDetailDisplayStrategy fromName(String name) {
        for (DiscountDetailDisplayStrategy strategy : DiscountDetailDisplayStrategy.values()) {
            if (strategy.name().equals(name)) {
                return strategy;
            }
        }
        return UNKNOWN;
    }

    public static boolean isNewDisplayStrategy(String name) {

        // True only for ENHANCE_DISCOUNT_AREA and ENHANCE_DISCOUNT_REMOVE_TOP_AREA_AND_VIP_UI. The
        // V2 and V3 variants give false here.
        return fromName(name) == ENHANCE_DISCOUNT_AREA
                || fromName(name) == ENHANCE_DISCOUNT_REMOVE_TOP_AREA_AND_VIP_UI;

    }

    // 合并推广和优惠券  实验组样式
    public static boolean isMergePromotionAndCouponV2ExpPlus(DiscountDetailDisplayStrategy strategy) {

        // Takes an already resolved constant, not a name. A null argument simply gives false.
        return strategy == ENHANCE_DISCOUNT_REMOVE_TOP_AREA_AND_VIP_UI_V2
                || strategy == ENHANCE_DISCOUNT_REMOVE_TOP_AREA_AND_VIP_UI_V3;
    }
}
