/*
 * Sends a report of the uid and app identity to the configured upload URL, and records when one
 * succeeds. reportWithParams needs a stored app key and six hours since the last success before it
 * calls reportWithUid. reportWithUid builds a JSON body around a fresh seed and passes body and
 * seed to report. report posts them and parses the reply, and the stored time moves only when the
 * reply counts as a success.
 */
package com.brinomex.verify

import android.content.Context
import org.json.JSONObject

object Ipv6ReportApi {

    private const val TAG = "Ipv6ReportApi"

    @JvmStatic
    fun report(bodyJson:String, seed: String): Ipv6ReportResponse? {
        val context = ContextHolder.context
        if (context == null) {
            Logger.d(TAG, "no context, skip report")
            return null
        }

        if(!NetworkUtils.isConnected()) {
            Logger.i(TAG, "no network, skip report")
            return null
        }

        // 获取上报URL
        val apiUrl = ConfigFetcher.getUploadUrl()
        val httpResult = HttpClient.post(apiUrl, bodyJson, seed) ?: return null
        Logger.d(TAG, "report apiUrl, code=$apiUrl,bodyJson=$bodyJson,seed=$seed")
        if (httpResult.isSuccess && !httpResult.body.isNullOrBlank()) {
            try {
                return Ipv6ReportResponse.Parser.parse(JSONObject(httpResult.body))
            } catch (t: Throwable) {
                Logger.d(TAG, "report exception: ${t.message}")
                return null
            }
        }
        Logger.d(TAG, "report failed, code=${httpResult.code}")
        return null
    }

    private fun isReportDue(): Boolean {
        val lastTime = ReportStore.getIpv6LastReportTime()
        // A stored zero means no success has been recorded, so the first call is always due. For
        // example, a last time of 1,000,000 and a current time of 21,601,000 differ by exactly
        // 21,600,000, which is due.
        if (lastTime == 0L) return true
        // 上报间隔：6小时
        return System.currentTimeMillis() - lastTime >= 21600000L
    }

    private fun buildReportJson(context: Context, uid: Long, seed: String): String {
        val (appVersion, appName, appPackage) = getAppInfo(context)
        return JSONObject().apply {
            putSeed(seed)
            put("uid", uid)
            put("app_version", appVersion)
            put("app_name", appName)
            put("app_package", appPackage)
        }.toString()
    }

    private fun getAppInfo(context: Context): Triple<String, String, String> {
        // Any lookup error gives three empty strings, so the report still goes out with blank app
        // fields.
        return try {
            val pm = context.packageManager
            val packageInfo = pm.getPackageInfo(context.packageName, 0)
            val versionName = packageInfo.versionName ?: ""
            val appInfo = pm.getApplicationInfo(context.packageName, 0)
            val appName = appInfo.loadLabel(pm).toString()
            Triple(versionName, appName.ifEmpty { "" }, context.packageName)
        } catch (e: Exception) {
            Triple("", "", "")
        }
    }

    @JvmStatic
    fun reportWithParams() {
        if (!CodeFilter.containsCode(2018)) {
            Logger.d(TAG, "reportWithParams: ipv6 is not can, skip report")
        }

        val appKey = ReportStore.getAppKey()
        // A missing or blank app key stops the call before the interval is checked.
        if (appKey.isNullOrBlank()) {
            Logger.d(TAG, "reportWithParams: appKey not set, skip report")
            return
        }

        if (!isReportDue()) {
            Logger.i(TAG, "reportWithParams: skip, interval < 6h")
            return
        }
        reportWithUid(ReportStore.getUid())
    }

    @JvmStatic
    fun reportWithUid(uid: Long) {
        val context = ContextHolder.context
        if (context == null) {
            Logger.d(TAG, "no context, skip report")
            return
        }

        // Each attempt gets a new seed, which is written into the body and also passed on to
        // HttpClient.post.
        val seed = CipherUtils.randomString(16)
        val bodyJson = buildReportJson(context,uid,seed)
        val result = report(bodyJson, seed)
        if (result != null && result.isSuccess) {
            // Any failure leaves the old time in place, so the next reportWithParams call is still
            // due.
            ReportStore.setIpv6LastReportTime(System.currentTimeMillis())
            Logger.i(TAG, "reportWithParams success, code=${result.code}")
        } else {
            Logger.d(TAG, "reportWithParams failed, result=${result?.code ?: "null"}")
        }
    }
}
