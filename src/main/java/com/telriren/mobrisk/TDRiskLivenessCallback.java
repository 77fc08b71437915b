package com.telriren.mobrisk;

/**
 * Result of a liveness check started through the risk engine.
 */
public interface TDRiskLivenessCallback {
    void onSuccess(String result);

    void onError(String code, String message, String detail);
}
