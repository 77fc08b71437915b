/*
 * Holds the code parsed from a report reply, where 2000 means success and equality depends only on
 * code. parse uses optInt, so a missing or non-numeric code becomes 0, which is not success.
 */
package com.brinomex.verify

import org.json.JSONObject

class Ipv6ReportResponse(
    val code: Int = 0
) {
    val isSuccess: Boolean
        get() = code == 2000

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Ipv6ReportResponse) return false
        return code == other.code
    }

    override fun hashCode(): Int = code

    override fun toString(): String = "Ipv6ReportResponse(code=$code)"

    companion object Parser {
        fun parse(json: JSONObject): Ipv6ReportResponse =
            Ipv6ReportResponse(
                code = json.optInt("code", 0)
            )
    }
}
