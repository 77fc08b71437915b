/*
 * Wraps a NativeBlankScreenTracer built with the GlobalConfig values current when this monitor is
 * constructed. The tag given at construction is passed as the business identity on each trace, and
 * the tracer starts at most one trace.
 */
package com.lanvano.idnbaselib.webview.performance;

import android.content.Context;
import android.view.View;

public class NativePerformanceMonitor implements NativePerformanceMonitorInterface {

    private final Context context;
    private final String identifyTag;
    private final String tracingName;
    private NativeBlankScreenTracer tracer;

    public NativePerformanceMonitor(Context context, String identifyTag, String tracingName) {
        this.context = context;
        this.identifyTag = identifyTag;
        this.tracingName = tracingName;
        tracer = new NativeBlankScreenTracer();
    }

    @Override
    public void startBlankScreenTrace(View view, String requestUrl, String transactionName) {
        tracer.startMonitoring(view, requestUrl, transactionName, identifyTag);
    }
}
