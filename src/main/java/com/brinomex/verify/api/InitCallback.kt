package com.brinomex.verify.api

/**
 * 初始化结果回调接口
 */
interface InitCallback {
    /**
     * 初始化完成回调
     *
     * @param result 初始化结果
     */
    fun onComplete(result: InitResult)
}
