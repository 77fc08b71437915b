/*
 * Holds a nullable config plus a mutable timestamp, which defaults to creation time in
 * milliseconds.
 */
package tech.almerix.android.browser.models

data class ConfigWrapper<T>(
  var config: T?,
  var modifiedTimeStamp: Long = System.currentTimeMillis()
)
