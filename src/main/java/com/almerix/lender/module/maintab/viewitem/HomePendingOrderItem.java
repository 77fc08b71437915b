/*
 * Carries one final order id string, set once by the constructor.
 */
package com.almerix.lender.module.maintab.viewitem;

public class HomePendingOrderItem {
    public final String orderId;

    public HomePendingOrderItem(String orderId) {
        this.orderId = orderId;
    }
}
