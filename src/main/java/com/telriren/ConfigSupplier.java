package com.telriren;

public final class ConfigSupplier implements ValueProvider {

    @Override
    public final Object get() {
        return DeviceProbe.getConfig();
    }

    @Override
    public int[] getFlags() {
        // Uses the shared default flags for value providers.
        return ValueProviderDefaults.getFlags(this);
    }
}
