/*
 * Statuses for historical orders, from settled to cancelled, parsed from strings.
 */
package com.lanvano.easycash.models.enums;

/**
 * 历史订单状态
 */
public enum PastOrderStatus {
    COMPLETE,//已结清
    REVIEW_REJECTED,//审核拒绝
    PAYOUT_FAILED,//放款失败
    READY,//待还款
    CANCEL,//订单取消
    NO_REPAYMENT,//没有还款信息的逾期
    UNKNOWN;

    /**
     * Null or unlisted names return UNKNOWN rather than throwing.
     */
    public static PastOrderStatus fromName(String name) {
        for (PastOrderStatus status : values()) {
            if (status.name().equals(name)) {
                return status;
            }
        }
        return UNKNOWN;
    }
}
