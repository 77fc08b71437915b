/*
 * Read-only settings contract with five Double rates or thresholds and an Int load timeout.
 */
package com.caldevio.android.browser.interfaces

interface IBlankScreenDetectConfig {
  val samplingRate: Double
  val maxColorThreshold: Double
  val pixelSamplingRate: Double
  val screenShotSamplingRate: Double
  val loadTimeout: Int
  val errorReportRate: Double
}
