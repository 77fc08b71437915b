/*
 * Holds network tuning settings that can be serialised: the fallback DNS switch, the pre-load DNS
 * settings, a common-header caching flag and a set of API paths. DNSParseOPT.syncDNSConfig reads
 * fallbackDnsIp and preLoadDNS.
 */
package com.lanvano.easycash.net.dns;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@Keep
public class NetWorkOPTConfig implements Serializable {
    /**
     * Passed by DNSParseOPT.syncDNSConfig as the switch that turns fallback addresses on or off.
     */
    public boolean fallbackDnsIp = true;
    public PreLoadDnsConfig preLoadDNS = new PreLoadDnsConfig();
    public boolean cacheCommonHeader = true;
    /**
     * Starts as the same set object as SKIP_BLACK_BOX, not a copy.
     */
    public HashSet<String> skipBlackBox = SKIP_BLACK_BOX;
    public static final HashSet<String> SKIP_BLACK_BOX = new HashSet<>(Arrays.asList(
            "api/loan/al/sceneConfig",
            "api/listBackUpHost",
            "api/splashScreen",
            "api/advertisement/deeplink/attribution",
            "api/generalConfig",
            "api/bottomTab",
            "api/experiment/getWebResourceVersion",
            "api/config-center-gray/property/propKey"
    ));

    @Keep
    public static class PreLoadDnsConfig implements Serializable {

        /**
         * 默认的 DNS 预解析刷新间隔
         */
        private static final int DEFAULT_REFRESH_INTERVAL = 10;

        /**
         * 是否启用 DNS 预加载
         */
        public boolean enable = true;

        /**
         * DNS 预加载刷新周期，单位：分钟
         */
        public int refreshInterval = DEFAULT_REFRESH_INTERVAL;

        /**
         * 需要预加载的域名列表
         */
        public List<String> preloadHosts;

        /**
         * 获取 DNS 刷新间隔（安全校验）
         */
        public int getRefreshInterval() {
            // Non-positive values fall back to 10; e.g. 0 or -5 give 10, while 15 stays 15.
            return refreshInterval <= 0 ? DEFAULT_REFRESH_INTERVAL : refreshInterval;
        }
    }
}
