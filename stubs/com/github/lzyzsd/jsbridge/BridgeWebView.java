/*
 * Stand-in for the JsBridge library's BridgeWebView (com.github.lzyzsd.jsbridge, not served): not the real
 * library. A WebView that carries named calls both ways between the page and native handlers.
 *
 * Page to native: the page script batches messages into one navigation to "yy://return/<encoded JSON array>",
 * which BridgeWebViewClient catches and hands to handleMessages. Native to page: each message is evaluated as
 * WebViewJavascriptBridge._handleMessageFromNative(json) once the page script is in place; until then it waits.
 * A message is {handlerName, data, callbackId} for a call and {responseId, responseData} for a reply.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

    static final String SCHEME = "yy://";
    static final String RETURN_PREFIX = SCHEME + "return/";

    /** The page side: window.WebViewJavascriptBridge with registerHandler and callHandler. */
    static final String PAGE_SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},queue=[],seq=0,timer=null;"
            + "var frame=document.createElement('iframe');frame.style.display='none';"
            + "document.documentElement.appendChild(frame);"
            + "function flush(){timer=null;if(!queue.length){return;}var q=queue;queue=[];"
            + "frame.src='" + RETURN_PREFIX + "'+encodeURIComponent(JSON.stringify(q));}"
            + "function send(m){queue.push(m);if(!timer){timer=setTimeout(flush,0);}}"
            + "function text(d){return d===undefined||d===null?'':(typeof d==='string'?d:JSON.stringify(d));}"
            + "var bridge={"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "callHandler:function(name,data,cb){var m={handlerName:name,data:text(data)};"
            + "if(typeof cb==='function'){m.callbackId='js_'+(++seq);callbacks[m.callbackId]=cb;}send(m);},"
            + "_handleMessageFromNative:function(json){var m=JSON.parse(json);"
            + "if(m.responseId){var cb=callbacks[m.responseId];delete callbacks[m.responseId];"
            + "if(cb){cb(m.responseData);}return;}"
            + "var reply=function(d){if(m.callbackId){send({responseId:m.callbackId,responseData:text(d)});}};"
            + "var h=handlers[m.handlerName];if(h){h(m.data,reply);}}"
            + "};"
            + "window.WebViewJavascriptBridge=bridge;"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');e.bridge=bridge;"
            + "document.dispatchEvent(e);"
            + "})();";

    private static final String TAG = "BridgeWebView";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final List<String> pending = new ArrayList<>();
    private boolean pageReady;
    private long callbackSeq;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler == null) {
            handlers.remove(handlerName);
        } else {
            handlers.put(handlerName, handler);
        }
    }

    public void callHandler(String handlerName, String data) {
        callHandler(handlerName, data, null);
    }

    /** Calls the page's handler; its reply comes back to function. */
    public void callHandler(String handlerName, String data, CallBackFunction function) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data == null ? "" : data);
            if (function != null) {
                String callbackId = "java_cb_" + (++callbackSeq);
                callbacks.put(callbackId, function);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            Log.w(TAG, e);
            return;
        }
        dispatch(message.toString());
    }

    /** Handles one batch the page sent: encoded JSON array of calls and replies. */
    void handleMessages(String encoded) {
        JSONArray messages;
        try {
            messages = new JSONArray(Uri.decode(encoded));
        } catch (JSONException e) {
            Log.w(TAG, "bad bridge message: " + encoded, e);
            return;
        }
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            if (message == null) {
                continue;
            }
            String responseId = message.optString("responseId", null);
            if (responseId != null) {
                CallBackFunction function = callbacks.remove(responseId);
                if (function != null) {
                    function.onCallBack(message.optString("responseData", ""));
                }
                continue;
            }
            BridgeHandler handler = handlers.get(message.optString("handlerName"));
            if (handler == null) {
                Log.w(TAG, "no handler for " + message.optString("handlerName"));
                continue;
            }
            String callbackId = message.optString("callbackId", null);
            handler.handler(message.optString("data", ""), responseData -> {
                if (callbackId == null) {
                    return;
                }
                JSONObject reply = new JSONObject();
                try {
                    reply.put("responseId", callbackId);
                    reply.put("responseData", responseData == null ? "" : responseData);
                } catch (JSONException e) {
                    Log.w(TAG, e);
                    return;
                }
                dispatch(reply.toString());
            });
        }
    }

    void onBridgePageStarted() {
        pageReady = false;
    }

    /** Puts the page script in place and sends what waited for it. */
    void onBridgePageFinished() {
        evaluateJavascript(PAGE_SCRIPT, null);
        pageReady = true;
        List<String> waiting = new ArrayList<>(pending);
        pending.clear();
        for (String message : waiting) {
            dispatch(message);
        }
    }

    private void dispatch(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(() -> dispatch(message));
            return;
        }
        if (!pageReady) {
            pending.add(message);
            return;
        }
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(message) + ");", null);
    }
}
