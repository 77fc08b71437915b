package com.lanvano.idnbaselib.framework.lifecycle;

/**
 * 可惰性创建返回值的接口
 */
public interface LifecycleFunc0<T> {
    /**
     * have no parameters, have a return.
     */
    T call();
}
