/*
 * A one-argument callback with no result, for library use only.
 */
package com.open.sentryconfig;

import androidx.annotation.RestrictTo;

/**
 * 接收一个值的回调
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface Action<T> {
    void execute(T t);
}
