package com.open.sentryconfig;

import android.content.Context;

import androidx.core.util.Consumer;

import com.lanvano.supertoolkit.resourcetools.ContextProvider;
import com.open.sentryconfig.models.SentrySampleConfig;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.sentry.EventProcessor;
import io.sentry.Hint;
import io.sentry.Sentry;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.protocol.SentryTransaction;
import stub.backend.LendingServer;

/**
 * Starts Sentry through SentryConfig once per test process, as the app's start does, with a DSN on
 * the backend stand-in and nothing sent; the transactions it finishes are kept here.
 */
public final class SentryTestSupport {
    private static final List<SentryTransaction> SENT = new CopyOnWriteArrayList<>();
    private static boolean started;
    private static final EventProcessor KEEP = new EventProcessor() {
        @Override
        public SentryTransaction process(SentryTransaction transaction, Hint hint) {
            SENT.add(transaction);
            return transaction;
        }
    };

    private SentryTestSupport() {
    }

    public static synchronized List<SentryTransaction> start(Context app) throws ReflectiveOperationException {
        ContextProvider.initialize(app, 360);
        if (!started || !Sentry.isEnabled()) {
            LendingServer server = LendingServer.start();
            String host = server.baseUrl().substring("http://".length());
            SentryConfigInitParam param = new SentryConfigInitParam();
            param.setChannel("test");
            Consumer<SentryAndroidOptions> options = o -> {
                o.setDsn("http://public@" + host + "1");
                o.setEnableAutoSessionTracking(false);
                o.setBeforeSendTransaction((transaction, hint) -> null);
            };
            SentryConfig.getInstance().init(app, param, options);
            if (!Sentry.isEnabled()) {
                // An earlier start in this process set Sentry up without a DSN.
                Field initialized = SentryConfig.class.getDeclaredField("initialized");
                initialized.setAccessible(true);
                initialized.setBoolean(SentryConfig.getInstance(), false);
                SentryConfig.getInstance().init(app, param, options);
            }
            started = true;
        }
        // Sentry may have been started again since (a new hub): the transactions are kept from the current one.
        if (!Sentry.getCurrentHub().getOptions().getEventProcessors().contains(KEEP)) {
            Sentry.getCurrentHub().getOptions().addEventProcessor(KEEP);
        }
        // Each test's application starts SentryConfig again with its stored (default) rates.
        SentrySampleConfig config = new SentrySampleConfig();
        config.isSentryEnabled = true;
        config.traceSampleRate = "1";
        config.isReportBusinessStatusCode = true;
        SentryConfig.getInstance().updateConfig(config);
        return SENT;
    }

    public static SentryTransaction named(List<SentryTransaction> sent, String name) {
        for (SentryTransaction transaction : sent) {
            if (name.equals(transaction.getTransaction())) {
                return transaction;
            }
        }
        return null;
    }
}
