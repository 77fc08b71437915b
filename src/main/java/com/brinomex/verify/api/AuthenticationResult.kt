package com.brinomex.verify.api

/**
 * 授权结果数据类
 *
 * @param code 结果码
 * @param token 授权token
 * @param message 错误信息
 */
data class AuthenticationResult(
    val code: Int,
    val token: String?,
    val message: String?
)
