/*
 * Order-limit levels, from no limit through light and strong prompts to a ban, with UNKNOWN as the
 * fallback.
 */
package com.lanvano.easycash.models.enums;

public enum  UserOrderLimitType{
    /**
     * 0-无限制(无强弱限制)
     */
    LIMIT_TYPE_NONE,
    /**
     * 1-迟钝型(轻提示)
     */
    LIMIT_TYPE_DYSESTHESIA,
    /**
     * 2-强提示
     */
    LIMIT_TYPE_STRONG_PROMPTING,
    /**
     * 3-禁止
     */
    LIMIT_TYPE_STRONG_PROMPTING_INTERDICT,
    UNKNOWN;

    /**
     * Matches the exact, case-sensitive constant name; null or any unmatched string gives UNKNOWN.
     */
    public static UserOrderLimitType fromName(String name) {
        for (UserOrderLimitType type : UserOrderLimitType.values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
