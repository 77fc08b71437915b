/*
 * OkHttp interceptor that, for the experiment group, sends requests aimed at listed hosts to the
 * currently selected host and recovers from DNS failures. intercept filters out requests that must
 * pass untouched. makeNewRequest rewrites the host and sends the request. An UnknownHostException
 * goes to handleUnknownHostException, which retries the same host once, follows a changed current
 * host, or asks DomainManager to switch to the next reachable host. Whenever this chain yields
 * null, intercept sends the original request unchanged.
 */
package com.caldevio.android.networklib.domain;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.caldevio.android.networklib.domain.constant.NetworkConstant;
import com.caldevio.android.networklib.domain.model.DomainParam;
import com.caldevio.android.networklib.domain.model.HostData;
import com.caldevio.android.networklib.domain.model.LogReportMethodArgs;
import com.caldevio.android.networklib.domain.utils.DomainCheckUtil;
import com.caldevio.android.networklib.domain.utils.DomainMonitorUtil;
import com.caldevio.android.networklib.domain.utils.DomainUtil;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.io.IOException;
import java.net.UnknownHostException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DomainErrorInterceptor implements Interceptor {
    public DomainErrorInterceptor() {

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        DomainManager domainManager = DomainManager.getInstance();
        DomainParam domainParam = domainManager.getDomainParam();
        HttpUrl originalUrl = chain.request().url();
        // Before DomainManager.Builder.build4 runs there is no DomainParam, so every request
        // passes through unchanged.
        if (domainParam == null) {
            return chain.proceed(chain.request());
        }
        if (!DomainManager.getInstance().isExperimentGroup()) {
            return chain.proceed(chain.request());
        }
        // Only hosts known to the domain list are rewritten. Matched paths and whitelisted paths
        // also stay on their original host.
        if (!DomainCheckUtil.isHostInList(originalUrl)) {
            return chain.proceed(chain.request());
        }
        if (DomainUtil.isPathMatched(originalUrl)) {
            return chain.proceed(chain.request());
        }
        if (DomainCheckUtil.isPathInWhiteList(originalUrl)) {
            return chain.proceed(chain.request());
        }
        HostData currentHost = domainManager.getCurrentHost();
        // Starts at retryCount 0 with normal recovery. A null result means the host data was
        // unusable or the retry chain gave up.
        Response originalResponse = makeNewRequest(chain, currentHost, 0, false);
        if (originalResponse == null) {
            originalResponse = chain.proceed(chain.request());
        }
        return originalResponse;
    }


    /**
     * Returns the response from requestHost, or null when the host data is unusable or a DNS
     * failure could not be recovered. retryCount counts same-host retries, and onlyRetryOnce
     * suppresses all recovery after a DNS failure.
     */
    private Response makeNewRequest(@NonNull Chain chain, HostData requestHost, int retryCount, boolean onlyRetryOnce) throws IOException {
        Response newResponse = null;
        Function1<LogReportMethodArgs, Void> apiLogger = DomainManager.getInstance().getLogConfig().getReportMethod();
        // Both the API host and the web host must be set; otherwise the caller falls back to the
        // original request.
        if (requestHost == null || TextUtils.isEmpty(requestHost.getApiHost())
                || TextUtils.isEmpty(requestHost.getWebHost())) {
            apiLogger.invoke(new LogReportMethodArgs(NetworkConstant.REPORT_TYPE.INFO, "networklib",
                    "makeNewRequest", "requestHost null or host null:"+requestHost+" retryCount"+retryCount+" onlyRetryOnce"+onlyRetryOnce, null));
            return newResponse;
        }
        Request originalRequest = chain.request();
        HttpUrl originalUrl = originalRequest.url();
        String newHost = DomainUtil.getMatchedHost(originalUrl, requestHost);
        // When no mapping to requestHost is found, the URL keeps its own host and the request is
        // re-sent as is.
        if (TextUtils.isEmpty(newHost)) {
            apiLogger.invoke(new LogReportMethodArgs(NetworkConstant.REPORT_TYPE.INFO, "networklib",
                    "makeNewRequest", "getHostFromOriginal null originalUrl:"+ originalUrl + "requestHost:" + requestHost + " retryCount"+retryCount+" onlyRetryOnce"+onlyRetryOnce, null));
            newHost = DomainUtil.getHost(originalUrl);
        }
        // Only the host changes; scheme, port, path and query are carried over from the original
        // URL.
        HttpUrl newUrl = originalUrl.newBuilder()
                .scheme(originalUrl.scheme())
                .host(newHost)
                .build();
        Request newRequest = originalRequest.newBuilder()
                .url(newUrl)
                .build();
        try {
            newResponse = chain.proceed(newRequest);
            // Unsuccessful HTTP statuses are only logged and still returned. Only a DNS failure
            // triggers recovery, and other IOExceptions propagate to the caller.
            if (newResponse == null || !newResponse.isSuccessful()) {
                apiLogger.invoke(new LogReportMethodArgs(NetworkConstant.REPORT_TYPE.INFO, "networklib",
                        "makeNewRequest", "makeNewRequest response null,request:" + chain.request(), null));
            }
            return newResponse;
        } catch (UnknownHostException unknownHostException) {
            // newResponse is still null here because proceed threw, so a host flagged
            // onlyRetryOnce ends the chain with null.
            if (onlyRetryOnce) {
                return newResponse;
            }
            return handleUnknownHostException(chain, newRequest, requestHost, retryCount, unknownHostException);
        }
    }

    /**
     * Chooses the recovery after requestHost failed DNS resolution, closing a get_api_host span on
     * every path. Returns null when the parameters are missing, the network is down, or no host
     * can be reached.
     */
    private Response handleUnknownHostException(Chain chain,
                                                Request newRequest,
                                                HostData requestHost,
                                                int retryCount,
                                                Exception exception) throws IOException {
        Response originalResponse;
        DomainManager domainManager = DomainManager.getInstance();
        String actionObject = "get_api_host";
        ISpan transaction = DomainMonitorUtil.startSpan(actionObject);
        transaction.setTag("requestHost", requestHost.toString());
        if (chain == null || newRequest == null) {
            transaction.setTag("errorDescription", "invalidParams");
            transaction.finish(SpanStatus.INTERNAL_ERROR);
            return null;
        }
        // 判断网络是否可用，如果不可用直接返回null
        boolean networkAvailable = DomainCheckUtil.isNetworkConnected(domainManager.getApplication());
        if (!networkAvailable) {
            transaction.setTag("errorDescription", "unAvailableNetwork");
            transaction.finish(SpanStatus.INTERNAL_ERROR);
            return null;
        }
        // 判断host是否可用
        boolean isAvailable = DomainCheckUtil.isDomainAvailable(requestHost);
        if (isAvailable) {
            HostData currentHost = domainManager.getCurrentHost();
            transaction.finish(SpanStatus.OK);
            // If the current host has moved on in the meantime, the request is rebuilt for the new
            // current host with a fresh retry count instead of retrying the stale host.
            if (requestHost.isSameHostAs(currentHost)) {
                // 重试一次
                originalResponse = retryRequest(chain, requestHost, retryCount);
            } else {
                // 当前host已经换了但是网络层在使用未更新之前的host进行重试，记录并直接重试
                ISpan spHostNotSame = Sentry.startTransaction("domain_inconsistency", "dns.monitor");
                spHostNotSame.setTag("source", "interceptor");
                spHostNotSame.finish(SpanStatus.OK);
                originalResponse = makeNewRequest(chain, currentHost, 0, false);
            }
        } else {
            // 切换下一个域名
            HostData nextHost = DomainManager.getInstance().switchToNextHost();
            if (nextHost != null) {
                transaction.finish(SpanStatus.OK);
                originalResponse = makeNewRequest(chain, nextHost, 0, nextHost.isOnlyRetryOnce());
            } else {
                transaction.setTag("errorDescription", "noValidDomain");
                transaction.finish(SpanStatus.INTERNAL_ERROR);
                return null;
            }
        }
        return originalResponse;
    }

    /**
     * Allows one extra same-host attempt. Example: the first attempt runs with retryCount 0 and
     * fails DNS, so makeNewRequest runs again with 1. If that also fails on a reachable, unchanged
     * host, this method sees 1 and returns null, and intercept sends the original request.
     */
    private Response retryRequest(Chain chain, HostData requestHost, int retryCount) throws IOException {
        Response originalResponse = null;
        if (retryCount < 1) {
            DomainManager.getInstance().getLogConfig().getReportMethod().invoke(new LogReportMethodArgs(NetworkConstant.REPORT_TYPE.INFO, "networklib",
                    "retryRequest", "retryCount:"+(retryCount+1)+" requestHost:"+requestHost, null));
            originalResponse = makeNewRequest(chain, requestHost, retryCount + 1, false);
        }
        return originalResponse;
    }
}
