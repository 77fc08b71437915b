/*
 * Singleton that sets up FbSdk once from a Config and later feeds it fresh resource-preload and
 * prefetch-API configurations. init hands the SDK its settings, a domain checker and a refresh
 * observer. When the SDK reports that a config needs refreshing, the observer starts a sync: it
 * subscribes to the matching Flowable from Config on the io scheduler and delivers the result on
 * the main thread. The latest resource config is kept so bridge queries can read its switches. A
 * sync before init only reports an error and returns.
 */
package com.lanvano.idnbaselib.webview;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.SingletonInstanceHolder;
import com.lanvano.supertoolkit.resourcetools.ContextProvider;
import com.open.sentryconfig.network.NetworkStateHelper;
import com.caldevio.android.browser.FbSdk;
import com.caldevio.android.browser.interfaces.IPrefetchApiConfig;
import com.caldevio.android.browser.models.IConfigRefreshNeededObserver;
import com.caldevio.android.browser.models.LocalWebResourceConfig;
import com.caldevio.android.networklib.domain.utils.DomainCheckUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class ECWebResourceManager {
    /**
     * Last resource config received; it stays null until the first successful resource sync, and
     * until then the switch getters return "NULL".
     */
    private LocalWebResourceConfig localWebResourceConfig;
    private ECWebResourceManager() {
    }

    /**
     * Each flag is set before subscribing and cleared in the success or error callback, so a
     * refresh request that arrives while a fetch is in flight is dropped instead of starting a
     * second subscription.
     */
    private boolean resourcePreloadSyncing = false;
    private boolean prefetchApiSyncing = false;

    private static final SingletonInstanceHolder<ECWebResourceManager> instanceHolder = new SingletonInstanceHolder<>(ECWebResourceManager::new);

    /**
     * Assigned once by init; volatile so a sync running on another thread sees the assigned
     * config.
     */
    private volatile Config config;

    public static ECWebResourceManager getInstance() {
        return instanceHolder.get();
    }

    @SuppressLint("CheckResult")
    private void syncPrefetchApiConfigFromServer() {
        if (config == null || Config.getPrefetchApiConfigFlowable(config) == null) {
            DevUtil.throwIfDebug(new IllegalStateException("config or prefetchApiConfig is null!"));
            return;
        }
        if (prefetchApiSyncing) {
            // 防止同时间请求
            return;
        }
        prefetchApiSyncing = true;
        // Fetching runs on io and the result reaches FbSdk on the main thread, where the flag is
        // also reset; a failure only sends ApiPreFetchConfigError and does not call FbSdk.
        Config.getPrefetchApiConfigFlowable(config).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(prefetchApiConfigs -> {
            prefetchApiSyncing = false;
            FbSdk.setPrefetchApiConfig(prefetchApiConfigs);
        }, throwable -> {
            prefetchApiSyncing = false;
            ThirdPartEventUtils.sendBusinessEvent("ApiPreFetchConfigError");
        });
    }

    @SuppressLint("CheckResult")
    private void syncResourcePreloadConfigFromServer() {
        if (config == null || Config.getResourceConfigFlowable(config) == null) {
            DevUtil.throwIfDebug(new IllegalStateException("config or configFetcher is null!"));
            return;
        }
        if (resourcePreloadSyncing) {
            // 防止同时间请求
            return;
        }
        resourcePreloadSyncing = true;
        Config.getResourceConfigFlowable(config).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(webResourceConfig -> {
                    resourcePreloadSyncing = false;
                    localWebResourceConfig = webResourceConfig;
                    FbSdk.setLocalWebResourceConfig(ContextProvider.getAppContext(), webResourceConfig);
                    FbSdk.preloadWebResource();
                }, throwable -> {
                    resourcePreloadSyncing = false;
                    ThirdPartEventUtils.sendBusinessEvent("WebResourceFetchError");
                });
    }

    /**
     * Only the first call takes effect; any later call, even with a different Config, returns at
     * once, so settings cannot change after startup.
     */
    public void init(Config config) {
        if (this.config != null) {
            return;
        }
        this.config = config;
        FbSdk.setDebug(Config.isDebugEnabled(config));
        FbSdk.setProjectSdkType(Config.getSdkType(config));
        FbSdk.setVersionCode(Config.getVersionCode(config));
        FbSdk.setNetworkStateChecker(
                context -> NetworkStateHelper.getInstance().isNetworkAvailable(context));
        FbSdk.setOkhttpClient(Config.getOkHttpClient(config));
        FbSdk.setHtmlVersionHeaderKey("almerix-node-version");
        FbSdk.setLaunchActivityClass(Config.getLaunchActivityClasses(config));
        // The SDK calls back here when it needs new configs; the prefetch and resource callbacks
        // start the matching server sync, and the remaining callback does nothing.
        FbSdk.setConfigRefreshNeededObserver(new IConfigRefreshNeededObserver() {
            @Override
            public void onNsrConfigRefreshNeeded() {
                // no op.
            }

            @Override
            public void onPrefetchApiConfigRefreshNeeded() {
                refreshPrefetchApiConfig(ECWebResourceManager.this);
            }

            @Override
            public void onResourcePreloadConfigRefreshNeeded() {
                refreshResourcePreloadConfig(ECWebResourceManager.this);
            }
        });
        // Only http and https URLs are checked against DomainCheckUtil's host list; any other
        // scheme, such as a data or file URL, returns false without parsing.
        FbSdk.setLyDomainChecker(url -> {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                return Boolean.FALSE;
            }
            return DomainCheckUtil.isHostInList(HttpUrl.get(url));
        });

        // Every setter, including the bundled default config from WebConfigUtil, runs before
        // FbSdk.init.
        FbSdk.setUseDefaultLocalWebConfig(true);
        FbSdk.setDefaultLocalWebConfig(loadDefaultWebConfig());
        FbSdk.init((Application) ContextProvider.getAppContext().getApplicationContext());
    }

    private LocalWebResourceConfig loadDefaultWebConfig() {
        return WebConfigUtil.getDefaultConfig();
    }

    /**
     * Returns the switch value as text, or "NULL" before any resource config has arrived; the
     * bridge handler passes this string to page scripts unchanged.
     */
    public String getHtmlPreloadSwitchState() {
        if (localWebResourceConfig == null) {
            return "NULL";
        }
        return localWebResourceConfig.getHtmlPreloadSwitch() + "";
    }

    public String getPreloadSwitchState() {
        if (localWebResourceConfig == null) {
            return "NULL";
        }
        return localWebResourceConfig.getPreloadSwitch() + "";
    }

    /**
     * Package-level entry points that let the refresh observer, or other classes in this package,
     * start a sync on a given manager.
     */
    static void refreshResourcePreloadConfig(ECWebResourceManager manager) {
        manager.syncResourcePreloadConfigFromServer();
    }

    static void refreshPrefetchApiConfig(ECWebResourceManager manager) {
        manager.syncPrefetchApiConfigFromServer();
    }

    /**
     * Settings and config sources used by init. Values are read only through the package-private
     * static accessors, so code outside the package can build a Config but cannot read it back.
     */
    public static class Config {
        private final Flowable<LocalWebResourceConfig> resourceConfigFlowable;
        private final Flowable<ArrayList<IPrefetchApiConfig>> prefetchApiConfigFlowable;
        private boolean debugEnabled;
        private OkHttpClient okHttpClient;
        private Class[] launchActivityClasses;
        private String sdkType;
        private int versionCode;

        static Flowable<LocalWebResourceConfig> getResourceConfigFlowable(Config config) {
            return config.resourceConfigFlowable;
        }

        static Flowable<ArrayList<IPrefetchApiConfig>> getPrefetchApiConfigFlowable(Config config) {
            return config.prefetchApiConfigFlowable;
        }

        public Config(boolean debugEnabled, String sdkType, int versionCode, Flowable<LocalWebResourceConfig> resourceConfigFlowable,
                      Flowable<ArrayList<IPrefetchApiConfig>> prefetchApiConfigFlowable,OkHttpClient okHttpClient,
                      Class[] launchActivityClasses) {
            this.debugEnabled = debugEnabled;
            this.sdkType = sdkType;
            this.versionCode = versionCode;
            this.resourceConfigFlowable = resourceConfigFlowable;
            this.prefetchApiConfigFlowable = prefetchApiConfigFlowable;
            this.okHttpClient = okHttpClient;
            this.launchActivityClasses = launchActivityClasses;
        }

        static boolean isDebugEnabled(Config config) {
            return config.debugEnabled;
        }

        static OkHttpClient getOkHttpClient(Config config) {
            return config.okHttpClient;
        }

        static Class[] getLaunchActivityClasses(Config config) {
            return config.launchActivityClasses;
        }

        static String getSdkType(Config config) {
            return config.sdkType;
        }

        static int getVersionCode(Config config) {
            return config.versionCode;
        }
        /**
         * Collects values through chained setters; any value left unset keeps its default of
         * false, null or 0.
         */
        public static class Builder {
            private boolean debugEnabled;
            private Flowable<LocalWebResourceConfig> resourceConfigFlowable;
            private Flowable<ArrayList<IPrefetchApiConfig>> prefetchApiConfigFlowable;
            private OkHttpClient okHttpClient;
            private String sdkType;
            private int versionCode;
            private Class[] launchActivityClasses;
            public Builder setResourceConfigFlowable(Flowable<LocalWebResourceConfig> resourceConfigFlowable) {
                this.resourceConfigFlowable = resourceConfigFlowable;
                return this;
            }

            public Builder setDebugEnabled(boolean debugEnabled) {
                this.debugEnabled = debugEnabled;
                return this;
            }

            public Builder setOkHttpClient(OkHttpClient okHttpClient) {
                this.okHttpClient = okHttpClient;
                return this;
            }

            public Builder setLaunchActivityClasses(Class[] launchActivityClasses) {
                this.launchActivityClasses = launchActivityClasses;
                return this;
            }

            public Builder setPrefetchApiConfigFlowable(Flowable<ArrayList<IPrefetchApiConfig>> prefetchApiConfigFlowable) {
                this.prefetchApiConfigFlowable = prefetchApiConfigFlowable;
                return this;
            }

            public Builder setSdkType(String sdkType) {
                this.sdkType = sdkType;
                return this;
            }

            public Builder setVersionCode(int versionCode) {
                this.versionCode = versionCode;
                return this;
            }

            /**
             * Validation only reports problems through DevUtil.throwIfDebug and then builds the
             * Config anyway. A null prefetch flowable is not checked here; it surfaces later, when
             * a prefetch sync finds it missing and returns.
             */
            public Config build() {
                if (TextUtils.isEmpty(sdkType)) {
                    DevUtil.throwIfDebug(new IllegalStateException("sdkType is null!"));
                }
                // A versionCode of 0 counts as unset, because the builder's int field defaults to
                // 0.
                if (versionCode == 0) {
                    DevUtil.throwIfDebug(new IllegalStateException("versionCode is 0!"));
                }

                if(resourceConfigFlowable == null||okHttpClient == null){
                    DevUtil.throwIfDebug(new IllegalStateException("configFetcher or httpClient is null"));
                }

                return new Config(debugEnabled, sdkType, versionCode, resourceConfigFlowable, prefetchApiConfigFlowable, okHttpClient, launchActivityClasses);
            }
        }
    }

}
