package com.caldevio.android.networklib.domain.utils;

import java.util.Map;

import io.sentry.ISpan;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

/**
 * Sentry monitoring of the domain switching: a span per checked step, an event per failure.
 */
public class DomainMonitorUtil {
    private static final String OPERATION = "networklib";

    /**
     * The caller tags and finishes the span.
     */
    public static ISpan startSpan(String name) {
        return Sentry.startTransaction(name, OPERATION);
    }

    /**
     * Sends a finished, failed span carrying the params as tags.
     */
    public static void reportEvent(String name, Map<String, String> params) {
        ITransaction transaction = Sentry.startTransaction(name, OPERATION);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                transaction.setTag(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        transaction.finish(SpanStatus.INTERNAL_ERROR);
    }
}
