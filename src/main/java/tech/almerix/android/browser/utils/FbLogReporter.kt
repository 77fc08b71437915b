/*
 * Collects parameters by chained calls and sends one log to AlmerixAnalytics. It becomes an error
 * log when metricName is null, and a metrics log otherwise. Instances are created only through
 * forErrorCode, which stores the enum's string code. metricName is never assigned in this class,
 * so report() takes the error branch for these instances.
 */
package tech.almerix.android.browser.utils

import com.selberio.statistics.AlmerixAnalytics
import com.selberio.statistics.models.AppErrorLog
import com.selberio.statistics.models.AppMetricsLog
import tech.almerix.android.browser.FbManager
import java.util.HashMap

internal class FbLogReporter private constructor(private var errorCode: String?, private var errorMessage: String?) {

    private var metricName: String? = null
    private val params = HashMap<String, Any?>()

    /**
     * A repeated key overwrites the earlier value. The same map goes to whichever log report()
     * creates.
     */
    fun putParam(key: String, value: Any?): FbLogReporter {
        params[key] = value
        return this
    }

    fun report() {
        if (metricName == null) {
            AlmerixAnalytics.logError(
                AppErrorLog.create(FbManager.userAgent,
                    FbManager.version.toString(), errorCode, errorMessage, params)
            )
        } else {
            AlmerixAnalytics.logMetrics(
                AppMetricsLog.create(FbManager.userAgent,
                    FbManager.version.toString(), metricName, params)
            )
        }
    }

    companion object {
        @JvmStatic
        fun forErrorCode(errorCode: ErrorCode, errorMessage: String?): FbLogReporter {
            return FbLogReporter(errorCode.code, errorMessage)
        }
    }

    enum class MetricsType private constructor(private val type: String) {
        DEFAULT("DEFAULT");
    }

    /**
     * Codes are sent as strings. The 1000 range covers local resource download, decompression and
     * sync. The 2000 range covers web and interception errors.
     */
    enum class ErrorCode private constructor(val code: String) {
        UNKNOWN("-1"),
        WEB_COMMON("2000"),
        WEB_SSL("2001"),
        WEB_HTTP("2002"),
        WEB_LOCAL_RESOURCE_DOWNLOAD("1000"),
        WEB_LOCAL_RESOURCE_DECOMPRESSION("1001"),
        WEB_LOCAL_RESOURCE_SYNC("1002"),
        WEB_LOCAL_RESOURCE_INTERCEPT("2004"),
        WEB_LOCAL_HTML_INTERCEPT("2005"),
    }
}
