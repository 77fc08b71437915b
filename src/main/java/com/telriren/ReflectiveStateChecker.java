package com.telriren;

import java.lang.reflect.Method;

public final class ReflectiveStateChecker implements ValueProvider {
    @Override
    public final Object get() {
        // Yields 1 only when the reflected method returns the expected string; any lookup or
        // invocation failure leaves 0.
        int result = 0;
        try {
            Class<?> clazz = Class.forName(DeviceProbe.decode("306b6524217a7371756b203a6d6d60766f240b507b626f465a", 41));
            Method method = clazz.getMethod(DeviceProbe.decode("34495a70777a7b584441", 5));
            result = DeviceProbe.decode("3b0b111d000315", 76).equals(method.invoke(clazz)) ? 1 : 0;
        } catch (Exception unused) {
            // ignore
        }
        return result;
    }
}
