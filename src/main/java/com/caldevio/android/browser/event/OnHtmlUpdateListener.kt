package com.caldevio.android.browser.event

import androidx.annotation.WorkerThread

/**
 * Web页面HTML更新监听器
 * @param url 页面地址
 */
abstract class OnHtmlUpdateListener(
    val url: String,
) : FbOnEventListener {
    /**
     * 在工作线程中执行
     */
    @WorkerThread
    abstract fun onUpdate()
}
