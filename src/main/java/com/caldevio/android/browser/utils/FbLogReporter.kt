/*
 * Builds and sends one analytics log entry: either an error with a code and message, or a metrics
 * entry with a type, plus free-form params. Instances come only from the two factory methods. put
 * calls chain to add params, and send picks the error or metrics path by whether a metrics type
 * was set. Each send stamps the entry with FbManager's sdkType and configVersion as they are at
 * send time.
 */
package com.caldevio.android.browser.utils

import com.caldevio.android.browser.FbManager
import com.caldevio.android.statistics.MsAnalytics
import com.caldevio.android.statistics.models.AppErrorLog
import com.caldevio.android.statistics.models.AppMetricsLog

class FbLogReporter {

    /**
     * A put with an existing key replaces the earlier value, and null values are kept.
     */
    private val params = HashMap<String, Any?>()
    private var metricsType: String? = null
    private var errorCode: String? = null
    private var errorMsg: String? = null

    companion object {

        @JvmStatic
        fun createErrorLog(errorCode: ErrorCode, errorMsg: String?): FbLogReporter {
            return FbLogReporter(errorCode.code, errorMsg)
        }

        @JvmStatic
        fun createInfoLog(metricsType: MetricsType): FbLogReporter {
            return FbLogReporter(metricsType.type)
        }
    }

    private constructor(metricsType: String) {
        this.metricsType = metricsType
    }

    private constructor(errorCode: String, errorMsg: String?) {
        this.errorCode = errorCode
        this.errorMsg = errorMsg
    }

    enum class ErrorCode(val code: String) {
        UNKNOWN("-1"),
        WEB_COMMON("2000"),
        WEB_SSL("2001"),
        WEB_HTTP("2002"),
        WEB_LOCAL_RESOURCE_DOWNLOAD("1000"),
        WEB_LOCAL_RESOURCE_DECOMPRESSION("1001"),
        WEB_LOCAL_RESOURCE_SYNC("1002"),
        WEB_LOCAL_RESOURCE_INTERCEPT("2004"),
        WEB_LOCAL_HTML_INTERCEPT("2005");
    }

    enum class MetricsType(val type: String) {
        DEFAULT("DEFAULT");
    }

    fun put(key: String, value: Any?): FbLogReporter {
        params[key] = value
        return this
    }

    /**
     * Calling send again sends another entry with the same params.
     */
    fun send() {
        // An error reporter never has a metricsType, so this branch covers every instance made by
        // createErrorLog.
        if (metricsType == null) {
            MsAnalytics.logError(
                AppErrorLog.create(
                    FbManager.sdkType,
                    "${FbManager.configVersion}",
                    errorCode,
                    errorMsg,
                    params
                )
            )
        } else {
            MsAnalytics.logMetrics(
                AppMetricsLog.create(
                    FbManager.sdkType,
                    "${FbManager.configVersion}",
                    metricsType,
                    params
                )
            )
        }
    }

}
