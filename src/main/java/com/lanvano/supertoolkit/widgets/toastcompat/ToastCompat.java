/*
 * Chooses at construction between a platform toast, when the app's notifications are enabled, and
 * the window-based CustomToast otherwise, then forwards both setters to that delegate. The setters
 * return the delegate's result, so chained calls continue on the delegate rather than on this
 * object.
 */
package com.lanvano.supertoolkit.widgets.toastcompat;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Compat for native Toast class: uses a system toast when notifications are
 * enabled, otherwise falls back to a window-based toast.
 */
public class ToastCompat implements IToast {

    private IToast delegate;

    public ToastCompat(Context context) {
        // Passes null text and a duration of -1: CustomToast turns -1 into 0 ms, while SystemToast
        // passes -1 straight to the Toast.
        this(context, null, -1);
    }

    ToastCompat(Context context, String text, int duration) {
        if (isNotificationEnabled(context)) {
            delegate = SystemToast.makeText(context, text, duration);
        } else {
            delegate = CustomToast.makeText(context, text, duration);
        }
    }

    @Override
    public IToast setDuration(long duration) {
        return delegate.setDuration(duration);
    }

    @Override
    public IToast setGravity(int gravity, int xOffset, int yOffset) {
        return delegate.setGravity(gravity, xOffset, yOffset);
    }

    public static boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat notification = NotificationManagerCompat.from(context);
        return notification.areNotificationsEnabled();
    }
}
