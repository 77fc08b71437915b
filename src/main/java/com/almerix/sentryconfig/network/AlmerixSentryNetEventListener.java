/*
 * Tracks each OkHttp call from start to end by keeping one NetEvent per call and forwarding every
 * network-phase callback to it. callStart creates and registers the NetEvent using a transaction
 * creator. The phase callbacks reach it through dispatchToEvent. callEnd, callFailed and canceled
 * forward a final event and then drop the entry. The per-call map is read and written from the
 * threads OkHttp calls back on, hence the concurrent map.
 */
package com.almerix.sentryconfig.network;

import androidx.annotation.NonNull;

import com.almerix.sentryconfig.Action;
import com.almerix.sentryconfig.SentryConfig;

import io.sentry.ITransaction;
import io.sentry.Sentry;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.concurrent.ConcurrentHashMap;
import java.util.List;
import java.util.Map;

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
     * Holds one NetEvent per live call; every phase callback ignores a call that is absent here.
     */
    private final Map<Call, NetEvent> eventByCall = new ConcurrentHashMap<>();

    /**
     * Passed to each new NetEvent; it is set either by the caller or to the default creator below.
     */
    private ITransactionCreator transactionCreator;

    public AlmerixSentryNetEventListener(ITransactionCreator transactionCreator) {
        this.transactionCreator = transactionCreator;
    }

    /**
     * The default creator names the transaction after the string from httpUrl.e() with one leading
     * slash removed, so "/api/user" becomes "api/user". It uses the operation "http.request".
     */
    private final ITransactionCreator transactionCreatorL = new ITransactionCreator() {
        @NonNull
        @Override
        public ITransaction createTransaction(@NonNull HttpUrl httpUrl) {
            String url = httpUrl.e();
            String transactionName = url.startsWith("/") ? url.substring(1) : url;
            return Sentry.startTransaction(transactionName, "http.request");
        }
    };

    /**
     * The field initializer for transactionCreatorL runs before this constructor body, so the
     * default creator already exists when it is assigned here.
     */
    public AlmerixSentryNetEventListener() {
        super();
        this.transactionCreator = transactionCreatorL;
    }

    /**
     * This helper and the static helpers below each forward one callback and its arguments to the
     * matching NetEvent method. This lets the overrides pass them to dispatchToEvent as method
     * references or lambdas.
     */
    private static void acquireConnection(Connection connection, NetEvent event) {
        event.onConnectionAcquired(connection);
    }

    private static void releaseConnection(Connection connection, NetEvent event) {
        event.onConnectionReleased(connection);
    }

    private static void dnsEnded(String domainName, List<InetAddress> inetAddressList, NetEvent event) {
        event.onDnsEnd(domainName, inetAddressList);
    }

    private static void dnsStarted(String domainName, NetEvent event) {
        event.onDnsStart(domainName);
    }

    private static void requestBodyEnded(long requestSize, NetEvent event) {
        event.onRequestBodyEnd(requestSize);
    }

    private static void requestBodyStarted(NetEvent event) {
        event.onRequestBodyStart();
    }

    private static void requestHeadersEnded(Request request, NetEvent event) {
        event.onRequestHeadersEnd(request);
    }

    private static void requestHeadersStarted(NetEvent event) {
        event.onRequestHeadersStart();
    }

    private static void responseBodyEnded(long responseSize, NetEvent event) {
        event.onResponseBodyEnd(responseSize);
    }

    private static void responseBodyStarted(NetEvent event) {
        event.onResponseBodyStart();
    }

    private static void responseHeadersEnded(Response response, NetEvent event) {
        event.onResponseHeadersEnd(response);
    }

    private static void responseHeadersStarted(NetEvent event) {
        event.onResponseHeadersStart();
    }

    private static void secureConnectEnded(Handshake handshake, NetEvent event) {
        event.onSecureConnectEnd(handshake);
    }

    private static void secureConnectStarted(NetEvent event) {
        event.onSecureConnectStart();
    }

    /**
     * Ends tracking of a call. The status cache is touched only when business status reporting is
     * enabled, the same setting the response interceptor checks before recording.
     */
    private void removeCall(Call call) {
        eventByCall.remove(call);
        if (SentryConfig.getInstance().isReportBusinessStatusCode()) {
            CallStatusCache.getInstance().removeStatus(call);
        }
    }

    /**
     * Looks up the call's NetEvent and runs the action on it. Untracked calls, such as ones whose
     * callStart failed, are skipped. Exceptions from the action go to Sentry instead of
     * propagating into OkHttp.
     */
    private void dispatchToEvent(Call call, Action<NetEvent> action) {
        NetEvent netEvent = eventByCall.get(call);
        if (netEvent == null) return;
        try {
            action.perform(netEvent);
        } catch (Exception e) {
            Sentry.captureException(e);
        }
    }

    private static void callEnded(NetEvent event) {
        event.onCallEnd();
    }

    private static void callFailed2(IOException ioe, NetEvent event) {
        event.onCallFailed(ioe);
    }

    private static void callCanceled(NetEvent event) {
        event.onCanceled();
    }

    private static void connectSucceeded(InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, NetEvent event) {
        event.onConnectEnd(inetSocketAddress, proxy, protocol);
    }

    private static void connectFailedEvent(InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException exception, NetEvent event) {
        event.onConnectFailed(inetSocketAddress, proxy, protocol, exception);
    }

    private static void connectStarted(InetSocketAddress inetSocketAddress, Proxy proxy, NetEvent event) {
        event.onConnectStart(inetSocketAddress, proxy);
    }


    /**
     * Dispatches before removing, because dispatchToEvent finds the NetEvent through the map;
     * reversing the steps would silently drop the end event.
     */
    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        dispatchToEvent(call, AlmerixSentryNetEventListener::callEnded);
        removeCall(call);
    }

    /**
     * Uses the same order as callEnd: forward the failure first, then stop tracking.
     */
    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        dispatchToEvent(call, event -> callFailed2(ioe, event));
        removeCall(call);
    }

    /**
     * Registers the NetEvent before onCallStart so it is in place for later callbacks. If
     * construction or onCallStart throws, the error goes to Sentry and the entry is removed, so
     * later callbacks for this call do nothing.
     */
    @Override
    public void callStart(@NonNull Call call) {
        super.callStart(call);
        try {
            NetEvent netEvent = new NetEvent(call, transactionCreator);
            eventByCall.put(call, netEvent);
            netEvent.onCallStart();
        } catch (Exception e) {
            Sentry.captureException(e);
            removeCall(call);
        }
    }

    /**
     * Once the entry is removed here, any further callback for this call finds nothing and is
     * ignored.
     */
    @Override
    public void canceled(@NonNull Call call) {
        dispatchToEvent(call, AlmerixSentryNetEventListener::callCanceled);
        removeCall(call);
    }

    /**
     * From here on, the connection, DNS, request, response and TLS callbacks only forward to the
     * NetEvent and keep the entry. Tracking ends only in callEnd, callFailed or canceled.
     */
    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        dispatchToEvent(call, event -> connectSucceeded(inetSocketAddress, proxy, protocol, event));
    }

    /**
     * A failed connect does not end tracking, because OkHttp may try another route and report a
     * new connectStart for the same call.
     */
    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        dispatchToEvent(call, event -> connectFailedEvent(inetSocketAddress, proxy, protocol, ioe, event));
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        dispatchToEvent(call, event -> connectStarted(inetSocketAddress, proxy, event));
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        dispatchToEvent(call, event -> acquireConnection(connection, event));
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        dispatchToEvent(call, event -> releaseConnection(connection, event));
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        dispatchToEvent(call, event -> dnsEnded(domainName, inetAddressList, event));
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        dispatchToEvent(call, event -> dnsStarted(domainName, event));
    }

    /**
     * byteCount is the request body size that OkHttp reports once the body is written.
     */
    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        dispatchToEvent(call, event -> requestBodyEnded(byteCount, event));
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        dispatchToEvent(call, AlmerixSentryNetEventListener::requestBodyStarted);
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        dispatchToEvent(call, event -> requestHeadersEnded(request, event));
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        dispatchToEvent(call, AlmerixSentryNetEventListener::requestHeadersStarted);
    }

    /**
     * byteCount is the number of response body bytes that OkHttp reports once the body is
     * consumed.
     */
    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        dispatchToEvent(call, event -> responseBodyEnded(byteCount, event));
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        dispatchToEvent(call, AlmerixSentryNetEventListener::responseBodyStarted);
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        dispatchToEvent(call, event -> responseHeadersEnded(response, event));
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        dispatchToEvent(call, AlmerixSentryNetEventListener::responseHeadersStarted);
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        dispatchToEvent(call, event -> secureConnectEnded(handshake, event));
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        dispatchToEvent(call, AlmerixSentryNetEventListener::secureConnectStarted);
    }
}
