/*
 * Storage contract a Config binds to via init and then writes each applied value to.
 */
package com.lanvano.idnbaselib.configmanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ICache<T> {
    void init(@NonNull Config<T> config);

    @Nullable
    T getCache();

    boolean cache(@Nullable T value, boolean waiting);
}
