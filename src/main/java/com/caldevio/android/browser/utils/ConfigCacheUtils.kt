/*
 * Caches config objects in shared preferences as JSON wrapped in ConfigWrapper, and reads them
 * back only while they are less than a day old. setConfig serializes the value inside a new
 * wrapper, and getConfig rebuilds the generic wrapper type and checks its modifiedTimeStamp. Each
 * call does nothing, or returns null, when FbManager has no application context.
 */
package com.caldevio.android.browser.utils

import com.google.gson.reflect.TypeToken
import com.caldevio.android.browser.FbManager
import com.caldevio.android.browser.models.ConfigWrapper
import com.caldevio.android.statistics.infrastructure.GsonManager
import io.sentry.Sentry
import java.lang.reflect.Type

object ConfigCacheUtils {

    fun clearCachedConfigs() {
        FbManager.applicationContext?.let {
            // Only these two keys are cleared, so other keys written through setConfig remain.
            SharedPreferenceUtils.clearPreferences(it, "localWebResourceConfig")
            SharedPreferenceUtils.clearPreferences(it, "prefetchApiConfig")
        }
    }

    fun <T> getConfig(key: String, type: Type): T? {
        FbManager.applicationContext?.let { context ->
            val jsonStr = SharedPreferenceUtils.getString(context, key, "")
            if (jsonStr.isNotEmpty()) {
                try {
                    // The wrapper type ConfigWrapper<type> is built at runtime because T is erased
                    // and Gson needs the full parameterized type.
                    val wrapperType = TypeToken.getParameterized(ConfigWrapper::class.java, type).type
                    val wrapper = GsonManager.getGson()
                        .fromJson<ConfigWrapper<T>>(jsonStr, wrapperType)
                    // A wrapper stamped more than 24 hours (86,400,000 ms) ago counts as expired
                    // and gives null, but the stored string stays in place.
                    if (wrapper.modifiedTimeStamp < System.currentTimeMillis() - 24 * 60 * 60 * 1000L) return null // 过期
                    return wrapper.config
                } catch (e: Exception) {
                    // Parse failures are reported to Sentry, and the call then falls through to
                    // return null.
                    Sentry.captureException(e)
                }
            }
        }
        return null
    }

    fun setConfig(key: String, value: Any?) {
        FbManager.applicationContext?.let { context ->
            val wrapper = ConfigWrapper(value)
            SharedPreferenceUtils.putString(context, key, GsonManager.getGson().toJson(wrapper))
        }
    }

}
