/*
 * Names of business scenarios; nothing here maps strings onto these constants.
 */
package com.lanvano.idnbaselib.model.sign;

public enum BusinessType {
    ORDER_CHECK,
    SERVICE_AGREEMENT,
    FINANCING_ORDER_CHECK,
    UNKNOWN
}
