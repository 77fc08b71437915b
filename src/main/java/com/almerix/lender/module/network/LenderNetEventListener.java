/*
 * Times each stage of an OkHttp call (DNS, connect, TLS, request, response) and, when the call
 * ends, may send the figures as one tracking event. OkHttp invokes the overridden callbacks in
 * call order. Each start callback stores a System.currentTimeMillis() stamp in a private field,
 * and the matching end callback writes the elapsed time into the NetEventModel passed to the
 * constructor. callStart also fills in the path and host. callEnd sets the total duration, then a
 * random sampling check and a host filter decide whether the event is sent.
 */
package com.almerix.lender.module.network;

import android.content.Context;

import androidx.annotation.NonNull;

import com.almerix.lender.module.common.UserGlobal;
import com.almerix.lender.module.launch.AppGeneralConfigUtils;
import com.almerix.lender.module.user.IUserSession;
import com.lanvano.idnbaselib.model.NetEventModel;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.phonetools.NetworkUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class LenderNetEventListener extends EventListener {
    /**
     * Start stamps in epoch milliseconds, read by the matching end callbacks; each one only holds
     * a real value after its start callback has run.
     */
    private long callStartTime;

    private long dnsStartTime;

    private long connectStartTime;

    private long secureConnectStartTime;

    private long requestStartTime;

    private long responseHeadersStartTime;

    /**
     * Receives every measured value and is read as a whole by reportRequestTime; it comes from the
     * caller, so the caller sees every value written into it.
     */
    private NetEventModel eventModel;

    private Context context;

    private Set<String> hostWhiteList;

    private IUserSession<UserGlobal> userSession;

    public LenderNetEventListener(NetEventModel eventModel, Context context, IUserSession<UserGlobal> userSession) {
        this.eventModel = eventModel;
        this.context = context;
        this.userSession = userSession;
        // If the event server URL is malformed, the set stays empty and no host is filtered out.
        this.hostWhiteList = new HashSet<>();
        try {
            // requests to the event tracking host itself are not reported
            this.hostWhiteList.add(new URL(ServerApiConfig.getInstance().getEventServer()).getHost());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    private boolean shouldReportEvent() {
        // Math.random() returns a value in [0, 1), so the config value is the share of calls
        // reported: with 0.1, about one call in ten passes. The default of 0.0 lets practically
        // none through. A null session or a missing lender config stops reporting before the
        // random draw.
        return userSession != null
                && userSession.getLenderConfig() != null
                && Math.random() <= AppGeneralConfigUtils.getInstance().getFloatConfig("app_config.fin_record_api_threshold", 0.0f);
    }

    private void reportRequestTime() {
        ThirdPartEventUtils.trackManualEvent(null, "EC_lender_record_request_time", new JsonParamsBuilder()
                .forKey("code").putValue(String.valueOf(eventModel.httpCode))
                .forKey("path").putValue(eventModel.path)
                .forKey("duration").putValue(String.valueOf(eventModel.fetchDuration))
                .forKey("networkType").putValue(NetworkUtils.getNetworkType(context))
                .forKey("requestSize").putValue(String.valueOf(eventModel.reqBodySize))
                .forKey("responseSize").putValue(String.valueOf(eventModel.respBodySize))
                .toJsonString());
    }

    private void reportIfNeeded() {
        if (shouldReportEvent() && !checkHostInWhiteList(eventModel.host)) {
            reportRequestTime();
        }
    }

    private boolean checkHostInWhiteList(@NonNull String host) {
        return hostWhiteList.contains(host);
    }

    @Override
    public void callEnd(Call call) {
        // Total wall time since callStart; callFailed stores the same figure but does not call
        // reportIfNeeded.
        eventModel.fetchDuration = System.currentTimeMillis() - callStartTime;
        reportIfNeeded();
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        eventModel.fetchDuration = System.currentTimeMillis() - callStartTime;
    }

    @Override
    public void callStart(Call call) {
        callStartTime = System.currentTimeMillis();
        URI uri = call.request().url().uri();
        eventModel.path = uri.getPath();
        eventModel.host = uri.getHost();
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        // Request timing starts once the connection is ready, so the request start stamp and
        // requestDuration are reset here for the request stage.
        eventModel.connectDuration = System.currentTimeMillis() - connectStartTime;
        requestStartTime = System.currentTimeMillis();
        eventModel.requestDuration = 0;
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        eventModel.connectDuration = System.currentTimeMillis() - connectStartTime;
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        connectStartTime = System.currentTimeMillis();
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        eventModel.dnsDuration = System.currentTimeMillis() - dnsStartTime;
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        dnsStartTime = System.currentTimeMillis();
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        // Overwrites the headers-only figure from requestHeadersEnd, so for a call with a body,
        // requestDuration covers both headers and body.
        eventModel.requestDuration = System.currentTimeMillis() - requestStartTime;
        eventModel.reqBodySize = byteCount;
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        eventModel.requestDuration = System.currentTimeMillis() - requestStartTime;
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        eventModel.responseDuration = System.currentTimeMillis() - responseHeadersStartTime;
        eventModel.respBodySize = byteCount;
        // Server wait, the gap from the end of sending to the first response header. Example: the
        // request started at 1000 ms and took 50 ms, and headers began at 1300 ms, so
        // serveDuration is 1300 - 1050 = 250 ms.
        eventModel.serveDuration = responseHeadersStartTime - (requestStartTime + eventModel.requestDuration);
    }

    @Override
    public void responseBodyStart(Call call) {
        // Keeps the stamp set by responseHeadersStart if there is one; the body start time is used
        // only while the field is still zero.
        if (responseHeadersStartTime == 0) {
            responseHeadersStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        // Provisional figure up to the end of the headers; responseBodyEnd later replaces it with
        // the time to the end of the body.
        eventModel.responseDuration = System.currentTimeMillis() - responseHeadersStartTime;
        eventModel.httpCode = response.code();
    }

    @Override
    public void responseHeadersStart(Call call) {
        responseHeadersStartTime = System.currentTimeMillis();
        eventModel.responseDuration = 0;
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        eventModel.secureDuration = System.currentTimeMillis() - secureConnectStartTime;
    }

    @Override
    public void secureConnectStart(Call call) {
        secureConnectStartTime = System.currentTimeMillis();
    }
}
