/*
 * Decides whether a host pair may be used, and whether a request targets a managed host or a
 * whitelisted path. isDomainAvailable applies the checks in order: the mock switch, the blacklist
 * from DomainUtil's mock host list, the enabled flag, the format check in getDomainType, and
 * finally parallel DNS lookups of both hosts through resolveDnsException. Each outcome is recorded
 * on a monitoring span from DomainMonitorUtil and reported through the LogReportMethod in
 * DomainManager's LogConfig. The parameters, host lists and log config all come from the
 * DomainManager singleton.
 */
package com.caldevio.android.networklib.domain.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.caldevio.android.networklib.domain.DomainManager;
import com.caldevio.android.networklib.domain.constant.NetworkConstant;
import com.caldevio.android.networklib.domain.model.DomainParam;
import com.caldevio.android.networklib.domain.model.HostData;
import com.caldevio.android.networklib.domain.model.IDomainMockCallback;
import com.caldevio.android.networklib.domain.model.LogConfig;
import com.caldevio.android.networklib.domain.model.LogReportMethodArgs;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.sentry.ISpan;
import io.sentry.SpanStatus;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;

public class DomainCheckUtil {

    /**
     * Returns the mock callback's isMocked flag, or false when no callback is set; a true result
     * makes isDomainAvailable reject any non-null host.
     */
    public static boolean isMockDisabled() {
        final IDomainMockCallback mockCallback = DomainManager.getInstance().getDomainParam().getMockCallback();
        if (mockCallback != null) {
            return mockCallback.isMocked();
        }
        return false;
    }

    /**
     * getAllByName blocks on the network, so isDomainAvailable calls this on the io scheduler
     * under a timeout. Only UnknownHostException is caught; any other exception leaves the method
     * and the caller's onErrorReturnItem turns it into false.
     */
    public static NetworkConstant.DnsExceptionType resolveDnsException(String domain) {
        ISpan iSpan = DomainMonitorUtil.startSpan("domain_to_ip");
        try {
            InetAddress[] addresses = InetAddress.getAllByName(domain);
            // A null or empty address array is reported at INFO level as EMPTY, separately from
            // the exception cases.
            if (addresses != null && addresses.length > 0) {
                iSpan.finish(SpanStatus.OK);
                return NetworkConstant.DnsExceptionType.NORMAL;
            } else {
                iSpan.setTag("errorDescription", "empty");
                iSpan.finish(SpanStatus.INTERNAL_ERROR);
                NetworkConstant.DnsExceptionType type = NetworkConstant.DnsExceptionType.EMPTY;
                LogReportMethodArgs outMethodParam = new LogReportMethodArgs(NetworkConstant.REPORT_TYPE.INFO, "networklib", "getDnsExceptionType", "getDnsExceptionType host:" + domain + " type:" + type, null);
                DomainManager.getInstance().getLogConfig().getReportMethod().invoke(outMethodParam);
                return type;
            }
        } catch (UnknownHostException e) {
            String normalMsg = e.getMessage();
            // The resolver's message text decides the category: "No address associated with
            // hostname" maps to PARSE_FAILED, and any other message, or a null one, maps to
            // UNKNOWN. Both are reported as errors together with the exception.
            if (normalMsg != null && normalMsg.contains("No address associated with hostname")) {
                iSpan.setTag("errorDescription", "parseFail");
                iSpan.finish(SpanStatus.INTERNAL_ERROR);
                NetworkConstant.DnsExceptionType type = NetworkConstant.DnsExceptionType.PARSE_FAILED;
                LogReportMethodArgs outMethodParam = new LogReportMethodArgs(NetworkConstant.REPORT_TYPE.ERROR, "networklib", "getDnsExceptionType", "getDnsExceptionType host:" + domain + " type:" + type, e);
                DomainManager.getInstance().getLogConfig().getReportMethod().invoke(outMethodParam);
                return type;
            } else {
                iSpan.setTag("errorDescription", "unknown");
                iSpan.finish(SpanStatus.INTERNAL_ERROR);
                NetworkConstant.DnsExceptionType type = NetworkConstant.DnsExceptionType.UNKNOWN;
                LogReportMethodArgs outMethodParam = new LogReportMethodArgs(NetworkConstant.REPORT_TYPE.ERROR, "networklib", "getDnsExceptionType", "getDnsExceptionType host:" + domain + " type:" + type, e);
                DomainManager.getInstance().getLogConfig().getReportMethod().invoke(outMethodParam);
                return type;
            }
        }
    }

    /**
     * Empty input gives EMPTY, an unparseable URL gives PARSE_FAILED, and a missing host or one
     * longer than 253 characters (the DNS name limit) gives FORMAT_FAIL.
     */
    private static NetworkConstant.DomainType getDomainType(String domain) {
        if (android.text.TextUtils.isEmpty(domain)) {
            return NetworkConstant.DomainType.EMPTY;
        }

        String fullUrl = domain.contains("://") ? domain : "https://" + domain;
        URL url;
        try {
            url = new URL(fullUrl);
        } catch (MalformedURLException e) {
            DomainManager.getInstance().getLogConfig().getReportMethod()
                    .invoke(new LogReportMethodArgs(NetworkConstant.REPORT_TYPE.ERROR, "networklib", "getDomainType", "isValidDomain domain:" + domain + " error:" + e.getMessage(), e));

            return NetworkConstant.DomainType.PARSE_FAILED;
        }

        if (TextUtils.isEmpty(url.getHost()) || url.getHost().length() > 253) {
            return NetworkConstant.DomainType.FORMAT_FAIL;
        }

        // The pattern is matched against the original string, not the parsed host, so an input
        // that still carries a scheme or path must itself fit the pattern; isDomainAvailable
        // passes hosts already reduced by HostData's getters.
        if (NetworkConstant.domainPattern.matcher(domain).matches()) {
            return NetworkConstant.DomainType.NORMAL;
        } else {
            return NetworkConstant.DomainType.FORMAT_FAIL;
        }
    }

    /**
     * A host pair with an empty API or web host is never treated as blacklisted.
     */
    public static boolean isBlackHost(HostData hostData) {
        if (hostData == null || android.text.TextUtils.isEmpty(hostData.getApiHost()) || android.text.TextUtils.isEmpty(hostData.getWebHost())) {
            return false;
        }
        // 黑名单mock的域名列表
        List<HostData> mockList = DomainUtil.getMockHostList();
        if (!CollectionsUtil.isNullOrEmpty(mockList)) {
            // 遍历mock域名，只要匹配api、web，则为黑名单
            for (HostData host : mockList) {
                // Because && binds tighter than ||, an entry is skipped only when it is null or
                // when both of its hosts are empty; an entry with just one empty host is still
                // compared.
                if (host == null || android.text.TextUtils.isEmpty(host.getApiHost()) && android.text.TextUtils.isEmpty(host.getWebHost())) {
                    continue;
                }
                // A match on either side is enough, so a mock entry that shares only the web host
                // still blacklists the pair. An empty host on the mock entry cannot match, because
                // the pair's own hosts are non-empty.
                if (hostData.getApiHost().equals(host.getApiHost()) || hostData.getWebHost().equals(host.getWebHost())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isDomainAvailable(HostData hostData) {
        LogConfig logConfig = DomainManager.getInstance().getLogConfig();
        // The span starts before any check so that each early return below can finish it with an
        // errorDescription tag.
        ISpan iSpan = DomainMonitorUtil.startSpan("domain_check");
        if (hostData == null) {
            iSpan.setTag("errorDescription", "invalidParam");
            iSpan.setTag("host", "null");
            iSpan.finish(SpanStatus.INTERNAL_ERROR);
            return false;
        }
        iSpan.setTag("host", hostData.toString());
        if (isMockDisabled()) {
            iSpan.setTag("errorDescription", "disableDomains");
            iSpan.finish(SpanStatus.INTERNAL_ERROR);
            return false;
        }
        if (isBlackHost(hostData)) {
            iSpan.setTag("errorDescription", "isBlackHost");
            iSpan.finish(SpanStatus.INTERNAL_ERROR);
            return false;
        }
        if (!hostData.isEnabled()) {
            iSpan.setTag("errorDescription", "disable");
            iSpan.finish(SpanStatus.INTERNAL_ERROR);
            return false;
        }
        NetworkConstant.DomainType apiDomainType = getDomainType(hostData.getApiHost());
        NetworkConstant.DomainType webDomainType = getDomainType(hostData.getWebHost());
        // Both hosts must be NORMAL; a single bad host rejects the pair without any DNS lookup.
        if (apiDomainType != NetworkConstant.DomainType.NORMAL || webDomainType != NetworkConstant.DomainType.NORMAL) {
            iSpan.setTag("errorDescription", "invalidDomain");
            iSpan.finish(SpanStatus.INTERNAL_ERROR);
            return false;
        }
        try {
            // Each lookup runs on the io scheduler so the two resolve in parallel, and
            // onErrorReturnItem turns an exception thrown inside a lookup into false instead of
            // failing the zip.
            Observable<Boolean> apiObservable = Observable
                    .fromCallable(() -> resolveDnsException(hostData.getApiHost()) == NetworkConstant.DnsExceptionType.NORMAL)
                    .subscribeOn(Schedulers.io())
                    .onErrorReturnItem(false);
            Observable<Boolean> webObservable = Observable.fromCallable(() -> resolveDnsException(hostData.getWebHost()) == NetworkConstant.DnsExceptionType.NORMAL)
                    .subscribeOn(Schedulers.io())
                    .onErrorReturnItem(false);
            // One-element array used as a mutable flag that the timeout lambda can set, since
            // captured locals must be effectively final.
            final boolean[] timedOut = {false};
            // zip waits for both lookups and ANDs their results; if no combined value arrives
            // within 3 seconds, the fallback emits false. blockingSingle blocks the calling thread
            // until then, so this method can hold its caller for about 3 seconds.
            final boolean result = Observable.zip(apiObservable, webObservable, (api, web) -> api && web)
                    .timeout(3L, TimeUnit.SECONDS, Observable.defer(() -> {
                        timedOut[0] = true;
                        iSpan.setTag("errorDescription", "timeout");
                        iSpan.finish(SpanStatus.INTERNAL_ERROR);
                        logConfig.getReportMethod().invoke(new LogReportMethodArgs(NetworkConstant.REPORT_TYPE.INFO, "networklib", "isDomainAvailable", "isDomainAvailable timeout host:" + hostData, null));
                        return Observable.just(false);
                    })).blockingSingle();
            if (result) {
                iSpan.finish(SpanStatus.OK);
            } else if (!timedOut[0]) {
                iSpan.setTag("errorDescription", "ipParseFail");
                iSpan.finish(SpanStatus.INTERNAL_ERROR);
            }
            return result;
        } catch (Exception e) {
            iSpan.setTag("errorDescription", "unknown");
            iSpan.finish(SpanStatus.INTERNAL_ERROR);
            logConfig.getReportMethod().invoke(new LogReportMethodArgs(NetworkConstant.REPORT_TYPE.INFO, "networklib", "isDomainAvailable", "isDomainAvailable exception host:" + hostData
                    + " error:" + e.getMessage(), e));
            return false;
        }
    }


    /**
     * Returns true when the request's host equals the API or web host of any entry, looking first
     * in the manager's current host list and then in its default list; an empty extracted host
     * returns false.
     */
    public static boolean isHostInList(HttpUrl httpUrl) {
        final DomainManager manager = DomainManager.getInstance();
        List<HostData> allHostList = manager.getHostList();
        String domain = DomainUtil.getHost(httpUrl);
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        if (!CollectionsUtil.isNullOrEmpty(allHostList)) {
            for (HostData host : allHostList) {
                // Unlike isBlackHost, this skips an entry when either of its hosts is empty.
                if (host == null || android.text.TextUtils.isEmpty(host.getApiHost()) || android.text.TextUtils.isEmpty(host.getWebHost())) {
                    continue;
                }
                if (host.getApiHost().equals(domain) || host.getWebHost().equals(domain)) {
                    return true;
                }
            }
        }

        final List<HostData> defaultHostList = manager.getDefaultHostList();
        if (!CollectionsUtil.isNullOrEmpty(defaultHostList)) {
            for (HostData host : defaultHostList) {
                if (host == null || android.text.TextUtils.isEmpty(host.getApiHost()) || android.text.TextUtils.isEmpty(host.getWebHost())) {
                    continue;
                }
                if (host.getApiHost().equals(domain) || host.getWebHost().equals(domain)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * From Android M on, it checks the active network's NET_CAPABILITY_INTERNET, which means the
     * network claims internet access, not that access was validated; older versions use
     * NetworkInfo.isConnected. A missing ConnectivityManager yields false.
     */
    public static boolean isNetworkConnected(Context context) {
        final ConnectivityManager connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final Network activeNetwork = connectivityManager != null ? connectivityManager.getActiveNetwork() : null;
            final NetworkCapabilities networkCapabilities = connectivityManager != null ? connectivityManager.getNetworkCapabilities(activeNetwork) : null;
            return networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } else {
            final NetworkInfo activeNetwork = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
            return activeNetwork != null && activeNetwork.isConnected();
        }
    }


    /**
     * Returns true only when the request path equals a whitelist entry after both pass through
     * DomainUtil.trimSlashes. There is no prefix match, and a null parameter set or an empty
     * whitelist returns false.
     */
    public static boolean isPathInWhiteList(HttpUrl httpUrl) {
        DomainParam param = DomainManager.getInstance().getDomainParam();
        if (param == null) return false;
        List<String> whiteList = param.getWhiteList();
        if (CollectionsUtil.isNullOrEmpty(whiteList)) {
            return false;
        }
        // A null URL gives an empty path, which matches nothing because empty values are skipped
        // below. java.net.URL.getPath excludes the query string, so "?a=1" does not affect the
        // match.
        String path = httpUrl == null || httpUrl.url() == null || httpUrl.url().getPath() == null
                ? ""
                : DomainUtil.trimSlashes(httpUrl.url().getPath());
        for (String url : whiteList) {
            String withOutDomainPath = DomainUtil.trimSlashes(url);
            if (TextUtils.isEmpty(path) || TextUtils.isEmpty(withOutDomainPath)) continue;
            if (path.equals(withOutDomainPath)) {
                return true;
            }
        }
        return false;
    }

}
