/*
 * Decides on each call whether to sample, and always says yes in debug mode.
 */
package com.caldevio.android.browser.utils

import com.caldevio.android.browser.FbManager
import java.security.SecureRandom

internal object TraceSampleRateUtils {
    @JvmStatic
    fun isSample(sampleRate: Int): Boolean {
        // Draws 0 to 99, so sampleRate acts as a percentage.
        val random = SecureRandom().nextInt(100)
        return if (FbManager.debugMode) {
            true
        } else {
            // Example: rate 25 passes draws 0 to 24. A rate of 0 never passes, and 100 or more
            // always does.
            random < sampleRate
        }
    }
}
