/*
 * Helpers that pick out and rewrite the hosts and paths of request URLs for the domain manager.
 * Parsing goes through okhttp's HttpUrl. A parse failure becomes an empty or null result, and
 * exceptions go to the DomainManager log report method. getMatchedHost compares the
 * third-from-last host label of a URL with a HostData entry. findHostData searches enabled entries
 * in the DomainManager host list before its default list. isPathMatched compares a URL path with
 * the configured path after trimSlashes, and replaceHost swaps host and port in a java.net.URL.
 */
package com.caldevio.android.networklib.domain.utils;

import android.text.TextUtils;

import com.caldevio.android.networklib.domain.DomainManager;
import com.caldevio.android.networklib.domain.constant.NetworkConstant;
import com.caldevio.android.networklib.domain.model.HostData;
import com.caldevio.android.networklib.domain.model.IDomainMockCallback;
import com.caldevio.android.networklib.domain.model.LogReportMethodArgs;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * Static utility methods pertaining to DomainManger.
 *
 */
public class DomainUtil {

    /**
     * Strips one leading and one trailing slash; returns "" for empty, "null", "/" or "//".
     *
     */
    public static String trimSlashes(String path) {
        if (TextUtils.isEmpty(path) || path.equals("null") || path.equals("/") || path.equals("//")) {
            return "";
        }
        String result = path;
        if (result.startsWith("/") && result.length() > 1) {
            result = result.substring(1);
        }
        // Example: "/v1/users/" becomes "v1/users". Only one slash is removed at each end, so
        // "//v1" becomes "/v1".
        if (result.endsWith("/")) {
            return result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * 最接近原始url的地址
     *
     */
    public static String getMatchedHost(HttpUrl httpUrl, HostData hostData) {

        if (hostData == null) {
            return "";
        }

        // Only the third label from the end is compared, so "api.sample.example" and
        // "api.other.example" both give "api" and match the same entry. A host with two labels
        // gives "", and the method returns "". The API host is checked first, so it wins when both
        // hosts share the prefix.
        String urlTopDomain = getDomainPrefix(getHost(httpUrl));
        String apiTopDomain = getDomainPrefix(hostData.getApiHost());
        String webTopDomain = getDomainPrefix(hostData.getWebHost());

        if (TextUtils.isEmpty(urlTopDomain)) {
            return "";
        }

        if (urlTopDomain.equals(apiTopDomain)) {
            return hostData.getApiHost();
        } else if (urlTopDomain.equals(webTopDomain)) {
            return hostData.getWebHost();
        } else {
            return "";
        }
    }

    /**
     * get mock hosts from the mock callback, given as a comma separated list
     *
     */
    public static List<HostData> getMockHostList() {
        IDomainMockCallback dataSource =
                DomainManager.getInstance().getDomainParam().getMockCallback();
        if (dataSource == null) {
            return new ArrayList<>();
        }
        String mockData = dataSource.getMockData();
        // Each non-empty comma-separated item becomes one entry used as both API and web host. For
        // example, "a.example,,b.example" gives two entries, because the empty middle item is
        // skipped.
        String[] items = mockData.split(",");
        List<HostData> hosts = new ArrayList<>();
        if (items != null && items.length > 0) {
            for (String item : items) {
                if (TextUtils.isEmpty(item)) continue;
                HostData data = new HostData(true, item, item, 0);
                hosts.add(data);
            }
        }
        return hosts;
    }

    /**
     * get host and httpurl's path
     *
     */
    public static String getHostAndPath(String url) {
        HttpUrl httpUrl = parseHttpUrl(url);
        String host = getHostFromUrl(url);
        String path = getPath2(httpUrl);
        return host + path;
    }

    /**
     * Finds an enabled host entry whose web host equals host,
     * first in the host list, then in the default host list.
     */
    public static HostData findHostData(String host) {
        // Matching is exact string equality on the web host only. Entries that are null, disabled
        // or without a web host are skipped, and a hit in the host list wins over any default-list
        // entry.
        if (TextUtils.isEmpty(host)) {
            return null;
        }

        DomainManager hostManager = DomainManager.getInstance();
        List<HostData> hostList = hostManager.getHostList();
        if (!CollectionsUtil.isNullOrEmpty(hostList)) {
            for (HostData hostData : hostList) {
                if (hostData == null || TextUtils.isEmpty(hostData.getWebHost()) || !hostData.isEnabled()) {
                    continue;
                }
                if (hostData.getWebHost().equals(host)) {
                    return hostData;
                }
            }
        }

        List<HostData> defaultHostList = hostManager.getDefaultHostList();
        if (!CollectionsUtil.isNullOrEmpty(defaultHostList)) {
            for (HostData hostData : defaultHostList) {
                if (hostData == null || TextUtils.isEmpty(hostData.getWebHost()) || !hostData.isEnabled()) {
                    continue;
                }
                if (hostData.getWebHost().equals(host)) {
                    return hostData;
                }
            }
        }

        return null;
    }

    public static String getHostFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String host = "";
        try {
            // HttpUrl.parse returns null for input it cannot parse, which leaves host as "".
            // Exceptions are reported at INFO level and not rethrown.
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl != null) {
                host = httpUrl.host();
            }
        } catch (Exception e) {
            DomainManager.getInstance()
                    .getLogConfig()
                    .getReportMethod().invoke(
                            new LogReportMethodArgs(NetworkConstant.REPORT_TYPE.INFO, "networklib", "getHostFromUrl",
                                    "url:" + url + "error:" + e.getMessage(),
                                    e));
        }

        return host;
    }

    public static String getHost(HttpUrl httpUrl) {
        String host = "";
        if (httpUrl != null) {
            host = httpUrl.host();
        }

        return host;
    }

    /*
     * safety convert to http url format
     *
     */
    public static HttpUrl parseHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Returns null for empty or unparseable input, so callers such as getHostAndPath pass null
        // on to getPath2.
        HttpUrl httpUrl = null;
        try {
            httpUrl = HttpUrl.parse(url);
        } catch (Exception e) {
            DomainManager.getInstance()
                    .getLogConfig()
                    .getReportMethod().invoke(new LogReportMethodArgs(NetworkConstant.REPORT_TYPE.INFO, "networklib", "getHttpUrlFromUrl",
                            "url:" + url +
                                    "error:" + e.getMessage(), e));
        }

        return httpUrl;
    }

    public static String getPath2(HttpUrl httpUrl) {
        String path = "";

        if (httpUrl == null) {
            return path;
        }

        // uri().getPath() gives the decoded path with its leading slash, for example "/v1/users",
        // without the query.
        path = httpUrl.uri().getPath();
        return path;
    }

    /**
     * Returns the third label from the end of a host, e.g. "api" for api.sample.example,
     * or "" when the host has fewer than three labels.
     *
     */
    public static String getDomainPrefix(String host) {
        if (TextUtils.isEmpty(host)) {
            return "";
        }

        // Example: "a.b.sample.example" has four labels and returns "b"; "sample.example" has two
        // and returns "".
        String[] arr = host.split("\\.");
        String ret = "";
        if (arr.length > 2) {
            ret = arr[arr.length - 3];
        }
        return ret;
    }

    /**
     * Whether the url's path equals the configured path, ignoring leading and trailing slashes.
     */
    public static boolean isPathMatched(HttpUrl httpUrl) {
        String httpUrlPath = httpUrl != null ? String.join("/", httpUrl.pathSegments()) : "";
        String pathMatchConst = "";
        if (DomainManager.getInstance().getDomainParam() != null) {
            pathMatchConst = DomainManager.getInstance().getDomainParam().getPath();
        }

        if (TextUtils.isEmpty(httpUrlPath) || TextUtils.isEmpty(pathMatchConst)) {
            return false;
        }

        String urlPath = trimSlashes(httpUrlPath);
        String matchConst = trimSlashes(pathMatchConst);
        return urlPath.equals(matchConst);
    }

    public static URL replaceHost(URL originalUrl, String newHost) throws MalformedURLException {
        URL resultUrl = null;
        try {
            // For "example.org:8443" the split limit of 2 yields host "example.org" and port 8443.
            // Without a colon the original port is kept; it is -1 when no port was explicit, so
            // the protocol default applies. getFile keeps path and query but drops the fragment.
            String[] arr = newHost.split("\\:", 2);
            String newHostName = arr[0];
            int port = arr.length > 1 ? Integer.parseInt(arr[1]) : originalUrl.getPort();

            resultUrl = new URL(originalUrl.getProtocol(), newHostName, port, originalUrl.getFile());
        } catch (MalformedURLException e) {
            DomainManager.getInstance()
                    .getLogConfig()
                    .getReportMethod().invoke(new LogReportMethodArgs(NetworkConstant.REPORT_TYPE.INFO, "networklib", "replaceHost",
                            "url failed originalUrl:" + (originalUrl != null ? originalUrl.toString() : "null") +
                                    " error:" + e.getMessage(), e));
        }
        return resultUrl;
    }

}
