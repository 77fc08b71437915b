/*
 * Wraps a host lookup in a Sentry transaction with operation "dns.parse", tags it with the parse
 * type, addresses and outcome, and remembers the latest parse type per host. A caller passes a
 * WrapDnsParse to resolve, which receives the transaction to record into; getParseType later reads
 * the cached type. The single instance lives in a lazily loaded holder class.
 */
package com.almerix.sentryconfig.network;

import androidx.annotation.NonNull;

import com.lanvano.supertoolkit.customtools.CollectionUtils;

import io.reactivex.Flowable;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

public class DNSTransactionRecord {
    /**
     * Keyed by host name. Each resolve overwrites the host's previous type, and the synchronized
     * wrapper allows access from several threads.
     */
    private final Map<String, DNSParseType> parseTypeCache = Collections.synchronizedMap(new HashMap<>());

    public static DNSTransactionRecord getInstance() {
        return DNSTransactionRecordHolder.getInstance();
    }

    public List<InetAddress> resolve(String host, WrapDnsParse wrapDnsParse) throws UnknownHostException {
        ITransaction transaction = Sentry.startTransaction(host, "dns.parse");
        // 记录是否使用了网络代理
        transaction.a("vpnActive", NetworkStateHelper.getInstance().getState().isVpnActive());

        try {

            Pair<DNSParseType, List<InetAddress>> parseResult = wrapDnsParse.parseDns(transaction);

            List<InetAddress> inetAddressList = parseResult.d();
            transaction.a("parseType", parseResult.c().name());

            // The type is cached before the empty check, so a host whose lookup returned no
            // addresses still has its parse type recorded.
            parseTypeCache.put(host, parseResult.c());

            if (CollectionUtils.isEmpty(inetAddressList)) {
                throw new UnknownHostException("inetAddressList is empty");
            }

            try {
                // Joins the addresses by appending each toString with no separator. A failure here
                // is sent to Sentry and does not stop the lookup.
                String addresses = Flowable.x(new ArrayList<>(inetAddressList)).L(new StringBuilder(), DNSTransactionRecord::appendAddress)
                        .c(StringBuilder::toString)
                        .b();
                transaction.a("ipAddressArray", addresses);
            } catch (Exception exception) {
                Sentry.captureException(exception);
            }

            transaction.a("ipAddress", inetAddressList.get(0).toString());
            transaction.n(SpanStatus.OK);

            return inetAddressList;
        } catch (UnknownHostException unknownHostException) {
            String message = unknownHostException.getMessage();
            transaction.a("errorType", message == null ? "NULL" : message);
            transaction.n(SpanStatus.INTERNAL_ERROR);

            throw unknownHostException;
        } finally {
            // Other exceptions reach here with the transaction unfinished, so n is called with
            // INTERNAL_ERROR. The isFinished check skips this after the paths above.
            if (!transaction.isFinished()) {
                transaction.n(SpanStatus.INTERNAL_ERROR);
            }
        }
    }

    @NonNull
    public DNSParseType getParseType(String hostName) {
        DNSParseType type = parseTypeCache.get(hostName);
        return type != null ? type : DNSParseType.UNKNOWN;
    }

    private DNSTransactionRecord() {

    }

    private static StringBuilder appendAddress(StringBuilder stringBuilder, InetAddress address) throws Exception {
        stringBuilder.append(address.toString());
        return stringBuilder;
    }

    private static class DNSTransactionRecordHolder {
        private static final DNSTransactionRecord INSTANCE = new DNSTransactionRecord();

        static DNSTransactionRecord getInstance() {
            return INSTANCE;
        }
    }
}
