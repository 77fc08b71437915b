package com.telriren;

import android.app.Instrumentation;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class InstrumentationInfo implements ValueProvider {
    @Override
    public final Object get() {
        // Through reflection, reads a field from the object returned by a static no-argument
        // method. The result is the field value's text and its class name joined by a separator.
        try {
            Class<?> activityThreadClass = Class
                    .forName(DeviceProbe.decode("327b7e626972793e3b65742a1b5663696b6b697959486e637071",58));
            Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod(DeviceProbe.decode(
                    "3069787f6874654a5d68626060627252436568" +
                            "7b7a",49), null);
            currentActivityThreadMethod.setAccessible(true);
            // The receiver is null because the method is invoked as static.
            Object currentActivityThread = currentActivityThreadMethod.invoke(null, null);
            Field mInstrumentation = activityThreadClass
                    .getDeclaredField(DeviceProbe.decode("3e2a2913090809160605141b1b13080f",64));
            mInstrumentation.setAccessible(true);
            Instrumentation instrumentation = (Instrumentation) mInstrumentation
                    .get(currentActivityThread);
            return instrumentation.toString() + DeviceProbe.decode("70",43) + instrumentation
                    .getClass().getName();
        } catch (Exception error) {
            // Any failure, including a null field value, returns the exception message, which may
            // itself be null.
            return error.getMessage();
        }
    }

    @Override
    public int[] getFlags() {
        return ValueProviderDefaults.flags(this);
    }

}
