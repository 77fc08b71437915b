/*
 * Summarises an order's repayment state, or marks a promotion entry, parsed from a name string.
 */
package com.lanvano.easycash.models.enums;

/**
 * 合约状态
 */
public enum OrderRequestStatus {
    UN_FINISH_REPAY,    // 未完成还款,有待还合约
    FINISH_REPAY,       // 已完成还款
    NO_NEED_REPAY,      // 不需要还款
    PROMOTION,          // 活动
    UNKNOWN;

    /**
     * Case-sensitive match; any other input, null included, gives UNKNOWN.
     */
    public static OrderRequestStatus fromName(String name) {
        for (OrderRequestStatus status : values()) {
            if (status.name().equals(name)) {
                return status;
            }
        }
        return UNKNOWN;
    }
}
