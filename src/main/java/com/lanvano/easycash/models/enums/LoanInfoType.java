/*
 * Names the kinds of line shown in loan info, such as bank card, fees and amounts, and parses them
 * from strings.
 */
package com.lanvano.easycash.models.enums;

public enum  LoanInfoType {

    BANK,                   //银行卡
    REPAYMENT_PLAN,         //到账计划
    FEE_INFO,               //手续费信息
    COUPON,                 //优惠券
    INTEREST,               //利息
    TOTAL_REPAYMENT_AMOUNT, //到期还款金额
    TECH_FEE,               //技术费（istdfee）
    PROCESS_FEE,            //手续费（realipr）
    RECEIVE_AMOUNT,         //到账金额
    UNKNOWN;

    /**
     * Returns the first constant whose name equals the input exactly; otherwise UNKNOWN.
     */
    public static LoanInfoType fromName(String name) {
        for (LoanInfoType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
