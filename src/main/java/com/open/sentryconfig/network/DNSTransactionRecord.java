/*
 * Wraps a DNS lookup in a Sentry transaction named after the host with operation "dns.parse". The
 * lookup itself is delegated to a WrapDnsParse, which receives the transaction and returns the
 * resolution kind paired with the addresses. The transaction is tagged with network state, the
 * kind and the addresses, and the last kind per host is remembered in a synchronized map.
 * getDNSParseType reads that map and falls back to UNKNOWN.
 */
package com.open.sentryconfig.network;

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
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that thread-safe.
     */
    private static class DNSTransactionRecordHolder {
        private final static DNSTransactionRecord instance =
                new DNSTransactionRecord();

        static DNSTransactionRecord getInstance() {
            return DNSTransactionRecordHolder.instance;
        }
    }

    private final Map<String, DNSParseType> parseTypeMap = Collections.synchronizedMap(new HashMap<>());

    private DNSTransactionRecord() {

    }

    public static DNSTransactionRecord getInstance() {
        return DNSTransactionRecordHolder.getInstance();
    }

    @NonNull
    public DNSParseType getDNSParseType(String hostName) {
        var parseType = parseTypeMap.get(hostName);
        if (parseType != null) {
            return parseType;
        }
        return DNSParseType.UNKNOWN;
    }

    public List<InetAddress> wrapDNSParse(String hostname, WrapDnsParse wrapDnsParse) throws UnknownHostException {
        ITransaction transaction = Sentry.startTransaction(hostname, "dns.parse");
        NetworkStateHelper.getInstance().attachNetworkTags(transaction);
        try {
            Pair<DNSParseType, List<InetAddress>> doResult = wrapDnsParse.lookup(transaction);
            var inetAddressList = doResult.getSecond();
            transaction.setTag("parseType", doResult.getFirst().name());

            // 将这次解析的DNS的类型记录一次
            parseTypeMap.put(hostname, doResult.getFirst());

            // An empty result is turned into UnknownHostException, which the catch below tags and
            // finishes as INTERNAL_ERROR before rethrowing.
            if (CollectionUtils.isEmpty(inetAddressList)) {
                throw new UnknownHostException("inetAddressList is empty");
            }

            try {
                // Appends each address's toString over a copy of the list with no separator
                // between entries. A failure here is only reported and does not fail the lookup.
                var sb = Flowable.fromIterable(new ArrayList<>(inetAddressList)).reduce(new StringBuilder(), (stringBuilder, address) -> {
                            stringBuilder.append(address.toString());
                            return stringBuilder;
                        })
                        .map(StringBuilder::toString)
                        .blockingGet();

                transaction.setTag("ipAddressArray", sb);
            } catch (Exception e) {
                Sentry.captureException(e);
            }

            transaction.setTag("ipAddress", inetAddressList.get(0).toString());
            transaction.finish(SpanStatus.OK);

            return inetAddressList;
        } catch (UnknownHostException e) {
            String errorType = e.getMessage();
            // A missing exception message is tagged as "NULL" so the tag always has a value.
            if (errorType == null) errorType = "NULL";

            transaction.setTag("errorType", errorType);
            transaction.finish(SpanStatus.INTERNAL_ERROR);
            throw e;
        } finally {
            // Covers any other exception from the lookup: the transaction is still closed as
            // INTERNAL_ERROR while that exception propagates.
            if (!transaction.isFinished()) {
                transaction.finish(SpanStatus.INTERNAL_ERROR);
            }
        }
    }
}
