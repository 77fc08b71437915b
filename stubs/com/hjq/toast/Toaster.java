/*
 * Stand-in for Toaster (com.hjq.toast, not served): shows plain Android toasts once init has been
 * given the application. Written from the project's callers, not the real library.
 */
package com.hjq.toast;

import android.app.Application;
import android.widget.Toast;

public class Toaster {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static void show(CharSequence text) {
        ToastParams params = new ToastParams();
        params.text = text;
        show(params);
    }

    /**
     * Does nothing before init or for empty text.
     */
    public static void show(ToastParams params) {
        if (application == null || params.text == null || params.text.length() == 0) return;
        Toast.makeText(application, params.text, params.duration).show();
    }
}
