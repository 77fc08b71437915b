/*
 * Holds the NSR configuration as public fields with defaults: an enable flag, the routes, two
 * timeouts of 3000, an event interval, a memory recovery time in seconds, a low-memory release
 * flag and per-platform pool settings. @Keep stops shrinking and renaming of these classes.
 */
package com.caldevio.android.browser.models;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Keep
public class NSRConfigVO {
    public boolean enable;
    public List<NSRRoute> nsrRoutes;

    public long nsrRouteTimeout = 3000;
    public long nsrRoutePageLoadTimeout = 3000;

    public long delayEventInterval = 30;
    public long recoverMemorySeconds = 60;

    public List<PoolConfig> poolConfigs = new ArrayList<>();

    public boolean isReleaseWebViewOnLowMemory = false;

    @Keep
    public static class PoolConfig {
        public String platform;
        public Set<String> deviceLevel = new HashSet<>();
        public Set<String> fullPoolEvents = new HashSet<>();

        public Pool cachePool = new Pool();

        public Pool nsrPool = new Pool();
        public float limitMemoryGB = 2;
        public long limitAppMemoryMB = 128;
    }

    @Keep
    public static class Pool {
        public boolean enable;

        public int cacheCount;
    }

    /**
     * FbWebView picks a route when nsrRoutePage contains the current page path. It then tests
     * failing URLs against ignoreErrorUrlList as whole-string regexes, and treats an invalid
     * pattern as a plain substring.
     */
    @Keep
    public static class NSRRoute {
        public String nsrRoutePage;
        public PageRole pageRoles = new PageRole();
        public List<String> ignoreErrorUrlList = new ArrayList<>();
    }

    @Keep
    public static class PageRole {
        public List<String> nsrPages = new ArrayList<>();
        public List<String> preloadPages = new ArrayList<>();
    }
}
