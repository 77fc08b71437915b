/*
 * Collects one analytics record and sends it with report. The record is either an error log with a
 * code and message or a metrics log with a category, plus free-form extras. Which kind is sent
 * depends only on whether category was set: createInfoLog sets it, while createErrorLog leaves it
 * null.
 */
package com.lanvano.idnbaselib.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldevio.android.statistics.MsAnalytics;
import com.caldevio.android.statistics.models.AppErrorLog;
import com.caldevio.android.statistics.models.AppMetricsLog;

import java.util.HashMap;

/**
 * @desc 日志上报类
 */
public final class LogReporter {

    private String category;
    private String errorCode;
    private String errorMessage;
    /**
     * Extras are used by both log kinds; a repeated key keeps the last value added.
     */
    private final HashMap<String, Object> extras = new HashMap<>();

    /**
     * metrics 日志的类型，用于区分埋点类型，默认值是 default
     */
    public enum MetricsType {
        DEFAULT("DEFAULT");
        public final String type;

        MetricsType(String type) {
            this.type = type;
        }
    }

    /**
     * 错误码
     */
    public enum ErrorCode {
        /**
         * Codes are sent as strings, e.g. WEB_SSL reports "2001".
         */
        UNKNOWN("-1"),
        WEB_COMMON("2000"),
        WEB_SSL("2001"),
        WEB_HTTP("2002");
        public final String code;

        ErrorCode(String code) {
            this.code = code;
        }
    }

    private LogReporter(String category) {
        this.category = category;
    }

    /**
     * Leaves category null, which marks this reporter as an error log in report.
     */
    private LogReporter(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * 初始化一个错误日志模型
     *
     * @param errorCode    错误码
     * @param errorMessage 错误信息
     */
    public static LogReporter createErrorLog(@NonNull ErrorCode errorCode, @Nullable String errorMessage) {
        return new LogReporter(errorCode.code, errorMessage);
    }

    /**
     * 初始化一个 metrics 日志模型
     *
     * @param metricsType metrics 统计类型
     */
    public static LogReporter createInfoLog(@NonNull MetricsType metricsType) {
        return new LogReporter(metricsType.type);
    }

    /**
     * 附加参数信息保存
     *
     * @param extraKey   键名
     * @param extraValue 键值
     */
    public LogReporter addExtra(String extraKey, Object extraValue) {
        // Returns this so extras can be chained before report.
        extras.put(extraKey, extraValue);
        return this;
    }

    public void report(String eventId, String sessionId) {
        // An error reporter sends errorCode and errorMessage, which may be null; a metrics
        // reporter sends only its category and the extras.
        if (category == null) {
            MsAnalytics.logError(AppErrorLog.create(
                    eventId,
                    sessionId,
                    errorCode,
                    errorMessage,
                    extras));
        } else {
            MsAnalytics.logMetrics(AppMetricsLog.create(
                    eventId,
                    sessionId,
                    category,
                    extras));
        }
    }

}
