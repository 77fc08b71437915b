/*
 * Tracks each OkHttp call by keeping one NetEvent per in-flight Call in a concurrent map and
 * forwarding every lifecycle callback to it. callStart builds and registers the NetEvent with an
 * ITransactionCreator. Every other callback looks the call up and does nothing when no NetEvent is
 * registered, so calls whose start failed are silently ignored afterwards. callEnd, callFailed and
 * canceled are terminal: they forward, then drop the entry and, when business status reporting is
 * on, the call's cached status in CallStatusCache.
 */
package com.open.sentryconfig.network;

import androidx.annotation.NonNull;

import com.open.sentryconfig.Action;
import com.open.sentryconfig.SentryConfig;

import io.sentry.ITransaction;
import io.sentry.Sentry;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class AlmerixSentryNetEventListener extends EventListener {

    /**
     * Concurrent because OkHttp may deliver events for different calls on different threads.
     * Entries are removed only through finishCall.
     */
    private final Map<okhttp3.Call, NetEvent> netEventMap = new ConcurrentHashMap<>();

    /**
     * Default creator: the transaction is named after the encoded path with one leading slash
     * removed, so "/api/v1/user" becomes "api/v1/user", with operation "http.request".
     */
    private ITransactionCreator transactionCreator = new ITransactionCreator() {
        @NonNull
        @Override
        public ITransaction creator(@NonNull HttpUrl url) {
            String path = url.encodedPath();
            if (path.startsWith("/")) {
                path = path.substring(1);
            }

            return Sentry.startTransaction(path, "http.request");
        }
    };

    /**
     * Replaces the default creator. The no-argument constructor keeps the default.
     */
    public AlmerixSentryNetEventListener(ITransactionCreator transactionCreator) {
        this.transactionCreator = transactionCreator;
    }

    public AlmerixSentryNetEventListener() {
    }

    /**
     * Removing the entry is what keeps the map from growing with every completed call.
     */
    private void finishCall(Call call) {
        this.netEventMap.remove(call);

        if (SentryConfig.getInstance().isReportBusinessStatusCode()) {
            CallStatusCache.getInstance().removeStatus(call);
        }
    }

    /**
     * Exceptions thrown by NetEvent handlers are captured to Sentry instead of propagating into
     * OkHttp's event dispatch.
     */
    private void dispatchToEvent(Call call, Action<NetEvent> action) {
        NetEvent netEvent = this.netEventMap.get(call);
        if (netEvent == null) return;

        try {
            action.execute(netEvent);
        } catch (Exception e) {
            Sentry.captureException(e);
        }
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);

        // Dispatch must come before finishCall, because finishCall removes the entry that dispatch
        // looks up.
        dispatchToEvent(call, NetEvent::callEnd);
        finishCall(call);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);

        dispatchToEvent(call, netEvent -> netEvent.callFailed(ioe));
        finishCall(call);
    }

    @Override
    public void callStart(@NonNull Call call) {
        super.callStart(call);

        // If building or starting the NetEvent throws, the error is reported and the entry
        // removed, so later callbacks for this call become no-ops.
        try {
            NetEvent netEvent = new NetEvent(call, transactionCreator);
            this.netEventMap.put(call, netEvent);
            netEvent.callStart();
        } catch (Exception e) {
            Sentry.captureException(e);
            finishCall(call);
        }
    }

    @Override
    public void canceled(@NonNull Call call) {
        // Cancellation is treated as terminal, just like end and failure.
        dispatchToEvent(call, NetEvent::callCanceled);
        finishCall(call);
    }

    /**
     * The connect, connection, DNS, request and response callbacks from here on only forward to
     * the registered NetEvent. None of them ends tracking of the call.
     */
    @Override
    public void connectEnd(
            Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        dispatchToEvent(call, netEvent -> netEvent.connectEnd(inetSocketAddress, proxy, protocol));
    }

    @Override
    public void connectFailed(
            Call call,
            InetSocketAddress inetSocketAddress,
            Proxy proxy,
            Protocol protocol,
            IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);

        dispatchToEvent(call, netEvent -> netEvent.connectFailed(inetSocketAddress, proxy, protocol, ioe));
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);

        dispatchToEvent(call, netEvent -> netEvent.connectStart(inetSocketAddress, proxy));
    }

    @Override
    public void connectionAcquired(Call call, @NonNull Connection connection) {
        super.connectionAcquired(call, connection);
        dispatchToEvent(call, netEvent -> netEvent.connectionAcquired(connection));
    }

    @Override
    public void connectionReleased(Call call, @NonNull Connection connection) {
        super.connectionReleased(call, connection);
        dispatchToEvent(call, netEvent -> netEvent.connectionReleased(connection));
    }

    @Override
    public void dnsEnd(Call call, @NonNull String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);

        dispatchToEvent(call, netEvent -> netEvent.dnsEnd(domainName, inetAddressList));
    }

    @Override
    public void dnsStart(Call call, @NonNull String domainName) {
        super.dnsStart(call, domainName);

        dispatchToEvent(call, netEvent -> netEvent.dnsStart(domainName));
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);

        dispatchToEvent(call, netEvent -> netEvent.requestBodyEnd(byteCount));
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);

        dispatchToEvent(call, NetEvent::requestBodyStart);
    }

    @Override
    public void requestHeadersEnd(Call call, @NonNull Request request) {
        super.requestHeadersEnd(call, request);

        dispatchToEvent(call, netEvent -> netEvent.requestHeadersEnd(request));
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);

        dispatchToEvent(call, NetEvent::requestHeadersStart);
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);

        dispatchToEvent(call, netEvent -> netEvent.responseBodyEnd(byteCount));
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);

        dispatchToEvent(call, NetEvent::responseBodyStart);
    }

    @Override
    public void responseHeadersEnd(Call call, @NonNull Response response) {
        super.responseHeadersEnd(call, response);

        dispatchToEvent(call, netEvent -> netEvent.responseHeadersEnd(response));
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);

        dispatchToEvent(call, NetEvent::responseHeadersStart);
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);

        dispatchToEvent(call, netEvent -> netEvent.secureConnectEnd(handshake));
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);

        dispatchToEvent(call, NetEvent::secureConnectStart);
    }
}
