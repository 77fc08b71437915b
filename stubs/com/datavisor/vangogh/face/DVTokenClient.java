/*
 * Stand-in for the DataVisor device-token client (com.datavisor.vangogh, not served); not the real
 * library. It issues no token: initToken answers at once with an empty token and code -1.
 */
package com.datavisor.vangogh.face;

import android.content.Context;

import java.util.Map;

public final class DVTokenClient {
    private static DVTokenClient instance;

    public interface InitResultListener {
        void onResult(String token, int code);
    }

    private DVTokenClient() {
    }

    public static synchronized DVTokenClient getInstance(Context context) {
        if (instance == null) {
            instance = new DVTokenClient();
        }
        return instance;
    }

    public void setDVCustomDomain(String domain) {
    }

    public void initToken(String appId, String secret, Map<String, String> options, InitResultListener listener) {
        if (listener != null) {
            listener.onResult("", -1);
        }
    }
}
