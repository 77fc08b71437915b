/*
 * Static entry point to the statistics library, forwarding setup, session control, event recording
 * and log calls to the AlmerixAnalyticsManager singleton, AppEventQueue, DefaultStatisticsManager
 * and AlmerixLogManager. Setup runs as init, then configure, then startSession. configure reads
 * the context that init stored, and startSession only begins sampling once configure has
 * registered DefaultStatisticsManager.
 */
package com.selberio.statistics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.selberio.statistics.infrastructure.StatisticsConfig;
import com.selberio.statistics.models.ActivityHistoryRecordState;
import com.selberio.statistics.models.AppErrorLog;
import com.selberio.statistics.models.AppMetricsLog;
import com.selberio.statistics.models.LogType;
import com.selberio.statistics.models.PageEventType;
import com.selberio.statistics.net.IStatisticsNetworkManager;
import com.selberio.statistics.net.StatisticsRetrofitApiHelper;
import com.selberio.statistics.utils.Logger;
import com.selberio.statistics.utils.Utility;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**
 * 通用业务分析类
 */
public class AlmerixAnalytics {

    /**
     * Holds whatever context init receives; configure passes it to DefaultStatisticsManager.init,
     * which throws if it is still null.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    private static AlmerixAnalyticsManager manager;

    static {
        // 初始化
        manager = AlmerixAnalyticsManager.getInstance();
    }

    public static void init(Context applicationContext) {
        AlmerixAnalytics.appContext = applicationContext;
        manager.init(applicationContext);
    }

    /**
     * Requires a prior init. The StatisticsConfig values are checked first, and the Retrofit
     * helper is set up before DefaultStatisticsManager.init, which registers its upload manager
     * with the shared AlmerixAnalyticsManager.
     */
    public static void configure(OkHttpClient okHttpClient) {
        Utility.checkNotNull(StatisticsConfig.DOMAIN_NAME, "请配置域名");
        Utility.checkNotNull(StatisticsConfig.KEY_API_SAMPLE_POLICY, "请配置获取配置参数的接口地址");
        Utility.checkNotNull(StatisticsConfig.KEY_API_EVENT_TRACKING, "请配置上传数据的接口地址");
        Utility.checkNotNull(StatisticsConfig.COUNTRY_NAME,"请配置Country参数");
        StatisticsRetrofitApiHelper.getInstance().init(okHttpClient);
        DefaultStatisticsManager.getInstance().init(appContext);
    }

    /**
     * Forwards the value to AppEventQueue.setFlushIntervalSeconds; DefaultStatisticsManager calls
     * this with the server's intervalSeconds.
     */
    public static void setQueueSizeLimit(int value) {
        AppEventQueue.setFlushIntervalSeconds(value);
    }

    public static void setDebugLogging(boolean enabled) {
        Logger.getInstance().setLoggingEnabled(enabled);
    }

    /**
     * DefaultStatisticsManager calls this with the server's threshold value.
     */
    public static void setBatchSize(int value) {
        AppEventQueue.setFlushThreshold(value);
    }

    /**
     * 启用埋点并开始采样
     */
    public static void startSession() {
        // Enabling comes first, so events recorded from here on get sequence numbers and are
        // queued; startSampling schedules nothing until configure has run.
        manager.enable();
        DefaultStatisticsManager.getInstance().startSampling();
    }

    public static void flushEvents() {
        AppEventQueue.flushAsync();
    }

    public static void addNetworkManager(IStatisticsNetworkManager networkManager) {
        manager.addNetworkManager(networkManager);
    }

    /**
     * Sent at once as a one-element ERROR batch, outside the event queue and whether or not the
     * session is enabled.
     */
    public static void logError(AppErrorLog log) {
        AlmerixLogManager.logSingle(LogType.ERROR, log);
    }

    public static void logMetrics(AppMetricsLog log) {
        AlmerixLogManager.logSingle(LogType.INFO, log);
    }

    /**
     * 上报事件
     */
    @Deprecated
    public static void recordEvent(JSONObject eventJson) {
        manager.recordEvent(eventJson);
    }

    @Deprecated
    public static void trackPageOnPause(Activity activity) {
        AutoTrackHelper.trackPage(activity, PageEventType.ON_PAUSE);
    }

    @Deprecated
    public static void trackPageOnResume(Activity activity) {
        AutoTrackHelper.trackPage(activity, PageEventType.ON_RESUME);
    }

    /**
     * 记录事件
     */
    public static void recordEventJson(JSONObject eventJson) {
        // Takes the same path as recordEvent: the JSON is wrapped in an AppEvent and queued only
        // while the manager is enabled.
        manager.recordEventNow(eventJson);
    }

    public static void setActivityHistoryState(ActivityHistoryRecordState state) {
        ActivityHistoryHelper.getInstance().setRecordState(state);
    }
}
