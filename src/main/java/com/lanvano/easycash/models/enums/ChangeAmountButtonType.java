/*
 * Says whether the plus or the minus amount button was used.
 */
package com.lanvano.easycash.models.enums;

public enum ChangeAmountButtonType {
    //加按钮
    PLUS,
    //减按钮
    MINUS
}
