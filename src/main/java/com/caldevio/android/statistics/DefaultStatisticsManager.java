/*
 * Coordinates server-side sampling with event uploading and runs as a lazily created singleton.
 * init keeps the application context and API helper and registers the inner network manager with
 * MsAnalytics. start then schedules a periodic sample-config request on a single-thread scheduler.
 * Each successful response stores the sample id and either starts analytics with the server's
 * interval and threshold or disables it, and a changed poll period replaces the schedule. pause
 * flushes and tears the schedule down, and resume rebuilds it. The inner network manager turns
 * event batches into a JSON body, posts them synchronously, reports failures and signals the
 * callback.
 */
package com.caldevio.android.statistics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.caldevio.android.statistics.infrastructure.StatisticsConfig;
import com.caldevio.android.statistics.models.SampledResponse;
import com.caldevio.android.statistics.models.StatisticsBaseResponse;
import com.caldevio.android.statistics.net.IStatisticsNetworkManager;
import com.caldevio.android.statistics.net.IUploadAppEventCallback;
import com.caldevio.android.statistics.net.StatisticsRetrofitApiHelper;
import com.caldevio.android.statistics.utils.Logger;
import com.caldevio.android.statistics.utils.SharedPreferenceUtils;
import com.caldevio.android.statistics.utils.StatisticsThirdEventReporter;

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

public final class DefaultStatisticsManager {
    /**
     * The scheduled unit of work; it runs on the executor thread at each period.
     */
    private final Runnable sampleRequestTask = () -> requestSampleConfig();
    /**
     * Guards executor and reportTask, which the start, pause and reschedule paths all replace.
     */
    private final Object lock = new Object();
    private final IStatisticsNetworkManager networkManager;
    private StatisticsRetrofitApiHelper retrofitApiHelper;
    private Context context;
    /**
     * Held so that stopReporting can cancel a sample request that is still in flight.
     */
    private Disposable sampleDisposable;
    private ScheduledExecutorService executor;
    private ScheduledFuture reportTask;
    /**
     * Cleared after the first sampled response, so only one immediate flush follows start-up.
     */
    private boolean firstRun = true;

    /**
     * A cache of the persisted sample id; it is loaded lazily and sent with every sample request.
     */
    private String sampleId;

    /**
     * The period of the sample-config poll, in seconds. It defaults to 90, and
     * updateUploadInterval also falls back to 90.
     */
    private int uploadIntervalSeconds = 90;
    private boolean initialized;
    private boolean started;

    private void disposeSampleRequest() {
        if (sampleDisposable != null && !sampleDisposable.isDisposed()) {
            sampleDisposable.dispose();
        }
    }

    private void cancelReportTask() {
        if (reportTask != null) {
            // Interrupts a running poll, whereas rescheduleReport cancels without interrupting.
            reportTask.cancel(true);
            reportTask = null;
        }
    }

    /**
     * The holder class creates the instance on first use, and class initialization makes that
     * thread-safe.
     */
    public static DefaultStatisticsManager getInstance() {
        return StatisticsNetworkManagerHolder.getInstance();
    }

    private HashMap<String, String> buildSampleParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("sampleId", getSampleId());
        return params;
    }

    /**
     * An empty cached value forces a read from preferences. A missing key yields an empty string,
     * which is then re-read on the next call.
     */
    private String getSampleId() {
        if (TextUtils.isEmpty(sampleId)) {
            sampleId = SharedPreferenceUtils.readString(
                context,
                "localStorageKeySampleId",
                "");
        }

        return sampleId;
    }

    /**
     * Runs on an io thread. Re-entering MsAnalytics.start here leaves the timer alone, because
     * reportTask is already set while this poll runs.
     */
    private void handleSampleResponse(SampledResponse response) {
        saveSampleId(response.body.sampleId);
        if (response.body.sampled) {
            // The server's flush interval and threshold are applied before analytics is enabled,
            // so queued events use them at once.
            MsAnalytics.setIntervalSeconds(response.body.intervalSeconds);
            MsAnalytics.setThreshold(response.body.threshold);
            MsAnalytics.start();
            flushFirstRun();
        } else {
            // A response that is not sampled turns event collection off but keeps polling, so a
            // later sampled response can turn it back on.
            MsAnalyticsManager.getInstance().disable();
        }

        // Runs in both branches, so the poll period follows the server whether or not this client
        // is sampled.
        updateUploadInterval(response.body.sampleIntervalSeconds);
    }

    private void saveSampleId(String sampleId) {
        // Writes to preferences only when the id changes, which avoids a disk write on every poll.
        if (TextUtils.isEmpty(this.sampleId) || !this.sampleId.equals(sampleId)) {
            this.sampleId = sampleId;
            SharedPreferenceUtils.writeString(context,
                "localStorageKeySampleId",
                sampleId);
        }
    }

    private void flushFirstRun() {
        if (firstRun) {
            firstRun = false;
            MsAnalytics.flush();
        }
    }

    /**
     * Replaces the running schedule, with the first run at delay 0, so a changed period also
     * triggers an immediate poll. Does nothing before init and start, or while paused. A non-positive time leaves
     * no task scheduled.
     */
    private void rescheduleReport(int time) {
        synchronized (lock) {
            if (!initialized || !started || executor == null || executor.isShutdown()) {
                return;
            }
            if (executor == null || executor.isShutdown() || executor.isTerminated()) {
                executor = Executors.newSingleThreadScheduledExecutor();
            }
            if (reportTask != null) {
                // Passes false, so a request already running completes instead of being
                // interrupted by its own reschedule.
                reportTask.cancel(false);
                reportTask = null;
            }
            if (time > 0) {
                reportTask = executor.scheduleAtFixedRate(sampleRequestTask, 0, time, TimeUnit.SECONDS);
            }
        }
    }

    /**
     * The request is subscribed on io threads and is not awaited, so the executor thread returns
     * at once. Errors are ignored, and the next period simply retries.
     */
    private void requestSampleConfig() {
        if (retrofitApiHelper != null) {
            sampleDisposable = retrofitApiHelper.getApi().getSampleConfig(
                StatisticsConfig.appVersion,
                StatisticsConfig.country,
                StatisticsConfig.getUserToken(),
                buildSampleParams())
                                           .subscribeOn(Schedulers.io())
                                           .observeOn(Schedulers.io())
                                           .subscribe(response -> {
                                                          // A null response, a missing body or a body that is
                                                          // not successful leaves all state unchanged.
                                                          if (response != null && response.body() != null && response.body().isSuccess()) {
                                                              handleSampleResponse(response.body());
                                                          }
                                                      },
                                              throwable -> {
                                              });

        }
    }

    private void shutdownExecutor() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    private void startReportTimer(int time, int intervalSeconds) {
        synchronized (lock) {
            // A non-null reportTask means a schedule is already active, so repeated start or
            // resume calls never stack a second timer.
            if (!initialized || !started || reportTask != null) {
                return;
            }
            // A non-positive interval schedules nothing, and the manager stays idle until the next
            // start or resume.
            if (intervalSeconds > 0) {
                // pause shuts the executor down and nulls it, so it is recreated here on the next
                // start.
                if (executor == null || executor.isShutdown() || executor.isTerminated()) {
                    executor = Executors.newSingleThreadScheduledExecutor();
                }
                reportTask = executor.scheduleAtFixedRate(sampleRequestTask, time, intervalSeconds, TimeUnit.SECONDS);
            }
        }
    }

    /**
     * Order matters: the in-flight request is disposed first, then the task is cancelled, then the
     * executor is shut down and nulled. This way a later startReportTimer sees reportTask as null
     * and builds a new executor.
     */
    private void stopReporting() {
        synchronized (lock) {
            disposeSampleRequest();
            cancelReportTask();
            shutdownExecutor();
        }
    }

    /**
     * Normalizes and applies the server's poll period. For example, a server value of 0 becomes
     * 90, which matches the default and changes nothing. A value of 60 differs from 90, so the
     * schedule is replaced with a 60-second period and an immediate poll. That poll returns 60
     * again, which is now unchanged, so it does not loop.
     */
    private void updateUploadInterval(int interval) {
        if (interval <= 0) {
            interval = 90;
        }

        if (uploadIntervalSeconds != interval) {
            rescheduleReport(interval);
        }

        uploadIntervalSeconds = interval;
    }

    /**
     * Sets started before scheduling, because startReportTimer returns early unless both
     * initialized and started are true.
     */
    void start() {
        started = true;
        startReportTimer(0, uploadIntervalSeconds);
    }

    public void init(@NonNull Context context) {
        // Stores the application context, so this singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
        retrofitApiHelper = StatisticsRetrofitApiHelper.getInstance();
        // Makes this class's uploader one of the targets that MsAnalyticsManager fans event
        // batches out to.
        MsAnalytics.addNetworkManager(networkManager);
        initialized = true;
    }

    /**
     * Only restarts polling if start has happened. A resume before start does nothing.
     */
    void resume() {
        if (started) {
            startReportTimer(0, uploadIntervalSeconds);
        }
    }

    void pause() {
        if (started) {
            // Queues a flush before reporting stops, so collected events still get a chance to
            // upload.
            MsAnalytics.flush();
            stopReporting();
        }
    }

    /**
     * The uploader is an inner class, so it can read this instance's context and API helper.
     */
    private DefaultStatisticsManager() {
        networkManager = new DefaultStatisticsNetworkManager();
    }

    private class DefaultStatisticsNetworkManager implements IStatisticsNetworkManager {
        /**
         * Builds a body of the form {"events":[...]} with one entry per event's toJson. If a
         * JSONException occurs, the events entry is left out.
         */
        private RequestBody buildRequestBody(List<AppEvent> events) {
            JSONObject jsonObject = new JSONObject();
            try {
                JSONArray jsonArray = new JSONArray();
                for (AppEvent event : events) {
                    jsonArray.put(event.toJson());
                }
                jsonObject.put("events", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        }

        /**
         * The wall-clock time of the previous upload call, or -1 before the first one.
         */
        private long lastReportTime = -1;

        /**
         * The first call only records the time. Later calls log the gap, rounded to whole seconds;
         * for example, 89,600 ms gives round(89.6) = 90.
         */
        private void logReportInterval() {
            if (lastReportTime > 0) {
                long currentTime = System.currentTimeMillis();
                int second = Math.round((currentTime - lastReportTime) / 1000f);
                lastReportTime = currentTime;


                HashMap<String, String> map = new HashMap<>();
                map.put(String.valueOf(Build.VERSION.SDK_INT), String.valueOf(second));

                Logger.getInstance().info("埋点轮询间隔为：" + second);
            } else {
                lastReportTime = System.currentTimeMillis();
            }
        }

        /**
         * Separates two failure kinds. If HTTP succeeded but the body is missing or not
         * successful, it reports an api_error. If the HTTP status failed, it reports a
         * network_error with the status code and error body. Both are reported under the same
         * event name.
         */
        private void processUploadError(Response<StatisticsBaseResponse> response) throws IOException {
            if (response.isSuccessful()) {
                String errorMessage;
                if (response.body() == null) {
                    errorMessage = "response is null";
                } else if (response.body().status == null) {
                    errorMessage = "api status is null";
                } else {
                    errorMessage = "code: " + response.body().status.code + ", detail: " + response.body().status.detail;
                }

                HashMap<String, String> params = new HashMap<>();
                params.put("upload_statistics_event_api_error", errorMessage);

                StatisticsThirdEventReporter.reportEventWithParams(context, "upload_statistics_event_error", params);
                Logger.getInstance().error(errorMessage);
            } else {
                // Reading the error body can throw IOException. That exception propagates to
                // uploadAppEvents, which reports it as other_error.
                String errorMessage = response.errorBody() == null ? "" : response.errorBody().string();
                errorMessage = "code: " + response.code() + ", detail: " + errorMessage;

                HashMap<String, String> params = new HashMap<>();
                params.put("upload_statistics_event_network_error", errorMessage);

                StatisticsThirdEventReporter.reportEventWithParams(context, "upload_statistics_event_error", params);
                Logger.getInstance().error(errorMessage);
            }
        }


        /**
         * Blocks the calling thread on the HTTP call. The call counts as a success only when the
         * parsed body reports success; any other outcome, including an IOException, ends in
         * onUploadError.
         */
        @Override
        public void uploadAppEvents(List<AppEvent> events, IUploadAppEventCallback callback) {
            // Runs before the validity check, so even calls with no events update the interval
            // timing.
            logReportInterval();
            if (retrofitApiHelper == null || events == null || events.isEmpty()) {
                return;
            }
            Call<StatisticsBaseResponse> api =
                retrofitApiHelper.getApi()
                                 .uploadEvents(
                                     StatisticsConfig.appId,
                                     StatisticsConfig.country,
                                     StatisticsConfig.getUserToken(),
                                     buildRequestBody(events));
            boolean result = false;
            try {
                Response<StatisticsBaseResponse> response = api.execute();
                if (response.body() != null && response.body().isSuccess()) {
                    result = true;
                } else {
                    processUploadError(response);
                }
            } catch (IOException e) {
                e.printStackTrace();

                HashMap<String, String> params = new HashMap<>();
                params.put("upload_statistics_event_other_error", e.getMessage());

                StatisticsThirdEventReporter.reportEventWithParams(context, "upload_statistics_event_error", params);
                Logger.getInstance().error(e.getMessage());
            }

            // The callback is optional and fires once per call that reaches the request.
            if (callback != null) {
                if (result) {
                    callback.onUploadSuccess();
                } else {
                    callback.onUploadError();
                }
            }
        }
    }

    private static class StatisticsNetworkManagerHolder {
        /**
         * The static instance holds only an application context, which is stored by init.
         */
        @SuppressLint("StaticFieldLeak")
        private static final DefaultStatisticsManager INSTANCE = new DefaultStatisticsManager();

        static DefaultStatisticsManager getInstance() {
            return INSTANCE;
        }
    }
}
