/*
 * Carries one emission: the source Config, a possibly null value, and whether the value came from
 * a remote fetch. The two-argument constructor marks the value as local.
 */
package com.lanvano.idnbaselib.configmanager;

import androidx.annotation.Nullable;

public class ConfigEvent<T> {
    Config<T> config;

    @Nullable
    T configValue;

    boolean fromRemote;

    public ConfigEvent(Config<T> config, @Nullable T configValue) {
        this.config = config;
        this.configValue = configValue;
        this.fromRemote = false;
    }

    public ConfigEvent(Config<T> config, @Nullable T configValue, boolean fromRemote) {
        this.config = config;
        this.configValue = configValue;
        this.fromRemote = fromRemote;
    }

    public Config<T> getConfig() {
        return config;
    }

    public boolean isFromRemote() {
        return fromRemote;
    }

    @Nullable
    public T getConfigValue() {
        return configValue;
    }
}
