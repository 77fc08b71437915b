/*
 * Models a local web-resource configuration: preload switches, a versioned whitelist, a resource
 * list and a versioned HTML mapping. The whitelist and the mapping keep their raw JSON. At lookup
 * time they pick the entry for the given version key and fall back to the "default" key. Malformed
 * JSON gives an empty result instead of an exception.
 */
package com.caldevio.android.browser.models

import com.google.gson.JsonElement
import com.google.gson.JsonObject

@NoProguard
data class LocalWebResourceConfig(
    val preloadSwitch: Boolean?,
    val webResourceVersion: WebResourceVersion?,
    val htmlPreloadSwitch: Boolean?,
    val htmlMapping: HtmlMapping?,
) {
    @NoProguard
    data class WebResourceVersion(
        val whiteListV2: WhiteList,
        val resourceList: List<WebResourceInfo>?,
    )

    @NoProguard
    data class HtmlMapping(
        private val android: JsonElement?,
        val host: String,
        val htmlPollingInterval: Long,
    ) {
        /**
         * Maps each key of the chosen object to its array turned into strings. For example,
         * {"default":{"a":["x"]}} with an unknown version gives a→[x]. A missing default, a
         * non-array value or a non-string element throws and is caught, giving an empty map.
         */
        fun getHtmlMapping(version: String): Map<String, List<String>> {
            return try {
                if (android != null && android.isJsonObject) {
                    val obj = android as JsonObject
                    val target = if (obj.has(version)) obj.getAsJsonObject(version) else obj.getAsJsonObject("default")
                    target.entrySet().associate {
                        Pair(it.key, it.value.asJsonArray.map { ele -> ele.asString })
                    }
                } else {
                    emptyMap()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                emptyMap()
            }
        }
    }

    @NoProguard
    data class WhiteList(
        private val android: JsonElement?,
    ) {
        fun getWhiteList(version: String): List<String> {
            return try {
                if (android != null && android.isJsonObject) {
                    val obj = android as JsonObject
                    // Uses the same version-then-default lookup as the mapping, so any failure,
                    // including a missing default, ends as an empty list.
                    val target = if (obj.has(version)) obj.getAsJsonArray(version) else obj.getAsJsonArray("default")
                    target.map { it.asString }
                } else {
                    emptyList()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }
        }
    }

    @NoProguard
    data class WebResourceInfo(
        val type: String,
        val url: String,
        val condition: Condition?,
    ) {
        /**
         * Caches the last URL path segment on first read; being declared in the body, it takes no
         * part in equals or hashCode.
         */
        private var _name: String? = null
        val name : String
            get() {
                if (_name == null) {
                    _name = url.substringAfterLast("/")
                }
                return _name!!
            }
    }

    @NoProguard
    data class Condition(
        var minChrome: Int?,
        var maxChrome: Int?,
    )
}
