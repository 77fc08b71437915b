/*
 * Steps the order creation check can ask for, from showing the contract through to starting the
 * order, with UNKNOWN as the fallback.
 */
package com.lanvano.easycash.models.loan;

public enum CreateOrderCheckStep {
    SHOW_CONTRACT,
    // 弹窗类型展示
    CREATE_ORDER_POPUPTYPE,
    /**展示补充材料浮层*/
    SUPPLEMENT_PROCESS,
    /** 用户信息采集*/
    COLLECT_INFORMATION,
    /**需要上传母亲姓名与联系人*/
    COLLECT_INFORMATION_MOTHER_NAME_AND_CONTACT,
    /**需要上传联系人*/
    COLLECT_INFORMATION_CONTACT,
    /**提额后弹框*/
    CREATE_ORDER_INCREASE_CREDIT_ACTIVITY,
    /** 借款激励活动*/
    CREATE_ORDER_INCENTIVE_ACTIVITY,
    /**可以进行借款*/
    START_CREATE_ORDER,
    /**未知*/
    UNKNOWN;


    /**
     * Matches constant names exactly and case-sensitively, so null or "start_create_order" yields
     * UNKNOWN.
     */
    public static CreateOrderCheckStep fromName(String steps) {
        for (CreateOrderCheckStep step : values()) {
            if (step.name().equals(steps)) {
                return step;
            }
        }
        return UNKNOWN;
    }
}
