package com.telriren;

/**
 * Returns the same string on every get, including null if constructed with null.
 */
public final class StringValueSupplier implements ValueProvider {
    public final String value;

    public StringValueSupplier(String value) {
        this.value = value;
    }

    @Override
    public final Object get() {
        return this.value;
    }
}
