package com.lanvano.easycash.models.enums;

/**
 * 银行代码
 */
public enum BankCodeEnum {
    //印尼GoPay
    GO_PAY
}
