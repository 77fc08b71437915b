/*
 * Exposes a static facade over SDK state held in FbManager, NsrConfigCenter, FbEventManager and
 * PrefetchApiManagerHolder, and most methods only forward their argument to one of those holders.
 * init stores the application, registers lifecycle and component callbacks, builds the three
 * resource managers and, when the default config and resource preload are both enabled, starts
 * preloading HTML, web resources and assets. Because init reads defaultConfigEnabled and
 * webResourceRootDir when it runs, the setters for those values must be called before init to
 * affect that first preload. In debug mode the preload methods throw IllegalStateException when
 * called before init or without a config; otherwise a missing manager simply skips the work.
 */
package com.caldevio.android.browser

import android.app.Application
import android.content.Context

import com.github.lzyzsd.jsbridge.BridgeWebView
import com.caldevio.android.browser.event.FbOnEventListener
import com.caldevio.android.browser.interfaces.IBlankScreenDetectConfig
import com.caldevio.android.browser.interfaces.IMimeTypeMapper
import com.caldevio.android.browser.interfaces.INetworkStateChecker
import com.caldevio.android.browser.interfaces.IPrefetchApiConfig
import com.caldevio.android.browser.interfaces.NsrWebViewContextProvider
import com.caldevio.android.browser.interfaces.NsrWebViewHandler
import com.caldevio.android.browser.localresource.AssetsWebResourceManager
import com.caldevio.android.browser.localresource.LocalHtmlResourceManager
import com.caldevio.android.browser.localresource.LocalWebResourceManager
import com.caldevio.android.browser.models.IConfigRefreshNeededObserver
import com.caldevio.android.browser.models.LocalWebResourceConfig
import com.caldevio.android.browser.models.NSRConfigVO
import com.caldevio.android.browser.nsr.NsrConfigCenter
import com.caldevio.android.browser.nsr.NsrEventCenter
import com.caldevio.android.browser.prefetchApi.PrefetchApiManagerHolder
import com.caldevio.android.browser.track.IThirdPartTracker
import com.caldevio.android.browser.utils.FbActivityLifecycleCallbacks
import com.caldevio.android.browser.utils.FbComponentCallbacks

import java.util.ArrayList

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

import okhttp3.OkHttpClient

object FbSdk {
    private var nsrEnabled = false
    const val PREFETCH_API_PROTOCOL_VERSION_SUPPORTED = "v1.0.0"
    /**
     * 向全局资源拦截模块订阅资源url
     * @param url 资源url
     */
    @JvmStatic
    fun addBlockedResourceUrl(url: String) {
        FbManager.addBlockedUrl(url)
    }

    /**
     * 派发nsr事件
     * @param event event
     * @param isDelay 是否延时处理
     */
    @JvmStatic
    @JvmOverloads
    fun dispatchNsrEvent(event: NsrEventCenter.Event, isDelay: Boolean = false) {
        // The isDelay flag is passed through unchanged, and @JvmOverloads gives Java callers a
        // one-argument form that uses false.
        NsrEventCenter.getInstance().postEventWithDelay(event, isDelay)
    }

    @JvmStatic
    fun enableNsr() {
        nsrEnabled = true
    }

    /**
     * 获取deviceInfo
     */
    @JvmStatic
    fun getDeviceInfo(): String {
        return NsrConfigCenter.getInstance().getDeviceInfo()
    }

    @JvmStatic
    fun init(application: Application) {
        // Inside this block, this refers to FbManager, so every assignment below writes shared SDK
        // state.
        with(FbManager) {
            this.applicationContext = application
            // Callbacks are registered on the Application, so they see every activity; calling
            // init a second time registers the same callback objects again.
            application.registerActivityLifecycleCallbacks(FbActivityLifecycleCallbacks)
            application.registerComponentCallbacks(FbComponentCallbacks)
            // The managers are created before the preload block because each preload method works
            // through them: in debug mode a null manager throws, and otherwise the safe calls turn
            // into no-ops.
            this.localWebResourceManager = LocalWebResourceManager(application)
            this.localHtmlResourceManager = LocalHtmlResourceManager(application)
            this.assetsWebResourceManager = AssetsWebResourceManager(application)
            // Preload starts only when both flags are true. Since defaultConfigEnabled is true
            // here, the debug check that requires a raw config passes without
            // setLocalWebResourceConfig having been called.
            if (this.defaultConfigEnabled && this.isResourcePreloadEnabled()) {
                preloadWebHtmlResource()
                preloadWebResource()
                // The root directory is read now, so a later setWebResourceRootDir call does not
                // change this preload.
                preloadWebResourceFromAssets(application, this.webResourceRootDir)
            }
        }
    }

    /***
     * 预取Api数据
     * @param uri 请求资源的uri
     * @param webview 预加载数据的Webview
     */
    @JvmStatic
    @JvmOverloads
    fun prefetchApi(uri: String?, webview: BridgeWebView? = null) {
        // The uri may be null and is forwarded as is; from Java, a one-argument overload passes a
        // null webview.
        PrefetchApiManagerHolder.prefetchApi(uri, webview)
    }

    @JvmStatic
    fun preloadWebHtmlResource() {
        // Precondition checks run only in debug mode, so a misordered call fails loudly during
        // development and quietly does nothing in release builds.
        if (FbManager.debugMode) {
            if (FbManager.localHtmlResourceManager == null) {
                throw IllegalStateException("请先调用FbSdk.init()方法")
            }

            // A config source is required: either the default config is enabled, or
            // FbManager.rawConfig has been set. For example, with default config off and no raw
            // config, this throws.
            if (!FbManager.defaultConfigEnabled && FbManager.rawConfig == null) {
                throw IllegalStateException("请先调用FbSdk.setLocalWebResourceConfig()方法")
            }
        }
        if (FbManager.isResourcePreloadEnabled()) {
            // The sync runs before the polling is scheduled. Among the three managers, only the
            // HTML one gets a polling schedule from this facade.
            FbManager.localHtmlResourceManager?.syncFromServer()
            FbManager.localHtmlResourceManager?.schedulePolling()
        }
    }

    @JvmStatic
    fun preloadWebResource() {
        if (FbManager.debugMode) {
            if (FbManager.localWebResourceManager == null) {
                throw IllegalStateException("请先调用FbSdk.init()方法")
            }

            if (!FbManager.defaultConfigEnabled && FbManager.rawConfig == null) {
                throw IllegalStateException("请先调用FbSdk.setLocalWebResourceConfig()方法")
            }
        }
        if (FbManager.isResourcePreloadEnabled()) {
            // Unlike the HTML path, web resources are synced once and no polling is scheduled
            // here.
            FbManager.localWebResourceManager?.syncFromServer()
        }
    }

    @JvmStatic
    fun preloadWebResourceFromAssets(context: Context, rootDir: String) {
        // The assets path checks only that the manager exists, because it reads from the given
        // rootDir and not from a server config.
        if (FbManager.debugMode) {
            if (FbManager.assetsWebResourceManager == null) {
                throw IllegalStateException("请先调用FbSdk.init()方法")
            }
        }
        if (FbManager.isResourcePreloadEnabled()) {
            FbManager.assetsWebResourceManager?.syncFromAssets(context, rootDir)
        }
    }

    @JvmStatic
    fun registerEvent(listener: FbOnEventListener) {
        FbEventManager.registerEvent(listener)
    }

    @JvmStatic
    fun reinjectPrefetchApiData(uri: String?) {
        // Reinjection is done by replaying the page-start handling for the given uri.
        PrefetchApiManagerHolder.onPageStarted(uri)
    }

    @JvmStatic
    fun setConfigRefreshNeededObserver(observer: IConfigRefreshNeededObserver) {
        FbManager.configRefreshNeededObserver = observer
    }

    @JvmStatic
    fun setDebug(isDebug: Boolean) {
        FbManager.debugMode = isDebug
    }

    @JvmStatic
    fun setDefaultLocalWebConfig(defaultLocalWebResourceConfig: LocalWebResourceConfig) {
        FbManager.defaultLocalWebResourceConfig = defaultLocalWebResourceConfig
    }

    @JvmStatic
    fun setDefaultNSRConfig(defaultNSRConfig: NSRConfigVO) {
        FbManager.defaultNSRConfig = defaultNSRConfig
    }

    @JvmStatic
    fun setHtmlVersionHeaderKey(htmlVersionHeaderKey: String) {
        FbManager.htmlVersionHeaderKey = htmlVersionHeaderKey
    }

    @JvmStatic
    fun setJsBridgeEventName(eventName: String, callbackEventName: String) {
        with(FbManager) {
            jsBridgeEventName = eventName
            jsBridgeCallbackEventName = callbackEventName
        }
    }

    @JvmStatic
    fun setLaunchActivityClass(launchPages: Array<Class<Any>>) {
        // The classes are stored on the shared lifecycle callbacks object, so the latest call
        // replaces any earlier array.
        FbActivityLifecycleCallbacks.launchPages = launchPages
    }

    /**
     * 设置本地 WebResource 配置
     */
    @JvmStatic
    fun setLocalWebResourceConfig(
        context: Context,
        localWebResourceConfig: LocalWebResourceConfig?,
    ) {
        // The config may be null and goes straight to FbManager.
        FbManager.setLocalWebResourceConfig(localWebResourceConfig)
    }

    @JvmStatic
    fun setLyDomainChecker(lyDomainChecker: (String) -> Boolean) {
        FbManager.lyDomainChecker = lyDomainChecker
    }

    @JvmStatic
    fun setNetworkStateChecker(networkStateChecker: INetworkStateChecker) {
        FbManager.networkStateChecker = networkStateChecker
    }

    @JvmStatic
    fun setNsrConfig(nsrConfigVO: NSRConfigVO?) {
        // The config object goes to the NsrConfigCenter singleton together with a fixed true flag.
        NsrConfigCenter.getInstance().updateConfig(nsrConfigVO, true)
    }

    @JvmStatic
    fun setNsrExperiment(experiment: Boolean) {
        NsrConfigCenter.getInstance().setAbConfigEnabled(experiment)
    }

    @JvmStatic
    fun setNsrWebViewContextProvider(nsrWebViewContextProvider: NsrWebViewContextProvider?) {
        FbManager.nsrWebViewContextProvider = nsrWebViewContextProvider
    }

    @JvmStatic
    fun setNsrWebViewHandler(nsrWebViewHandler: NsrWebViewHandler) {
        FbManager.nsrWebViewHandler = nsrWebViewHandler
    }

    @JvmStatic
    fun setOkhttpClient(okhttpClient: OkHttpClient) {
        FbManager.okhttpClient = okhttpClient
    }

    @JvmStatic
    fun setPrefetchApiConfig(prefetchApiConfig: ArrayList<IPrefetchApiConfig>) {
        FbManager.prefetchApiConfig = prefetchApiConfig
    }

    @JvmStatic
    fun setProjectSdkType(sdkType: String) {
        FbManager.sdkType = sdkType
    }

    @JvmStatic
    fun setTbs(isTbs: Boolean) {
        // The isTbs flag is stored as FbManager.resourceCacheEnabled, so a maintainer searching
        // for the TBS setting must look under that field.
        FbManager.resourceCacheEnabled = isTbs
    }

    @JvmStatic
    fun setThirdPartTracker(thirdPartTracker: IThirdPartTracker) {
        FbManager.thirdPartTracker = thirdPartTracker
    }

    @JvmStatic
    fun setUseDefaultLocalWebConfig(useDefaultLocalWebConfig: Boolean) {
        // This flag controls whether init preloads by itself and whether debug mode needs a raw
        // config.
        FbManager.defaultConfigEnabled = useDefaultLocalWebConfig
    }

    @JvmStatic
    fun setUseDefaultNSRConfig(useDefaultNSRConfig: Boolean) {
        // The value is written to FbManager.smartPrefetchEnabled, not to a field named after NSR.
        FbManager.smartPrefetchEnabled = useDefaultNSRConfig
    }

    @JvmStatic
    fun setVConsoleSuppressed(suppressed: Boolean) {
        // The suppressed flag is stored in FbManager.initialized, so code that reads initialized
        // sees this value.
        FbManager.initialized = suppressed
    }

    @JvmStatic
    fun setVersionCode(versionCode: Int) {
        // The Int is stored as FbManager.configVersion.
        FbManager.configVersion = versionCode
    }

    @JvmStatic
    fun setWebResourceRootDir(webResourceRootDir: String) {
        // This value is read by init for the assets preload, so set it before calling init.
        FbManager.webResourceRootDir = webResourceRootDir
    }

    @JvmStatic
    fun unregisterEvent(listener: FbOnEventListener) {
        FbEventManager.unregisterEvent(listener)
    }

    @JvmStatic
    fun updateBlankScreenDetectConfig(blankScreenConfigDefault: IBlankScreenDetectConfig) {
        FbManager.blankScreenDetectConfig = blankScreenConfigDefault
    }

    @JvmStatic
    fun updateMimeTypeMapper(mimeTypeMapper: IMimeTypeMapper) {
        FbManager.mimeTypeMapper = mimeTypeMapper
    }
}
