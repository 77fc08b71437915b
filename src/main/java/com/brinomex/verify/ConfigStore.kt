package com.brinomex.verify

import android.content.Context
import org.json.JSONObject

/**
 * The configuration in effect, read back from what ConfigFetcher stored; null until a fetch has
 * succeeded once.
 */
internal object ConfigStore {
    @Volatile
    var current: ConfigResponse? = null
        private set

    @JvmStatic
    fun refresh(context: Context) {
        ContextHolder.cacheContext(context)
        current = try {
            ReportStore.getResponseJson()?.let { ConfigResponse.parser.parse(JSONObject(it)) }
        } catch (e: Exception) {
            null
        }
    }
}
