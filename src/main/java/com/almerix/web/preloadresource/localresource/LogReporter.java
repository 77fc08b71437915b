/*
 * Collects the fields of one analytics record and sends it through MsAnalytics as either an error
 * log or a metrics log. Callers get an instance from create, chain putExtra calls, then call
 * report; page and module are fixed at creation while extras accumulate across calls.
 */
package com.almerix.web.preloadresource.localresource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldevio.android.statistics.MsAnalytics;
import com.caldevio.android.statistics.models.AppErrorLog;
import com.caldevio.android.statistics.models.AppMetricsLog;

import java.util.HashMap;

/**
 * Builds one error or metrics record and sends it through MsAnalytics when report() is
 * called.
 */
public final class LogReporter {
    private String errorCode;
    private String errorMessage;
    private final String page;
    private final String module;
    private String metricsType;
    /**
     * Shared by every report call on this instance; putting an existing key again replaces its
     * earlier value.
     */
    private final HashMap<String, Object> extras = new HashMap<>();

    private LogReporter(String page, String module, String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.page = page;
        this.module = module;
    }

    /**
     * Keeps errorCode.code, the enum's string, rather than the enum itself; a null errorCode
     * throws NullPointerException here despite the annotation.
     */
    public static LogReporter create(String page, String module, @NonNull ErrorCode errorCode, @Nullable String errorMessage) {
        return new LogReporter(page, module, errorCode.code, errorMessage);
    }

    public LogReporter putExtra(String key, Object value) {
        extras.put(key, value);
        return this;
    }

    public void report() {
        // A null metricsType selects an error log carrying errorCode and errorMessage; otherwise a
        // metrics log is sent without them. String.valueOf turns a null page into the text "null".
        if (metricsType == null) {
            MsAnalytics.logError(AppErrorLog.create(module, String.valueOf(page), errorCode, errorMessage, extras));
        } else {
            MsAnalytics.logMetrics(AppMetricsLog.create(module, String.valueOf(page), metricsType, extras));
        }
    }

    public enum ErrorCode {
        UNKNOWN("-1"),
        WEB_COMMON("2000"),
        WEB_SSL("2001"),
        WEB_HTTP("2002"),
        WEB_LOCAL_RESOURCE_DOWNLOAD("1000"),
        WEB_LOCAL_RESOURCE_DECOMPRESSION("1001"),
        WEB_LOCAL_RESOURCE_SYNC("1002"),
        WEB_LOCAL_RESOURCE_INTERCEPT("2004");

        public final String code;

        ErrorCode(String code) {
            this.code = code;
        }
    }

    public enum MetricsType {
        DEFAULT("DEFAULT");
        public final String type;

        MetricsType(String type) {
            this.type = type;
        }
    }
}
