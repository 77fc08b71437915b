/*
 * Holds process-wide settings for offline web resource packaging in one singleton: HTTP clients,
 * JS bridge event names, local resource managers, pluggable checkers and the local web resource
 * config. The config lives in memory as a LocalWebResourceConfigCache. The first getConfigCache
 * call fills it from ConfigCacheUtils or from the default config. setLocalWebResourceConfig
 * replaces it and then writes it to storage in the background. A URL block set matches URLs with
 * their query and fragment removed. okhttpClient must be assigned before okhttpClientForPreLoadRes
 * is first read.
 */
package com.caldevio.android.browser

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.caldevio.android.browser.interfaces.IBlankScreenDetectConfig
import com.caldevio.android.browser.interfaces.IMimeTypeMapper
import com.caldevio.android.browser.interfaces.INetworkStateChecker
import com.caldevio.android.browser.interfaces.IPrefetchApiConfig
import com.caldevio.android.browser.interfaces.NsrWebViewContextProvider
import com.caldevio.android.browser.interfaces.NsrWebViewHandler
import com.caldevio.android.browser.localresource.AssetsWebResourceManager
import com.caldevio.android.browser.localresource.LocalHtmlResourceManager
import com.caldevio.android.browser.localresource.LocalWebResourceManager
import com.caldevio.android.browser.models.BlankScreenConfigDefault
import com.caldevio.android.browser.models.IConfigRefreshNeededObserver
import com.caldevio.android.browser.models.LocalWebResourceConfig
import com.caldevio.android.browser.models.NSRConfigVO
import com.caldevio.android.browser.models.PrefetchApiConfig
import com.caldevio.android.browser.track.IThirdPartTracker
import com.caldevio.android.browser.utils.ConfigCacheUtils
import com.caldevio.android.browser.utils.LocalWebResourceConfigCache
import com.caldevio.android.browser.utils.MimeTypeMapperDefault
import com.caldevio.android.browser.utils.NetworkStateCheckerNoOp
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

/**
 * 文件离线包化的配置管理类
 */
object FbManager {


    /**
     * When this is null, isResourcePreloadEnabled skips the preference lookup and reports preload
     * as enabled.
     */
    var applicationContext: Context? = null

    /**
     * 调试模式
     */
    var debugMode = false

    /**
     * 配置版本
     */
    var configVersion: Int = 0
    var configRefreshNeededObserver: IConfigRefreshNeededObserver? = null

    var okhttpClient: OkHttpClient? = null

    /**
     * The client is built from okhttpClient's settings once, on first read, and is kept even if
     * okhttpClient is reassigned later. If okhttpClient is still null at that first read, the
     * getter throws IllegalStateException.
     */
    val okhttpClientForPreLoadRes: OkHttpClient
        get() {
            // 使用双重检查锁定 (Double-Checked Locking) 实现懒加载
            if (okhttpClientForPreLoadResStore == null) {
                synchronized(this) {
                    if (okhttpClientForPreLoadResStore == null) {
                        okhttpClientForPreLoadResStore = okhttpClient?.newBuilder()?.build() ?: throw IllegalStateException("okhttpClient must be initialized first")
                    }
                }
            }
            return okhttpClientForPreLoadResStore!!
        }
    /**
     * Assigned only inside the getter above, under the lock on FbManager itself.
     */
    private var okhttpClientForPreLoadResStore: OkHttpClient? = null

    /**
     * JS桥回调事件名
     */
    var jsBridgeCallbackEventName: String? = null
    /**
     * JS桥事件名
     */
    var jsBridgeEventName: String? = null

    /**
     * NSR WebView 的上下文提供者
     */
    var nsrWebViewContextProvider: NsrWebViewContextProvider? = null

    var smartPrefetchEnabled: Boolean = false

    /**
     * html 文件版本标识的 header key
     */
    var htmlVersionHeaderKey: String?= null

    /**
     * 是否开启默认配置信息
     */
    var defaultConfigEnabled = false

    /**
     * 默认配置
     */
    var defaultLocalWebResourceConfig: LocalWebResourceConfig? = null

    /**
     * NSR 默认配置
     */
    var defaultNSRConfig: NSRConfigVO? = null

    /**
     * 第三方的上报
     */
    var thirdPartTracker: IThirdPartTracker? = null

    /**
     * 打开资源缓存配置
     */
    var resourceCacheEnabled: Boolean = false

    /**
     * 配置缓存对象
     */
    @Volatile
    private var configCacheStore = LocalWebResourceConfigCache.EMPTY


    /**
     * resources 本地管理对象
     */
    var localWebResourceManager: LocalWebResourceManager? = null

    /**
     * html 本地管理对象
     */
    var localHtmlResourceManager: LocalHtmlResourceManager? = null

    /**
     * Assets WebResource 管理对象
     */
    var assetsWebResourceManager: AssetsWebResourceManager? = null

    /**
     * 用来判断 domain 是否符合要求
     */
    var lyDomainChecker: ((String) -> Boolean)? = null

    /**
     * NSR WebView 处理对象
     */
    var nsrWebViewHandler: NsrWebViewHandler? = null

    /**
     * SDK来源标识
     */
    var sdkType: String = ""

    /**
     * 网络状态检查器，用于检查网络是否可用
     * 默认为 NetworkStateCheckerNoOp
     */
    var networkStateChecker: INetworkStateChecker = NetworkStateCheckerNoOp()

    /**
     * 白屏检测配置
     * 默认为 BlankScreenConfigDefault
     */
    var blankScreenDetectConfig: IBlankScreenDetectConfig = BlankScreenConfigDefault()

    /**
     * MimeType 映射器，用于文件扩展名到 MimeType 的映射
     * 默认为 MimeTypeMapperDefault
     */
    var mimeTypeMapper: IMimeTypeMapper = MimeTypeMapperDefault()

    /**
     * 离线包资源根目录名称
     * 默认为 "webresource"
     */
    var webResourceRootDir: String = "webresource"

    /**
     * 配置读写锁
     */
    private val configLock = Any()

    /**
     * 配置持久化锁
     */
    private val persistLock = Any()

    /**
     * 全局调试开关
     */
    private const val DEBUG_PREFERENCE_NAME = "debug_preference"
    private const val KEY_RESOURCE_PRELOAD_ENABLE = "resourcePreloadEnable"

    /**
     * Preload can only be turned off when debugMode is on, a context is set and the stored flag is
     * false. With debugMode false, this returns true whatever the preference holds.
     */
    fun isResourcePreloadEnabled(): Boolean {
        val context = applicationContext ?: return true
        if (!debugMode) {
            return true
        }
        return context.getSharedPreferences(DEBUG_PREFERENCE_NAME, Context.MODE_PRIVATE)
            .getBoolean(KEY_RESOURCE_PRELOAD_ENABLE, true)
    }

    @Volatile
    var initialized = false

    /**
     * With defaultConfigEnabled false, this yields null. A missing stored config then leaves the
     * cache holding a null config rather than EMPTY.
     */
    private fun resolveDefaultLocalWebResourceConfig(): LocalWebResourceConfig? {
        return if (defaultConfigEnabled) {
            defaultLocalWebResourceConfig
        } else {
            null
        }
    }

    /**
     * Any exception while reading or parsing the stored config becomes null, so getConfigCache
     * falls through to the default.
     */
    private fun loadCachedLocalWebResourceConfig(): LocalWebResourceConfig? {
        return try {
            ConfigCacheUtils.getConfig<LocalWebResourceConfig>(
                "localWebResourceConfig",
                LocalWebResourceConfig::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 黑名单 URL（线程安全，忽略查询参数和锚点）
     */
    private val blockedUrls = ConcurrentHashMap.newKeySet<String>()

    private fun stripQueryAndFragment(url: String): String {
        return url.substringBefore('?').substringBefore('#')
    }

    /**
     * 获取配置缓存对象
     * 永远不会返回 null，缓存为空时从本地缓存或默认配置加载
     */
    fun getConfigCache(): LocalWebResourceConfigCache {
        val current = configCacheStore
        // The fast path reads the volatile field without locking. EMPTY is compared by identity,
        // so any built cache counts as loaded and is never reloaded here, even one wrapping a null
        // config.
        if (current !== LocalWebResourceConfigCache.EMPTY) {
            return current
        }
        synchronized(configLock) {
            val secondCheck = configCacheStore
            if (secondCheck !== LocalWebResourceConfigCache.EMPTY) {
                return secondCheck
            }
            // The stored config takes priority over the default config.
            val config = loadCachedLocalWebResourceConfig() ?: resolveDefaultLocalWebResourceConfig()
            // configVersion is captured now. Later changes to configVersion only show up in the
            // next cache that is built.
            val cache = LocalWebResourceConfigCache(config, configVersion)
            configCacheStore = cache
            return cache
        }
    }

    val rawConfig: LocalWebResourceConfig?
        get() = getConfigCache().rawConfig

    /**
     * While the field is null, every read goes back to ConfigCacheUtils, and the result is not
     * kept in the field. Elements are read back as PrefetchApiConfig. The setter persists whatever
     * it is given, null included.
     */
    var prefetchApiConfig: ArrayList<IPrefetchApiConfig>? = null
        get() = field ?: ConfigCacheUtils.getConfig<ArrayList<IPrefetchApiConfig>>(
            "prefetchApiConfig",
            object : TypeToken<ArrayList<PrefetchApiConfig>>() {}.type
        )
        set(value) {
            field = value
            ConfigCacheUtils.setConfig("prefetchApiConfig", value)
        }

    /**
     * Empty URLs are ignored. Entries are stored stripped, so one entry covers every query and
     * fragment variant of that URL.
     */
    fun addBlockedUrl(url: String) {
        if (url.isEmpty()) return
        blockedUrls.add(stripQueryAndFragment(url))
    }

    fun isUrlBlocked(url: String?): Boolean {
        // Returns false straight away for a null or empty URL, or when nothing is blocked.
        if (url.isNullOrEmpty() || blockedUrls.isEmpty()) return false
        return blockedUrls.contains(stripQueryAndFragment(url))
    }

    /**
     * 设置本地包配置信息
     */
    fun setLocalWebResourceConfig(config: LocalWebResourceConfig?) {
        // The new cache replaces the in-memory one at once, so readers see it before it is
        // persisted.
        val cache = LocalWebResourceConfigCache(config, configVersion)
        synchronized(configLock) {
            configCacheStore = cache
        }
        // The write runs on an IO coroutine. The caller returns before the config reaches storage.
        GlobalScope.launch(Dispatchers.IO) {
            // persistLock keeps concurrent writes from interleaving. Combined with the identity
            // check, the stored copy ends up matching the newest config set.
            synchronized(persistLock) {
                // Only the config still held in memory is written, so a newer one is never overwritten.
                if (configCacheStore !== cache) return@launch
                // A failed write is only printed. The in-memory cache keeps the new config either
                // way.
                try {
                    ConfigCacheUtils.setConfig(
                        "localWebResourceConfig",
                        config
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
