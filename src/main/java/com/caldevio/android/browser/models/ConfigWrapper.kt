/*
 * Pairs a nullable config value with a millisecond timestamp, which defaults to the time of
 * construction.
 */
package com.caldevio.android.browser.models

data class ConfigWrapper<T>(var config: T?, var modifiedTimeStamp: Long = System.currentTimeMillis()) {

}
