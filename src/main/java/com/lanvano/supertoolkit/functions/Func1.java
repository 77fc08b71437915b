package com.lanvano.supertoolkit.functions;

/**
 * A one-argument function.
 */
public interface Func1<T, R> {
    R call(T t);
}
