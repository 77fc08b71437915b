/*
 * Background colour options, with UNKNOWN as the fallback.
 */
package com.lanvano.easycash.models.enums;

public enum BackgroundColor {

    GREEN, UNKNOWN;

    /**
     * Case-sensitive name lookup that falls back to UNKNOWN for null or unmatched input rather
     * than throwing.
     */
    public static BackgroundColor fromName(String name){
        BackgroundColor[] values = BackgroundColor.values();
        for (BackgroundColor value: values){
            if (value.name().equals(name)){
                return value;
            }
        }
        return UNKNOWN;
    }

}
