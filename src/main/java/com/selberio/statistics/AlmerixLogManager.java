/*
 * Sends error and metrics logs straight to the log upload API, bypassing the event queue and
 * sampling. A single log is wrapped in a list, the list and the level name go into a request map,
 * and the request is subscribed to right away.
 */
package com.selberio.statistics;

import android.annotation.SuppressLint;

import com.selberio.statistics.infrastructure.StatisticsConfig;
import com.selberio.statistics.models.AppRawLog;
import com.selberio.statistics.models.LogType;
import com.selberio.statistics.net.StatisticsRetrofitApiHelper;

import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class AlmerixLogManager {

    public static <T extends AppRawLog> void logSingle(LogType logType, T log) {
        List<T> logs = new ArrayList<>();
        logs.add(log);
        logBatch(logType, logs);
    }

    public static <T extends AppRawLog> void logBatch(LogType logType, List<T> logs) {
        HashMap<String, Object> params = new HashMap<>();
        // The level is the enum constant's name, so LogType.ERROR is sent as "ERROR".
        params.put("level", logType.name());
        params.put("logs", logs);
        uploadLogs(params);
    }

    @SuppressLint("CheckResult")
    private static void uploadLogs(HashMap<String, Object> params) {
        // Nothing keeps the returned subscription, which is the ignored value the CheckResult
        // suppression covers.
        StatisticsRetrofitApiHelper.getInstance().getApi()
                .uploadLogs(StatisticsConfig.COUNTRY_NAME,
                        StatisticsConfig.domain(), params)
                .a0(Schedulers.c())
                .K(Schedulers.c())
                .W(Functions.a(), Functions.a());
    }
}
