/*
 * Holds the active render configuration and the pool strategy chosen for this device, and answers
 * feature-flag, render-type and capacity questions from the two. On construction it reads a saved
 * JSON config from shared preferences on an IO thread, falling back to NSRConfigUtil defaults, and
 * it also subscribes to remote config events; both paths end in applyConfig on the main thread.
 * applyConfig swaps the config, saves remote ones to disk, picks a PoolConfig by device model
 * first and then by device level and memory, tags the Sentry scope and hands both objects to
 * WebViewCore. Every getter reads whatever config and poolConfig were last applied, so before the
 * first apply they return the field values of freshly built NSRConfig and PoolConfig objects.
 */
package com.lanvano.easycash.business.nsrender;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.lanvano.easycash.appconfig.EasyCashConfigs;
import com.lanvano.idnbaselib.DeviceInfoCollect;
import com.lanvano.idnbaselib.configmanager.ConfigEvent;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.GsonUtil;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.SingletonInstanceHolder;
import com.lanvano.supertoolkit.resourcetools.ContextProvider;
import com.lanvano.supertoolkit.resourcetools.DeviceUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.open.sentryconfig.SentryConfig;
import com.caldevio.android.networklib.domain.WebDomainManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.sentry.IScope;
import io.sentry.ScopeCallback;
import io.sentry.Sentry;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class NsrConfigCenter {
    /**
     * Shared-preferences key under which remote configs are stored as JSON and read back by the
     * constructor on the next launch.
     */
    private static String configSpKey = "sp_nsr_config";
    /**
     * Built lazily on first getInstance, so the constructor's load and remote subscription are set
     * up once per process.
     */
    private static final SingletonInstanceHolder<NsrConfigCenter> instanceHolder =
            new SingletonInstanceHolder<>(NsrConfigCenter::new);
    /**
     * Replaced as a whole by applyConfig; it starts as a default NSRConfig so getters work before
     * any config has been applied.
     */
    private NSRConfig config = new NSRConfig();
    // 池子策略
    private NSRConfig.PoolConfig poolConfig = new NSRConfig.PoolConfig();
    /**
     * App memory class in MB, read once by selectPoolConfig and cached; zero means it has not been
     * read yet.
     */
    private int appMemoryMB;
    // 单位：GB，初始值表示尚未读取
    private float totalMemoryGB = 2.1474836E9f;

    /**
     * Startup and remote configs both reach applyConfig on the main thread, so config and
     * poolConfig are only reassigned there.
     */
    @SuppressLint("CheckResult")
    private NsrConfigCenter() {
        // 默认配置读取
        Flowable.fromCallable(() -> {
            // An empty default means nothing was saved, which sends the load to the bundled
            // defaults.
            String spConfig = SharedPreferenceUtils.getString2(ContextProvider.getAppContext(), configSpKey, "");
            // 如果没有本地存储配置，使用默认配置
            if(!TextUtils.isEmpty(spConfig)) {
                // If the saved JSON yields null, the defaults are used instead of leaving the
                // startup config unapplied.
                NSRConfig config = GsonUtil.safeToObject(spConfig, NSRConfig.class);
                if(config != null) {
                    return config;
                } else {
                    return loadDefaultConfig();
                }
            } else {
                return loadDefaultConfig();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        config -> applyConfig(config, false),
                        DevUtil::throwIfDebug
                );

        // 远程配置监听
        EasyCashConfigs.nsr_config.observeEvents(false)
                .filter(ConfigEvent::isFromRemote)
                .filter(config -> config.getConfigValue() != null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> {
                    NSRConfig nsrConfig = config.getConfigValue();
                    if(nsrConfig == null) {
                        return;
                    }
                    // Passing true saves this remote config to disk, so it becomes the startup
                    // config on the next launch.
                    applyConfig(nsrConfig, true);
                }, DevUtil::throwIfDebug);
    }

    /**
     * Returns the first PoolConfig, in list order, whose deviceModels contains Build.MODEL
     * ignoring case; entries without models are skipped, and an empty model or no match gives
     * null. Example: a model of "sm-a105f" matches an entry listing "SM-A105F".
     */
    private NSRConfig.PoolConfig matchByModel(NSRConfig config) {
        String deviceModel = Build.MODEL;
        if (TextUtils.isEmpty(deviceModel)) {
            return null;
        }

        for (NSRConfig.PoolConfig poolConfig : config.poolConfigs) {
            Set<String> deviceModels = poolConfig.deviceModels;
            if (deviceModels == null || deviceModels.isEmpty()) {
                continue;
            }
            for (String model : poolConfig.deviceModels) {
                if (deviceModel.equalsIgnoreCase(model)) {
                    return poolConfig;
                }
            }
        }

        return null;
    }

    /**
     * Picks the strategy in order: a default PoolConfig when the list is empty, then a model
     * match, then the first entry allowing this device level and memory, and otherwise a default
     * PoolConfig after reporting a miss.
     */
    private NSRConfig.PoolConfig selectPoolConfig(NSRConfig config) {
        if (CollectionUtils.isEmpty(config.poolConfigs)) {
            // 没有可用的poolConfig配置，使用默认配置
            return new NSRConfig.PoolConfig();
        }
        // 先找到机型匹配的基准配置
        NSRConfig.PoolConfig baseConfig = matchByModel(config);
        if (baseConfig != null) {
            return baseConfig;
        }

        SentryConfig.DeviceLevel deviceLevel = SentryConfig.getInstance()
                .evaluateDeviceLevel(ContextProvider.getAppContext());

        // Memory values are read once and reused on later applies, since device memory does not
        // change while the process runs.
        if (appMemoryMB == 0) {
            appMemoryMB = DeviceUtils.getMemoryClassMb(ContextProvider.getAppContext());
        }
        if (totalMemoryGB == 2.1474836E9f) {
            long totalMem = DeviceUtils.getMemoryInfo2(ContextProvider.getAppContext()).totalMem;
            // 单位：GB
            if (totalMem > 0) {
                // Converts bytes to GB, e.g. 4294967296 bytes gives 4.0; a non-positive reading
                // leaves the initial sentinel in place.
                totalMemoryGB = 1.0f * totalMem / 1024 / 1024 / 1024;
            }
        }

        // 保底配置直接返回
        if (deviceLevel == SentryConfig.DeviceLevel.UNKNOWN) {
            // An UNKNOWN level returns the default strategy at once, without scanning entries or
            // reporting a miss.
            return new NSRConfig.PoolConfig();
        }

        // 选择匹配的配置
        for (NSRConfig.PoolConfig poolConfig : config.poolConfigs) {
            Set<String> deviceLevelSet = poolConfig.deviceLevel;
            if (deviceLevelSet == null || deviceLevelSet.isEmpty()) {
                continue;
            }
            // The set holds level names as strings, so the enum's name() must appear in it
            // exactly.
            if (!poolConfig.deviceLevel.contains(deviceLevel.name())) {
                continue;
            }

            // List order decides, and the first entry meeting both limits wins. Example: with 3.7
            // GB and 256 MB, an entry needing 4 GB fails, and a later one needing 3 GB and 128 MB
            // is returned.
            if (totalMemoryGB >= poolConfig.limitMemoryGB
                    && appMemoryMB >= poolConfig.limitAppMemoryMB) {
                return poolConfig;
            }
        }

        // 没找到设备档位对应的PoolConfig
        NSRUtils.trackEventWithParams("wvcNsrPoolConfigMiss",
                DeviceInfoCollect.getInstance().getCollectedStrings());

        // 没找到，使用默认配置
        return new NSRConfig.PoolConfig();
    }

    /**
     * Defaults used when nothing was saved or the saved JSON could not be turned into a config.
     */
    private NSRConfig loadDefaultConfig() {
        return NSRConfigUtil.getConfig();
    }

    public static NsrConfigCenter getInstance() {
        return instanceHolder.get();
    }

    /**
     * Serializes and writes on an IO thread without waiting; a write error goes to throwIfDebug
     * and the in-memory config stays applied.
     */
    @SuppressLint("CheckResult")
    private void saveConfigDisk(NSRConfig config) {
        Flowable.just(config)
                .subscribeOn(Schedulers.io())
                .subscribe(nsrConfig -> {
                    SharedPreferenceUtils.saveString(ContextProvider.getAppContext(), configSpKey, GsonUtil.toJson(nsrConfig));
                }, DevUtil::throwIfDebug);
    }

    public boolean isEnable() {
        return config.enable;
    }

    /**
     * 是否开启常驻池
     */
    public boolean isCachePoolEnabled() {
        // The cache-pool flag only counts while the master switch is on.
        return poolConfig.cachePool.enable && isEnable();
    }

    /**
     * 是否开启新版立即加载
     */
    public boolean isImmediateLoadV2Enabled() {
        return config.isEnableImmediateLoadV2;
    }

    /**
     * 是否开启懒加载
     */
    public boolean isLazeLoadEnabled() {
        return config.isEnableLazeLoad;
    }

    public boolean isNsrPoolEnabled() {
        // Without a route page there is nothing to preload, so the NSR pool counts as off whatever
        // the flags say.
        if (TextUtils.isEmpty(config.nsrRoutePage)) {
            return false;
        }
        return isEnable() && isCachePoolEnabled() && poolConfig.nsrPool.enable;
    }

    public boolean isNsrFetchHtmlEnabled() {
        return config.enableNsrFetchHtml;
    }

    public boolean shouldForceUpdateNsrHtml() {
        return config.isForceUpdateNsrHtml;
    }

    public boolean shouldOptimizeCookieFlush() {
        return poolConfig.isOptimizeCookieFlush;
    }

    public boolean isReleaseWebViewOnLowMemory() {
        return config.isReleaseWebViewOnLowMemoryV2;
    }

    /**
     * Null is ignored and the previous config stays. The config is assigned before the pool
     * selection and the Sentry tag, so both use the new values, and WebViewCore is called last so
     * it gets the config and the pool strategy chosen from it.
     */
    public void applyConfig(NSRConfig config, boolean isRemote) {
        if (config == null) {
            return;
        }
        this.config = config;

        if (isRemote) {
            saveConfigDisk(config);
        }
        // The strategy is chosen again on every apply, so a remote config can move the device to
        // another PoolConfig.
        poolConfig = selectPoolConfig(config);
        Sentry.configureScope(new ScopeCallback() {
            @Override
            public void run(@NotNull IScope scope) {
                scope.setTag("nsrAbType", "B");
                scope.setTag("isEnableNSR", "" + isEnable());
            }
        });
        WebViewCore.getInstance().applyConfig(config, poolConfig, isRemote);
    }

    @SuppressLint("CheckResult")
    public void fetchServerConfig() {
        // The refreshed value is not returned here; it arrives through the remote event
        // subscription set up in the constructor.
        EasyCashConfigs.nsr_config.triggerRefresh();
    }

    /**
     * 是否允许业务渲染一个新的Url
     */
    public boolean isBusinessLoadNewUrlEnabled() {
        return config.enableBusinessLoadNewUrl;
    }

    public List<String> getIgnoreErrorUrls() {
        return config.getIgnoreErrorUrlList();
    }

    /**
     * 是否禁止cookie的重复刷新
     */
    public boolean isInitCookieOnce() {
        return poolConfig.initCookieOnce;
    }

    public int getCachePoolCount() {
        return poolConfig.cachePool.cacheCount;
    }

    public int getNsrPoolCount() {
        return poolConfig.nsrPool.cacheCount;
    }

    public long getNsrRouteTimeout() {
        return config.nsrRouteTimeout;
    }

    public String getNsrRouteUrl() {
        // The route page is stored relative and turned into a full URL by the web domain manager.
        return WebDomainManager.resolveWebUrl(config.nsrRoutePage);
    }

    public long getPreloadTimeoutSecond() {
        return config.preloadTimeoutSecond;
    }

    public long getRecoverMemorySeconds() {
        return config.recoverMemorySeconds;
    }

    public enum RenderType {
        NSR, PRE_RENDER, NONE,
    }

    /**
     * Gates come in order: empty URL, master switch, cache pool, NSR pool. Pages then match by
     * substring, with NSR pages checked before preload pages, so a URL matching both gives NSR.
     * Example: with nsrPages containing "loan/detail", ".../loan/detail?id=1" gives NSR.
     */
    public RenderType getRenderType(String url) {
        if (TextUtils.isEmpty(url)) {
            // 参数异常
            return RenderType.NONE;
        }
        if (!config.enable) {
            // nsr关闭
            return RenderType.NONE;
        }
        if (!poolConfig.cachePool.enable) {
            // 常驻池没开，不允许使用nsr/预渲染
            return RenderType.NONE;
        }

        if (!poolConfig.nsrPool.enable) {
            // 渲染池没开，不允许使用nsr
            return RenderType.NONE;
        }

        // 匹配普通nsr page
        for (String page : config.pageRoles.nsrPages) {
            if (url.contains(page)) {
                return RenderType.NSR;
            }
        }

        // 匹配预加载page
        for (String page : config.pageRoles.preloadPages) {
            if (url.contains(page)) {
                return RenderType.PRE_RENDER;
            }
        }

        return RenderType.NONE;
    }

    public NSRConfig.PoolConfig getPoolConfig() {
        return poolConfig;
    }

    public long getUsePoolTimeoutSecond() {
        return config.nsrUsePoolTimeoutSecond;
    }

    public void release() {
    }

    public boolean shouldBlackFullPollOnBg() {
        return config.isBlackFullPollOnBg;
    }

    /**
     * 是否能添加到常驻池
     */
    public boolean canAddToCachePool(int currentCount, int addCount) {
        if (!config.enable) {
            // 总开关关闭
            return false;
        }
        // 常驻池还没开启，返回false
        if (!poolConfig.cachePool.enable) {
            return false;
        }
        // The limit is strict: with 2 cached, 1 to add and a max of 3, 3 < 3 is false, so nothing
        // is added.
        return addCount + currentCount < poolConfig.maxCacheCount;
    }

    public boolean hasNsrPoolCapacity(int nsrPoolCount) {
        if (!config.enable) {
            // 总开关关闭
            return false;
        }
        // 常驻池还没开启，返回false
        if (!poolConfig.cachePool.enable) {
            return false;
        }

        // nsr池还没开启，返回false
        if (!poolConfig.nsrPool.enable) {
            return false;
        }

        // A count equal to the configured NSR pool size means the pool is full.
        return nsrPoolCount < poolConfig.nsrPool.cacheCount;
    }
}
