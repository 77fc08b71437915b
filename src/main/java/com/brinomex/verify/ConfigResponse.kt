package com.brinomex.verify

import org.json.JSONArray
import org.json.JSONObject

/**
 * The service's configuration: its signature, the enabled collection codes (cg) and the hosts for
 * reports, IPv6 reports, registrations and commands.
 */
internal class ConfigResponse(
    val sign: String,
    val cg: List<Int>,
    val httpsReport: List<String>,
    val ipv6: List<String>,
    val reg: List<String>,
    val cmd: List<String>
) {
    object Parser {
        /** Reads the reply's "data" object, or the reply itself when it has none. */
        fun parse(json: JSONObject): ConfigResponse {
            val data = json.optJSONObject("data") ?: json
            val cg = data.optJSONArray("cg")
            return ConfigResponse(
                data.optString("sign", ""),
                (0 until (cg?.length() ?: 0)).map { cg!!.getInt(it) },
                strings(data.optJSONArray("https_report")),
                strings(data.optJSONArray("ipv6")),
                strings(data.optJSONArray("reg")),
                strings(data.optJSONArray("cmd"))
            )
        }

        private fun strings(array: JSONArray?): List<String> =
            (0 until (array?.length() ?: 0)).map { array!!.optString(it) }
    }

    companion object {
        @JvmStatic
        val parser = Parser
    }
}
