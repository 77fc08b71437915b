/*
 * Button kinds plus UNKONWN, which fromName returns for any name that does not match.
 */
package com.lanvano.easycash.models.me;

public enum ButtonType {

    /**
     * update_credit
     */
    UPDATE_CREDIT,

    /**
     * upload_account_info
     */
    UPLOAD_ACCOUNT_INFO,

    /**
     * recalculate_credit
     */
    RECALCULATE_CREDIT,

    /**
     * raise_credit
     */
    RAISE_CREDIT,

    /**
     * unkonwn
     */
    UNKONWN;

    /**
     * Matching is exact and case-sensitive on the constant name: fromName("RAISE_CREDIT") gives
     * RAISE_CREDIT, while "raise_credit" or null gives UNKONWN.
     */
    public static ButtonType fromName(String name) {
        for (ButtonType item : values()) {
            if (item.name().equals(name)) {
                return item;
            }

        }

        return UNKONWN;
    }

}
