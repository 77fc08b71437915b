/*
 * Turns a raw config string into a value, which may be null.
 */
package com.lanvano.idnbaselib.configmanager;

import androidx.annotation.Nullable;

public interface IDeserializer<T> {
    @Nullable
    T deserializer(String serializedXs);
}
