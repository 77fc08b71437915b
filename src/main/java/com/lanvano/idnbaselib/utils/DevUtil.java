/*
 * throwIfDebugWithMsg reports a non-null throwable through CrashReporter. It then adds the message
 * to Sentry as a breadcrumb when the message is non-empty. Nothing here throws or shows a toast.
 */
package com.lanvano.idnbaselib.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lanvano.supertoolkit.customtools.CrashReporter;

import io.sentry.Sentry;

public class DevUtil {

    public static void devToast(@Nullable Throwable e, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Sentry.addBreadcrumb(msg);
        }
    }

    public static void throwIfDebug(@Nullable Throwable e) {
        throwIfDebugWithMsg(e, null);
    }

    public static void throwIfDebugWithMsg(@Nullable Throwable e, String msg) {
        if (e != null) {
            CrashReporter.report(e);
        }
        devToast(e, msg);
    }
}
