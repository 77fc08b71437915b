/*
 * Reads device memory figures and sorts the device into a HIGH, MID, LOW or UNKNOWN benchmark
 * level from its CPU max frequencies and total RAM. The level is computed once and stored in
 * shared preferences, so later calls return the stored string without probing the hardware. The
 * memory lookups swallow exceptions and fall back to an empty MemoryInfo or a 256 MB limit.
 */
package com.caldevio.android.browser.utils

import android.app.ActivityManager
import android.content.Context
import io.sentry.android.core.internal.util.CpuInfoUtils

object DeviceUtils {

    /**
     * Changing this key makes every device compute its level again once.
     */
    private const val SP_KEY_BENCHMARK_LEVEL = "benchmarkLevelV1"

    const val BENCHMARK_LEVEL_HIGH = "HIGH"
    const val BENCHMARK_LEVEL_MID = "MID"
    const val BENCHMARK_LEVEL_LOW = "LOW"
    const val BENCHMARK_LEVEL_UNKNOWN = "UNKNOWN"

    @JvmStatic
    fun getMemoryInfo(context: Context): ActivityManager.MemoryInfo {
        val memoryInfo = ActivityManager.MemoryInfo()
        try {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityManager.getMemoryInfo(memoryInfo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // If the lookup fails, MemoryInfo keeps its default field values, so totalMem can be 0.
        return memoryInfo
    }

    @JvmStatic
    fun getAppLimitMemoryMBLimit(context: Context): Int {
        var mb = 256
        try {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // memoryClass is the per-app heap limit in megabytes; 256 is returned only if the
            // lookup throws.
            mb = activityManager.memoryClass
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return mb
    }

    /**
     *  获取benchmark等级（结果缓存在SharedPreferences中）
     *  高: cpu核心数>=8 && 升序排列后第8个核心的最大频率>=2.5GHz && 运存>=5G
     *  中: cpu核心数>=8 && 升序排列后第8个核心的最大频率>=2GHz && 运存>=3G
     *  低: 除了高和中之外
     *  未知: 无法获取cpu频率或运存为0
     * */
    @JvmStatic
    fun getBenchmarkLevel(context: Context): String {
        var benchmarkLevel = BENCHMARK_LEVEL_UNKNOWN

        try {
            benchmarkLevel = SharedPreferenceUtils.getString(
                context,
                SP_KEY_BENCHMARK_LEVEL, ""
            )
            // An empty string means nothing is cached yet, and any stored value, including
            // UNKNOWN, is returned as it is.
            if (benchmarkLevel.isEmpty()) {
                val memoryInfo = getMemoryInfo(context)
                // Converts bytes to GiB; for example, 6,442,450,944 bytes gives 6.0.
                val totalGB = memoryInfo.totalMem / 1024F / 1024F / 1024F
                val cpuFrequencies =
                    CpuInfoUtils.getInstance().readMaxFrequencies().toMutableList().apply { sort() }
                if (cpuFrequencies.isNotEmpty() &&
                    totalGB != 0F
                ) {
                    benchmarkLevel =
                        if (cpuFrequencies.size >= 8 && cpuFrequencies[7] >= 2500 && totalGB >= 5) {
                            BENCHMARK_LEVEL_HIGH
                        } else if (cpuFrequencies.size >= 8 && cpuFrequencies[7] >= 2000 && totalGB >= 3) {
                            BENCHMARK_LEVEL_MID
                        } else {
                            BENCHMARK_LEVEL_LOW
                        }
                } else {
                    // No frequencies or zero RAM gives UNKNOWN, and this result is still stored
                    // below.
                    benchmarkLevel = BENCHMARK_LEVEL_UNKNOWN
                }
                SharedPreferenceUtils.putString(context, SP_KEY_BENCHMARK_LEVEL, benchmarkLevel)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            // An exception anywhere in the block returns UNKNOWN; a level is cached only when
            // putString completes.
            benchmarkLevel = BENCHMARK_LEVEL_UNKNOWN
        }

        return benchmarkLevel
    }
}
