package com.lanvano.supertoolkit.customtools;

/**
 * Holds one lazily created instance per holder object.
 */
public class LazyInstanceHolder<T> extends SingletonInstanceHolder<T> {
    public LazyInstanceHolder(Creator<T> creator) {
        super(creator);
    }
}
