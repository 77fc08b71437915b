/*
 * Fans each OkHttp call event out to a fixed list of listeners supplied at construction. Every
 * override first runs the EventListener base method, then wraps the same arguments in an Action
 * and hands it to dispatch. Dispatch invokes the listeners one after another on the calling
 * thread, in the order they were passed in. An exception from one listener is reported through
 * CrashReporter and the loop moves on, so a later listener still receives the event. The list is
 * filled once in the constructor and is not modified anywhere in the shown code.
 */
package com.open.sentryconfig.network;

import com.lanvano.supertoolkit.customtools.CrashReporter;
import com.open.sentryconfig.Action;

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

/**
 * Forwards every OkHttp event to all wrapped listeners.
 */
public class WrapOkHttpEventListener extends EventListener {

    /**
     * Order matters: dispatch visits entries in this list order for every event, so the first
     * constructor argument always hears an event first.
     */
    final List<EventListener> listeners;

    public WrapOkHttpEventListener(EventListener... listeners) {
        // Copying into a new ArrayList detaches the list from the varargs array. With no arguments
        // the list is empty and every event is absorbed after the super call. An explicit null
        // array makes Arrays.asList throw at construction. A null element is accepted here, but it
        // only fails later inside Action.execute, where dispatch catches and reports it on every
        // event.
        this.listeners = new ArrayList<>(Arrays.asList(listeners));
    }


    @Override
    public void callEnd(Call call) {
        // The base implementation runs before any wrapped listener sees the event. The same
        // super-then-dispatch order is kept in every override below.
        super.callEnd(call);
        // The anonymous Action captures the effectively final parameters, so each listener
        // receives exactly the objects OkHttp passed in, not copies.
        dispatch(new Action<EventListener>() {
            @Override
            public void execute(EventListener eventListener) {
                eventListener.callEnd(call);
            }
        });
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        // The same IOException instance goes to every listener, so a listener that adds suppressed
        // exceptions or changes its state affects what the later listeners see.
        super.callFailed(call, ioe);
        dispatch(new Action<EventListener>() {
            @Override
            public void execute(EventListener eventListener) {
                eventListener.callFailed(call, ioe);
            }
        });
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        dispatch(new Action<EventListener>() {
            @Override
            public void execute(EventListener eventListener) {
                eventListener.callStart(call);
            }
        });
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        // Protocol and proxy are forwarded as received, so listeners must handle whatever values
        // OkHttp supplies, including null.
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        dispatch(new Action<EventListener>() {
            @Override
            public void execute(EventListener eventListener) {
                eventListener.connectEnd(call, inetSocketAddress, proxy, protocol);
            }
        });
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        dispatch(new Action<EventListener>() {
            @Override
            public void execute(EventListener eventListener) {
                eventListener.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
            }
        });

    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        dispatch(new Action<EventListener>() {
            @Override
            public void execute(EventListener eventListener) {
                eventListener.connectStart(call, inetSocketAddress, proxy);
            }
        });
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        dispatch(new Action<EventListener>() {
            @Override
            public void execute(EventListener eventListener) {
                eventListener.connectionAcquired(call, connection);
            }
        });
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        dispatch(new Action<EventListener>() {
            @Override
            public void execute(EventListener eventListener) {
                eventListener.connectionReleased(call, connection);
            }
        });
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        // All listeners share one reference to inetAddressList. A listener that mutates it changes
        // the list seen by every listener after it.
        super.dnsEnd(call, domainName, inetAddressList);
        dispatch(new Action<EventListener>() {
            @Override
            public void execute(EventListener eventListener) {
                eventListener.dnsEnd(call, domainName, inetAddressList);
            }
        });
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        dispatch(new Action<EventListener>() {
            @Override
            public void execute(EventListener eventListener) {
                eventListener.dnsStart(call, domainName);
            }
        });
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        // byteCount is a primitive captured by value, so listeners cannot alter what the others
        // receive.
        super.requestBodyEnd(call, byteCount);
        dispatch(new Action<EventListener>() {
            @Override
            public void execute(EventListener eventListener) {
                eventListener.requestBodyEnd(call, byteCount);
            }
        });
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        dispatch(new Action<EventListener>() {
            @Override
            public void execute(EventListener eventListener) {
                eventListener.requestBodyStart(call);
            }
        });
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        dispatch(new Action<EventListener>() {
            @Override
            public void execute(EventListener eventListener) {
                eventListener.requestHeadersEnd(call, request);
            }
        });
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        dispatch(new Action<EventListener>() {
            @Override
            public void execute(EventListener eventListener) {
                eventListener.requestHeadersStart(call);
            }
        });
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        dispatch(new Action<EventListener>() {
            @Override
            public void execute(EventListener eventListener) {
                eventListener.responseBodyEnd(call, byteCount);
            }
        });
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        dispatch(new Action<EventListener>() {
            @Override
            public void execute(EventListener eventListener) {
                eventListener.responseBodyStart(call);
            }
        });
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        dispatch(new Action<EventListener>() {
            @Override
            public void execute(EventListener eventListener) {
                eventListener.responseHeadersEnd(call, response);
            }
        });
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        dispatch(new Action<EventListener>() {
            @Override
            public void execute(EventListener eventListener) {
                eventListener.responseHeadersStart(call);
            }
        });
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        dispatch(new Action<EventListener>() {
            @Override
            public void execute(EventListener eventListener) {
                eventListener.secureConnectEnd(call, handshake);
            }
        });
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        dispatch(new Action<EventListener>() {
            @Override
            public void execute(EventListener eventListener) {
                eventListener.secureConnectStart(call);
            }
        });
    }

    /**
     * Package-private and synchronous: the calling OkHttp thread is blocked until every listener
     * returns. A slow listener therefore delays both the call and the listeners after it.
     */
    void dispatch(Action<EventListener> action) {
        // a failing listener is reported and does not stop the others
        for (EventListener eventListener : listeners) {
            // The try sits inside the loop so that a failure affects only the current listener.
            // For example, with listeners A, B and C, if B throws, A has already run and C still
            // runs.
            try {
                action.execute(eventListener);
            } catch (Exception e) {
                // Only Exception is caught, so an Error thrown by a listener escapes dispatch and
                // skips the remaining listeners.
                CrashReporter.report(e);
            }
        }
    }
}
