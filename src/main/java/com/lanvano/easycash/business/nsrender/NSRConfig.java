/*
 * Settings model for rendering, preloading and WebView pools that NSRConfigUtil builds from an
 * encoded default. @Keep keeps its classes and fields from being removed or renamed by code
 * shrinking.
 */
package com.lanvano.easycash.business.nsrender;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Keep
public class NSRConfig {
    public boolean enable;
    public boolean isBlackFullPollOnBg;

    /**
     * The field initializers are the values a newly constructed instance holds; a decoded config
     * may replace any of them.
     */
    public long recoverMemorySeconds = 60L;

    public boolean isReleaseWebViewOnLowMemoryV2 = false;

    public PageRole pageRoles = new PageRole();

    public long nsrRouteTimeout = 3000;

    @Keep
    public static class PageRole {

        public List<String> nsrPages = new ArrayList<>();

        public List<String> preloadPages = new ArrayList<>();
    }

    public long nsrUsePoolTimeoutSecond = 10;

    /**
     * Each entry holds sets of device models, device levels and event names, plus two Pool
     * settings and memory limits.
     */
    public List<PoolConfig> poolConfigs = new ArrayList<>();

    /**
     * realTime preload timeout
     */
    public long preloadTimeoutSecond = 15;

    public List<String> ignoreErrorUrlList = new ArrayList<>();

    public boolean enableNsrFetchHtml = false;

    public boolean isForceUpdateNsrHtml = false;

    public boolean enableBusinessLoadNewUrl;

    public boolean isEnableLazeLoad = true;

    public boolean isEnableImmediateLoadV2 = true;

    /**
     * Returns the list itself, so changes made through it change this config.
     */
    public List<String> getIgnoreErrorUrlList() {
        return ignoreErrorUrlList;
    }

    public String nsrRoutePage;

    @Keep
    public static class Pool {

        public boolean enable;

        public int cacheCount;
    }

    @Keep
    public static class PoolConfig {

        public Set<String> deviceModels = new HashSet<>();

        public Set<String> deviceLevel = new HashSet<>();

        public Set<String> fullPoolEvents = new HashSet<>();

        // 最大的缓存数
        public int maxCacheCount;

        public Pool cachePool = new Pool();

        public Pool nsrPool = new Pool();

        public boolean isOptimizeCookieFlush = true;

        public boolean initCookieOnce = true;

        public float limitMemoryGB = 2f;

        // 全局app 限制内存
        public long limitAppMemoryMB = 128;
    }
}
