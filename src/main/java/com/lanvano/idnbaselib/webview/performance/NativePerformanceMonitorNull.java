/*
 * Monitor used when tracing is off; every trace request is ignored.
 */
package com.lanvano.idnbaselib.webview.performance;

import android.view.View;

public class NativePerformanceMonitorNull implements NativePerformanceMonitorInterface {

    @Override
    public void startBlankScreenTrace(View view, String requestUrl, String transactionName) {

    }

}
