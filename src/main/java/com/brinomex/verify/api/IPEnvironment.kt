package com.brinomex.verify.api

/**
 * IP协议环境枚举
 */
enum class IPEnvironment {
    /**
     * 沙箱环境
     */
    SANDBOX,

    /**
     * 生产环境
     */
    PRODUCTION
}
