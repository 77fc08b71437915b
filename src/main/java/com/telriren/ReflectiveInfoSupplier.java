package com.telriren;

import android.app.ActivityManager;
import android.content.Context;

public final class ReflectiveInfoSupplier implements ValueProvider {

    public final Context context;
    public final ActivityManager activityManager;

    public ReflectiveInfoSupplier(Context context, ActivityManager activityManager) {
        this.context = context;
        this.activityManager = activityManager;
    }

    @Override
    public final Object get() {
        Context context = this.context;
        ActivityManager am = this.activityManager;
        // The target comes from the registry by an encoded name. A missing target yields "".
        Object target = HandlerRegistry.lookup(SecurityUtils.decode("156c62233a666766677061666a7a7a6661202f6f6a767d666d2a3e7162686a666269657a67673d293e6028283e60762860287676283e7628284e6f7c", 2));
        if (target != null) {
            // The cast throws ClassCastException if the registry holds a different type under that
            // name.
            ReflectiveTarget ref = (SdkMethodFilter) target;
            // Parameter types must match the target method's signature, (Context,
            // ActivityManager). A null result becomes "".
            String result = (String) ref.invoke(SdkMethodFilter.decode("5808", 82), new Class[]{Context.class, ActivityManager.class}, new Object[]{context, am});
            return result == null ? "" : result;
        }
        return "";
    }

    @Override
    public int[] getFlags() {
        return ValueProviderDefaults.getFlags(this);
    }
}
