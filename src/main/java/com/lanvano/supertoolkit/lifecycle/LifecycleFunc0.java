/*
 * A no-argument supplier, used to build an upstream Flowable lazily.
 */
package com.lanvano.supertoolkit.lifecycle;

public interface LifecycleFunc0<T>{
    T call();
}
