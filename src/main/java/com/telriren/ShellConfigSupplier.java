/*
 * Supplies a string from the registered ServiceIdentity handler, found through
 * HandlerRegistry.lookup and called reflectively. With no handler it returns one decoded default,
 * and a null reply is replaced by another decoded fallback.
 */
package com.telriren;

public final class ShellConfigSupplier
implements ValueProvider {
    @Override
    public final Object get() {
        Object target;
        Object result = DeviceProbe.decode("0830", 120);
        target = (ServiceIdentity)HandlerRegistry.lookup(DeviceProbe.decode("30666829306c6d6c6d7a6b6c6070706c6b2a2565607c776c6720377c617776773623346a2222346a7c226a227c7c22347c2222446677", 36));
        if (target != null) {
            // The String cast throws if invoke returns another type, and get does not catch it.
            result = (String)((ReflectiveTarget)target).invoke(ServiceIdentity.decode("106a", 16), new Object[0]);
            if (result == null) {
                result = ServiceIdentity.decode("2538", 24);
            }
            target = result;
        } else {
            target = result;
        }
        return target;
    }

    @Override
    public int[] getValues() {
        return ArrayAccessor.getValues(this);
    }
}
