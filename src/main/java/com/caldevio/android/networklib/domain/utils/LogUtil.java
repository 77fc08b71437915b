/*
 * Builds the default LogConfig, whose report method writes each LogReportMethodArgs to logcat at
 * info level under the tag "networklib".
 */
package com.caldevio.android.networklib.domain.utils;

import android.util.Log;

import com.caldevio.android.networklib.domain.model.LogConfig;
import com.caldevio.android.networklib.domain.model.LogReportMethod;
import com.caldevio.android.networklib.domain.model.LogReportMethodArgs;

/**
 * Default log configuration that writes reports to logcat.
 */
public class LogUtil {

    public static LogConfig createLogConfig() {
        LogReportMethod method = createLogReportMethod();
        return new LogConfig(method);
    }

    public static LogReportMethod createLogReportMethod() {
        return new LogReportMethod() {
            @Override
            public Void invoke(LogReportMethodArgs args) {
                // Null arguments are ignored; the Void result is always null.
                if (args != null) {
                    Log.i("networklib", args.toString());
                }
                return null;
            }
        };
    }

}
