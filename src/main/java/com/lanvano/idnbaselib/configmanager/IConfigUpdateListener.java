/*
 * Callback that Config runs with each applied value, possibly null, before emitting it.
 */
package com.lanvano.idnbaselib.configmanager;

import androidx.annotation.Nullable;

public interface IConfigUpdateListener<T> {
    void onUpdate(@Nullable T config);
}
