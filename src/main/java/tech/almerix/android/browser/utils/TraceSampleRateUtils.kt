package tech.almerix.android.browser.utils

import tech.almerix.android.browser.FbManager
import java.security.SecureRandom

internal object TraceSampleRateUtils {
    @JvmStatic
    fun shouldSample(sampleRate: Int): Boolean {
        // Draws 0 to 99, so sampleRate acts as a percentage.
        val random = SecureRandom().nextInt(100)
        return if (FbManager.isInitialized) {
            true
        } else {
            random < sampleRate
        }
    }
}
