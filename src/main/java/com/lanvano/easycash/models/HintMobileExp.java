/*
 * Enumerates the mobile-number fill and submit modes, and parses them from strings.
 */
package com.lanvano.easycash.models;

public enum HintMobileExp {
    //极速自动填充并且提交
    AUTO,
    //点击按钮提交
    CLICK,
    //不自动填充
    NONE,
    //未知
    UNKNOWN;

    /**
     * Matches the exact, case-sensitive constant name, so null, empty or unmatched input such as
     * "auto" returns UNKNOWN.
     */
    public static HintMobileExp fromName(String value) {
        for (HintMobileExp exp : HintMobileExp.values()) {
            if (exp.name().equals(value)) {
                return exp;
            }
        }
        return UNKNOWN;
    }
}
