package com.brinomex.verify.api

/**
 * 授权结果回调接口
 */
interface AuthenticationCallback {
    /**
     * 授权完成回调
     *
     * @param result 授权结果
     */
    fun onComplete(result: AuthenticationResult)
}
