package com.lanvano.easycash.models.enums;

/**
 * Kinds of validation failure for a single input field.
 */
public enum EventErrorCode {

    CONTAINS_NUMBER,//包含数字

    EMPTY,//为空

    FORMAT_ERROR;//格式不正确
}
