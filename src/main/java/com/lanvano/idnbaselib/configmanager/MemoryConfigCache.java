/*
 * Keeps the latest value only in a field, so it does not outlive the instance. cache stores any
 * value, ignores its flag and always reports success, and init just remembers the owning Config.
 */
package com.lanvano.idnbaselib.configmanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MemoryConfigCache<T> implements ICache<T> {

    protected T value;
    private Config<T> config;

    /**
     * config 关联
     *
     * @return config
     */
    public Config<T> getConfig() {
        return config;
    }

    @Override
    public boolean cache(@Nullable T value, boolean asyncSave) {
        this.value = value;
        return true;// сохранить напрямую --- прямое сохранение
    }

    @Override
    public T getCache() {
        return value;
    }

    @Override
    public void init(@NonNull Config<T> config) {
        this.config = config;
    }
}
