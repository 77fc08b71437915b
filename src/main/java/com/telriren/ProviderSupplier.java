/*
 * Supplies DeviceProbe.isEnabled() as its value and delegates id lookup to ArrayAccessor.
 */
package com.telriren;

public final class ProviderSupplier implements ValueProvider {
    @Override
    public final Object get() {
        return DeviceProbe.isEnabled();
    }

    @Override
    public int[] getIds() {
        return ArrayAccessor.getValues(this);
    }
}
