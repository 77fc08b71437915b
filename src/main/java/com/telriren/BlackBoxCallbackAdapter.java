/*
 * Forwards a device-info result to a risk callback as its black-box string, or "" when the result
 * is null.
 */
package com.telriren;

import com.telriren.mobrisk.TDDeviceInfo;
import com.telriren.mobrisk.TDDeviceInfoCallbackAdapter;
import com.telriren.mobrisk.TDRiskCallback;

public final class BlackBoxCallbackAdapter implements TDDeviceInfoCallbackAdapter {

    public final TDRiskCallback callback;

    public BlackBoxCallbackAdapter(TDRiskCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(TDDeviceInfo deviceInfo) {
        // With no callback, the result is dropped silently.
        if (callback != null) {
            callback.onEvent(deviceInfo == null ? "" : deviceInfo.getBlackBox());
        }
    }
}
