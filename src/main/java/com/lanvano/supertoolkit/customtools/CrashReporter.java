package com.lanvano.supertoolkit.customtools;

import io.sentry.Sentry;

/**
 * Sends handled exceptions to Sentry; with Sentry not started the capture does nothing.
 */
public class CrashReporter {

    public static void report(Throwable throwable) {
        if (throwable == null) return;
        Logger.getInstance().error("report", throwable);
        Sentry.captureException(throwable);
    }

    public static void reportException(Throwable throwable) {
        report(throwable);
    }
}
