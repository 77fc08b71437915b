/*
 * Picks a store on each call. When the KeyValueProviderUtils probe succeeds, values are read from
 * and written to the ContentProvider; otherwise MsDebugToolsSPUtils handles them. The runtime
 * class of the default or value decides which typed method runs, and only Int, Long, Float, String
 * and Boolean are handled. Each of the three operations runs the probe first, so every call makes
 * a probe insert before the real read, write or delete.
 */
package com.caldevio.debugTools.utils

import android.content.Context
import kotlin.jvm.JvmStatic

object YqdGlobalSharedPreferenceUtils {

    @JvmStatic
    fun <T> getValue(context: Context, key: String, default: T): T {
        // On the provider path default only selects the type. A missing entry or a failed query
        // comes back as null cast to T.
        if (KeyValueProviderUtils.isContentProviderValid(context)) {
            // A null default matches no branch and throws, as does a Double such as 0.5, while
            // 0.5f takes the Float branch.
            return when (default) {
                is Int -> KeyValueProviderUtils.getInt(context, key) as T
                is Long -> KeyValueProviderUtils.getLong(context, key) as T
                is Float -> KeyValueProviderUtils.getFloat(context, key) as T
                is String -> KeyValueProviderUtils.getString(context, key) as T
                is Boolean -> KeyValueProviderUtils.getBoolean(context, key) as T
                else -> throw IllegalArgumentException("Unsupported type")
            }
        } else {
            // default is passed on here, but the fallback getters return their own fixed values.
            return when (default) {
                is Int -> MsDebugToolsSPUtils.getInt(key, default as Int) as T
                is Long -> MsDebugToolsSPUtils.getLong(key, default as Long) as T
                is Float -> MsDebugToolsSPUtils.getFloat(key, default as Float) as T
                is String -> MsDebugToolsSPUtils.getString(key, default as String) as T
                is Boolean -> MsDebugToolsSPUtils.getBoolean(key, default as Boolean) as T
                else -> throw IllegalArgumentException("Unsupported type")
            }
        }
    }

    @JvmStatic
    fun <T> putValue(context: Context, key: String, value: T) {
        if (KeyValueProviderUtils.isContentProviderValid(context)) {
            // A null value, or any other class such as a Double, throws IllegalArgumentException
            // to the caller. It is not caught here.
            when (value) {
                is Int -> KeyValueProviderUtils.putInt(context, key, value as Int)
                is Long -> KeyValueProviderUtils.putLong(context, key, value as Long)
                is Float -> KeyValueProviderUtils.putFloat(context, key, value as Float)
                is String -> KeyValueProviderUtils.putString(context, key, value as String)
                is Boolean -> KeyValueProviderUtils.putBoolean(context, key, value as Boolean)
                else -> throw IllegalArgumentException("Unsupported type")
            }
        } else {
            when (value) {
                is Int -> MsDebugToolsSPUtils.saveInt(key, value as Int)
                is Long -> MsDebugToolsSPUtils.saveLong(key, value as Long)
                is Float -> MsDebugToolsSPUtils.saveFloat(key, value as Float)
                is String -> MsDebugToolsSPUtils.saveString(key, value as String)
                is Boolean -> MsDebugToolsSPUtils.saveBoolean(key, value as Boolean)
                else -> throw IllegalArgumentException("Unsupported type")
            }
        }
    }

    @JvmStatic
    fun removeValue(context: Context, key: String) {
        if (KeyValueProviderUtils.isContentProviderValid(context)) {
            // The Boolean from remove is dropped. The fallback passes the key in as the preference
            // name.
            KeyValueProviderUtils.remove(context, key)
        } else {
            MsDebugToolsSPUtils.deleteSharePreferences(key)
        }
    }
}
