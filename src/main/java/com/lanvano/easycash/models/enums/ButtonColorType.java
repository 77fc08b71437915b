/*
 * Button colour options, including SHIELD, with UNKNOWN as the fallback.
 */
package com.lanvano.easycash.models.enums;

public enum ButtonColorType {

    GREEN, RED, YELLOW, SHIELD, UNKNOWN;

    /**
     * Iterates values() and compares names exactly, so "red" gives UNKNOWN while "RED" gives RED.
     */
    public static ButtonColorType fromName(String name){
        ButtonColorType[] values = ButtonColorType.values();
        for (ButtonColorType value: values){
            if (value.name().equals(name)){
                return value;
            }
        }
        return UNKNOWN;
    }

}
