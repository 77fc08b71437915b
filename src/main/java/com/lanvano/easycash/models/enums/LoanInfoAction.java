/*
 * Names what tapping a loan info item does: nothing, open one of several dialogs, or open a web
 * view.
 */
package com.lanvano.easycash.models.enums;

public enum LoanInfoAction {

    NONE,                   //无动作
    BANK_DIALOG,            //银行卡弹窗
    REPAYMENT_PLAN_DIALOG,  //到账计划弹窗
    FEE_INFO_DIALOG,        //手续费信息弹窗
    FEE_AND_REPAYMENT_DIALOG,  //费用到账详情弹窗
    COUPON_DIALOG,          //优惠券弹窗
    WEB,                    //跳转webView
    UNKNOWN;

    /**
     * Any name outside the list, null included, becomes UNKNOWN rather than raising an exception.
     */
    public static LoanInfoAction fromName(String name) {
        for (LoanInfoAction infoAction : values()) {
            if (infoAction.name().equals(name)) {
                return infoAction;
            }
        }
        return UNKNOWN;
    }
}
