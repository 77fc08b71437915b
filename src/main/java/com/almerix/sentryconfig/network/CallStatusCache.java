/*
 * Process-wide map from an OkHttp call to the business status code parsed from its response. The
 * interceptor writes to it, and the event listener clears a call's entry when it stops tracking
 * that call.
 */
package com.almerix.sentryconfig.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;

public class CallStatusCache {
    private static CallStatusCache instance;
    private Map<Call, String> statusByCall = new ConcurrentHashMap<>();

    private CallStatusCache() {
    }

    public static synchronized CallStatusCache getInstance() {
        if (instance == null) {
            instance = new CallStatusCache();
        }
        return instance;
    }

    public void recordStatus(Call call, String statusCode) {
        statusByCall.put(call, statusCode);
    }

    public String getStatus(Call call) {
        return statusByCall.get(call);
    }

    /**
     * The null check is needed because ConcurrentHashMap rejects null keys.
     */
    public void removeStatus(Call call) {
        if (call != null) {
            statusByCall.remove(call);
        }
    }
}
