/*
 * OkHttp event listener that times a sample of calls and reports them. callStart decides whether a
 * call is tracked and, if so, stores a NetEventModel keyed by that Call in a concurrent map. Each
 * later event finds the model through withModel and does nothing for calls that are not tracked.
 * Phases first record start timestamps, then durations. callEnd computes the total, reports path,
 * code, duration, network type and body sizes, and removes the entry. callFailed removes the entry
 * without reporting. An exception thrown inside any update goes to Sentry instead of reaching
 * OkHttp.
 */
package com.lanvano.easycash.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lanvano.easycash.Configuration;
import com.lanvano.easycash.ECServerApiConfig;
import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.idnbaselib.model.NetEventModel;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.phonetools.NetworkUtils;
import com.open.sentryconfig.Action;

import io.sentry.Sentry;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * okhttp3 事件跟踪, 统计请求耗时
 */
public class TrackSysEventListener extends EventListener {
    // 缓存网络请求耗时信息
    private final Map<Call, NetEventModel> models = new ConcurrentHashMap<>();
    // 缓存 context
    private Context context = EasyCashApplication.getInstance();
    // 不跟踪的域名
    private Set<String> hostWhiteList = new HashSet<>();

    /**
     * The host of the event-tracking URL is excluded, so requests that send these reports are
     * never timed themselves. If that URL is malformed, the exclusion set stays empty.
     */
    public TrackSysEventListener() {
        super();

        try {
            hostWhiteList.add(new URL(ECServerApiConfig.getInstance().getEventTrackHost()).getHost());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

    }

    /**
     * check if host is in white list
     */
    private boolean checkHostInWhiteList(@NonNull String host) {
        return hostWhiteList.contains(host);
    }

    private boolean shouldSample() {
        // Math.random returns a value in [0, 1), so Configuration.screenDensity acts as the sample
        // rate. For example, 0.2 tracks about one call in five; 1 or more tracks all calls, and a
        // negative value tracks none.
        return Math.random() <= Configuration.screenDensity;
    }

    /**
     * 命中采样且域名不在白名单时才跟踪
     */
    private boolean shouldTrack(Call call) {
        String host = call.request().url().uri().getHost();

        return shouldSample() && !checkHostInWhiteList(host);
    }

    /**
     * Every number is turned into a string before being written into the JSON. The first argument
     * to trackManualEvent is null.
     */
    private void reportEvent(NetEventModel model) {
        String params = new JsonParamsBuilder()
            .forKey("code")
            .putValue(String.valueOf(model.httpCode))
            .forKey("path")
            .putValue(model.path)
            .forKey("duration")
            .putValue(String.valueOf(model.fetchDuration))
            .forKey("networkType")
            .putValue(NetworkUtils.getNetworkType(context))
            .forKey("requestSize")
            .putValue(String.valueOf(model.reqBodySize))
            .forKey("responseSize")
            .putValue(String.valueOf(model.respBodySize))
            .toJsonString();
        ThirdPartEventUtils.trackManualEvent(null,
            EasycashUmengEvent.borrowerRecordRequestTime, params);
    }

    /**
     * 当 call response 读结束了
     */
    private void finishModel(Call call, NetEventModel model) {
        // The report is sent before removal so the model is still in the map when reportCall looks
        // it up.
        reportCall(call);
        models.remove(call);
    }

    private void reportCall(Call call) {
        withModel(call, model -> {
            reportEvent(model);
        });
    }

    private void finishCall(Call call) {
        withModel(call, model -> {
            finishModel(call, model);
        });
    }


    /**
     * A missing model means the call was not sampled, was excluded, or has already been finished
     * or failed. Each listener method therefore depends on this lookup.
     */
    private void withModel(Call call, Action<NetEventModel> consumer) {
        NetEventModel evt = models.get(call);
        if (evt == null) {
            return;
        }
        try {
            consumer.execute(evt);
        } catch (Exception e) {
            Sentry.captureException(e);
        }
    }

    /**
     * call start
     */
    @Override
    public void callStart(Call call) {
        super.callStart(call);
        if (!shouldTrack(call)) {
            return;
        }

        NetEventModel model = new NetEventModel();
        // The model goes into the map before its fields are set. It is the only place a call
        // starts being tracked.
        models.put(call, model);
        model.callStart = System.currentTimeMillis();

        URI uri = call.request().url().uri();
        model.path = uri.getPath();
        model.host = uri.getHost();
    }

    /**
     * Cancellation records nothing. The model is removed later by callEnd or callFailed.
     */
    @Override
    public void canceled(@NonNull Call call) {
        super.canceled(call);
    }

    /**
     * dns start
     */
    @Override
    public void dnsStart(Call call, String domainName) {
        withModel(call, evt -> {
            evt.dnsStart = System.currentTimeMillis();
        });
    }

    /**
     * dns end
     */
    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        withModel(call, evt -> {
            // If dnsStart did not run for this call, the duration is measured from the model's
            // initial dnsStart value.
            evt.dnsDuration = System.currentTimeMillis() - evt.dnsStart;
        });

    }

    /**
     * connect start
     */
    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        withModel(call, evt -> {
            evt.connectStart = System.currentTimeMillis();
        });
    }

    /**
     * secure start
     */
    @Override
    public void secureConnectStart(Call call) {
        withModel(call, evt -> {
            evt.secureConnectStart = System.currentTimeMillis();
        });

    }

    /**
     * secure end
     */
    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        withModel(call, evt -> {
            evt.secureDuration = System.currentTimeMillis() - evt.secureConnectStart;
        });
    }

    /**
     * connect end
     */
    @Override
    public void connectEnd(Call call,
        InetSocketAddress inetSocketAddress,
        Proxy proxy,
        Protocol protocol) {
        withModel(call, evt -> {
            evt.connectDuration = System.currentTimeMillis() - evt.connectStart;
            // request 计时从 connect 结束时开始
            evt.requestStart = System.currentTimeMillis();
            evt.requestDuration = 0;
        });
    }
    /**
     * connect failed
     */
    @Override
    public void connectFailed(Call call,
        InetSocketAddress inetSocketAddress,
        Proxy proxy,
        Protocol protocol,
        IOException ioe) {

        withModel(call, evt -> {
            evt.connectDuration = System.currentTimeMillis() - evt.connectStart;
        });
    }

    /**
     * request headers end
     */
    @Override
    public void requestHeadersEnd(Call call, Request request) {
        withModel(call, evt -> {
            // This value is overwritten by requestBodyEnd when a body is written, so for requests
            // with a body it covers both headers and body.
            evt.requestDuration = System.currentTimeMillis() - evt.requestStart;
        });
    }

    /**
     * request end
     */
    @Override
    public void requestBodyEnd(Call call, long bytesWritten) {
        // Timing and size are updated in two separate lookups, so an exception in the first still
        // lets the body size be stored.
        withModel(call, evt -> {
            evt.requestDuration = System.currentTimeMillis() - evt.requestStart;
        });
        withModel(call, evt -> {
            evt.reqBodySize = bytesWritten;
        });
    }

    /**
     * response start
     */
    @Override
    public void responseHeadersStart(Call call) {
        withModel(call, evt -> {
            evt.responseStart = System.currentTimeMillis();
            // The response duration is reset here and set again at responseHeadersEnd and at
            // responseBodyEnd.
            evt.responseDuration = 0;
        });
    }

    /**
     * response headers end
     */
    @Override
    public void responseHeadersEnd(Call call, Response response) {
        withModel(call, evt -> {
            evt.responseDuration = System.currentTimeMillis() - evt.responseStart;
        });
        withModel(call, evt -> {
            evt.httpCode = response.code();
        });
    }
    /**
     * response read body start
     */
    @Override
    public void responseBodyStart(Call call) {
        // 只在 responseStart 尚未记录时记录
        withModel(call, evt -> {
            // This relies on the model starting with responseStart at 0. The body start only
            // becomes the response start when responseHeadersStart never ran.
            if (evt.responseStart == 0) {
                evt.responseStart = System.currentTimeMillis();
            }
        });
    }

    /**
     * response read body end
     */
    @Override
    public void responseBodyEnd(Call call, long bytesRead) {
        withModel(call, evt -> {
            long now = System.currentTimeMillis();
            evt.responseDuration = now - evt.responseStart;
            evt.respBodySize = bytesRead;
            // This is the wait between the request finishing and the response starting. For
            // example, with requestStart 1000, requestDuration 50 and responseStart 1300, it gives
            // 1300 - 1050 = 250 ms.
            evt.serveDuration = evt.responseStart - (evt.requestStart + evt.requestDuration);
        });
    }

    /**
     * call finished
     */
    @Override
    public void callEnd(Call call) {
        withModel(call, evt -> {
            // The total is measured from callStart, so it includes DNS, connect, request, wait and
            // body reading.
            evt.fetchDuration = System.currentTimeMillis() - evt.callStart;
        });
        // finishCall reports the model and then removes it from the map, so the call is reported
        // only once.
        finishCall(call);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        // A failed call gets a fetchDuration, but its model is then removed without being
        // reported, so failures never reach the tracking event.
        withModel(call, evt -> {
            evt.fetchDuration = System.currentTimeMillis() - evt.callStart;
        });
        // call failed, 在此移除
        models.remove(call);
    }
}
