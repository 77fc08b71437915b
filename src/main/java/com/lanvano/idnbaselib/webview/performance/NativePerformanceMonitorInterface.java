/*
 * Contract for starting a blank-screen trace of a view.
 */
package com.lanvano.idnbaselib.webview.performance;

import android.view.View;

public interface NativePerformanceMonitorInterface {

    void startBlankScreenTrace(View view, String requestUrl, String transactionName);
}
