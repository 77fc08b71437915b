/*
 * Records one OkHttp call as a Sentry transaction, turning the call's event callbacks into child
 * spans for preparation, DNS, connect, TLS, request, data transfer and response. Each phase opens
 * a span through startSpan, stored in a map keyed by SpanType. A later callback closes it through
 * runInSpan, which removes the span, records the phase duration for measured types and makes sure
 * the span finishes. callEnd, callFailed or callCanceled finishes every span still open and then
 * the transaction, with a status chosen from the outcome.
 */
package com.open.sentryconfig.network;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.open.sentryconfig.Action;
import com.open.sentryconfig.NumberUtils;
import com.open.sentryconfig.SentryConfig;

import io.reactivex.Flowable;
import io.sentry.ISpan;
import io.sentry.ITransaction;
import io.sentry.MeasurementUnit;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class NetEvent {
    @NonNull
    private final ITransaction transaction;
    @Nullable
    ITransaction dnsParseTransaction;

    /**
     * A span is present from startSpan until runInSpan removes it, so at most one span per
     * SpanType is open at a time; insertion order makes finishAllSpans close leftovers in the
     * order they were opened.
     */
    private final Map<SpanType, ISpan> spans = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<SpanType, Long> spanStartTimes = new ConcurrentHashMap<>();

    // span types whose durations are reported as transaction measurements
    private final Set<SpanType> measuredSpanTypes = new HashSet<>(
            Arrays.asList(
                    SpanType.PREPARE,
                    SpanType.CONNECT,
                    SpanType.REQUEST,
                    SpanType.RESPONSE
            )
    );

    /**
     * Each constant's name() becomes the child span's operation, and for measured types its
     * lowercase form builds the measurement key, e.g. CONNECT gives http_connect.
     */
    @Keep
    enum SpanType {
        CALL,
        PREPARE,
        DNS,
        CONNECT,
        SECURE_CONNECT,
        CONNECT_ACQUIRED,
        REQUEST,
        RESPONSE,
        DATA_TRANSFER,
        ;
    }

    @NonNull
    private final Call call;
    private String responseCode;

    /**
     * The query tag is the truncated form from limitQuery, and the network type comes from the
     * last recorded network snapshot.
     */
    public NetEvent(@NonNull Call call, ITransactionCreator transactionCreator) {
        this.call = call;
        Request request = call.request();
        HttpUrl url = request.url();
        SentryConfig.getInstance().refreshIsNetWorkAvailable();
        transaction = transactionCreator.creator(url);
        if (!TextUtils.isEmpty(url.query())) {
            transaction.setTag("query", "" + limitQuery(url.query()));
        }
        transaction.setTag("host", url.host());
        transaction.setTag("method", request.method());
        NetworkStateHelper.NetworkState networkState = NetworkStateHelper.getInstance().getNetworkState();
        transaction.setTag("networkType", networkState.getNetworkTypeName());
    }

    private void onDnsParseStart(String domain) {

    }

    /**
     * Converts the addresses synchronously through a blocking Flowable; the DNS transaction's
     * serverAddress tag is the first entry, or an empty string when nothing resolved.
     */
    private void finishDnsSpan(List<InetAddress> addresses, ISpan dnsSpan) {
        List<String> addressArray = Flowable.fromIterable(addresses)
                .map(InetAddress::toString)
                .toList().blockingGet();
        dnsSpan.setData("serverAddress", addressArray);
        dnsSpan.finish(SpanStatus.OK);
        if (dnsParseTransaction != null) {
            dnsParseTransaction.setData("serverAddressArray", addressArray);
            dnsParseTransaction.setTag("serverAddress", CollectionUtils.isEmpty(addressArray) ? "" : addressArray.get(0));
            dnsParseTransaction.finish(SpanStatus.OK);
        }
    }

    /**
     * Removing the start time first means each opening is measured at most once, e.g. REQUEST
     * opened at 1000 ms and closed at 1250 ms records http_request as 250 ms.
     */
    private void recordSpanDuration(SpanType spanType) {
        Long startTime = spanStartTimes.remove(spanType);
        if (startTime != null && startTime > 0 && measuredSpanTypes.contains(spanType)) {
            long duration = System.currentTimeMillis() - startTime;
            final String spanName = spanType.name().toLowerCase();
            transaction.setMeasurement("http_" + spanName, duration, MeasurementUnit.Duration.MILLISECOND);
        }
    }

    /**
     * The keys are copied first because runInSpan removes entries while the loop runs; network
     * tags are attached just before the transaction finishes, so they reflect the state at call
     * end.
     */
    private void finishAllSpans(SpanStatus status) {
        if (!spans.isEmpty()) {
            ArrayList<SpanType> list = new ArrayList<>(spans.keySet());
            for (SpanType spanType : list) {
                runInSpan(spanType, span -> {
                    span.finish(status);
                });
            }
        }
        NetworkStateHelper.getInstance().attachNetworkTags(transaction);
        spans.clear();
        transaction.finish(status);
    }

    /**
     * Non-numeric text counts as 0 bytes; the result has two decimals in the default locale, e.g.
     * "2048" gives "2.00", while an absent header gives "0".
     */
    @SuppressLint("DefaultLocale")
    private String formatContentLengthToKb(String length) {
        if (TextUtils.isEmpty(length)) {
            return "0";
        }
        long l = NumberUtils.parseLongOrDefault(length, 0L);
        float i = l / 1024f;
        return String.format("%.2f", i);
    }

    /**
     * Queries of 200 characters or more become their first 190 characters plus "...", 193 in all;
     * a 199-character query passes unchanged.
     */
    @Nullable
    private String limitQuery(String query) {
        if (!TextUtils.isEmpty(query) && query.length() >= 200) {
            query = query.substring(0, 190) + "...";
        }
        return query;
    }

    /**
     * Reached from requestBodyEnd, or from requestHeadersEnd when there is no body; DATA_TRANSFER
     * then runs until responseHeadersStart, and a failing DNS parse type lookup is only reported
     * so the event sequence continues.
     */
    private void finishRequestBody() {
        runInSpan(SpanType.REQUEST, span -> {
            span.finish(SpanStatus.OK);
        });
        startSpan(SpanType.DATA_TRANSFER, "processingAndTransmittingData");
        try {
            String host = call.request().url().host();
            DNSParseType dnsParseType = DNSTransactionRecord.getInstance().getDNSParseType(host);
            transaction.setTag("dnsParseType", dnsParseType.name());
        } catch (Exception e) {
            Sentry.captureException(e);
        }
    }

    private void finishResponseBody() {
        runInSpan(SpanType.RESPONSE, a -> {
            a.finish(SpanStatus.OK);
        });
    }

    public void requestBodyEnd(long size) {
        finishRequestBody();
        transaction.setMeasurement("request_size", size, MeasurementUnit.Information.BYTE);
    }

    public void requestBodyStart() {

    }

    /**
     * Without a body no requestBodyEnd event follows, so the request phase has to be closed here.
     */
    public void requestHeadersEnd(Request request) {
        String contentLength = request.header("content-length");
        transaction.setTag("requestSize", formatContentLengthToKb(contentLength));
        if (request.body() == null) {
            finishRequestBody();
        }
    }

    public void requestHeadersStart() {
        startSpan(SpanType.REQUEST, "request");
    }

    public void responseBodyEnd(long size) {
        finishResponseBody();
        transaction.setMeasurement("response_size", size, MeasurementUnit.Information.BYTE);
    }

    public void responseBodyStart() {

    }

    /**
     * callEnd parses this text to choose the final status; the failure paths tag responseCode only
     * while it is still empty.
     */
    public void responseHeadersEnd(Response response) {
        responseCode = "" + response.code();
        transaction.setTag("responseCode", responseCode);
        String responseContentLength = response.header("content-length");
        transaction.setTag("responseSize", formatContentLengthToKb(responseContentLength));

    }

    /**
     * DATA_TRANSFER ends at the first response headers, and RESPONSE runs from here to the end of
     * the body, so http_response covers both.
     */
    public void responseHeadersStart() {
        runInSpan(SpanType.DATA_TRANSFER, ISpan -> {
            ISpan.finish(SpanStatus.OK);
        });
        startSpan(SpanType.RESPONSE, "response");
    }

    public void secureConnectEnd(Handshake handshake) {
        runInSpan(SpanType.SECURE_CONNECT, a -> {
            a.setTag("tlsVersion", handshake.tlsVersion().toString());
            a.finish(SpanStatus.OK);
        });
    }

    public void secureConnectStart() {
        startSpan(SpanType.SECURE_CONNECT, "secureConnection");
    }

    /**
     * CALL is closed only by finishAllSpans; PREPARE lasts until the first of dnsStart,
     * connectStart or connectionAcquired.
     */
    public void callStart() {
        startSpan(SpanType.CALL, "httpCall");
        startSpan(SpanType.PREPARE, "prepareEnv");
    }

    /**
     * A missing or non-numeric status defaults to 400, so a call without response headers ends as
     * INTERNAL_ERROR; "204" gives OK, while "301" or "404" give INTERNAL_ERROR.
     */
    public void callEnd() {
        int statusCode = NumberUtils.parseIntOrDefault(responseCode, 400);
        if (statusCode >= 200 && statusCode < 300) {
            if (SentryConfig.getInstance().isReportBusinessStatusCode()
            ) {
                String businessCode = CallStatusCache.getInstance().getStatus(call);
                if (!TextUtils.isEmpty(businessCode)) {
                    transaction.setTag("businessStatusCode", businessCode);
                }
            }
            finishAllSpans(SpanStatus.OK);
        } else {
            finishAllSpans(SpanStatus.INTERNAL_ERROR);
        }
    }

    /**
     * Without an HTTP status, the exception's simple class name fills the responseCode tag, e.g.
     * SocketTimeoutException; a "canceled" message in any case, or a canceled call, ends all spans
     * as CANCELLED.
     */
    public void callFailed(IOException ioe) {
        if (dnsParseTransaction != null) {
            dnsParseTransaction.setThrowable(ioe);
            dnsParseTransaction.finish(SpanStatus.INTERNAL_ERROR);
        }
        if (TextUtils.isEmpty(responseCode) && ioe != null) {
            String causeName = ioe.getClass().getSimpleName();
            transaction.setTag("responseCode", causeName);
            transaction.setTag("error_message", "" + ioe.getMessage());
        }
        transaction.setThrowable(ioe);
        if ((ioe != null && "canceled".equalsIgnoreCase(ioe.getMessage()))
                || call.isCanceled()
        ) {
            finishAllSpans(SpanStatus.CANCELLED);
        } else {
            finishAllSpans(SpanStatus.INTERNAL_ERROR);
        }
    }

    public void callCanceled() {
        if (dnsParseTransaction != null) {
            dnsParseTransaction.finish(SpanStatus.CANCELLED);
        }
        if (TextUtils.isEmpty(responseCode)) {
            transaction.setTag("responseCode", "CANCELLED");
        }
        finishAllSpans(SpanStatus.CANCELLED);
    }

    public void connectEnd(InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        runInSpan(SpanType.CONNECT, a -> {
            a.setTag("protocol", protocol.toString());
            a.finish(SpanStatus.OK);
        });

    }

    /**
     * The failed span is removed here, so a later connectStart opens a fresh CONNECT with its own
     * start time.
     */
    public void connectFailed(InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        runInSpan(SpanType.CONNECT, a -> {
            a.setThrowable(ioe);
            a.finish(SpanStatus.INTERNAL_ERROR);
        });
    }

    public void connectStart(InetSocketAddress inetSocketAddress, Proxy proxy) {
        runInSpan(SpanType.PREPARE, a -> {
            a.finish(SpanStatus.OK);
        });
        startSpan(SpanType.CONNECT, "connect");

    }

    /**
     * Closing PREPARE here covers reused connections, where no DNS or connect events occur.
     */
    public void connectionAcquired(Connection connection) {
        runInSpan(SpanType.PREPARE, ISpan -> {
            ISpan.finish(SpanStatus.OK);
        });
        startSpan(SpanType.CONNECT_ACQUIRED, "connectionAcquired");
    }

    public void connectionReleased(Connection connection) {
        runInSpan(SpanType.CONNECT_ACQUIRED, iSpan1 -> {
            iSpan1.finish(SpanStatus.OK);
        });
    }

    public void dnsEnd(String domainName, List<InetAddress> inetAddressList) {
        runInSpan(SpanType.DNS, iSpan1 -> {
            finishDnsSpan(inetAddressList, iSpan1);
        });
    }

    public void dnsStart(String domainName) {
        runInSpan(SpanType.PREPARE, a -> {
            a.finish(SpanStatus.OK);
        });
        onDnsParseStart(domainName);
        startSpan(SpanType.DNS, "dnsParse");
    }

    /**
     * While a span of this type is open, a second start returns it and keeps its original start
     * time.
     */
    ISpan startSpan(SpanType spanType, String op) {
        if (spans.containsKey(spanType)) {
            return spans.get(spanType);
        }
        ISpan iSpan = transaction.startChild(spanType.name(), op);
        spans.put(spanType, iSpan);
        spanStartTimes.put(spanType, System.currentTimeMillis());
        return iSpan;
    }

    /**
     * The span is removed before the action runs, so each opening is handled once.
     * recordSpanDuration measures nothing when no start time exists. An exception marks the span
     * UNKNOWN_ERROR, and the finally block finishes the span with the default status if the action
     * left it open.
     */
    void runInSpan(SpanType spanType, Action<ISpan> runnable) {
        ISpan span = spans.remove(spanType);
        recordSpanDuration(spanType);
        if (span != null) {
            try {
                runnable.execute(span);
            } catch (Exception e) {
                span.setThrowable(e);
                span.finish(SpanStatus.UNKNOWN_ERROR);
            } finally {
                // make sure the span is always closed
                if (!span.isFinished()) {
                    span.finish();
                }
            }
        }
    }
}
