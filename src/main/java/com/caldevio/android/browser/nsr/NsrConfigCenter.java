/*
 * Holds the NSR configuration as a lazily created singleton and answers queries about enable
 * flags, pool sizes, timeouts, route pages and which route a URL belongs to. At construction, a
 * cached config is read from shared preferences on an IO thread and applied on the main thread,
 * unless a server config has already arrived. updateConfig with saveDisk true marks the server
 * config as loaded, writes it back to disk and posts CONFIG_UPDATE_SERVER. Each update also picks
 * one pool config for this device and rebuilds the page-to-route map. setAbConfigEnabled supplies
 * the A/B flag that the enable checks also require.
 */
package com.caldevio.android.browser.nsr;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.caldevio.android.browser.FbManager;
import com.caldevio.android.browser.models.NSRConfigVO;
import com.caldevio.android.browser.utils.CollectionUtils;
import com.caldevio.android.browser.utils.DevUtil;
import com.caldevio.android.browser.utils.DeviceUtils;
import com.caldevio.android.browser.utils.FbUtils;
import com.caldevio.android.browser.utils.SharedPreferenceUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NsrConfigCenter {

    /**
     * Per-app memory limit in MB. A value of 0 means it has not been read yet; getDeviceInfo or
     * selectPoolConfig fills it on first use.
     */
    private int appMemoryLimitMB;

    /**
     * Sentinel meaning total device memory has not been read yet. The int literal converts to the
     * same float both here and in the later comparisons, so those equality checks hold until a
     * real value is stored.
     */
    private float deviceMemoryGB = 2147483647;

    /**
     * Boxed so that null can mean no A/B result yet. In that case getNsrState reports AB_EMPTY and
     * isNsrEnabled returns false.
     */
    private Boolean abConfigEnabled;

    /**
     * Starts as an empty NSRConfigVO so the getters work before any config loads. updateConfig
     * only replaces it with a non-null value.
     */
    private NSRConfigVO config = new NSRConfigVO();

    private NSRConfigVO.PoolConfig poolConfig = new NSRConfigVO.PoolConfig();

    /**
     * Maps each page listed in a route's pageRoles.nsrPages to that route's nsrRoutePage.
     */
    private final Map<String, String> pageToRouteMap = new HashMap<>();

    // 服务器端的配置是否已加载
    private boolean serverConfigLoaded;

    /**
     * NSR状态
     */
    public enum NSRState {
        // 启用
        ENABLE,
        // AB测试状态空
        AB_EMPTY,
        // 配置状态空
        CONFIG_EMPTY,
        // 未启用
        NONE
    }

    private static class NsrConfigCenterHolder {
        private static final NsrConfigCenter instance = new NsrConfigCenter();
    }

    public void prepare() {
    }

    public static NsrConfigCenter getInstance() {
        return NsrConfigCenterHolder.instance;
    }

    public void setAbConfigEnabled(boolean abConfigEnabled) {
        this.abConfigEnabled = abConfigEnabled;
        NsrEventCenter.getInstance().postEvent(NsrEventCenter.Event.NSR_AB_CONFIG_UPDATE);
    }

    /**
     * 更新掠夺页面配置
     * @param config 掠夺页面配置
     * @param saveDisk 是否保存到磁盘并发送服务器配置更新事件 从磁盘缓存加载时传入false
     */
    public void updateConfig(NSRConfigVO config, boolean saveDisk) {
        if (config != null) {
            this.config = config;
            // Pool selection and the route map are rederived in the same call, so they match the
            // config just stored.
            this.poolConfig = selectPoolConfig(config);
            buildRouteMap(config);
            if (saveDisk) {
                // Set before the save so that a disk load finishing later is ignored by the
                // constructor's subscriber.
                this.serverConfigLoaded = true;
                saveConfigDisk(config);
                NsrEventCenter.getInstance().postEvent(NsrEventCenter.Event.CONFIG_UPDATE_SERVER);
            }
        }
    }

    /**
     * 延迟发送事件的时间间隔
     * @return 时间间隔（单位：秒）
     */
    public long getDelayEventInterval() {
        return config.delayEventInterval;
    }

    /**
     * 获取NSR路由列表
     * @return NSR路由列表
     */
    @NonNull
    public List<NSRConfigVO.NSRRoute> getNSRRouteList() {
        if (CollectionUtils.isEmpty(config.nsrRoutes)) {
            return new ArrayList<>();
        }
        return config.nsrRoutes;
    }

    /**
     * 获取设备信息
     * @return 设备信息
     */
    public String getDeviceInfo() {
        FbManager manager = FbManager.INSTANCE;
        String benchmarkLevel = DeviceUtils.getBenchmarkLevel(manager.getApplicationContext());
        if (appMemoryLimitMB == 0) {
            appMemoryLimitMB = DeviceUtils.getAppLimitMemoryMBLimit(manager.getApplicationContext());
        }

        // Read only until a value is found. A non-positive totalMem leaves the sentinel in place,
        // so the read is retried next time and the sentinel is what gets printed. For example,
        // 4294967296 bytes gives 4.0 GB.
        if (deviceMemoryGB == 2147483647) {
            ActivityManager.MemoryInfo memoryInfo = DeviceUtils.getMemoryInfo(manager.getApplicationContext());
            if (memoryInfo.totalMem > 0) {
                deviceMemoryGB = memoryInfo.totalMem / (1024f * 1024 * 1024);
            }
        }
        StringBuilder deviceInfo = new StringBuilder();
        deviceInfo.append("设备等级: ").append(benchmarkLevel).append("\n");
        deviceInfo.append("设备内存大小(GB): ").append(deviceMemoryGB).append("\n");
        deviceInfo.append("设备最大内存限制(M): ").append(appMemoryLimitMB);

        return deviceInfo.toString();
    }

    /**
     * 获取最大缓存WebView数量
     * @return 最大缓存数量
     */
    public int getMaxCachedWebViews() {
        // Total across all routes; for example, cacheCount 2 with three routes gives 6.
        return poolConfig.nsrPool.cacheCount * getNSRRouteList().size();
    }

    /**
     * 获取NSR池每个路由的缓存数量
     * @return 缓存数量
     */
    public int getPoolCacheCount() {
        return poolConfig.nsrPool.cacheCount;
    }

    /**
     * 获取路由页面加载超时时间
     * @return 超时时间
     */
    public long getRoutePageLoadTimeout() {
        return config.nsrRoutePageLoadTimeout;
    }

    /**
     * 获取路由超时时间
     * @return 路由超时时间
     */
    public long getRouteTimeout() {
        return config.nsrRouteTimeout;
    }

    /**
     * 获取NSR页面列表
     * @return 路由页面列表
     */
    public List<String> getNsrPages() {
        List<String> urls = new ArrayList<>();
        if (!CollectionUtils.isEmpty(config.nsrRoutes))  {
            for (NSRConfigVO.NSRRoute route : config.nsrRoutes) {
                if (!TextUtils.isEmpty(route.nsrRoutePage)) {
                    urls.add(route.nsrRoutePage);
                }
            }
        }
        return urls;
    }

    /**
     * 获取低内存后认为内存恢复所需的时间
     * @return 时间(秒)
     */
    public long getRecoverMemorySeconds() {
        return config.recoverMemorySeconds;
    }

    public String getRouteForUrl(String url) {
        // 首先尝试路径匹配
        String path = FbUtils.getPath(url);
        // An exact path match wins. Otherwise the first key the path starts with is returned, in
        // HashMap iteration order, so overlapping prefixes have no fixed priority. Null is
        // returned when nothing matches.
        if (pageToRouteMap.containsKey(path)) {
            return pageToRouteMap.get(path);
        }
        // 然后尝试前缀匹配
        for (String nsrPage : pageToRouteMap.keySet()) {
            if (path != null && path.startsWith(nsrPage)) {
                return pageToRouteMap.get(nsrPage);
            }
        }
        return null;
    }

    // 构建路由映射
    private void buildRouteMap(NSRConfigVO config) {
        pageToRouteMap.clear();
        if (CollectionUtils.isEmpty(config.nsrRoutes)) {
            return;
        }

        for (NSRConfigVO.NSRRoute route : config.nsrRoutes) {
            // Routes without pages are skipped. When two routes list the same page, the later
            // route overwrites the earlier mapping.
            if (CollectionUtils.isEmpty(route.pageRoles.nsrPages)) {
                continue;
            }

            for (String pageUrl : route.pageRoles.nsrPages) {
                pageToRouteMap.put(pageUrl, route.nsrRoutePage);
            }
        }
    }

    public NSRConfigVO.PoolConfig getPoolConfig() {
        return poolConfig;
    }

    public NSRState getNsrState(String url) {
        // The checks run in a fixed order. A debug build with the NSR switch off gives NONE first,
        // then a null route list gives CONFIG_EMPTY even if enable is false, then a missing A/B
        // result gives AB_EMPTY. An empty but non-null route list with A/B true reaches the last
        // check and returns NONE, because no page can match.
        if (FbManager.INSTANCE.getDebugMode() && !FbUtils.getNsrEnableDebugSwitch()) {
            return NSRState.NONE;
        }
        if (config.nsrRoutes == null) {
            return NSRState.CONFIG_EMPTY;
        }
        if (abConfigEnabled == null) {
            return NSRState.AB_EMPTY;
        }
        if (!TextUtils.isEmpty(url)
                && abConfigEnabled
                && config.enable
                && poolConfig.nsrPool.enable
                && isNsrPage(url)) {
            return NSRState.ENABLE;
        }
        return NSRState.NONE;
    }

    public boolean isNsrEnabled() {
        return config.enable && abConfigEnabled != null && abConfigEnabled;
    }

    public boolean isCachePoolEnabled() {
        return isNsrEnabled() && poolConfig.cachePool.enable;
    }

    public boolean isNsrPoolEnabled() {
        // 若没有路由配置 则掠夺功能不可用
        if (CollectionUtils.isEmpty(config.nsrRoutes)) {
            return false;
        }
        // 若缓存池未启用 则掠夺功能不可用
        return isNsrEnabled() && isCachePoolEnabled() && poolConfig.nsrPool.enable;
    }

    public boolean isReleaseWebViewOnLowMemory() {
        return config.isReleaseWebViewOnLowMemory;
    }

    /**
     * 服务器端的配置是否已加载
     * @return 服务器端的配置是否已加载
     */
    public boolean isServerConfigLoaded() {
        return serverConfigLoaded;
    }



    private boolean isNsrPage(String url) {
        // Unlike getRouteForUrl, this matches the whole URL rather than its path against the page
        // keys, first exactly and then by prefix.
        if (pageToRouteMap.containsKey(url)) {
            return true;
        }

        for (String nsrPage : pageToRouteMap.keySet()) {
            if (url != null && url.startsWith(nsrPage)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Android平台检测
     */
    private boolean isAndroidPlatform(String platform) {
        // Compared in upper case with Locale.ROOT, so "android" and "Android" both match; null
        // never matches.
        return platform != null && platform.toUpperCase(Locale.ROOT).equals("ANDROID");
    }

    /**
     * 根据PoolConfig数组的匹配规则选择正确的PoolConfig
     * @param config 服务器配置
     * @return 选中的PoolConfig
     */
    private NSRConfigVO.PoolConfig selectPoolConfig(NSRConfigVO config) {
        if (CollectionUtils.isEmpty(config.poolConfigs)) {
            return new NSRConfigVO.PoolConfig();
        }

        FbManager manager = FbManager.INSTANCE;
        String benchmarkLevel = DeviceUtils.getBenchmarkLevel(manager.getApplicationContext());
        if (appMemoryLimitMB == 0) {
            appMemoryLimitMB = DeviceUtils.getAppLimitMemoryMBLimit(manager.getApplicationContext());
        }
        // 仅当首次获取
        if (deviceMemoryGB == 2147483647) {
            ActivityManager.MemoryInfo memoryInfo = DeviceUtils.getMemoryInfo(manager.getApplicationContext());
            if (memoryInfo.totalMem > 0) {
                deviceMemoryGB = memoryInfo.totalMem / (1024f * 1024 * 1024);
            }
        }

        // A default PoolConfig is also returned when the device level is UNKNOWN or when no entry
        // matches.
        if ("UNKNOWN".equals(benchmarkLevel)) {
            return new NSRConfigVO.PoolConfig();
        }

        // The first entry in list order that matches wins. Its deviceLevel must contain this
        // device's level, its platform must be Android, and device and app memory must reach its
        // minimums. For example, on a device with 3.5 GB and a 512 MB app limit, an entry needing
        // 4 GB is skipped and a later one needing 3 GB and 256 MB is taken if level and platform
        // match.
        for (NSRConfigVO.PoolConfig poolConfig : config.poolConfigs) {
            if (poolConfig.deviceLevel == null || poolConfig.deviceLevel.isEmpty()) {
                continue;
            }
            if (poolConfig.deviceLevel.contains(benchmarkLevel)
                    && isAndroidPlatform(poolConfig.platform)
                    && deviceMemoryGB >= poolConfig.limitMemoryGB
                    && appMemoryLimitMB >= poolConfig.limitAppMemoryMB) {
                return poolConfig;
            }
        }
        
        return new NSRConfigVO.PoolConfig();
    }

    /**
     * 保存配置至磁盘
     */
    @SuppressLint("CheckResult")
    private void saveConfigDisk(NSRConfigVO config) {
        // Serialized with Gson and written on an IO thread, so the caller returns at once; a
        // failed write goes to DevUtil.throwIfDebug.
        Flowable.just(config)
            .subscribeOn(Schedulers.io())
            .subscribe(c -> SharedPreferenceUtils.putString(FbManager.INSTANCE.getApplicationContext(),
                    "sp_fbsdk_nsr_config", new Gson().toJson(c)), DevUtil::throwIfDebug);
    }

    /**
     * 私有构造函数 加载磁盘缓存的最近有效配置
     */
    @SuppressLint("CheckResult")
    private NsrConfigCenter() {
        // 异步加载磁盘缓存
        Flowable.<NSRConfigVO>fromCallable(() -> {
                    FbManager manager = FbManager.INSTANCE;
                    String configJson = SharedPreferenceUtils.getString(manager.getApplicationContext(),
                            "sp_fbsdk_nsr_config", "");
                    // With no cached JSON, the manager's default config is used only when smart
                    // prefetch is on. Otherwise null is returned, which RxJava 2 turns into an
                    // error that the empty handler drops, so nothing is applied.
                    if (TextUtils.isEmpty(configJson) && manager.getSmartPrefetchEnabled()) {
                        return manager.getDefaultNSRConfig();
                    } else if (TextUtils.isEmpty(configJson)) {
                        return null;
                    }
                    return new Gson().fromJson(configJson, NSRConfigVO.class);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(c -> {
                        // Applied with saveDisk false, so the cached config is neither rewritten
                        // nor counted as server data.
                        if (!serverConfigLoaded) {
                            updateConfig(c, false);
                        }
                    },
                    // 异常时静默处理
                    e -> {});
    }
}
