package com.lanvano.easycash.models.me;

public enum CreditQuotaStatus {

    /**
     * calc_credits_expired 额度过期
     */
    CALC_CREDITS_EXPIRED,
    /**
     * auth_uncompleted 未认证
     */
    AUTH_UNCOMPLETED,
    /**
     * calc_credits_rejected 额度拒绝
     */
    CALC_CREDITS_REJECTED,
    /**
     * 秒拒
     */
    RISK_PERMANENT_REJECT,
    /**
     * calc_credits_reapply 重新计算
     */
    CALC_CREDITS_REAPPLY,
    /**
     * can_increase_credit 可提额
     */
    CAN_INCREASE_CREDIT,
    /**
     * can_not_increase_credit 不能提额
     */
    CAN_NOT_INCREASE_CREDIT,
    /**
     * calc_credits_In_Review 已申请未计算
     */
    CALC_CREDITS_IN_REVIEW,
    /**
     * can_withdraw 可放款
     */
    CAN_WITHDRAW,
    /**
     * unkonwn
     */
    UNKONWN;

    /**
     * Case-sensitive match on the constant names, so lower-case input such as calc_credits_expired
     * does not match. Null, unknown or lower-case input returns UNKONWN instead of throwing as
     * valueOf would.
     */
    public static CreditQuotaStatus fromName(String name) {
        for (CreditQuotaStatus item : values()) {
            if (item.name().equals(name)) {
                return item;
            }

        }

        return UNKONWN;
    }
}
