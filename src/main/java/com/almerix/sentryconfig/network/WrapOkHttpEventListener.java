/*
 * Fans each OkHttp EventListener callback out to a fixed list of wrapped listeners, so several
 * listeners can observe one client. Every override first calls the base EventListener method. It
 * then passes the same arguments through forEachListener to a static dispatch helper, which
 * invokes the matching method on one listener. Listeners are called in the order given to the
 * constructor. An exception from one listener is reported through CrashReporter and neither
 * reaches OkHttp nor skips the rest.
 */
package com.almerix.sentryconfig.network;

import com.almerix.sentryconfig.Action;
import com.lanvano.supertoolkit.customtools.CrashReporter;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class WrapOkHttpEventListener extends EventListener {

    /**
     * Holds the constructor arguments in their given order, which is the order every event is
     * delivered in.
     */
    final List<EventListener> listeners;

    public WrapOkHttpEventListener(EventListener... listeners) {
        // Copying the varargs into an ArrayList separates the list from the caller's array. With
        // no arguments the list is empty, and each callback does nothing beyond its super call.
        this.listeners = new ArrayList<>(Arrays.asList(listeners));
    }

    // Forwards an event to every wrapped listener; a failing listener does not stop the others
    void forEachListener(Action<EventListener> action) {
        // Only Exception is caught, so an Error from a listener still propagates and stops
        // delivery to the listeners after it.
        for (EventListener listener : listeners) {
            try {
                action.perform(listener);
            } catch (Exception e) {
                CrashReporter.report(e);
            }
        }
    }

    /**
     * Each dispatch helper forwards its arguments unchanged to the same-named method of one
     * listener, giving the lambdas in the overrides one shared shape.
     */
    private static void dispatchConnectionAcquired(
            Call call,
            Connection connection,
            EventListener listener) {
        listener.connectionAcquired(call, connection);
    }

    private static void dispatchConnectionReleased(
            Call call,
            Connection connection,
            EventListener listener) {
        listener.connectionReleased(call, connection);
    }

    private static void dispatchDnsEnd(
            Call call,
            String domainName,
            List inetAddressList,
            EventListener listener) {
        // The address list reaches the listener as the same object dnsEnd received.
        listener.dnsEnd(call, domainName, inetAddressList);
    }

    private static void dispatchDnsStart(
            Call call,
            String domainName,
            EventListener listener) {
        listener.dnsStart(call, domainName);
    }

    private static void dispatchRequestBodyEnd(Call call, long byteCount, EventListener listener) {
        listener.requestBodyEnd(call, byteCount);
    }

    private static void dispatchRequestBodyStart(Call call, EventListener listener) {
        listener.requestBodyStart(call);
    }

    private static void dispatchRequestHeadersEnd(Call call, Request request, EventListener listener) {
        listener.requestHeadersEnd(call, request);
    }

    private static void dispatchRequestHeadersStart(Call call, EventListener listener) {
        listener.requestHeadersStart(call);
    }

    private static void dispatchResponseBodyEnd(Call call, long byteCount, EventListener listener) {
        listener.responseBodyEnd(call, byteCount);
    }

    private static void dispatchResponseBodyStart(Call call, EventListener listener) {
        listener.responseBodyStart(call);
    }

    private static void dispatchResponseHeadersEnd(Call call, Response response, EventListener listener) {
        listener.responseHeadersEnd(call, response);
    }

    private static void dispatchResponseHeadersStart(Call call, EventListener listener) {
        listener.responseHeadersStart(call);
    }

    private static void dispatchSecureConnectEnd(Call call, Handshake handshake, EventListener listener) {
        listener.secureConnectEnd(call, handshake);
    }

    private static void dispatchSecureConnectStart(Call call, EventListener listener) {
        listener.secureConnectStart(call);
    }

    private static void dispatchCallEnd(Call call, EventListener listener) {
        listener.callEnd(call);
    }

    private static void dispatchCallFailed(Call call, IOException e, EventListener listener) {
        listener.callFailed(call, e);
    }

    private static void dispatchCallStart(Call call, EventListener listener) {
        listener.callStart(call);
    }

    private static void dispatchConnectEnd(
            Call call,
            InetSocketAddress inetSocketAddress,
            Proxy proxy,
            Protocol protocol,
            EventListener listener) {
        // The connect helpers pass address, proxy and protocol exactly as received; the failure
        // variant adds the IOException.
        listener.connectEnd(call, inetSocketAddress, proxy, protocol);
    }

    private static void dispatchConnectFailed(
            Call call,
            InetSocketAddress inetSocketAddress,
            Proxy proxy,
            Protocol protocol,
            IOException ioe,
            EventListener listener) {
        listener.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
    }

    private static void dispatchConnectStart(
            Call call,
            InetSocketAddress inetSocketAddress,
            Proxy proxy,
            EventListener listener) {
        listener.connectStart(call, inetSocketAddress, proxy);
    }

    @Override
    public void callEnd(Call call) {
        // The base method runs before the fan-out; every override below follows the same order.
        super.callEnd(call);
        forEachListener(listener -> dispatchCallEnd(call, listener));
    }

    @Override
    public void callFailed(Call call, IOException e) {
        super.callFailed(call, e);
        // Every listener receives the same IOException instance.
        forEachListener(listener -> dispatchCallFailed(call, e, listener));
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        // The call-start event reaches each listener before any other event of the same call.
        forEachListener(listener -> dispatchCallStart(call, listener));
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        forEachListener(listener -> dispatchConnectEnd(call, inetSocketAddress, proxy, protocol, listener));
    }

    @Override
    public void connectFailed(
            Call call,
            InetSocketAddress inetSocketAddress,
            Proxy proxy,
            Protocol protocol,
            IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        // A connect failure is delivered like any other event; a listener that throws while
        // handling it does not stop the others.
        forEachListener(listener -> dispatchConnectFailed(call, inetSocketAddress, proxy, protocol, ioe, listener));
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        forEachListener(listener -> dispatchConnectStart(call, inetSocketAddress, proxy, listener));
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        forEachListener(listener -> dispatchConnectionAcquired(call, connection, listener));
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        forEachListener(listener -> dispatchConnectionReleased(call, connection, listener));
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        // The same list object goes to every listener in turn, so a listener that changes it
        // affects the listeners after it.
        forEachListener(listener -> dispatchDnsEnd(call, domainName, inetAddressList, listener));
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        forEachListener(listener -> dispatchDnsStart(call, domainName, listener));
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        // The byte count is forwarded unchanged to each listener.
        forEachListener(listener -> dispatchRequestBodyEnd(call, byteCount, listener));
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        forEachListener(listener -> dispatchRequestBodyStart(call, listener));
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        // Each listener receives the same Request instance.
        forEachListener(listener -> dispatchRequestHeadersEnd(call, request, listener));
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        forEachListener(listener -> dispatchRequestHeadersStart(call, listener));
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        forEachListener(listener -> dispatchResponseBodyEnd(call, byteCount, listener));
    }


    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        forEachListener(listener -> dispatchResponseBodyStart(call, listener));
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        // Each listener receives the same Response instance, in constructor order.
        forEachListener(listener -> dispatchResponseHeadersEnd(call, response, listener));
    }


    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        forEachListener(listener -> dispatchResponseHeadersStart(call, listener));
    }


    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        // The handshake object is shared by all listeners in turn.
        forEachListener(listener -> dispatchSecureConnectEnd(call, handshake, listener));
    }


    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        // Like every override here, this adds no state of its own; the order of events follows
        // OkHttp's calls.
        forEachListener(listener -> dispatchSecureConnectStart(call, listener));
    }

}
