/*
 * Holds the event-collection state: an enabled flag, a sequence counter persisted in shared
 * preferences, the registered upload managers and an activity lifecycle tracker. When enabled,
 * each tracked JSON event becomes an AppEvent, is given the next sequence number and is added to
 * AppEventQueue; when disabled, events are silently dropped. uploadEvents fans one batch out to
 * every registered manager. init must run before events are enqueued while enabled, because it
 * creates the counter and the tracker.
 */
package com.caldevio.android.statistics;

import android.app.Application;
import android.content.Context;

import com.caldevio.android.statistics.autotrack.DataPrivate;
import com.caldevio.android.statistics.net.IStatisticsNetworkManager;
import com.caldevio.android.statistics.net.IUploadAppEventCallback;
import com.caldevio.android.statistics.utils.Logger;
import com.caldevio.android.statistics.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * <p>
 * Class Description: 自动化分析数据类。此类主要负责埋点数据事件的管理。详情请看 {@link #enable()} 和 {@link #disable()}
 */
final class MsAnalyticsManager {
    private static final String KEY_SEQUENCE_NUMBER = "statistics_lib_sequence_number";

    private Context context;
    // 0：未启用，1：已启用
    private int status = 0;
    /**
     * Created in loadSequenceNumber, and it stays null until init runs.
     */
    private AtomicInteger sequenceNumber;

    /**
     * addNetworkManager does not check for duplicates, so registering the same manager twice
     * uploads each batch twice.
     */
    private final List<IStatisticsNetworkManager> networkManagers = new ArrayList<>();

    private ActivityLifecycleTracker lifecycleTracker;

    /**
     * Called after each add, so it only throws when the list is still empty, as happens when the
     * first registration passes null.
     */
    private void checkNetworkManager() {
        if (networkManagers.isEmpty()) {
            throw new RuntimeException("networkManager must not null");
        }
    }

    static MsAnalyticsManager getInstance() {
        return MsAnalyticsManagerHolder.getInstance();
    }

    /**
     * 获取事件序列号。
     *
     * @return 序列号
     */
    private int nextSequenceNumber() {
        // When the counter reaches the largest int, that value is still returned and the counter
        // restarts at 0. For example, MAX_VALUE is returned and the next call yields 0.
        int number = sequenceNumber.getAndIncrement();
        if (number == Integer.MAX_VALUE) {
            sequenceNumber.set(0);
        }
        return number;
    }

    private void registerLifecycleTracker() {
        // Guarded so that calling init again does not register a second set of lifecycle
        // callbacks.
        if (lifecycleTracker == null) {
            lifecycleTracker = new ActivityLifecycleTracker();
            ((Application) context).registerActivityLifecycleCallbacks(lifecycleTracker);
        }
    }

    private void loadSequenceNumber() {
        int sequenceNumber = SharedPreferenceUtils.readInt(context, KEY_SEQUENCE_NUMBER, 0);
        this.sequenceNumber = new AtomicInteger(sequenceNumber);
    }

    private void enqueueEvent(AppEvent event) {
        if (status == 0) {
            return;
        }
        // Numbers are assigned only to accepted events, so events dropped while disabled do not
        // consume numbers.
        event.setSequenceNumber(nextSequenceNumber());
        addToQueue(event);
    }

    private void addToQueue(AppEvent event) {
        AppEventQueue.add(event);
        // The debug log masks private data before printing and is built only when debug is
        // enabled.
        if (Logger.getInstance().isDebugEnabled()) {
            Logger.getInstance().debug(DataPrivate.maskPrivateData(event.toJson().toString()));
        }
    }

    void enable() {
        status = 1;
        // The tracker exists only after init, so enabling earlier turns on collection without
        // lifecycle tracking.
        if (lifecycleTracker != null) {
            lifecycleTracker.startTracking();
        }
    }

    void disable() {
        status = 0;
        // Stops pending flushes before the queue session is rotated, so nothing is flushed from
        // the discarded session.
        AppEventQueue.cancelFlushTimer();
        clearQueue();

        if (lifecycleTracker != null) {
            lifecycleTracker.stopTracking();
        }
    }

    void clearQueue() {
        AppEventQueue.rotateSession();
    }

    Context getContext() {
        return context;
    }

    void init(Context context) {
        this.context = context.getApplicationContext();
        registerLifecycleTracker();
        loadSequenceNumber();
    }

    void trackEvent(JSONObject json) {
        try {
            enqueueEvent(new AppEvent(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void trackJsonEvent(JSONObject properties) {
        try {
            enqueueEvent(new AppEvent(properties));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void saveSequenceNumber() {
        // Stores the next number to hand out, so loadSequenceNumber resumes without reusing
        // numbers.
        SharedPreferenceUtils.writeInt(context, KEY_SEQUENCE_NUMBER, sequenceNumber.get());
    }

    void uploadEvents(List<AppEvent> events, IUploadAppEventCallback callback) {
        // Copies the incoming list, so every manager receives the same snapshot even if the
        // caller's list changes.
        ArrayList<AppEvent> uploadEvents = new ArrayList<>(events);

        if (status == 1 && !networkManagers.isEmpty()) {
            for (IStatisticsNetworkManager networkManager : networkManagers) {
                // Each manager gets the same callback, so the callback can fire once per manager.
                networkManager.uploadAppEvents(uploadEvents, callback);
            }
        } else {
            // While disabled or with no managers, the batch counts as failed.
            if (callback != null) {
                callback.onUploadError();
            }
        }
    }

    public void addNetworkManager(IStatisticsNetworkManager networkManager) {
        if (networkManager != null) {
            networkManagers.add(networkManager);
        }
        checkNetworkManager();
    }

    private MsAnalyticsManager() {}

    private static class MsAnalyticsManagerHolder {
        private static final MsAnalyticsManager INSTANCE = new MsAnalyticsManager();

        static MsAnalyticsManager getInstance() {
            return MsAnalyticsManagerHolder.INSTANCE;
        }
    }
}
