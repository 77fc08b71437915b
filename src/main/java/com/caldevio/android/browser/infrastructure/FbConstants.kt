/*
 * Holds two configuration key strings and one JavaScript file name.
 */
package com.caldevio.android.browser.infrastructure

object FbConstants {

  const val LOCAL_WEB_RESOURCE_CONFIG_KEY = "localWebResourceConfig"
  const val PREFETCH_API_CONFIG_KEY = "prefetchApiConfig"
  const val V_CONSOLE_FILE_NAME = "vconsole-almerix-preload.min.js"

}
