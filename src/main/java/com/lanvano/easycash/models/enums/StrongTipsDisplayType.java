/*
 * Picks a one- or two-button layout for strong tips, parsed from a name string.
 */
package com.lanvano.easycash.models.enums;

public  enum StrongTipsDisplayType {
    DOUBLE_BUTTON,
    SINGLE_BUTTON,
    UNKNOWN;

    /**
     * Falls back to UNKNOWN for unmatched or null input.
     */
    public static StrongTipsDisplayType fromName(String name) {
        for (StrongTipsDisplayType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
