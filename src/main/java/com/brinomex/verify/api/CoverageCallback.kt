package com.brinomex.verify.api

/**
 * 覆盖状态回调接口
 */
interface CoverageCallback {
    /**
     * 覆盖检测完成回调
     *
     * @param result 覆盖检测结果
     */
    fun onComplete(result: CoverageResult)
}
