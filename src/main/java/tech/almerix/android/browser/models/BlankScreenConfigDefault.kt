/*
 * Supplies fixed defaults for the blank-screen detection config interface: a color threshold of
 * 1.0, and zero for the load timeout and for every rate.
 */
package tech.almerix.android.browser.models

import tech.almerix.android.browser.interfaces.IBlankScreenDetectConfig

internal class BlankScreenConfigDefault : IBlankScreenDetectConfig {
  override val maxColorThreshold: Double
    get() = 1.0
  override val loadTimeout: Int
    get() = 0
  override val screenShotSamplingRate: Double
    get() = 0.0
  override val samplingRate: Double
    get() = 0.0
  override val pixelSamplingRate: Double
    get() = 0.0
  override val errorReportRate: Double
    get() = 0.0
}
