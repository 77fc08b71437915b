package com.lanvano.easycash.models;

/**
 * There is no fallback constant. Enum.valueOf on an unlisted name throws IllegalArgumentException.
 */
public enum ThirdPartyLoanStatusEnum {

    NOT_APPLIED,//三方未贷
    PAID_OFF,//三方已贷已还清
    NOT_PAY_OFF //三方已贷未还清
}
