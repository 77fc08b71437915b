package com.brinomex.verify

import org.json.JSONArray
import org.json.JSONObject

/**
 * Sends the SDK's reports (device info, page sessions, logs) to the report URL of the config, on
 * the I/O threads. A failed report is dropped.
 */
internal object ReportSender {

    @JvmStatic
    fun reportObject(data: JSONObject, type: String) = send(data, type)

    @JvmStatic
    fun reportArray(data: JSONArray, type: String) = send(data, type)

    @JvmStatic
    fun reportString(data: String, type: String) = send(data, type)

    private fun send(data: Any, type: String) {
        TaskExecutor.io().execute {
            try {
                val seed = CipherUtils.randomString(16)
                val body = JSONObject().apply {
                    putSeed(seed)
                    put("type", type)
                    put("uid", ReportStore.getUid())
                    put("data", data)
                }.toString()
                val response = HttpClient.post(ConfigFetcher.getConfigUrl(), body, seed)
                Logger.d("ReportSender", "report $type code=${response?.code}")
            } catch (e: Exception) {
                Logger.d("ReportSender", "report $type failed: ${e.message}")
            }
        }
    }
}
