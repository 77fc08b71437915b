package com.brinomex.verify

import com.google.android.gms.ads.identifier.AdvertisingIdClient

internal object GaidProvider {
    /**
     * The Google advertising id, or null when Play services can't give it or the user limited ad
     * tracking. Blocks, so it runs on the SDK's threads only.
     */
    @JvmStatic
    fun getGaid(): String? {
        val context = ContextHolder.context ?: return null
        return try {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            if (info.isLimitAdTrackingEnabled) null else info.id
        } catch (e: Throwable) {
            null
        }
    }
}
