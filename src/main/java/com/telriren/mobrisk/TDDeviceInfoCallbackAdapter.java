package com.telriren.mobrisk;

/**
 * Receives the device info the risk engine delivers; null when it could not be read.
 */
public interface TDDeviceInfoCallbackAdapter {
    void onResult(TDDeviceInfo deviceInfo);
}
