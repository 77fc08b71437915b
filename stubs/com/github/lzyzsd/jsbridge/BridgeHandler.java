/*
 * Stand-in for the JsBridge library's BridgeHandler (com.github.lzyzsd.jsbridge, not served): not the real
 * library. A native handler that a page calls by name through BridgeWebView.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    /** Runs on the main thread with the page's data; the reply goes back through function. */
    void handler(String data, CallBackFunction function);
}
