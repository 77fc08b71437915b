/*
 * Identifies elements of the loan market card and parses their id strings.
 */
package com.lanvano.easycash.models.enums;

/**
 * 贷超卡片新增元素id
 */
public enum  LoanMarketCardElementId {

    TITLE,                  //标题
    LOAN_MARKET_FULL_URL,   //贷超全量二维码
    LOAN_MARKET_DISPLAY_MAIN_AREA, //主区域(仅配合V2)
    UNKNOWN;

    /**
     * Case-sensitive; unmatched or null ids give UNKNOWN.
     */
    public static LoanMarketCardElementId fromName(String name) {
        for (LoanMarketCardElementId accentuation : values()) {
            if (accentuation.name().equals(name)) {
                return accentuation;
            }
        }
        return UNKNOWN;
    }
}
