/*
 * Stores configs in shared preferences as JSON inside a ConfigWrapper, and reads them back. A read
 * yields null when there is no context, no stored string, a parse failure, or a timestamp older
 * than one day. The same key must be used for the write and the read. The Type given to
 * getCachedConfig must describe the config's class so that Gson can rebuild the wrapper.
 */
package tech.almerix.android.browser.utils

import com.google.gson.reflect.TypeToken
import com.selberio.statistics.infrastructure.GsonManager
import io.sentry.Sentry
import java.lang.reflect.Type
import kotlin.time.Duration.Companion.days
import tech.almerix.android.browser.FbManager
import tech.almerix.android.browser.models.ConfigWrapper

internal object ConfigCacheUtils {
    fun cacheConfig(key: String, config: Any?) {
        val context = FbManager.context
        context?.let {
            val json: String
            // The wrapper is serialized rather than the bare config, because getCachedConfig reads
            // modifiedTimeStamp from it.
            val wrappedConfig = ConfigWrapper(config)
            json = GsonManager.getInstance().toJson(wrappedConfig)
            SharedPreferenceUtils.putStringPreference(it, key, json)
        }
    }

    fun clearCache() {
        val context = FbManager.context
        context?.let {
            SharedPreferenceUtils.clearPreferences(context, "localWebResourceConfig")
            SharedPreferenceUtils.clearPreferences(context, "prefetchApiConfig")
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getCachedConfig(key: String, type: Type): T? {
        var config: T? = null
        val context = FbManager.context
        context?.let {
            val configStr: String = SharedPreferenceUtils.getStringPreference(it, key, "")
            if (configStr.isNotEmpty()) {
                try {
                    // This builds the type ConfigWrapper of type, so Gson decodes the inner config
                    // as the requested class rather than as a generic map.
                    val resultType: Type = TypeToken.getParameterized(ConfigWrapper::class.java, type).type
                    val wrapper: ConfigWrapper<T?> =
                        GsonManager.getInstance().fromJson(configStr, resultType) as ConfigWrapper<T?>
                    // cached configs expire after one day
                    if (wrapper.modifiedTimeStamp >= System.currentTimeMillis() - 1.days.inWholeMilliseconds) {
                        // A timestamp exactly 86,400,000 ms old still passes. One a millisecond
                        // older leaves config null, even though the stored string stays in
                        // preferences.
                        config = wrapper.config
                    }
                }catch (e:Exception) {
                    Sentry.captureException(e)
                }
            }
        }
        return config
    }
}
