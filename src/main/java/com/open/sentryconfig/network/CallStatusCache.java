/*
 * Keeps a process-wide map from an OkHttp Call to the business status code string read from its
 * response. GainResponseInterceptor writes entries and the network event listener removes them
 * when the call finishes.
 */
package com.open.sentryconfig.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;

public class CallStatusCache {
    private static CallStatusCache instance;
    private Map<okhttp3.Call, String> statusMap;

    private CallStatusCache() {
        this.statusMap = new ConcurrentHashMap<>();
    }

    /**
     * Created on first use. The method is synchronized so that concurrent first callers share a
     * single instance.
     */
    public static synchronized CallStatusCache getInstance() {
        if (instance == null) {
            instance = new CallStatusCache();
        }
        return instance;
    }

    public void putStatus(Call call, String statusCode) {
        statusMap.put(call, statusCode);
    }

    public String getStatus(okhttp3.Call call) {
        return statusMap.get(call);
    }

    /**
     * A null call is ignored, since a ConcurrentHashMap rejects null keys.
     */
    public void removeStatus(okhttp3.Call call) {
        if (call != null) {
            statusMap.remove(call);
        }
    }
}
