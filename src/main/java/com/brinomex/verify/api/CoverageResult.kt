package com.brinomex.verify.api

/**
 * 覆盖状态结果数据类
 *
 * @param code 结果码
 * @param isAvailable 是否可用
 * @param operatorCode 运营商代码
 * @param message 错误信息
 */
data class CoverageResult(
    val code: Int,
    val isAvailable: Boolean,
    val operatorCode: String?,
    val message: String?
)
