/*
 * Supplies a string value that starts as a decoded default. If HandlerRegistry returns a target
 * for a decoded key, a decoded no-argument method is invoked on it, and its result is returned.
 * When that result is null, a second decoded constant is returned instead.
 */
package com.telriren;

public final class TokenSupplier implements ValueProvider {

    @Override
    public final Object get() {
        String s = DeviceProbe.decode("0867", 47);

        ReflectiveTarget target = (ServiceIdentity) HandlerRegistry.lookup(DeviceProbe.decode("305d53120b575657564150575b4b4b5750111e5e5b474c575c1b0c475a4c4d4c0d180f5119190f51471951194747190f4719197f5d4c", 31));

        if (target != null) {
            String value = (String) target.invoke(ServiceIdentity.decode("1051", 45), new Object[0]);
            s = value == null ? ServiceIdentity.decode("2543", 99) : value;
        }
        return s;
    }

    @Override
    public int[] getValues() {
        return ArrayAccessor.getValues(this);
    }
}
