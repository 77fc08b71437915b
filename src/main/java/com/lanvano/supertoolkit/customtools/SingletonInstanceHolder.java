package com.lanvano.supertoolkit.customtools;

/**
 * Creates the instance on the first get() and returns that same instance afterwards, on any
 * thread.
 */
public class SingletonInstanceHolder<T> {
    public interface Creator<T> {
        T create();
    }

    private final Creator<T> creator;
    private volatile T instance;

    public SingletonInstanceHolder(Creator<T> creator) {
        this.creator = creator;
    }

    public T get() {
        T result = instance;
        if (result == null) {
            synchronized (this) {
                result = instance;
                if (result == null) {
                    result = creator.create();
                    instance = result;
                }
            }
        }
        return result;
    }
}
