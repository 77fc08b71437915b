/*
 * Types of extra information to collect, with a single constant defined.
 */
package com.lanvano.easycash.models.enums;

public enum CollectInformationTypeEnum {
    //印尼: 母亲姓名
    MOTHER_LAST_NAME
}
