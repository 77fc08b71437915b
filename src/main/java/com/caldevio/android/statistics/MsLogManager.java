/*
 * Sends log records to the log-upload endpoint right away, without going through the event queue.
 * Each call builds a map with the level name and the list of records, then posts it on an io
 * thread. The result and any error are discarded.
 */
package com.caldevio.android.statistics;

import android.annotation.SuppressLint;

import com.caldevio.android.statistics.infrastructure.StatisticsConfig;
import com.caldevio.android.statistics.models.AppRawLog;
import com.caldevio.android.statistics.models.LogType;
import com.caldevio.android.statistics.net.StatisticsRetrofitApiHelper;

import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class MsLogManager {
    /**
     * Wraps the single record in a one-element list, so single logs and batches share one request
     * shape.
     */
    public static <T extends AppRawLog> void log(LogType logType, T log) {
        List<T> requestList = new ArrayList<>();
        requestList.add(log);
        logBatch(logType, requestList);
    }

    public static <T extends AppRawLog> void logBatch(LogType logType, List<T> batchRequestList) {
        //构造参数
        HashMap<String, Object> params = new HashMap<>();
        // The enum constant's name is sent as the level, for example "ERROR" for LogType.ERROR.
        params.put("level", logType.name());
        params.put("logs", batchRequestList);
        //上传日志
        uploadData(params);
    }

    /**
     * The returned Disposable is intentionally not kept, since the request is fire-and-forget;
     * this annotation silences the lint warning.
     */
    @SuppressLint("CheckResult")
    private static void uploadData(HashMap<String, Object> params) {
        StatisticsRetrofitApiHelper.getInstance().getApi().uploadLogs(StatisticsConfig.country,
            StatisticsConfig.getUserToken(),
            params)
                                   .subscribeOn(Schedulers.io())
                                   .observeOn(Schedulers.io())
                                   .subscribe(Functions.emptyConsumer(),
                                       Functions.emptyConsumer());
    }
}
