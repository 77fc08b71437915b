/*
 * Polls a sampling configuration endpoint on a single-thread scheduled executor and applies each
 * successful answer. A sampled response sets the queue parameters, starts the session and flushes
 * once; an unsampled one disables AlmerixAnalyticsManager; either way the polling interval is
 * updated. Polling needs both init and startSampling, pauseSampling tears the executor down and
 * resumeSampling builds a new one. The inner network manager turns event batches into JSON, posts
 * them, reports failures to StatisticsThirdEventReporter and answers the upload callback.
 */
package com.selberio.statistics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.selberio.statistics.infrastructure.StatisticsConfig;
import com.selberio.statistics.models.SampledResponse;
import com.selberio.statistics.models.StatisticsBaseResponse;
import com.selberio.statistics.net.IStatisticsNetworkManager;
import com.selberio.statistics.net.IUploadAppEventCallback;
import com.selberio.statistics.net.StatisticsRetrofitApiHelper;
import com.selberio.statistics.utils.Logger;
import com.selberio.statistics.utils.SharedPreferenceUtils;
import com.selberio.statistics.utils.StatisticsThirdEventReporter;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 用户埋点配置管理类，管理用户行为日志采样、调用API获取后台配置参数、上传埋点日志。
 */
public final class DefaultStatisticsManager {

    public static DefaultStatisticsManager getInstance(){
        return StatisticsNetworkManagerHolder.shared;
    }

    /**
     * 本地配置值
     */
    private int sampleIntervalSeconds = 90;

    /**
     * 网络请求管理类
     */
    private StatisticsRetrofitApiHelper apiHelper;
    /**
     * Each scheduleUpload creates a fresh executor and stopSampling shuts it down; null means
     * polling is stopped.
     */
    private ScheduledExecutorService scheduledExecutor;
    /**
     * Non-null while a poll is scheduled; scheduleUpload checks it, so a second call cannot start
     * a second schedule.
     */
    private ScheduledFuture scheduledFuture;

    private Context context;

    /**
     * 初始化成功
     */
    private boolean initialized;

    /**
     * 采样ID
     */
    private String sampleId;

    /**
     * 采样是否已启动
     */
    private boolean active;

    /**
     * 请求任务
     */
    private Disposable requestDisposable;

    /**
     * 定时获取采样配置任务
     */
    private final Runnable uploadTask = () -> requestSample();

    /**
     * Lets only the first sampled response trigger the extra flush in flushPendingEvents.
     */
    private boolean pendingFlush = true;

    private void cancelDisposable() {
        // Disposes the last config request when its c() check returns false; each requestSample
        // overwrites the field, so only the latest request is tracked.
        if (requestDisposable != null && !requestDisposable.c()) {
            requestDisposable.dispose();
        }
    }

    private void cancelScheduledTask() {
        if (scheduledFuture != null) {
            // Cancelling with true also interrupts a poll in progress, and clearing the field lets
            // scheduleUpload schedule again.
            scheduledFuture.cancel(true);
            scheduledFuture = null;
        }
    }

    /**
     * 定时任务初始化/更新
     */
    private void updateSampleInterval(int updatedInterval) {
        // Non-positive values fall back to 90 seconds. A changed interval restarts polling only
        // while an executor exists: with 90 running and 60 received, polling stops and then runs
        // every 60 seconds after a 60-second delay. While paused the value is only stored, for
        // resumeSampling to use.
        if (updatedInterval <= 0) {
            updatedInterval = 90;
        }
        if (this.sampleIntervalSeconds != updatedInterval && scheduledExecutor != null) {
            stopSampling();
            scheduleUpload(updatedInterval, updatedInterval);
        }
        this.sampleIntervalSeconds = updatedInterval;
    }

    void resumeSampling() {
        // active stays true through pauseSampling, so this restarts polling with an immediate
        // first request.
        if (active) {
            scheduleUpload(0, sampleIntervalSeconds);
        }
    }

    void pauseSampling() {
        // Queued events are flushed before polling stops, and active is left true so
        // resumeSampling can restart.
        if (active) {
            AlmerixAnalytics.flushEvents();
            stopSampling();
        }
    }

    private void stopSampling() {
        // The in-flight request is disposed first, then the future is cancelled, then the executor
        // is shut down and cleared.
        cancelDisposable();
        cancelScheduledTask();
        shutdownExecutor();
    }

    void startSampling() {
        // If init has not run yet, scheduleUpload does nothing and no poll starts until a later
        // resumeSampling.
        active = true;
        scheduleUpload(0, sampleIntervalSeconds);
    }

    private void onSampleResponse(Response<SampledResponse> response) throws Exception {
        // Only a non-null response whose a() value is non-null and reports isSuccess is applied;
        // anything else leaves the settings unchanged.
        if (response != null && response.a() != null && response.a().isSuccess()) {
            applySampleResponse(response.a());
        }
    }

    private static void onSampleError(Throwable throwable) throws Exception {
    }

    private HashMap<String, String> buildSampleParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("sampleId", getSampleId());
        return params;
    }

    private String getSampleId() {
        // The cached id is re-read from preferences whenever it is empty, so an id saved in an
        // earlier run goes out with the first request.
        if (TextUtils.isEmpty(sampleId)) {
            sampleId = SharedPreferenceUtils.getString(context, "localStorageKeySampleId", "");
        }
        return sampleId;
    }

    private void applySampleResponse(@NonNull SampledResponse response) {
        // The id is saved whether or not this device is sampled.
        saveSampleId(response.body.sampleId);
        if (response.body.sampled) {
            AlmerixAnalytics.setQueueSizeLimit(response.body.intervalSeconds);
            AlmerixAnalytics.setBatchSize(response.body.threshold);
            // startSession reaches startSampling, whose scheduleUpload sees the existing future
            // and adds no second schedule.
            AlmerixAnalytics.startSession();
            flushPendingEvents();
        } else {
            // When not sampled, the manager stops queuing, cancels its scheduled flush and rotates
            // the session, while polling goes on so a later response can turn sampling back on.
            AlmerixAnalyticsManager.getInstance().disable();
        }
        // Runs last and may restart polling with the new interval.
        updateSampleInterval(response.body.sampleIntervalSeconds);
    }

    private void saveSampleId(String sampleId) {
        // Writes to preferences only when the id differs from the cached one.
        if (TextUtils.isEmpty(this.sampleId) || !this.sampleId.equals(sampleId)) {
            this.sampleId = sampleId;
            SharedPreferenceUtils.putString(context, "localStorageKeySampleId", sampleId);
        }
    }

    private void flushPendingEvents() {
        if (pendingFlush) {
            pendingFlush = false;
            AlmerixAnalytics.flushEvents();
        }
    }

    private void requestSample() {
        // apiHelper is set by init, so a poll before init sends nothing; the disposable is kept so
        // that stopSampling can cancel the request.
        if (apiHelper != null) {
            requestDisposable = apiHelper.getApi()
                    .getSampleConfig(StatisticsConfig.KEY_API_SAMPLE_POLICY,
                            StatisticsConfig.COUNTRY_NAME,
                            StatisticsConfig.domain(),
                            buildSampleParams())
                    .a0(Schedulers.c())
                    .K(Schedulers.c())
                    .W(sampledResponseResponse -> onSampleResponse(sampledResponseResponse),
                            throwable -> onSampleError(throwable));
        }
    }

    /**
     * 统计网络请求处理类
     */
    private final IStatisticsNetworkManager networkManager;

    private void scheduleUpload(int initialDelay, int executeInterval) {
        // All four conditions must hold: init done, sampling started, no schedule active and a
        // positive interval. With startSampling's arguments and the default interval, the first
        // poll runs at once and then every 90 seconds.
        if (initialized && active && scheduledFuture == null && executeInterval > 0) {
            scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
            scheduledFuture = scheduledExecutor.scheduleAtFixedRate(uploadTask, initialDelay, executeInterval, TimeUnit.SECONDS);
        }
    }

    private void shutdownExecutor() {
        if (scheduledExecutor != null) {
            // shutdownNow interrupts a poll in progress and drops any queued one.
            scheduledExecutor.shutdownNow();
            scheduledExecutor = null;
        }
    }

    private static class StatisticsNetworkManagerHolder {
        /**
         * The holder defers building the singleton until the first getInstance call; the static
         * instance keeps only the application context taken in init.
         */
        @SuppressLint("StaticFieldLeak")
        private static final DefaultStatisticsManager shared = new DefaultStatisticsManager();
    }

    private DefaultStatisticsManager() {
        // One upload manager per singleton, and init registers this same instance.
        networkManager = new DefaultStatisticsNetworkManager();
    }

    /**
     * A null argument throws here. Each call appends networkManager again, and
     * AlmerixAnalyticsManager.uploadEvents sends a batch through every registered entry.
     */
    public void init(@NonNull Context applicationContext) {
        this.context = applicationContext.getApplicationContext();
        this.apiHelper = StatisticsRetrofitApiHelper.getInstance();
        AlmerixAnalytics.addNetworkManager(networkManager);
        // Set last, after registration, so scheduling can only begin once an upload manager is
        // registered.
        this.initialized = true;
    }

    /**
     * An inner class, so it can use the outer apiHelper and context.
     */
    private class DefaultStatisticsNetworkManager implements IStatisticsNetworkManager {

        /**
         * -1 means no upload call has been seen yet.
         */
        private long lastPollTime = -1L;

        private RequestBody buildRequestBody(List<AppEvent> events) {
            JSONObject requestJson = new JSONObject();
            JSONArray dataArray = new JSONArray();
            try {
                // Produces {"events": [...]} with each event's JSON in list order, sent as
                // application/json.
                for (AppEvent event : events) {
                    dataArray.put(event.getJsonObject());
                }
                requestJson.put("events", dataArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return RequestBody.create(MediaType.g("application/json"), requestJson.toString());
        }

        private void reportUploadError(Response<StatisticsBaseResponse> response) throws IOException {
            // Both branches file the same upload_statistics_event_error event with one property
            // and log the detail; the e() check picks the key, upload_statistics_event_api_error
            // or upload_statistics_event_network_error. In the first branch the detail falls back
            // to fixed text when the a() value or its status is null.
            if (response.e()) {
                String eventDetail;
                if (response.a() == null) {
                    eventDetail = "response is null";
                } else if (response.a().status == null) {
                    eventDetail = "api status is null";
                } else {
                    eventDetail = "code: " + response.a().status.code +
                            ", detail: " + response.a().status.detail;
                }
                HashMap<String, String> customProperties = new HashMap<>();
                customProperties.put("upload_statistics_event_api_error", eventDetail);
                StatisticsThirdEventReporter.reportEvent(context, "upload_statistics_event_error", customProperties);
                Logger.getInstance().error(eventDetail);
            } else {
                String eventDetail = "code: " + response.b() +
                        ", detail: " + (response.d() == null ? "" : response.d().v());
                HashMap<String, String> customProperties = new HashMap<>();
                customProperties.put("upload_statistics_event_network_error", eventDetail);
                StatisticsThirdEventReporter.reportEvent(context, "upload_statistics_event_error", customProperties);
                Logger.getInstance().error(eventDetail);
            }
        }

        private void logPollInterval() {
            // The first call only records the time; later calls log the seconds since the previous
            // call, rounded, so 89.6 s logs as 90. It runs before the empty-batch check, so every
            // call is timed, not only actual uploads.
            if (lastPollTime > 0) {
                long now = System.currentTimeMillis();
                int interval = Math.round((now - lastPollTime) / 1000.0f);
                lastPollTime = now;

                HashMap<String, String> customProperties = new HashMap<>();
                customProperties.put(String.valueOf(Build.VERSION.SDK_INT), String.valueOf(interval));

                Logger.getInstance().debug("埋点轮询间隔为：" + interval);
            } else {
                lastPollTime = System.currentTimeMillis();
            }
        }

        @Override
        public void uploadEvents(List<AppEvent> events, IUploadAppEventCallback callback) {
            logPollInterval();
            // With no API helper, or a null or empty batch, nothing is sent and the callback is
            // never called.
            if (apiHelper != null && events != null && !events.isEmpty()) {
                Call<StatisticsBaseResponse> call = apiHelper.getApi().uploadEvents(StatisticsConfig.KEY_API_EVENT_TRACKING,
                        StatisticsConfig.COUNTRY_NAME,
                        StatisticsConfig.domain(),
                        buildRequestBody(events));
                // Stays false unless the a() value is non-null and reports isSuccess; any other
                // response goes to reportUploadError.
                boolean result = false;
                try {
                    Response<StatisticsBaseResponse> response = call.S();
                    if (response.a() != null && response.a().isSuccess()) {
                        result = true;
                    } else {
                        reportUploadError(response);
                    }
                } catch (IOException e) {
                    // An IOException is reported and logged under
                    // upload_statistics_event_other_error and counts as a failure; unchecked
                    // exceptions are not caught here.
                    e.printStackTrace();
                    HashMap<String, String> customProperties = new HashMap<>();
                    customProperties.put("upload_statistics_event_other_error", e.getMessage());
                    StatisticsThirdEventReporter.reportEvent(context, "upload_statistics_event_error", customProperties);
                    Logger.getInstance().error(e.getMessage());
                }
                // Once a request is attempted, the callback gets exactly one of onSuccess or
                // onFailure unless an unchecked exception escapes first.
                if (callback != null) {
                    if (result) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure();
                    }
                }
            }
        }
    }
}
