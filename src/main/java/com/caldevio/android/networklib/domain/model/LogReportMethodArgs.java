/*
 * Immutable bundle passed to LogReportMethod: severity, tag, title, message and an optional
 * throwable. It has no getters, so a receiver sees the contents only through toString, which
 * labels the type as "level".
 */
package com.caldevio.android.networklib.domain.model;

import androidx.annotation.NonNull;

import com.caldevio.android.networklib.domain.constant.NetworkConstant;

public class LogReportMethodArgs {
    private final NetworkConstant.REPORT_TYPE type;
    private final String tag;

    private final String title;
    private final String msg;
    /**
     * May be null; the timeout and empty-DNS reports pass none.
     */
    private final Throwable throwable;

    public LogReportMethodArgs(NetworkConstant.REPORT_TYPE type, String tag, String title, String msg, Throwable throwable) {
        this.type = type;
        this.tag = tag;
        this.title = title;
        this.msg = msg;
        this.throwable = throwable;
    }

    @NonNull
    @Override
    public String toString() {
        return "LogReportMethodArgs{" +
                "level=" + type +
                ", tag='" + tag + '\'' +
                ", title='" + title + '\'' +
                ", msg='" + msg + '\'' +
                ", e=" + throwable +
                '}';
    }
}
