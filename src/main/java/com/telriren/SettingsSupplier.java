package com.telriren;

public final class SettingsSupplier implements ValueProvider {
    @Override
    public final Object get() {
        // Calls DeviceProbe.getSettings() afresh on every get(), with no caching.
        return DeviceProbe.getSettings();
    }

    @Override
    public int[] getFlags() {
        return ValueProviderDefaults.getFlags(this);
    }
}
