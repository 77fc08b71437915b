/*
 * Carries one changed order over EventBus; the order records list updates that row.
 */
package com.almerix.lender.module.orders.event;

import com.almerix.lender.module.orders.models.OrderBean;

public class OrderBeanChangedEvent {
    final public OrderBean orderBean;

    public OrderBeanChangedEvent(OrderBean orderBean) {
        this.orderBean = orderBean;
    }
}
