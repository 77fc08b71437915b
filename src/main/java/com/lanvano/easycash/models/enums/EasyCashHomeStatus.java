package com.lanvano.easycash.models.enums;

/**
 * There is no fromName here; valueOf throws IllegalArgumentException for any name not listed.
 */
public enum EasyCashHomeStatus {

    //默认状态
    NORMAL,
    //订单进度状态
    ORDER_STATUS,
    //额度进度状态
    CREDITS_STATUS,
    //待还款状态
    REPAYMENT,
    //待放款
    LOAN,

    CALC_CREDITS,
    //审核中
    IN_REVIEW,
    //极简版 额度待lender接受 / 取现中 / 放款中
    MINIMALIST_ACCEPT,
    //极简版 已获得额度后 审核中
    MINIMALIST_IN_REVIEW,

    //Home 快速下单页（额度V3）
    CREDITS_DECREASE_QUICK_ORDER,

    //首页币种枚举
    HOME_V2_CURRENCY,
    HOME_V3_CURRENCY,
}
