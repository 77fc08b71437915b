/*
 * Enum of business types with a single constant, ORDER_CHECK, for order review.
 */
package com.lanvano.easycash.models.sign;

public enum BusinessType {
    /** 订单审核 */
    ORDER_CHECK
}
