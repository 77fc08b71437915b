/*
 * Picks the banner placement for the loan market list experiment, parsed from a name string.
 */
package com.lanvano.easycash.models.enums;

/**
 * 贷超列表页父子页实验对应展示策略
 */
public enum LoanMarketDisplayStrategy {

    NONE,                            //不展示策略
    LOAN_MARKET_LIST_BANNER_UP,      //子页面端内banner（优化组）
    LOAN_MARKET_LIST_BANNER_DOWN,    //子页面列表banner（对照组）
    UNKNOWN;

    /**
     * An unrecognised strategy name maps to UNKNOWN, which is distinct from the explicit NONE
     * strategy.
     */
    public static LoanMarketDisplayStrategy fromName(String name) {
        for (LoanMarketDisplayStrategy type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
