/*
 * Checked exception that carries only a message, passed straight to Exception.
 */
package com.lanvano.idnbaselib.webview.performance;

public class YqdWebViewException extends Exception {
    public YqdWebViewException(String message) {
        super(message);
    }
}
