/*
 * Buffers events in a session state and uploads them in batches from one background thread, either
 * on a fixed-rate schedule or early once the buffer passes a size threshold. Each flush first
 * merges events saved on disk back into the live session, moves them to pending and hands them to
 * the upload call, whose callback settles the pending batch. On failure the batch is written back
 * to disk, unless repeated failures and a large backlog make the queue drop everything.
 * rotateSession saves the live session to disk and starts a fresh one on the same executor.
 */
package com.selberio.statistics;

import android.annotation.SuppressLint;

import androidx.annotation.WorkerThread;

import com.selberio.statistics.net.IUploadAppEventCallback;
import com.selberio.statistics.utils.StatisticsThirdEventReporter;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

class AppEventQueue {
    /**
     * Handle of the periodic flush; null when none has been started or after cancelScheduledFlush.
     */
    private static ScheduledFuture scheduledFlush;
    private static int thresholdHits;
    // 默认请求事件数量阈值
    private static int flushThreshold = 100;
    // 默认冲刷时间（秒）
    private static int flushIntervalSeconds = 60;

    /**
     * Volatile because rotateSession replaces it on the executor thread while addEvent reads it
     * from caller threads.
     */
    private static volatile SessionEventsState sessionEvents = new SessionEventsState();
    /**
     * One thread runs scheduled flushes, early flushes and session rotations, so these never
     * overlap with each other.
     */
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    /**
     * 计数器，记录连续请求失败次数
     */
    private static int failureCount = 0;

    private static final Runnable flushRunnable = new Runnable() {
        @Override
        public void run() {
            AppEventQueue.flushFromScheduler();
        }
    };

    static void flushFromScheduler() {
        flushEvents();
    }

    /**
     * 添加事件
     */
    @SuppressLint("CheckResult")
    static void addEvent(AppEvent event) {
        sessionEvents.add(event);

        // The size event is reported on every add at or above the threshold, not only when an
        // early flush fires.
        if (sessionEvents.size() >= flushThreshold) {
            // Early flushes are spaced out by threshold adds: with threshold 100 and thresholdHits
            // set to 100 by setFlushThreshold, the first add at size 100 makes hits 101, flushes
            // and drops hits to 1, and the next flush needs 100 more such adds.
            if (++thresholdHits > flushThreshold) {
                thresholdHits -= flushThreshold;
                flushAsync();
            }
            StatisticsThirdEventReporter.reportEventWithValue(AlmerixAnalyticsManager.getInstance().getContext(), "upload_statistics_event_over_threshold", String.valueOf(sessionEvents.size()));
        } else if (flushIntervalSeconds > 0) {
            // A timer is started only below the threshold and only when none is running; isDone is
            // also true after a cancel.
            if (scheduledFlush == null || scheduledFlush.isDone()) {
                // The first run comes one full interval after scheduling, e.g. 60 seconds, and
                // then every 60 seconds until cancelled.
                scheduledFlush = executor.scheduleAtFixedRate(flushRunnable, flushIntervalSeconds,
                        flushIntervalSeconds, TimeUnit.SECONDS);
            }
        }
    }

    /**
     * 重设 flushThreshold
     */
    static void setFlushThreshold(int threshold) {
        // Zero or a negative value restores the default of 100.
        if (threshold > 0) {
            flushThreshold = threshold;
        } else {
            flushThreshold = 100;
        }
        // Starting hits at the threshold makes the very next add at or above the threshold flush
        // at once.
        thresholdHits = flushThreshold;
    }

    /**
     * 重设 flushIntervalSeconds
     */
    static void setFlushIntervalSeconds(int flushInterval) {
        if (flushInterval <= 0) {
            flushInterval = 60;
        }
        // The old schedule is cancelled; the next addEvent below the threshold starts a new one
        // with the new period.
        if (flushInterval != AppEventQueue.flushIntervalSeconds) {
            AppEventQueue.flushIntervalSeconds = flushInterval;
            AppEventQueue.cancelScheduledFlush();
        }
    }

    private static synchronized void restoreEvents(PersistedEvents persistedEvents) {
        if (persistedEvents == null) {
            return;
        }

        for (final AppEvent event : persistedEvents.getEvents()) {
            sessionEvents.add(event);
        }
    }

    static void cancelScheduledFlush() {
        if (AppEventQueue.scheduledFlush != null) {
            // cancel(false) lets a flush that is already running finish.
            AppEventQueue.scheduledFlush.cancel(false);
            AppEventQueue.scheduledFlush = null;
        }
    }

    @WorkerThread
    private static void flushEvents() {
        // loadEvents deletes the file, so events read from disk now live only in the session until
        // they are saved again.
        restoreEvents(AppEventStore.loadEvents());

        // A local reference ties the callback to this session even if rotateSession swaps
        // sessionEvents before the upload completes.
        final SessionEventsState snapshot = sessionEvents;
        final List<AppEvent> events = snapshot.moveToPending();

        try {
            AlmerixAnalyticsManager.getInstance().uploadEvents(events, new IUploadAppEventCallback() {
                @Override
                public void onSuccess() {
                    onUploadFinished(snapshot, true);
                }

                @Override
                public void onFailure() {
                    onUploadFinished(snapshot, false);
                }
            });
        } catch (Exception exception) {
            // An exception thrown by the upload call is handled like a failed upload, so the batch
            // is kept rather than lost.
            onUploadFinished(snapshot, false);
            StatisticsThirdEventReporter.reportException(exception);
        }
    }

    static void rotateSession() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                AppEventStore.saveSession(sessionEvents);
                sessionEvents = new SessionEventsState();
            }
        });
    }

    static void flushAsync() {
        executor.execute(flushRunnable);
    }

    /**
     * 是否放弃
     */
    private static boolean handleGoBroke() {
        // Example: with threshold 100 it needs 3 failures and 500 events (5 × 100); with threshold
        // 20 the 300 floor applies instead of 100.
        if (failureCount >= 3
                // 这个数值也得是当前阈值的5倍
                && sessionEvents.size() >= flushThreshold * 5
                // 并且这个数值不少于 300
                && sessionEvents.size() >= 300) {
            AlmerixAnalyticsManager.getInstance().saveSequenceNumber();
            sessionEvents.clearAll();
            failureCount = 0;
            // 放弃的时候需要上报事件
            StatisticsThirdEventReporter.reportEvent(AlmerixAnalyticsManager.getInstance().getContext(), "upload_statistics_event_go_broke");
            return true;
        }
        return false;
    }

    private static void onUploadFinished(SessionEventsState snapshot, boolean success) {
        if (success) {
            // 一旦请求成功，那么清空 failureCount
            failureCount = 0;
            // 请求成功需要更新并存储 sequenceNumber
            AlmerixAnalyticsManager.getInstance().saveSequenceNumber();
            snapshot.commitPending(false);
        } else {
            failureCount++;
            snapshot.commitPending(true);
            // 只有在请求失败的情况下才看是否需要放弃
            if (snapshot != sessionEvents || !handleGoBroke()) {
                AppEventStore.saveSession(snapshot);
            }
        }
    }
}
