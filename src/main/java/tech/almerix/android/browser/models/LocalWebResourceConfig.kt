/*
 * Model for web resource preloading: switches, a resource list, a whitelist and an HTML mapping.
 * WhiteList and HtmlMapping hold a raw android JSON object keyed by version. Their getters read
 * the entry for the caller's version, or the "default" entry when that version is missing.
 */
package tech.almerix.android.browser.models

import com.google.gson.JsonElement
import com.google.gson.JsonObject

@NoProguard
data class LocalWebResourceConfig(
    val preloadSwitch: Boolean?,
    val webResourceVersion: WebResourceVersion?,
    val htmlPreloadSwitch: Boolean?,
    val htmlMapping: HtmlMapping?
) {

  @NoProguard
  data class WebResourceVersion(
      val whiteListV2: WhiteList,
      val resourceList: List<WebResourceInfo>?
  )

  @NoProguard
  data class HtmlMapping(
      private val android: JsonElement,
      val host: String,
      val htmlPollingInterval: Long
  ) {
    fun getHtmlMapping(version: String): Map<String, List<String>> {
      // Uses the entry under version when present, else the one under "default".
      val mapJson = if ((android as JsonObject).has(version)) {
        (android as JsonObject).getAsJsonObject(version)
      } else {
        (android as JsonObject).getAsJsonObject("default")
      }
      val result = mutableMapOf<String, List<String>>()
      mapJson.entrySet().forEach {
        val key = it.key
        val value = it.value
        // Each value must be a JSON array of strings; it becomes that list in order.
        result[key] = value.asJsonArray.map { it.asString }
      }
      return result
    }
  }

  @NoProguard
  data class WhiteList(
      private val android: JsonElement
  ) {
    fun getWhiteList(version: String): List<String> {
      return if ((android as JsonObject).has(version)) {
        (android as JsonObject).getAsJsonArray(version)
      } else {
        (android as JsonObject).getAsJsonArray("default")
      }.map { it.asString }
    }
  }

  @NoProguard
  data class WebResourceInfo(
      val type: String,
      val url: String,
      val condition: Condition?
  ) {
    /**
     * This cache is outside the constructor, so equals, hashCode and copy ignore it.
     */
    private var _name: String? = null
    val name: String
      get() {
        // Computed once from url, then cached: "a/b/app.js" gives "app.js", and a url without '/'
        // gives the whole url.
        if (_name == null) {
          _name = url.substringAfterLast('/')
        }
        return _name!!
      }
  }

  @NoProguard
  data class Condition(
      var minChrome: Int?,
      var maxChrome: Int?
  )
}
