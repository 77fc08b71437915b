/*
 * Process-wide singleton holding the SDK's HTTP client, resource managers and configuration, which
 * FbBasePlugin reads on each request. Two configs fall back to ConfigCacheUtils when unset in
 * memory. The HTTP client is copied once into a lazily built shared instance.
 */
package tech.almerix.android.browser

import android.content.Context
import com.google.gson.reflect.TypeToken
import okhttp3.OkHttpClient
import tech.almerix.android.browser.interfaces.IBlankScreenDetectConfig
import tech.almerix.android.browser.interfaces.IMimeTypeMapper
import tech.almerix.android.browser.interfaces.INetworkStateChecker
import tech.almerix.android.browser.interfaces.IPrefetchApiConfig
import tech.almerix.android.browser.localresource.AssetsWebResourceManager
import tech.almerix.android.browser.localresource.LocalHtmlResourceManager
import tech.almerix.android.browser.localresource.LocalWebResourceManager
import tech.almerix.android.browser.models.BlankScreenConfigDefault
import tech.almerix.android.browser.models.IConfigRefreshNeededObserver
import tech.almerix.android.browser.models.LocalWebResourceConfig
import tech.almerix.android.browser.models.PrefetchApiConfig
import tech.almerix.android.browser.utils.ConfigCacheUtils
import tech.almerix.android.browser.utils.MimeTypeMapperDefault
import tech.almerix.android.browser.utils.NetworkStateCheckerNoOp

object FbManager {

    private var cachedClient: OkHttpClient? = null

    var version: Int = 0
    var okHttpClient: OkHttpClient? = null
    var context: Context? = null
    var localWebResourceManager: LocalWebResourceManager? = null
    var localHtmlResourceManager: LocalHtmlResourceManager? = null
    var assetsWebResourceManager: AssetsWebResourceManager? = null

    val isEnabled: Boolean = false
    var baseUrl: String? = null
    /**
     * When true, the resource loaders in FbBasePlugin throw if their manager is null instead of
     * returning null.
     */
    var isInitialized: Boolean = false
    var configRefreshNeededObserver: IConfigRefreshNeededObserver? = null
    var urlFilter: ((String?) -> Boolean)? = null
    var userAgent: String = ""
    var networkStateChecker: INetworkStateChecker = NetworkStateCheckerNoOp()
    /**
     * An in-memory value wins. Otherwise the getter reads the cached entry under the same key the
     * setter writes, so a null field can still yield a config.
     */
    var localWebResourceConfig: LocalWebResourceConfig? = null
        get() = field ?: ConfigCacheUtils.getCachedConfig(
            "localWebResourceConfig",
            LocalWebResourceConfig::class.java
        ) as LocalWebResourceConfig?
        set(value) {
            field = value
            ConfigCacheUtils.cacheConfig("localWebResourceConfig", value)
        }

    var blankScreenDetectConfig: IBlankScreenDetectConfig = BlankScreenConfigDefault()
    val mimeTypeMapper: IMimeTypeMapper = MimeTypeMapperDefault()

    var prefetchApiConfigs: ArrayList<IPrefetchApiConfig>? = null
        get() = field ?: run {
            // TypeToken keeps the ArrayList<PrefetchApiConfig> element type that generics erasure
            // would drop, so the cache can rebuild the list's elements.
            val type = object : TypeToken<ArrayList<PrefetchApiConfig>>() {}.type
            ConfigCacheUtils.getCachedConfig("prefetchApiConfig", type) as ArrayList<IPrefetchApiConfig>?
        }
        set(value) {
            field = value
            ConfigCacheUtils.cacheConfig("prefetchApiConfig", value)
        }

    /**
     * Double-checked locking builds the client once from okHttpClient, so later changes to
     * okHttpClient do not affect it. A null okHttpClient makes checkNotNull throw
     * IllegalStateException.
     */
    fun getCachedOkHttpClient(): OkHttpClient {
        if (cachedClient == null) {
            synchronized(this) {
                if (cachedClient == null) {
                    val okHttpClientBuilder = okHttpClient?.newBuilder()
                    checkNotNull(okHttpClientBuilder) { "okhttpClient must be initialized first" }

                    cachedClient = okHttpClientBuilder.build()
                }
            }
        }

        return cachedClient!!
    }
}
