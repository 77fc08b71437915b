package com.telriren;

import com.telriren.mobrisk.TDDeviceInfo;
import com.telriren.mobrisk.TDDeviceInfoCallbackAdapter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * The handler the engine calls back with its device-info map (the last argument); the map is
 * turned into a TDDeviceInfo for the adapter, or null when it can't be read.
 */
public final class AdapterInvocationHandler implements InvocationHandler {
    public final TDDeviceInfoCallbackAdapter adapter;

    public AdapterInvocationHandler(TDDeviceInfoCallbackAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if (adapter == null || args == null || args.length == 0) {
            return null;
        }
        Object data = args[args.length - 1];
        TDDeviceInfo info = null;
        try {
            if (data instanceof Map) {
                info = TDRiskSdkBridge.toDeviceInfo((Map) data);
                new DeviceInfoHolder(info);
            }
        } catch (RuntimeException e) {
            new ErrorHolder(e);
        }
        adapter.onResult(info);
        return null;
    }
}
