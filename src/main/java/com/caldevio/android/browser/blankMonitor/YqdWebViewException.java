/*
 * A checked exception that carries only a message and adds nothing to Exception.
 */
package com.caldevio.android.browser.blankMonitor;

/**
 * @deprecated use WebViewErrorParams & WebViewPerformanceMonitorInterface#reportError() instead
 */
@Deprecated
public class YqdWebViewException extends Exception {
    public YqdWebViewException(String message) {
        super(message);
    }
}
