/*
 * Returns a device serial, choosing once at class load between reading Build.SERIAL directly and,
 * from API 26, an implementation that caches the value in shared preferences. On API 26 to 28 with
 * READ_PHONE_STATE granted, that implementation reads Build.getSerial and stores it once per
 * process. Otherwise, including on API 29 and above, it returns the stored value or an empty
 * string. The no-argument getSerial bypasses the cache and asks the platform directly.
 */
package com.lanvano.supertoolkit.phonetools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

/**
 *  用于获得当前设备的序列号
 */
public class SerialUtil {

    /**
     * Chosen once in the static block and shared by all calls.
     */
    private static SerialUtilBaseImpl impl;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            impl = new SerialUtilApi26Impl();
        } else {
            impl = new SerialUtilBaseImpl();
        }
    }

    public static String getSerial (@NonNull Context context) {
        context = context.getApplicationContext();
        return impl.readSerial(context);
    }

    private static class SerialUtilBaseImpl {
        protected String readSerial(Context context) {
            return Build.SERIAL;
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private static class SerialUtilApi26Impl extends SerialUtilBaseImpl{
        private final String serialPrefKey = "serial";
        /**
         * Per-instance flag; since the single instance lives in impl, the preference is written at
         * most once per process and later reads do not rewrite it.
         */
        private volatile boolean serialSaved = false;
        @Override
        protected String readSerial(Context context) {
        String serial = "";
        // API 28 及以下且有 READ_PHONE_STATE 权限时直接读取并缓存，否则读取缓存
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    serial = Build.getSerial();
                    if (!serialSaved){
                        serialSaved = true;
                        SharedPreferenceUtils.saveString(context, serialPrefKey, serial);
                    }

                    return serial;
                } else {
                    // Without the permission, the serial stored by an earlier permitted call is
                    // used, or an empty string when none was saved.
                    serial = SharedPreferenceUtils.getString2(context, serialPrefKey, "");
                }
            } else {
                // From API 29, only the stored value is returned, or an empty string when none was
                // saved.
                serial = SharedPreferenceUtils.getString2(context, serialPrefKey, "");
            }

            return serial;
        }

    }

    /**
     * 用于获取序列号
     * @return 序列号
     */
    @SuppressWarnings("all")
    @SuppressLint("MissingPermission")
    public static String getSerial () {
        // Any exception from Build.getSerial, such as a SecurityException for a missing
        // permission, yields an empty string; the cached preference is not consulted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                return Build.getSerial();
            } catch (Exception e) {
                return "";
            }
        } else {
            return Build.SERIAL;
        }
    }
}
