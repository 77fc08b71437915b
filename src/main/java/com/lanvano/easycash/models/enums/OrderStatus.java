/*
 * Lifecycle status of an order from INIT to COMPLETE, parsed from a name string.
 */
package com.lanvano.easycash.models.enums;

/**
 * 合约状态
 */
public enum OrderStatus {
    INIT,//待审核不用在首页进入合约详情页，因为合约详情是P1业务.用户不需要操作，不展示
    REJECT,//审核拒绝
    READY,//待还款
    COMPLETE,//已完成
    UNKNOWN;

    /**
     * Unmatched or null names map to UNKNOWN.
     */
    public static OrderStatus fromName(String name) {
        for (OrderStatus status : values()) {
            if (status.name().equals(name)) {
                return status;
            }
        }
        return UNKNOWN;
    }
}
