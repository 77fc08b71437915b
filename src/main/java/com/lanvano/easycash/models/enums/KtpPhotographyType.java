/*
 * Chooses among request modes A, B and C for the hand-held KTP photo step.
 */
package com.lanvano.easycash.models.enums;

/**
 * 手持KTP一二三 请求接口
 */
public enum KtpPhotographyType {
    // KTP识别 自动填充接口方式
    A,
    // 业务校验 结果返回识别接口方式
    B,
    // 设置是否辅助手持KTP功能
    C,
    UNKNOWN;

    /**
     * Null or unlisted names return UNKNOWN.
     */
    public static KtpPhotographyType fromName(String name) {
        for (KtpPhotographyType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
