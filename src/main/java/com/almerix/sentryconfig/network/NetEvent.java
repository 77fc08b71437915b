/*
 * Turns the lifecycle callbacks of one OkHttp call into a Sentry transaction, with one child span
 * per phase: preparation, DNS, connect, TLS, connection use, request, data transfer and response.
 * Each onX callback closes the span of the phase that just ended through withSpan and opens the
 * next one through startSpan. Both methods share activeSpans and startTimes, keyed by SpanType, so
 * at most one span per type is open at a time. Closing a span also records its duration as a
 * transaction measurement for a few types. The call must end through onCallEnd, onCallFailed or
 * onCallCanceled, which finish every span still open and then the transaction itself.
 */
package com.almerix.sentryconfig.network;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.almerix.sentryconfig.Action;
import com.almerix.sentryconfig.NumberUtils;
import com.almerix.sentryconfig.SentryConfig;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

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
    /**
     * Each constant's name() is the operation name of its child span, and its lower-cased name
     * forms the "http_" measurement key in recordDuration.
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
        DATA_TRANSFER
    };

    interface TagKey {}

    /**
     * Open spans keyed by type; the synchronized LinkedHashMap keeps start order, which finishAll
     * follows when it closes leftover spans.
     */
    private final Map<SpanType, ISpan> activeSpans;
    /**
     * Start time in epoch milliseconds per type, written by startSpan and removed again by
     * recordDuration.
     */
    private final Map<SpanType, Long> startTimes;
    // Span types whose duration is also recorded as a measurement on the transaction
    private final Set<SpanType> timedSpanTypes;
    /**
     * Extra span that, when present, receives the DNS result and is finished on failure or
     * cancellation.
     */
    @Nullable ITransaction secondarySpan;

    private final @NonNull ITransaction transaction;

    @NonNull
    private final Call call;
    /**
     * Status code text, stored once response headers arrive; it stays null for calls that fail or
     * are cancelled before that, which the three end callbacks test.
     */
    private String responseCode;

    public NetEvent(@NonNull Call call, ITransactionCreator transactionCreator) {
        this.activeSpans = Collections.synchronizedMap(new LinkedHashMap<>());
        this.startTimes = new ConcurrentHashMap<>();
        this.timedSpanTypes =
                new HashSet<>(
                        Arrays.asList(
                                SpanType.PREPARE,
                                SpanType.CONNECT,
                                SpanType.REQUEST,
                                SpanType.RESPONSE));
        this.call = call;

        final Request request = call.request();
        final HttpUrl url = request.url();

        // The shared network state is refreshed first so that the networkType tag below reads a
        // current value.
        SentryConfig.getInstance().refreshNetworkState();
        transaction = transactionCreator.createTransaction(url);
        // The value from url.p() is tagged only when non-empty, and it is shortened by
        // truncateQuery first.
        if (!TextUtils.isEmpty(url.p())) {
            transaction.setTag("query", "" + truncateQuery(url.p()));
        }
        transaction.setTag("host", url.host());
        transaction.setTag("method", request.method());
        transaction.setTag("networkType", NetworkStateHelper.getInstance().getState().getNetworkType());
    }

    // Converts a byte count string into kilobytes with two decimals
    @SuppressLint("DefaultLocale")
    private String formatSize(String sizeString) {
        // A missing or empty header gives "0", and a non-numeric one parses to 0 and gives "0.00".
        // For example, "2048" gives 2048/1024 = "2.00" and "1536" gives "1.50". The default locale
        // picks the decimal separator.
        if(TextUtils.isEmpty(sizeString)) {
            return "0";
        }
        return String.format("%.2f", 1.0F * NumberUtils.parseLongOrDefault(sizeString, 0L) / 1024);
    }

    private static void endConnectWithProtocol(Protocol protocol, ISpan span) {
        span.setTag("protocol", protocol.toString());
        span.finish(SpanStatus.OK);
    }

    private static void failSpan(IOException e, ISpan span) {
        span.setThrowable(e);
        span.finish(SpanStatus.INTERNAL_ERROR);
    }

    private static void endPrepareForConnect(ISpan span) {
        span.finish(SpanStatus.OK);
    }

    private static void endPrepareForConnection(ISpan span) {
        span.finish(SpanStatus.OK);
    }

    private static void endConnectAcquiredOk(ISpan span) {
        span.finish(SpanStatus.OK);
    }

    /**
     * Each address is converted with InetAddress.toString, which yields "hostname/address" text,
     * and the DNS span is finished OK. The secondary span, if present, gets the whole list plus
     * the first address as a tag, or "" when the list is empty.
     */
    private void recordIpAddresses(List<InetAddress> ipList, ISpan span) {
        final List<String> ipStringList =
                Flowable.fromIterable(ipList)
                        .map(InetAddress::toString)
                        .toList()
                        .blockingGet();
        span.setData("ipAddress", ipStringList);
        SpanStatus status = SpanStatus.OK;
        span.finish(status);
        if (secondarySpan != null) {
            secondarySpan.setData("ipAddressArray", ipStringList);
            secondarySpan.setTag("ipAddress", CollectionUtils.isEmpty(ipStringList) ? ""  : ipStringList.get(0));
            secondarySpan.finish(status);
        }
    }

    private static void endPrepareForDns(ISpan span) {
        span.finish(SpanStatus.OK);
    }

    private static void endRequestOk(ISpan span) {
        span.finish(SpanStatus.OK);
    }

    private static void endResponseOk(ISpan span) {
        span.finish(SpanStatus.OK);
    }

    private static void finishSpan(SpanStatus status, ISpan span) {
        span.finish(status);
    }

    private static void endDataTransferOk(ISpan span) {
        span.finish(SpanStatus.OK);
    }

    private static void recordTlsVersion(Handshake handshake, ISpan span) {
        span.setTag("tlsVersion", handshake.tlsVersion().toString());
        span.finish(SpanStatus.OK);
    }

    // Shortens long query strings before they are used as a tag
    @Nullable
    private String truncateQuery(String query) {
        // Queries shorter than 200 characters pass unchanged; one of 200 or more, say 250, becomes
        // its first 190 characters plus "...", 193 in all.
        return (TextUtils.isEmpty(query) || query.length() < 200) ? query : query.substring(0, 190) + "...";
    }

    private void onDnsParseHost(String host) {}

    /**
     * The start time is removed on every call, so a type is measured at most once per start.
     * Nothing is recorded when no positive start was stored or the type is not in timedSpanTypes.
     * Example: CONNECT started at 1000 and closed at 1350 gives "http_connect" = 350 ms.
     */
    private void recordDuration(SpanType type) {
        final Long start = startTimes.remove(type);
        if (start == null || start <= 0) {
            return;
        }
        if (!timedSpanTypes.contains(type)) {
            return;
        }
        final long duration = System.currentTimeMillis() - start;
        final String spanName = type.name().toLowerCase();
        transaction.setMeasurement("http_" + spanName, duration, MeasurementUnit.Duration.MILLISECOND);
    }

    /**
     * Loops over a copy of the keys because withSpan removes entries from activeSpans. Every
     * leftover span gets the same status the transaction finishes with.
     */
    private void finishAll(SpanStatus spanStatus) {
        if (!activeSpans.isEmpty()) {
            for (SpanType type : new ArrayList<>(activeSpans.keySet())) {
                withSpan(type, span -> NetEvent.finishSpan(spanStatus, span));
            }
        }
        activeSpans.clear();
        transaction.finish(spanStatus);
    }

    /**
     * Ends the request phase and starts data transfer. It also tags how the host was resolved; a
     * lookup error is sent to Sentry, not thrown, so tracing of the call goes on.
     */
    private void startDataTransfer() {
        withSpan(SpanType.REQUEST, NetEvent::endRequestOk);
        startSpan(SpanType.DATA_TRANSFER, "processingAndTransmittingData");
        try {
            String url = call.request().url().host();
            transaction.setTag("dnsParseType", DNSTransactionRecord.getInstance().getParseType(url).name());
        } catch (Exception e) {
            Sentry.captureException(e);
        }
    }

    private void finishResponse() {
        withSpan(SpanType.RESPONSE, NetEvent::endResponseOk);
    }


    /**
     * Runs once the request body is written and records its size in bytes.
     */
    public void onRequestBodyEnd(long byteCount) {
        startDataTransfer();
        transaction.setMeasurement("request_size", byteCount, MeasurementUnit.Information.BYTE);
    }

    public void onRequestBodyStart() {
    }

    /**
     * Bodyless requests never reach onRequestBodyEnd, so for them the data-transfer phase starts
     * here. requestSize is the Content-Length header in kilobytes.
     */
    public void onRequestHeadersEnd(Request request) {
        final String contentLength = request.header("content-length");
        transaction.setTag("requestSize", formatSize(contentLength));
        if (request.body() == null) {
            startDataTransfer();
        }
    }

    public void onRequestHeadersStart() {
        startSpan(SpanType.REQUEST, "request");
    }

    public void onResponseBodyEnd(long byteCount) {
        // The response span ends only when the body has been read, so it covers the header and
        // body download.
        finishResponse();
        transaction.setMeasurement("response_size", byteCount, MeasurementUnit.Information.BYTE);
    }

    public void onResponseBodyStart() {
    }

    public void onResponseHeadersEnd(Response response) {
        // Only tags are set here; the stored code is what onCallEnd later judges success by.
        responseCode = "" + response.code();
        transaction.setTag("responseCode", responseCode);
        final String contentLength = response.header("content-length");
        transaction.setTag("responseSize", formatSize(contentLength));
    }

    public void onResponseHeadersStart() {
        // The first response event ends the data-transfer span before the response span opens.
        withSpan(SpanType.DATA_TRANSFER, NetEvent::endDataTransferOk);
        startSpan(SpanType.RESPONSE, "response");
    }

    public void onSecureConnectEnd(Handshake handshake) {
        withSpan(SpanType.SECURE_CONNECT, span -> recordTlsVersion(handshake, span));
    }

    public void onSecureConnectStart() {
        startSpan(SpanType.SECURE_CONNECT, "secureConnection");
    }

    // Returns the already running span of this type, or starts a new child span
    ISpan startSpan(SpanType type, String description) {
        // A repeated start for an open type returns the existing span and keeps its first start
        // time, so the measured duration is not reset.
        if (activeSpans.containsKey(type)) {
            return activeSpans.get(type);
        }
        ISpan span = transaction.startChild(type.name(), description);
        activeSpans.put(type, span);
        startTimes.put(type, System.currentTimeMillis());
        return span;
    }

    public void onCallEnd() {
        // A missing code, when no response headers arrived, falls back to 400 and counts as a
        // failure. "204" finishes OK, while "304" or "500" gives INTERNAL_ERROR. The business
        // status tag is added only for 2xx codes, when the config enables it and the cache holds a
        // non-empty value for this call.
        final int responseCode = NumberUtils.parseIntOrDefault(this.responseCode, 400);
        if (responseCode >= 200 && responseCode < 300) {
            if (SentryConfig.getInstance().isReportBusinessStatusCode()) {
                final String status = CallStatusCache.getInstance().getStatus(call);
                if (!TextUtils.isEmpty(status)) {
                    transaction.setTag("businessStatusCode", status);
                }
            }
            finishAll(SpanStatus.OK);
        } else {
            finishAll(SpanStatus.INTERNAL_ERROR);
        }
    }

    public void onCallFailed(IOException e) {
        if (secondarySpan != null) {
            secondarySpan.setThrowable(e);
            secondarySpan.finish(SpanStatus.INTERNAL_ERROR);
        }
        // Only when no HTTP code was recorded does the exception's class name replace it. An
        // example is "SocketTimeoutException", tagged with its message.
        if (TextUtils.isEmpty(responseCode) && e != null) {
            transaction.setTag("responseCode", e.getClass().getSimpleName());
            transaction.setTag("error_message", "" + e.getMessage());
        }
        transaction.setThrowable(e);
        // Cancellation is detected from a "canceled" message in any case or from the call's own
        // flag, and it finishes with CANCELLED instead of INTERNAL_ERROR.
        if ((e != null && "canceled".equalsIgnoreCase(e.getMessage())) || call.isCanceled()) {
            finishAll(SpanStatus.CANCELLED);
        } else {
            finishAll(SpanStatus.INTERNAL_ERROR);
        }
    }

    public void onCallStart() {
        // PREPARE is closed by whichever of onDnsStart, onConnectStart or onConnectionAcquired
        // comes first; the later ones find no span and do nothing.
        startSpan(SpanType.CALL, "httpCall");
        startSpan(SpanType.PREPARE, "prepareEnv");
    }

    public void onCallCanceled() {
        if (secondarySpan != null) {
            secondarySpan.finish(SpanStatus.CANCELLED);
        }
        // A real status code is kept if headers already arrived.
        if(TextUtils.isEmpty(responseCode))
            transaction.setTag("responseCode", "CANCELLED");
        finishAll(SpanStatus.CANCELLED);
    }

    public void onConnectEnd(InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol) {
        withSpan(SpanType.CONNECT, span -> endConnectWithProtocol(protocol, span));
    }

    public void onConnectFailed(InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol, IOException ioe) {
        withSpan(SpanType.CONNECT, span -> failSpan(ioe, span));
    }

    public void onConnectStart(InetSocketAddress inetSocketAddress, Proxy proxy) {
        withSpan(SpanType.PREPARE, NetEvent::endPrepareForConnect);
        startSpan(SpanType.CONNECT, "connect");
    }

    public void onConnectionAcquired(Connection connection) {
        // A pooled connection can be acquired without DNS or connect events, so preparation also
        // ends here. The CONNECT_ACQUIRED span lasts until onConnectionReleased.
        withSpan(SpanType.PREPARE, NetEvent::endPrepareForConnection);
        startSpan(SpanType.CONNECT_ACQUIRED,"connectionAcquired");
    }

    public void onConnectionReleased(Connection connection) {
        withSpan(SpanType.CONNECT_ACQUIRED, NetEvent::endConnectAcquiredOk);
    }

    public void onDnsEnd(String domainName, List<InetAddress> inetAddressList) {
        withSpan(SpanType.DNS, span -> recordIpAddresses(inetAddressList, span));
    }

    public void onDnsStart(String domainName) {
        withSpan(SpanType.PREPARE, NetEvent::endPrepareForDns);
        onDnsParseHost(domainName);
        startSpan(SpanType.DNS,"dnsParse");
    }

    // Removes the span of this type, applies the action and makes sure the span ends up finished
    void withSpan(SpanType spanType, Action<ISpan> action) {
        // The span is removed before the action runs, so each span is handled by at most one call
        // per type, and a later call for the same type does nothing.
        final ISpan span = activeSpans.remove(spanType);
        recordDuration(spanType);
        if (span == null) {
            return;
        }
        // An action that throws marks the span UNKNOWN_ERROR. The finally block finishes, with the
        // default status, any span the action left open.
        try {
            action.perform(span);
        } catch (Exception e) {
            span.setThrowable(e);
            span.finish(SpanStatus.UNKNOWN_ERROR);
        } finally {
            if (!span.isFinished()) {
                span.finish();
            }
        }
    }
}
