/*
 * Lifecycle states of a check, with fromName turning a server string into a constant.
 */
package com.lanvano.idnbaselib.model.sign;

public enum CheckStatus {
    INIT, //初始状态
    PENDING, //待检测，待发起验证
    SUCCESS, //已通过
    FAILED, //拒绝
    EXPIRED, //过期
    UNKNOWN; //未知

    /**
     * Uses an exact, case-sensitive match on the constant name; null or unrecognized strings give
     * UNKNOWN.
     */
    public static CheckStatus fromName(String name) {
        for (CheckStatus v : values()) {
            if (v.name().equals(name)) {
                return v;
            }
        }
        return UNKNOWN;
    }
}
