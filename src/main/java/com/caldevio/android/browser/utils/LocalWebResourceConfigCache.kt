package com.caldevio.android.browser.utils

import com.caldevio.android.browser.models.LocalWebResourceConfig

/**
 * 本地资源配置的只读快照：按 configVersion 取出白名单与 html 映射，构建后不再变化
 */
class LocalWebResourceConfigCache(val rawConfig: LocalWebResourceConfig?, configVersion: Int) {

    val preloadSwitch: Boolean = rawConfig?.preloadSwitch == true

    val whiteList: List<String> =
        rawConfig?.webResourceVersion?.whiteListV2?.getWhiteList(configVersion.toString()).orEmpty()

    val htmlPreloadSwitch: Boolean = rawConfig?.htmlPreloadSwitch == true

    val htmlMapping: Map<String, List<String>>? =
        rawConfig?.htmlMapping?.getHtmlMapping(configVersion.toString())

    val htmlPollingInterval: Long = rawConfig?.htmlMapping?.htmlPollingInterval ?: 0L

    val htmlHost: String? = rawConfig?.htmlMapping?.host

    companion object {
        @JvmField
        val EMPTY = LocalWebResourceConfigCache(null, 0)
    }
}
