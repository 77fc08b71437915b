package com.lanvano.easycash.models.enums;

/**
 * There is no fromName here; valueOf throws IllegalArgumentException for any other name.
 */
public enum AuthOptionType {
    //住房类型
    HOUSE_TYPE,

    //教育程度
    EDUCATION,

    //家庭人数
    FAMILY_SIZE,
}
