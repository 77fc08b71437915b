/*
 * Order kinds, fixed-term and demand, each carrying a built-in description label.
 */
package com.almerix.lender.module.orders.models;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public enum OrderType {
    FIXED("定期订单"), DEMAND("活期订单");
    public String desc;

    OrderType(String desc){
        this.desc = desc;
    }
}
