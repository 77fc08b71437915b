/*
 * Identifies the TKB card element; fromName returns TKB only for that exact name, otherwise
 * UNKNOWN.
 */
package com.lanvano.easycash.models.enums;

public enum TkbCardElementId {

    TKB, UNKNOWN;

    public static TkbCardElementId fromName(String name) {
        for (TkbCardElementId accentuation : values()) {
            if (accentuation.name().equals(name)) {
                return accentuation;
            }
        }
        return UNKNOWN;
    }
}
