/*
 * Keys for the modules shown on the home page, each one a card; fromName turns a key string into a
 * constant.
 */
package com.lanvano.easycash.models.enums;

public enum HomeModuleCardKey {

    MAIN_CARD, //中控卡片,
    REPAYMENT_CARD, //还款卡片
    LOAN_MARKET_CARD, //贷超卡片
    REGULATOR_CARD, //监管卡片
    MITRA_CARD, //合作伙伴卡片
    TKB_CARD, //提额宝卡片
    UNKNOWN;

    /**
     * Unmatched or null keys map to UNKNOWN rather than throwing.
     */
    public static HomeModuleCardKey fromName(String name) {
        for (HomeModuleCardKey type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
