/*
 * Bundles a Context with the Wi-Fi, connectivity and telephony system services so that
 * DeviceProbe.probeNetwork can be run on demand through the ValueProvider interface, while
 * getValues falls back to ValueProviderDefaults.
 */
package com.telriren;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * 设备信息提供者
 */
public final class DeviceInfoSupplier implements ValueProvider {
    public final Context context;
    public final WifiManager wifiManager;
    public final ConnectivityManager connectivityManager;
    public final TelephonyManager telephonyManager;

    public DeviceInfoSupplier(Context context, WifiManager wifiManager,
                             ConnectivityManager connectivityManager,
                             TelephonyManager telephonyManager) {
        this.context = context;
        this.wifiManager = wifiManager;
        this.connectivityManager = connectivityManager;
        this.telephonyManager = telephonyManager;
    }

    /**
     * 获取设备信息
     */
    @Override
    public final Object get() {
        // The probe runs again on every get call with the services captured at construction;
        // nothing is cached in this class.
        return DeviceProbe.probeNetwork(context, wifiManager, connectivityManager, telephonyManager);
    }

    @Override
    public int[] getValues() {
        return ValueProviderDefaults.defaultValues(this);
    }
}
