/*
 * Wraps a BridgeWebView so every JS bridge handler registered through it is logged and, when a
 * tracking event name is set, reported both when the page calls it and when it answers.
 * registerHandler installs a lambda that routes each call to dispatchHandlerMessage. That method
 * logs, tracks, then runs the caller's handler with a callback that passes through
 * dispatchCallbackMessage before reaching the page's CallBackFunction. Payload tracking is chosen
 * per handler: when it is off, events still fire but carry null data.
 */
package com.caldevio.android.browser.webview

import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.caldevio.android.browser.FbManager
import com.caldevio.android.browser.utils.FbThirdPartEventUtils
import com.caldevio.android.browser.utils.Logger

class BridgeWebViewProxy(val bridgeWebView: BridgeWebView) {

    /**
     * The shorter form turns payload tracking on.
     */
    fun registerHandler(handlerName: String, handler: BridgeHandler) {
        registerHandler(handlerName, true, handler)
    }

    fun registerHandler(handlerName: String, isTrackData: Boolean, handler: BridgeHandler) {
        bridgeWebView.registerHandler(handlerName) { data, function ->
            dispatchHandlerMessage(handlerName, handler, isTrackData, data, function)
        }
    }

    companion object {

        private fun dispatchHandlerMessage(
            methodName: String, handler: BridgeHandler,
            needTrackData: Boolean, data: String?, function: CallBackFunction
        ) {
            Logger.getInstance().log("method: $methodName\ndata: $data")
            // Skipped when no request event name is configured; the log line above is written
            // either way.
            FbManager.jsBridgeEventName?.let {
                val trackData = if (needTrackData) data else null
                FbThirdPartEventUtils.onMsJSBridgeEvent(
                    it,
                    methodName,
                    trackData
                )
            }
            // The handler's reply is routed through dispatchCallbackMessage; if the handler never
            // replies, the page gets no response and no callback event is sent.
            handler.handler(data) { data ->
                dispatchCallbackMessage(
                    methodName,
                    function,
                    needTrackData,
                    data
                )
            }
        }

        private fun dispatchCallbackMessage(
            methodName: String,
            function: CallBackFunction, needTrackData: Boolean, data: String?
        ) {
            Logger.getInstance().log("method: $methodName\ndata: $data")
            // Uses a separate callback event name, so requests and replies can be told apart.
            FbManager.jsBridgeCallbackEventName?.let {
                val trackData = if (needTrackData) data else null
                FbThirdPartEventUtils.onMsJSBridgeEvent(
                    it,
                    methodName,
                    trackData
                )
            }
            // Forwarded only after logging and tracking, so the event is recorded before the page
            // sees the reply.
            function.onCallBack(data)
        }
    }

}
