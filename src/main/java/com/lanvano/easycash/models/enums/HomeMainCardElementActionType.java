/*
 * Names the action a home main card element triggers, and maps a name string back to a constant.
 */
package com.lanvano.easycash.models.enums;

public enum HomeMainCardElementActionType {

    NONE,           //无动作
    REDIRECT,       //跳转
    API_REQUEST,    //接口请求
    TOAST,          //Toast提示
    POP_UP,         //弹窗
    UNKNOWN;         //未知

    /**
     * Compares each constant's name case-sensitively; a null or unmatched name yields UNKNOWN
     * instead of the exception valueOf would throw.
     */
    public static HomeMainCardElementActionType fromName(String name) {
        for (HomeMainCardElementActionType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
