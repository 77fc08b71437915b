/*
 * Holds the report method that library code fetches through DomainManager to log errors and info;
 * it is set only in the constructor.
 */
package com.caldevio.android.networklib.domain.model;

import androidx.annotation.NonNull;

public class LogConfig {
    private LogReportMethod reportMethod;

    public LogConfig(@NonNull LogReportMethod reportMethod) {
        this.reportMethod = reportMethod;
    }

    public LogReportMethod getReportMethod() {
        return reportMethod;
    }
}
