/*
 * Maps colour names to Android colour resource ids; UNKNOWN reuses BLACK's dark black resource, so
 * every lookup yields a usable colour.
 */
package com.lanvano.easycash.models.enums;

import androidx.annotation.ColorRes;

import com.lanvano.easycash.R;

public enum ColorType {
    BLACK(R.color.c_base_dark_black),
    GREEN(R.color.c_base_green),
    GRAY(R.color.c_base_light_black),
    UNKNOWN(R.color.c_base_dark_black);


    @ColorRes
    private int colorRes;
    ColorType(int resId) {
        colorRes = resId;
    }

    /**
     * Null or unmatched names give UNKNOWN.
     */
    public static ColorType fromName(String name){
        ColorType[] values = ColorType.values();
        for (ColorType value: values){
            if (value.name().equals(name)){
                return value;
            }
        }
        return UNKNOWN;
    }

    /**
     * Returns a resource id, not a colour value; resolve it through resources before use.
     */
    public int getColorRes() {
        return colorRes;
    }
}
