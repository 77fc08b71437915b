/*
 * Fallback blank-screen detection settings made of constants: every rate and the load timeout are
 * zero, and the maximum color threshold is 1.0.
 */
package com.caldevio.android.browser.models

import com.caldevio.android.browser.interfaces.IBlankScreenDetectConfig

class BlankScreenConfigDefault : IBlankScreenDetectConfig {
    override val samplingRate: Double
        get() = 0.0

    override val errorReportRate: Double
        get() = 0.0

    override val loadTimeout: Int
        get() = 0

    override val pixelSamplingRate: Double
        get() = 0.0

    override val maxColorThreshold: Double
        get() = 1.0

    override val screenShotSamplingRate: Double
        get() = 0.0
}
