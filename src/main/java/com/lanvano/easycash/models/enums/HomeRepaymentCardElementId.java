/*
 * Identifies elements of the home repayment card, including a group of COLLECTION_REDUCTION_
 * elements, and parses element id strings.
 */
package com.lanvano.easycash.models.enums;

/**
 * 还款卡片元素Id
 */
public enum HomeRepaymentCardElementId {

    REPAYMENT_TITLE,        //还款标题
    REPAYMENT_DETAILS,      //还款详情
    /**
     * HomeMainCardElementId has a constant with the same name, but the two enums are separate
     * types, so each needs its own fromName.
     */
    REPAYMENT_COLLECTION_REDUCTION_GUIDE, //砍息入口
    REPAYMENT_TOP_AREA,     //还款顶部条区域

    COLLECTION_REDUCTION_TITLE,     //砍息文案
    COLLECTION_REDUCTION_SUBTITLE,  //砍息文案副标题
    COLLECTION_REDUCTION_ICON,      //砍息小图标
    COLLECTION_REDUCTION_COUNTDOWN, //砍息倒计时
    COLLECTION_REDUCTION_COUNTDOWN_TIP,//砍息倒计时提示

    UNKNOWN;                //未知

    /**
     * Exact, case-sensitive match on name(); anything else, null included, gives UNKNOWN.
     */
    public static HomeRepaymentCardElementId fromName(String name) {
        for (HomeRepaymentCardElementId type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
