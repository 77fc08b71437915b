/*
 * Takes JavaScript error reports from page scripts through the annotated track method and passes
 * message, line, column and level unchanged to the ECWebViewProxyCore given at construction.
 */
package com.lanvano.idnbaselib.webview;

import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.lanvano.idnbaselib.webview.performance.ECWebViewProxyCore;

@Keep
public class JsCrashReceiveInterface {

    private final ECWebViewProxyCore ecWebPerformance;

    public JsCrashReceiveInterface(ECWebViewProxyCore ecWebPerformance) {
        this.ecWebPerformance = ecWebPerformance;
    }

    @JavascriptInterface
    public void track(String errorMessage, String line, int column, int errorLevel) {
        ecWebPerformance.onJsError(errorMessage, line, column, errorLevel);
    }
}
