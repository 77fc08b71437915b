/*
 * Bill text style names; fromName matches a constant name exactly and case-sensitively, and maps
 * null or any other string to UNKNOWN.
 */
package com.lanvano.easycash.models;

public enum EasyCashBillDynamicTextType {
    BLACK_TITLE,
    BLACK_TIP,
    GRAY_TIP,
    UNKNOWN;

    public static EasyCashBillDynamicTextType fromName(String name) {
        for (EasyCashBillDynamicTextType type : EasyCashBillDynamicTextType.values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
