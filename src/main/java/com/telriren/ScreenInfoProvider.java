package com.telriren;

import android.view.WindowManager;

/**
 * Defers the screen query until get() runs, using the WindowManager fixed at construction.
 */
public final class ScreenInfoProvider implements ValueProvider {
    public final WindowManager windowManager;

    public ScreenInfoProvider(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    @Override
    public final Object get() {
        return DeviceProbe.screenInfo(this.windowManager);
    }
}
