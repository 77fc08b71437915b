/*
 * Buffers analytics events in an in-memory session and uploads them on a single-thread scheduled
 * executor. Uploads run on a fixed-rate timer started by add, or at once when the session stays
 * past the threshold. Each flush takes persisted events from AppEventStore, merges them into the
 * current session and hands the event list to MsAnalyticsManager. The upload result then resets or
 * counts failures, and a failed session is written back to disk unless the discard rule clears it.
 * Flushes and rotateSession share the one executor thread, so they never overlap.
 */
package com.caldevio.android.statistics;

import android.annotation.SuppressLint;

import androidx.annotation.WorkerThread;

import com.caldevio.android.statistics.net.IUploadAppEventCallback;
import com.caldevio.android.statistics.utils.StatisticsThirdEventReporter;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Queue the {@link AppEvent}
 * when event occur.
 */
class AppEventQueue {
    private static int eventThreshold = 100;
    /**
     * Counts adds made while the session is at or above the threshold. It starts at 0, but
     * setEventThreshold sets it to the threshold so the next such add flushes at once.
     */
    private static int overThresholdCount;
    private static int flushInterval = 60;
    private static ScheduledFuture flushFuture;
    /**
     * volatile because add reads it on caller threads while rotateSession replaces it on the
     * executor.
     */
    private static volatile SessionEventsState currentSession = new SessionEventsState();
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Consecutive failed uploads; reset on success or on a discard.
     */
    private static int failureCount = 0;
    private static final Runnable flushRunnable = new Runnable() {
        @Override
        public void run() {
            flushFromTimer();
        }
    };

    static SessionEventsState getCurrentSession() {
        return currentSession;
    }

    @SuppressLint("CheckResult")
    static void add(final AppEvent event) {
        currentSession.addEvent(event);
        //events reach threshold
        if (currentSession.getEventCount() >= eventThreshold) {
            overThresholdCount++;
            if (overThresholdCount > eventThreshold) {
                overThresholdCount = overThresholdCount - eventThreshold;
                scheduleFlush();
            }
            StatisticsThirdEventReporter.reportEventWithValue(MsAnalyticsManager.getInstance().getContext()
                    , "upload_statistics_event_over_threshold", String.valueOf(currentSession.getEventCount()));
        } else {
            // Below the threshold, a timer is started if none is running; its first run comes
            // flushInterval seconds later and it repeats at that period.
            if (flushInterval > 0 && (flushFuture == null || flushFuture.isDone())) {
                flushFuture = executor.scheduleAtFixedRate(flushRunnable, flushInterval,
                        flushInterval, TimeUnit.SECONDS);
            }
        }
    }

    static void setCurrentSession(SessionEventsState session) {
        currentSession = session;
    }

    static void flushFromTimer() {
        flushAndWait();
    }

    static void onUploadResult(SessionEventsState session, boolean success) {
        handleUploadResult(session, success);
    }

    private synchronized static void restorePersistedEvents(PersistedEvents events) {
        if (events == null) {
            return;
        }
        List<AppEvent> eventList = events.getEvents();
        for (AppEvent event : eventList) {
            currentSession.addEvent(event);
        }
    }

    static void cancelFlushTimer() {
        if (flushFuture != null) {
            // cancel(false) lets a flush that is already running finish. Nulling the field lets
            // add schedule a new timer.
            flushFuture.cancel(false);
            flushFuture = null;
        }
    }

    @WorkerThread
    //get disk events sum up with memory events for uploading together.
    private static void flushAndWait() {
        PersistedEvents persistedEvents = AppEventStore.loadPersistedEvents();
        restorePersistedEvents(persistedEvents);
        // The session is captured so the callback marks and saves the uploaded session even if
        // rotateSession has since replaced currentSession.
        final SessionEventsState session = currentSession;
        final List<AppEvent> eventList = session.getEventList();
        try {
            MsAnalyticsManager.getInstance().uploadEvents(eventList, new IUploadAppEventCallback() {
                @Override
                public void onUploadError() {
                    onUploadResult(session, false);
                }

                @Override
                public void onUploadSuccess() {
                    onUploadResult(session, true);
                }
            });
        } catch (Exception e) {
            // An exception thrown by the upload call counts as a failed upload, so the session is
            // persisted as on a callback error.
            handleUploadResult(session, false);
            StatisticsThirdEventReporter.reportError(e);
        }
    }

    private static void handleUploadResult(SessionEventsState session, boolean success) {
        if (success) { //upload succeeded
            failureCount = 0;
            MsAnalyticsManager.getInstance().saveSequenceNumber();
            session.setUploadFailed(false);
        } else { //upload failed, save it to disk unless the session is discarded
            failureCount++;
            session.setUploadFailed(true);
            // Sessions that are no longer current are always saved. The current one is saved only
            // when shouldDiscardSession returns false; when it returns true it has already cleared
            // those events.
            if (session != currentSession || !shouldDiscardSession()) {
                AppEventStore.saveSession(session);
            }
        }
    }

    static void rotateSession() {
        // Runs on the executor so the save and swap cannot interleave with a flush in progress.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                AppEventStore.saveSession(getCurrentSession());
                setCurrentSession(new SessionEventsState());
            }
        });
    }

    static void scheduleFlush() {
        executor.execute(flushRunnable);
    }

    static void setEventThreshold(int threshold) {
        if (threshold > 0) {
            eventThreshold = threshold;
        } else {
            eventThreshold = 100;
        }
        // Resetting the counter to the threshold makes the next add at or above the threshold
        // trigger an immediate flush.
        overThresholdCount = eventThreshold;
    }

    private static boolean shouldDiscardSession() {
        // Both size tests must hold, so the limit is the larger of five times the threshold and
        // 300: 500 events with threshold 100, 300 with threshold 20. When it passes, the check
        // saves the sequence number, empties the current session, resets failures and reports a
        // discard event.
        if (failureCount >= 3 &&
                currentSession.getEventCount() >= eventThreshold * 5 && currentSession.getEventCount() >= 300) {
            MsAnalyticsManager.getInstance().saveSequenceNumber();
            currentSession.clearEvents();  //clear events
            failureCount = 0;
            StatisticsThirdEventReporter.reportEvent(MsAnalyticsManager.getInstance().getContext()
                    , "upload_statistics_event_go_broke");
            return true;
        }
        return false;
    }

    static void setFlushInterval(int interval) {
        if (interval <= 0) {
            interval = 60;
        }
        // Changing the interval cancels the timer; the next add below the threshold starts a new
        // one with the new period.
        if (interval != flushInterval) {
            flushInterval = interval;
            cancelFlushTimer();
        }
    }
}
