package com.telriren;

public final class DeviceStateProvider implements ValueProvider {
    @Override
    public final Object get() {
        // Delegates entirely to DeviceProbe.probe(), so its result or exception passes through
        // unchanged.
        return DeviceProbe.probe();
    }
}
