/*
 * Tracks an order step as DOING, DONE or UNDONE, parsed from strings.
 */
package com.lanvano.easycash.models.enums;

/**
 * 订单流程状态
 */
public enum OrderProcessStatus {
    DOING,
    DONE,
    UNDONE,//解决资方搭售未审核时超过 24 的情况
    UNKNOWN;

    /**
     * Null or unknown names give UNKNOWN.
     */
    public static OrderProcessStatus fromName(String name) {
        for (OrderProcessStatus status : values()) {
            if (status.name().equals(name)) {
                return status;
            }
        }
        return UNKNOWN;
    }
}
