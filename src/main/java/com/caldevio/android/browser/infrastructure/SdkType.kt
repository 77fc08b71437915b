/*
 * Maps the exact, case-sensitive string "ZEBRA" to ZEBRA; any other string gives UNKNOWN.
 */
package com.caldevio.android.browser.infrastructure

/**
 * @suppress
 */
enum class SdkType {
  ZEBRA,
  UNKNOWN;

  companion object {
    fun fromString(value: String): SdkType = when (value) {
      "ZEBRA" -> ZEBRA
      else -> UNKNOWN
    }
  }
}
