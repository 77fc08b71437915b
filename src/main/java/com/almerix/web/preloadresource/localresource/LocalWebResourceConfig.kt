/*
 * Holds the parsed preload settings: a switch plus an optional block of downloadable resources and
 * a per-version whitelist kept as raw JSON.
 */
package com.almerix.web.preloadresource.localresource

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.caldevio.android.bananalibrary.models.NoProguard

@Keep
@NoProguard
data class LocalWebResourceConfig(
  val preloadSwitch: Boolean,
  val webResourceVersion: WebResourceVersion?
) {
  @Keep
  data class WebResourceVersion(
    val whiteListV2: WhiteList,
    val resourceList: List<WebResourceInfo>?
  )

  @Keep
  data class WhiteList(private val android: JsonElement) {
    fun getWhiteList(version: String): List<String> {
      val jsonObject = android as JsonObject
      // A missing version key falls back to the "default" array.
      val whiteList = if (jsonObject.has(version)) jsonObject.getAsJsonArray(version) else
        jsonObject.getAsJsonArray("default")
      return whiteList.map { it.asString }
    }
  }

  @Keep
  data class WebResourceInfo(
    val type: String,
    val url: String
  ) {
    private var _name: String? = null
    /**
     * Caches the last path segment of url, e.g. "a/b/pkg.zip" gives "pkg.zip".
     */
    val name: String get() = _name ?: url.substringAfterLast('/').also { _name = it }
  }
}
