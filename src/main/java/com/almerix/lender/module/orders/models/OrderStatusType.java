/*
 * Order lifecycle states, with UNKNOWN as the fallback for unmatched text.
 */
package com.almerix.lender.module.orders.models;

import android.text.TextUtils;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public enum  OrderStatusType {
    INIT,
    IN_SERVICE,
    WAIT_FOR_REDEEM,
    COMPLETE,
    CLOSED,
    RESERVATION_INIT,
    UNKNOWN;

    /**
     * Exact, case-sensitive match on constant names; null or text such as "complete" yields
     * UNKNOWN rather than throwing as valueOf would.
     */
    public static OrderStatusType fromName (String name){
        for (OrderStatusType type: OrderStatusType.values()) {
             if (TextUtils.equals(type.name(), name)) return type;
        }
        return OrderStatusType.UNKNOWN;
    }
}
