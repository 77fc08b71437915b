package com.lanvedor.otp.android.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

/**
 * Utilities to enable or disable components within the app's own package
 */
public class WhatsAppOtpUtils {
    /**
     * Enable or disable a component.
     *
     * @param context - android application context
     * @param cls - The class you would like to enable or disable within your package
     * @param newState - The new enabled state for the component.
     */
    private static void changeComponentState(@NonNull Context context, @NonNull Class<?> cls, int newState) {
        // The ComponentName uses the context's own package, so only components of this app can be
        // toggled.
        PackageManager pm = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, cls);
        // DONT_KILL_APP keeps the process running after the change. The new state persists until
        // changed again, also across restarts.
        pm.setComponentEnabledSetting(componentName, newState, PackageManager.DONT_KILL_APP);
    }

    /**
     * Disables a component
     * @param context - android application context
     * @param cls - The class you would like to disable within your package
     */
    public void disableComponent(@NonNull Context context, @NonNull Class<?> cls) {
        // An instance method over a static helper; the class holds no state.
        changeComponentState(context, cls, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
    }

    /**
     * Enables a component
     * @param context - android application context
     * @param cls - The class you would like to enable within your package
     */
    public void enableComponent(@NonNull Context context, @NonNull Class<?> cls) {
        changeComponentState(context, cls, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
    }
}
