/*
 * Parses an order tag string; only the exact names EC and JBP match, anything else gives UNKNOWN.
 */
package com.lanvano.easycash.models.enums;

/**
 * 订单标识
 */
public enum OrderType {
    EC,
    JBP,
    UNKNOWN;

    public static OrderType fromName(String name) {
        for (OrderType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
