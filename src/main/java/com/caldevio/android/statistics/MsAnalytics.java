/*
 * A static facade through which the host app configures, starts and feeds the statistics library.
 * init must run before initialize, because initialize passes the stored context on to
 * DefaultStatisticsManager.init. Tracked JSON events go through MsAnalyticsManager, which drops
 * them unless it is enabled. Metrics and error logs go straight to MsLogManager without that
 * check. The deprecated page hooks forward to AutoTrackHelper.
 */
package com.caldevio.android.statistics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.caldevio.android.statistics.infrastructure.StatisticsConfig;
import com.caldevio.android.statistics.models.ActivityHistoryRecordState;
import com.caldevio.android.statistics.models.AppErrorLog;
import com.caldevio.android.statistics.models.AppMetricsLog;
import com.caldevio.android.statistics.models.LogType;
import com.caldevio.android.statistics.models.PageEventType;
import com.caldevio.android.statistics.net.IStatisticsNetworkManager;
import com.caldevio.android.statistics.net.StatisticsRetrofitApiHelper;
import com.caldevio.android.statistics.utils.Logger;
import com.caldevio.android.statistics.utils.Utility;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**
 * <p>
 * Class Description: 事件上报和追踪的对外类，事件上报的所有方法都集合到此类。
 */
public class MsAnalytics {
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    /**
     * A shared singleton, so every static method here acts on the same manager state.
     */
    private static MsAnalyticsManager manager = MsAnalyticsManager.getInstance();

    /**
     * Enables event collection and begins sample polling. DefaultStatisticsManager also calls this
     * after each sampled response, and the timer ignores those repeats.
     */
    public static void start() {
        manager.enable();
        DefaultStatisticsManager.getInstance().start();
    }


    /**
     * Only schedules a flush of the event queue; it does not upload synchronously.
     */
    public static void flush() {
        AppEventQueue.scheduleFlush();
    }

    public static void recordActivityState(ActivityHistoryRecordState state) {
        ActivityHistoryHelper.getInstance().setRecordState(state);
    }

    /**
     * @param client : 统计接口请求使用的 OkHttpClient
     */
    public static void initialize(OkHttpClient client) {
        // Each required config value is checked before any networking is set up.
        Utility.checkNotEmpty(StatisticsConfig.baseUrl, "请配置域名");
        Utility.checkNotEmpty(StatisticsConfig.appVersion, "请配置获取配置参数的接口地址");
        Utility.checkNotEmpty(StatisticsConfig.appId, "请配置上传数据的接口地址");
        Utility.checkNotEmpty(StatisticsConfig.country, "请配置Country参数");

        // The client must be set before init, so the API helper fetched in init uses this client.
        StatisticsRetrofitApiHelper.getInstance().setOkHttpClient(client);
        // Uses the context stored by init; if init has not run first, this call has no context to
        // pass on.
        DefaultStatisticsManager.getInstance().init(context);
    }

    /**
     * Sets the event queue's flush interval. The sample response also drives it with server
     * values.
     */
    public static void setIntervalSeconds(int seconds) {
        AppEventQueue.setFlushInterval(seconds);
    }

    public static void setThreshold(int threshold) {
        AppEventQueue.setEventThreshold(threshold);
    }

    public static void setDebugMode(boolean debugMode) {
        Logger.getInstance().setDebugEnabled(debugMode);
    }

    @Deprecated
    public static void setNetworkManager(IStatisticsNetworkManager networkManager) {
        manager.addNetworkManager(networkManager);
    }

    public static void addNetworkManager(IStatisticsNetworkManager networkManager) {
        manager.addNetworkManager(networkManager);
    }

    /**
     * Keeps the raw context for initialize and lets the manager register lifecycle tracking.
     */
    public static void init(Context context) {
        MsAnalytics.context = context;
        manager.init(context);
    }

    /**
     * Takes the same path as trackEvent; both wrap the JSON object in an AppEvent and enqueue it.
     */
    @Deprecated
    public static void onEventAutoTrack(JSONObject jsonObject) {
        manager.trackEvent(jsonObject);
    }

    public static void trackEvent(JSONObject jsonObject) {
        manager.trackJsonEvent(jsonObject);
    }

    /**
     * Sent immediately as an INFO-level log, bypassing the event queue and the enabled status.
     */
    public static void logMetrics(AppMetricsLog metricsLog) {
        MsLogManager.log(LogType.INFO, metricsLog);
    }

    public static void logError(AppErrorLog errorLog) {
        MsLogManager.log(LogType.ERROR, errorLog);
    }


    /**
     * Deprecated page hooks; MsTrackDataUtils offers the create/destroy and fragment variants.
     */
    @Deprecated
    public static void onPause(Activity activity) {
        AutoTrackHelper.trackPage(activity, PageEventType.ON_PAUSE);
    }

    @Deprecated
    public static void onPauseWithStatus(Activity activity, String status) {
        AutoTrackHelper.trackPage(activity, PageEventType.ON_PAUSE, status);
    }

    @Deprecated
    public static void onResume(Activity activity) {
        AutoTrackHelper.trackPage(activity, PageEventType.ON_RESUME);
    }

    @Deprecated
    public static void onResumeWithStatus(Activity activity, String status) {
        AutoTrackHelper.trackPage(activity, PageEventType.ON_RESUME, status);
    }

}
