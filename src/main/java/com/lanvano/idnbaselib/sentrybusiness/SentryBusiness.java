/*
 * Keeps a registry of Sentry transactions keyed by name, so each name has at most one open
 * transaction. getTransaction and getOrStartTransaction reuse the mapped transaction or start a
 * new one. A transaction is ended either by finishTransaction or, when started with autoFinish, by
 * Sentry's idle timeout. Every new transaction registers a finish callback that removes its map
 * entry only while that entry is still the same object.
 */
package com.lanvano.idnbaselib.sentrybusiness;

import com.lanvano.supertoolkit.customtools.SingletonInstanceHolder;

import io.sentry.ISpan;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;
import io.sentry.TransactionContext;
import io.sentry.TransactionOptions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 启用业务性能监测的Sentry transaction。
 */
public class SentryBusiness {
    /**
     * Operation label passed with every newly started transaction; it is static and mutable, so
     * changing it affects only transactions started afterwards.
     */
    public static String operation = "monitor";
    private static final SingletonInstanceHolder<SentryBusiness> instanceHolder = new SingletonInstanceHolder<>(SentryBusiness::new);
    /**
     * Synchronized because finishTransaction and the finish callback remove entries outside the
     * synchronized getOrStartTransaction.
     */
    private final Map<String, ITransaction> transactions =
            Collections.synchronizedMap(new HashMap<>());

    private SentryBusiness() {
    }

    public static SentryBusiness getInstance() {
        return instanceHolder.get();
    }

    private void removeTransaction(String name, ITransaction transaction) {
        // The two-argument remove leaves the entry alone if the name now maps to a newer
        // transaction.
        transactions.remove(name, transaction);
    }

    private ITransaction startTransaction2(String name, boolean autoFinish) {
        TransactionOptions transactionOptions = new TransactionOptions();
        transactionOptions.setTransactionFinishedCallback(it -> removeTransaction(name, it));
        transactionOptions.setStartTimestamp(Sentry.getCurrentHub().getOptions().getDateProvider().now());
        // Not bound to scope, so the transaction does not become the scope's current transaction.
        transactionOptions.setBindToScope(false);
        // Idle timeout of 9 × 60 s = 540000 ms.
        if (autoFinish) transactionOptions.setIdleTimeout(TimeUnit.SECONDS.toMillis(9 * 60));
        ITransaction transaction = Sentry.getCurrentHub().startTransaction(new TransactionContext(name, operation), transactionOptions);
        ISpan child = transaction.startChild("init_transaction");
        // The status is CANCELLED from the start, so a transaction finishes that way unless a
        // caller sets another status.
        transaction.setStatus(SpanStatus.CANCELLED);
        transactions.put(name, transaction);
        child.finish(SpanStatus.OK);
        // Arms the idle timer so the transaction finishes on its own after 540000 ms without
        // activity.
        if (autoFinish) transaction.scheduleFinish();
        return transaction;
    }

    public void finishTransaction(String name) {
        // Removing before finish makes the callback's later conditional remove a no-op.
        ITransaction remove = transactions.remove(name);
        if (remove == null) return;
        remove.finish();
    }

    public ITransaction getTransaction(String name) {
        return getOrStartTransaction(name, true);
    }

    /**
     * Synchronized so two callers asking for the same missing name cannot both start a
     * transaction.
     */
    public synchronized ITransaction getOrStartTransaction(String name, boolean autoFinish) {
        ITransaction iTransaction = transactions.get(name);
        if (iTransaction != null) {
            return iTransaction;
        }
        return startTransaction2(name, autoFinish);
    }
}
