package com.lanvano.idnbaselib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Pair;
import android.webkit.WebResourceResponse;

import androidx.annotation.Nullable;

import com.caldevio.android.statistics.autotrack.DataPrivate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 通用工具：从 Context 取 Activity、应用是否安装、打开系统设置、WebView 的 HTTP 错误、读取 raw 资源。
 */
public class GeneralUtil {

    /**
     * The Activity a context wraps, or null (an application context has none).
     */
    @Nullable
    public static Activity getActivity(@Nullable Context context) {
        return DataPrivate.getActivityFromContext(context);
    }

    /**
     * False when the context belongs to an activity that is finishing or destroyed.
     */
    public static boolean canLoadImage(Context context) {
        Activity activity = getActivity(context);
        return activity == null || !(activity.isFinishing() || activity.isDestroyed());
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The app's own page in the system settings, where a denied permission can be granted.
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        startSettings(context, intent);
    }

    public static void openNotificationSettings(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        startSettings(context, intent);
    }

    private static void startSettings(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Status code and reason of a WebView HTTP error; a missing response gives -2 and "".
     */
    public static Pair<Integer, String> parseHttpError(@Nullable WebResourceResponse errorResponse) {
        if (errorResponse == null) {
            return new Pair<>(-2, "");
        }
        String reason = errorResponse.getReasonPhrase();
        return new Pair<>(errorResponse.getStatusCode(), reason == null ? "" : reason);
    }

    /**
     * The bytes of res/raw/{name}, or null when there is no such resource or it can't be read.
     */
    @Nullable
    public static byte[] readRawResource(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        if (id == 0) {
            return null;
        }
        try (InputStream in = context.getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            DevUtil.throwIfDebug(e);
            return null;
        }
    }
}
