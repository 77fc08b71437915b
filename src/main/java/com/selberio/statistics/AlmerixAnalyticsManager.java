/*
 * Singleton core that turns recorded JSON into numbered AppEvent objects, hands them to
 * AppEventQueue and fans uploaded batches out to every registered network manager. init must run
 * first: it keeps the application context, registers the activity lifecycle tracker and loads the
 * persisted sequence counter. Events are dropped while disabled. enable and disable also switch
 * the lifecycle tracker's flushing, and disable cancels the scheduled flush and rotates the
 * queue's session.
 */
package com.selberio.statistics;

import android.app.Application;
import android.content.Context;

import com.selberio.statistics.autotrack.DataPrivate;
import com.selberio.statistics.net.IStatisticsNetworkManager;
import com.selberio.statistics.net.IUploadAppEventCallback;
import com.selberio.statistics.utils.Logger;
import com.selberio.statistics.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

final class AlmerixAnalyticsManager {

    /**
     * 事件序列号
     */
    private AtomicInteger sequenceNumber;

    /**
     * 应用生命周期监测
     */
    private ActivityLifecycleTracker lifecycleTracker;

    /**
     * 应用Context, 由于是Application Context，所以无需处理内存泄漏
     */
    private Context appContext;

    /**
     * 0: 不启用
     * 1: 启用
     */
    private int enabledState = 0;

    /**
     * 网络请求处理器列表
     */
    private final List<IStatisticsNetworkManager> networkManagers = new ArrayList<>();

    /**
     * Throws when no manager is registered, so calling addNetworkManager with null on an empty
     * list fails instead of passing silently.
     */
    private void ensureNetworkManager() {
        if (networkManagers.isEmpty()) {
            throw new RuntimeException("networkManager must not null");
        }
    }

    /**
     * The holder class is loaded, and the instance built, on the first getInstance call.
     */
    private static class AlmerixAnalyticsManagerHolder {
        private static final AlmerixAnalyticsManager shared = new AlmerixAnalyticsManager();
    }

    static AlmerixAnalyticsManager getInstance() {
        return AlmerixAnalyticsManagerHolder.shared;
    }

    private AlmerixAnalyticsManager() {}

    /**
     * 获取下一个序列号，达到最大值后从0重新开始
     */
    private int nextSequenceNumber() {
        // Hands out the current value and advances it; once MAX_VALUE has been handed out the
        // counter is reset, so the following call returns 0.
        int n = sequenceNumber.getAndIncrement();
        if (n == Integer.MAX_VALUE) {
            sequenceNumber.set(0);
        }
        return n;
    }

    private void registerLifecycleTracker() {
        // Registers only once, even if init runs again; the cast needs the stored application
        // context to be an Application.
        if (lifecycleTracker == null) {
            lifecycleTracker = new ActivityLifecycleTracker();
            ((Application) appContext).registerActivityLifecycleCallbacks(lifecycleTracker);
        }
    }

    /**
     * 初始化应用序列号
     */
    private void loadSequenceNumber() {
        // Continues from the value last saved by saveSequenceNumber, or 0 when none was saved;
        // sequenceNumber exists only after this runs, so no event may be enqueued before init.
        int storedSequenceNumber =
                SharedPreferenceUtils.getInt(appContext, "statistics_lib_sequence_number", 0);
        sequenceNumber = new AtomicInteger(storedSequenceNumber);
    }

    /**
     * 初始化FintopiaAnalyticsManager成员变量
     *
     * @param context 应用Context
     */
    void init(Context context) {
        appContext = context.getApplicationContext();
        registerLifecycleTracker();
        loadSequenceNumber();
    }

    void enable() {
        enabledState = 1;
        if (lifecycleTracker != null) {
            lifecycleTracker.enableFlush();
        }
    }

    void disable() {
        // Stops queuing new events first, then cancels the pending scheduled flush and rotates the
        // queue's session before the lifecycle tracker stops flushing.
        enabledState = 0;
        AppEventQueue.cancelScheduledFlush();
        flushQueue();
        if (lifecycleTracker != null) {
            lifecycleTracker.disableFlush();
        }
    }

    Context getContext() {
        return appContext;
    }

    void flushQueue() {
        AppEventQueue.rotateSession();
    }

    public void addNetworkManager(IStatisticsNetworkManager networkManager) {
        if (networkManager != null) {
            networkManagers.add(networkManager);
        }
        ensureNetworkManager();
    }

    /**
     * 上报事件
     */
    void recordEvent(JSONObject recordEvent) {
        // A failure while building the AppEvent is printed and swallowed, so bad input never
        // reaches the caller as an exception.
        try {
            AppEvent event = new AppEvent(recordEvent);
            enqueueIfEnabled(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传所有事件
     */
    void uploadEvents(List<AppEvent> events, IUploadAppEventCallback callback) {
        // 复制一份事件列表再分发
        List<AppEvent> appEvents = new ArrayList<>(events);
        // While disabled or without managers the callback gets a single onFailure; otherwise each
        // manager receives the same copy and the same callback, so the callback can be reached
        // once per manager.
        if (enabledState == 1 && !networkManagers.isEmpty()) {
            for (IStatisticsNetworkManager manager : networkManagers) {
                manager.uploadEvents(appEvents, callback);
            }
        } else {
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    /**
     * 保存序列号SharePreference
     */
    void saveSequenceNumber() {
        // Stores the counter's current value, the next number to hand out, so numbering resumes
        // there after a restart.
        SharedPreferenceUtils.putInt(appContext, "statistics_lib_sequence_number", sequenceNumber.get());
    }

    /**
     * 加入事件队列
     */
    void recordEventNow(JSONObject event) {
        try {
            enqueueIfEnabled(new AppEvent(event));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 标记数据到待上传中
     *
     * @param event 通用事件数据
     */
    private void enqueueIfEnabled(AppEvent event) {
        // Disabled events return before taking a number, so no numbers are used up while disabled.
        if (enabledState == 0) {
            return;
        }
        event.setSequenceNumber(nextSequenceNumber());
        dispatchEvent(event);
    }

    /**
     * 将事件数据加入队列等待上传
     */
    private void dispatchEvent(AppEvent event) {
        // Queued first; the formatted JSON is built only when debug logging is on.
        AppEventQueue.addEvent(event);
        if(Logger.getInstance().isLoggingEnabled()){
            final String logEvent = DataPrivate.formatJson(event.getJsonObject().toString());
            Logger.getInstance().info(logEvent);
        }
    }
}
