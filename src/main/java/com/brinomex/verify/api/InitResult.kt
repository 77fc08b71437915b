package com.brinomex.verify.api

/**
 * 初始化结果数据类
 *
 * @param code 结果码
 * @param message 错误信息
 */
data class InitResult(
    val code: Int,
    val message: String?
)
