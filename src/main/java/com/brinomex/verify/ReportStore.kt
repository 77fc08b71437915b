package com.brinomex.verify

import android.content.SharedPreferences

/**
 * 上报相关存储的统一入口。
 */
internal object ReportStore {

    @JvmStatic
    fun getAppKey(): String? = PrefsUtils.getString("https_register", "app_key", null)?.takeIf { it.isNotBlank() }

    /**
     * The host is trimmed on both write and read, so a whitespace-only value reads back as null.
     */
    @JvmStatic
    fun getCmdHost(): String? = PrefsUtils.getString("report_address", "cmd_host", null)?.trim()?.takeIf { it.isNotBlank() }

    /**
     * Returns null when nothing was ever stored. A blank value, which setConfigCg(null) writes,
     * gives an empty list. Non-numeric entries are dropped: "1, x,3" -> [1, 3].
     */
    @JvmStatic
    fun getConfigCg(): List<Int>? {
        val str = PrefsUtils.getString("report_address", "config_cg", null) ?: return null
        if (str.isBlank()) return emptyList()
        return str.split(",").mapNotNull { it.trim().toIntOrNull() }
    }

    @JvmStatic
    fun getConfigFetchTime(): Long = PrefsUtils.getLong("report_address", "config_fetch_time", 0L)

    @JvmStatic
    fun getHttpsConfigSign(): String? = PrefsUtils.getString("report_address", "key_https_config_sign", null)?.takeIf { it.isNotBlank() }

    @JvmStatic
    fun getDeviceInfoCacheTime(): Long = PrefsUtils.getLong("device_info_reporter", "device_info_cache_time_ms", 0L)

    /**
     * The stored value is XOR-encoded Base64, decoded here through CipherUtils.
     */
    @JvmStatic
    fun getDeviceInfoCachedJson(): String? {
        val encoded = PrefsUtils.getString("device_info_reporter", "device_info_cached_json", null) ?: return null
        return CipherUtils.xorDecodeFromBase64(encoded)
    }

    @JvmStatic
    fun getLastReportMd5(): String? = PrefsUtils.getString("device_info_reporter", "last_report_md5", null)

    @JvmStatic
    fun getHttpsReportUrl(): String? = PrefsUtils.getString("report_address", "https_report_url", null)?.takeIf { it.isNotBlank() }

    @JvmStatic
    fun getIpv6LastReportTime(): Long = PrefsUtils.getLong("report_address", "ipv6_last_report_time", 0L)

    @JvmStatic
    fun getIpv6ReportHost(): String? = PrefsUtils.getString("report_address", "ipv6_report_host", null)?.takeIf { it.isNotBlank() }

    @JvmStatic
    fun getLoginTime(): Long = PrefsUtils.getLong("https_register", "loginTime", 0L)

    @JvmStatic
    fun getPagePrefs(): SharedPreferences = PrefsUtils.getPreferences("page_active_prefs")

    @JvmStatic
    fun getRegReportHost(): String? = PrefsUtils.getString("report_address", "reg_report_host", null)?.takeIf { it.isNotBlank() }

    @JvmStatic
    fun getResponseJson(): String? = PrefsUtils.getString("report_address", "response_json", null)

    @JvmStatic
    fun getServerTime(): Long = PrefsUtils.getLong("https_register", "serverTime", 0L)

    /**
     * A stored value of zero or below reads as 0.
     */
    @JvmStatic
    fun getUid(): Long {
        val uid = PrefsUtils.getLong("https_register", "uid", 0L)
        if (uid > 0) return uid
        return 0L
    }

    @JvmStatic
    fun setConfigFetchTime(ms: Long) { PrefsUtils.putLong("report_address", "config_fetch_time", ms) }

    @JvmStatic
    fun setIpv6LastReportTime(ms: Long) { PrefsUtils.putLong("report_address", "ipv6_last_report_time", ms) }

    @JvmStatic
    fun setLoginTime(value: Long) { PrefsUtils.putLong("https_register", "loginTime", value) }

    @JvmStatic
    fun setServerTime(value: Long) { PrefsUtils.putLong("https_register", "serverTime", value) }

    /**
     * Besides the preference, the uid is also written as text to "u.obf" under "a/b".
     */
    @JvmStatic
    fun setUid(value: Long) {
        PrefsUtils.putLong("https_register", "uid", value)
        FileUtils.writeString(ContextHolder.cacheContext(null), "a/b", "u.obf", value.toString())
    }

    @JvmStatic
    fun setHttpsReportUrl(value: String?) { PrefsUtils.putString("report_address", "https_report_url", value) }

    /**
     * null is stored as "", and the getter's blank check reads it back as null.
     */
    @JvmStatic
    fun setIpv6ReportHost(host: String?) { PrefsUtils.putString("report_address", "ipv6_report_host", host ?: "") }

    @JvmStatic
    fun setRegReportHost(host: String?) { PrefsUtils.putString("report_address", "reg_report_host", host ?: "") }

    @JvmStatic
    fun setResponseJson(value: String?) { PrefsUtils.putString("report_address", "response_json", value) }

    @JvmStatic
    fun setAppKey(value: String?) { PrefsUtils.putString("https_register", "app_key", value) }

    @JvmStatic
    fun setCmdHost(host: String?) { PrefsUtils.putString("report_address", "cmd_host", host?.trim() ?: "") }

    @JvmStatic
    fun setHttpsConfigSign(value: String?) { PrefsUtils.putString("report_address", "key_https_config_sign", value) }

    /**
     * A null json stores cache time 0, which makes getCachedDeviceInfo treat any stored cache as
     * needing a refresh.
     */
    @JvmStatic
    fun setDeviceInfoCache(json: String?) {
        val encoded = CipherUtils.xorEncodeToBase64(json)
        PrefsUtils.putString("device_info_reporter", "device_info_cached_json", encoded ?: "")
        PrefsUtils.putLong("device_info_reporter", "device_info_cache_time_ms", if (json != null) System.currentTimeMillis() else 0L)
    }

    @JvmStatic
    fun setLastReportMd5(value: String?) { PrefsUtils.putString("device_info_reporter", "last_report_md5", value) }

    @JvmStatic
    fun setConfigCg(cg: List<Int>?) {
        PrefsUtils.putString("report_address", "config_cg", cg?.joinToString(",") ?: "")
    }
}
