/*
 * Runs later to hand a stored outcome to a callback. If the callback is a DelayedDispatcher, it
 * first reports the outcome with that dispatcher's createdAt and the milliseconds elapsed since
 * this task was built.
 */
package com.telriren;

import android.os.SystemClock;

// <-- 回调结果任务，并上报耗时 -->
public final class DelayedReportTask implements Runnable {

    public final ResultCallback2 callback;
    public final LoadOutcome      outcome;
    public final long             startTime;

    public DelayedReportTask(ResultCallback2 cb, LoadOutcome res) {
        callback = cb;
        outcome = res;
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public final void run() {
        if (null != callback) {
            try {
                if (callback instanceof DelayedDispatcher) {
                    final long limit = ((DelayedDispatcher) callback).createdAt;
                    final long cost = SystemClock.elapsedRealtime() - startTime;
                    EventReporter.report(outcome, limit, false, cost);
                }
                // Delivery follows reporting, and a Throwable from either step is swallowed.
                callback.onResult(outcome);
            } catch (Throwable ignored) {
            }
        }
    }
}
