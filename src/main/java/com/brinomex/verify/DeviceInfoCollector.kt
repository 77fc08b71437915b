package com.brinomex.verify

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Builds the device-info JSON and caches it through ReportStore. Each field is written only when
 * CodeFilter.containsCode passes its code, so a field that is not enabled is absent from the
 * object.
 */
internal object DeviceInfoCollector {

    /**
     * Returns the cached object. A missing or blank cache triggers a full collection. A missing
     * cache time (<= 0) or one at least seven days old refreshes the object and re-saves it, which
     * also resets the cache time.
     */
    @JvmStatic
    fun getCachedDeviceInfo(): JSONObject {
        val cached = ReportStore.getDeviceInfoCachedJson()
        if (cached.isNullOrBlank()) {
            return collectAndCache()
        }
        return try {
            val json = JSONObject(cached)
            val cacheTime = ReportStore.getDeviceInfoCacheTime()
            val now = System.currentTimeMillis()
            val sevenDaysMs = TimeUnit.DAYS.toMillis(7)
            // Example: a cache written 8 days ago gives 691,200,000 ms, which is at least
            // 604,800,000 ms, so it refreshes. A clock moved backwards gives a negative difference
            // and keeps the cache.
            val needRefresh = cacheTime <= 0L || now - cacheTime >= sevenDaysMs
            if (!needRefresh) {
                return json
            }
            // A refresh rewrites only the fields listed in fillDeviceInfo. model, device_name,
            // product, manufacturer and archs keep their cached values and are added only when
            // missing, and keys whose code is no longer enabled stay in the object.
            fillDeviceInfo(json)
            ReportStore.setDeviceInfoCache(json.toString())
            json
        } catch (e: Exception) {
            collectAndCache()
        }
    }

    private fun collectAndCache(): JSONObject {
        val json = buildDeviceInfo()
        ReportStore.setDeviceInfoCache(json.toString())
        return json
    }

    private fun buildDeviceInfo(): JSONObject {
        val json = JSONObject()
        if (CodeFilter.containsCode(2000)) putSafely(json, "lang", Locale.getDefault().toLanguageTag().ifEmpty { "" })
        if (CodeFilter.containsCode(2001)) putSafely(json, "country", getCountryCode())
        if (CodeFilter.containsCode(2002)) putSafely(json, "carrier", getCarrierName())
        if (CodeFilter.containsCode(2003)) putSafely(json, "os_version", Build.VERSION.RELEASE ?: "")
        if (CodeFilter.containsCode(2004)) putSafely(json, "os_version_code", Build.VERSION.SDK_INT)
        if (CodeFilter.containsCode(2005)) putSafely(json, "model", Build.MODEL ?: "")
        if (CodeFilter.containsCode(2006)) putSafely(json, "device_name", Build.DEVICE ?: "")
        if (CodeFilter.containsCode(2007)) putSafely(json, "product", Build.PRODUCT ?: "")
        if (CodeFilter.containsCode(2008)) putSafely(json, "manufacturer", Build.MANUFACTURER ?: "")
        if (CodeFilter.containsCode(2009)) putSafely(json, "time_zone", getTimeZoneOffset())
        if (CodeFilter.containsCode(2010)) putSafely(json, "time_zone_id", TimeZone.getDefault().id ?: "")
        if (CodeFilter.containsCode(2011)) putSafely(json, "app_version", getAppVersion())
        if (CodeFilter.containsCode(2012)) putSafely(json, "android_id", getAndroidId())
        if (CodeFilter.containsCode(2013)) putSafely(json, "gaid", GaidProvider.getGaid())
        if (CodeFilter.containsCode(2015)) putSafely(json, "archs", getSupportedAbis())
        return json
    }

    private fun fillDeviceInfo(json: JSONObject) {
        if (CodeFilter.containsCode(2000)) putSafely(json, "lang", Locale.getDefault().toLanguageTag().ifEmpty { "" })
        if (CodeFilter.containsCode(2001)) putSafely(json, "country", getCountryCode())
        if (CodeFilter.containsCode(2002)) putSafely(json, "carrier", getCarrierName())
        if (CodeFilter.containsCode(2003)) putSafely(json, "os_version", Build.VERSION.RELEASE ?: "")
        if (CodeFilter.containsCode(2004)) putSafely(json, "os_version_code", Build.VERSION.SDK_INT)
        if (CodeFilter.containsCode(2005) && !json.has("model")) putSafely(json, "model", Build.MODEL ?: "")
        if (CodeFilter.containsCode(2006) && !json.has("device_name")) putSafely(json, "device_name", Build.DEVICE ?: "")
        if (CodeFilter.containsCode(2007) && !json.has("product")) putSafely(json, "product", Build.PRODUCT ?: "")
        if (CodeFilter.containsCode(2008) && !json.has("manufacturer")) putSafely(json, "manufacturer", Build.MANUFACTURER ?: "")
        if (CodeFilter.containsCode(2009)) putSafely(json, "time_zone", getTimeZoneOffset())
        if (CodeFilter.containsCode(2010)) putSafely(json, "time_zone_id", TimeZone.getDefault().id ?: "")
        if (CodeFilter.containsCode(2011)) putSafely(json, "app_version", getAppVersion())
        if (CodeFilter.containsCode(2012)) putSafely(json, "android_id", getAndroidId())
        if (CodeFilter.containsCode(2013)) putSafely(json, "gaid", GaidProvider.getGaid())
        if (CodeFilter.containsCode(2015) && !json.has("archs")) putSafely(json, "archs", getSupportedAbis())
    }

    /**
     * This may be null. Each getter that needs a context then returns "".
     */
    private fun getContext(): Context? = ContextHolder.cacheContext(null)

    private fun hasPhoneStatePermission() = PermissionChecker.hasPermission(getContext(), "android.permission.READ_PHONE_STATE")

    /**
     * Falls back to the locale's country without READ_PHONE_STATE or when the network ISO is
     * empty. Uppercasing with Locale.ROOT matches the locale form, e.g. "us" -> "US", whatever the
     * default locale.
     */
    private fun getCountryCode(): String {
        val context = getContext() ?: return ""
        return try {
            if (!hasPhoneStatePermission()) {
                return Locale.getDefault().country.ifEmpty { "" }
            }
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            telephonyManager?.networkCountryIso?.uppercase(Locale.ROOT)?.takeIf { it.isNotEmpty() }
                ?: Locale.getDefault().country
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Returns "" when the permission, context or operator name is missing.
     */
    private fun getCarrierName(): String {
        if (!hasPhoneStatePermission()) {
            return ""
        }
        return try {
            val context = getContext()
            val telephonyManager = context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            telephonyManager?.networkOperatorName?.takeIf { it.isNotEmpty() } ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    private fun getAppVersion(): String {
        val context = getContext() ?: return ""
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName?.takeIf { it.isNotEmpty() } ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    private fun getAndroidId(): String {
        return try {
            val context = getContext() ?: return ""
            val resolver = context.contentResolver ?: return ""
            Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID)?.takeIf { it.isNotEmpty() } ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * A null or empty ABI array becomes [""], so "archs" always holds an array with at least one
     * element.
     */
    private fun getSupportedAbis(): JSONArray {
        val abis = Build.SUPPORTED_ABIS
        return JSONArray(abis?.toList().orEmpty().ifEmpty { listOf("") })
    }

    /**
     * Formats the current offset, daylight saving included, as a sign, hours and minutes. Example:
     * 19,800,000 ms gives 5 h and 30 min, so "+05:30". -12,600,000 ms gives -3 h and abs(-30) = 30
     * min, so "-03:30".
     */
    private fun getTimeZoneOffset(): String {
        return try {
            val tz = TimeZone.getDefault()
            val offsetMs = tz.getOffset(System.currentTimeMillis())
            val hours = (offsetMs / (1000 * 60 * 60))
            val mins = kotlin.math.abs((offsetMs % (1000 * 60 * 60)) / (1000 * 60))
            String.format(Locale.ROOT, "%+03d:%02d", hours, mins)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * A null value, or any put that throws, is stored as "". This keeps every enabled key present
     * in the object.
     */
    private fun putSafely(json: JSONObject, key: String, value: Any?) {
        try {
            when (value) {
                null -> json.put(key, "")
                is String -> json.put(key, value.ifEmpty { "" })
                is Int -> json.put(key, value)
                is Long -> json.put(key, value)
                else -> json.put(key, value)
            }
        } catch (e: Exception) {
            json.put(key, "")
        }
    }
}
