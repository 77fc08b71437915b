package com.brinomex.verify

import android.content.Context
import android.content.SharedPreferences

/**
 * SharedPreferences files of the SDK, opened on the cached application context.
 */
internal object PrefsUtils {

    @JvmStatic
    fun getPreferences(name: String): SharedPreferences =
        ContextHolder.context!!.getSharedPreferences(name, Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(file: String, key: String, defValue: String?): String? =
        getPreferences(file).getString(key, defValue)

    @JvmStatic
    fun putString(file: String, key: String, value: String?) {
        getPreferences(file).edit().putString(key, value).apply()
    }

    @JvmStatic
    fun getLong(file: String, key: String, defValue: Long): Long = getPreferences(file).getLong(key, defValue)

    @JvmStatic
    fun putLong(file: String, key: String, value: Long) {
        getPreferences(file).edit().putLong(key, value).apply()
    }
}
