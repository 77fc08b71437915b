/*
 * Maps animation names to the file name of a bundled JSON animation.
 */
package com.lanvano.easycash.models.enums;

public enum AnimationType {

    /**
     * UNKNOWN points at the same JSON file, so an unrecognised name still yields a playable file
     * name.
     */
    LOW_INTEREST_DISCOUNT_ANIMATION_4("discount_dialog_animation_four.json"), UNKNOWN("discount_dialog_animation_four.json");

    public String animationJson;

    private AnimationType(String animationJson){
        this.animationJson = animationJson;
    }

    /**
     * Exact name match; null or unmatched input returns UNKNOWN.
     */
    public static AnimationType fromName(String name){
        AnimationType[] values = AnimationType.values();
        for (AnimationType value: values){
            if (value.name().equals(name)){
                return value;
            }
        }
        return UNKNOWN;
    }

}
