package com.telriren;

import com.telriren.mobrisk.TDDeviceInfo;

/**
 * Keeps the device info the engine reported last.
 */
public final class DeviceInfoHolder {
    public static volatile TDDeviceInfo latest;

    public DeviceInfoHolder(TDDeviceInfo info) {
        latest = info;
    }
}
