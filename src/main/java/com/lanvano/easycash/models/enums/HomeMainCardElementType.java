/*
 * Names the kinds of widget a home main card element can be, and parses a name string into one.
 */
package com.lanvano.easycash.models.enums;

import java.io.Serializable;

/**
 * 新增挂件类型
 */
public enum HomeMainCardElementType implements Serializable {

    BUTTON,                     //按钮
    TEXT,                       //文字
    LINK,                       //link
    LOTTY,                      //lotty文件
    IMAGE,                      //图片
    PROGRESSBAR,                //进度条
    COMPOSITE,                  //复合体
    CUSTOMER_ELEMENT,           //客制组件(多为写死的固定值或实现)
    JSON_STRING,                //json字符串
    /**
     * Also the value fromName returns, so it stands for any name not listed here.
     */
    UNKNOWN;                    //未知

    /**
     * Scans values() in declaration order and returns the constant whose name equals the input
     * exactly, so "button" or null gives UNKNOWN.
     */
    public static HomeMainCardElementType fromName(String name) {
        for (HomeMainCardElementType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
