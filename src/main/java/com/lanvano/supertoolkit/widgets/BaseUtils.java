/*
 * Static helpers for views, URIs, formatting, device settings, click debouncing and toasts.
 * Several wrap a call that may throw, send any exception to CrashReporter and return a fallback
 * instead. The three rapid-click checks share one timestamp under the class lock. Every toast
 * helper records the message with ToastMonitor before handing it to Toaster.
 */
package com.lanvano.supertoolkit.widgets;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.R;
import androidx.core.content.ContextCompat;

import com.hjq.toast.ToastParams;
import com.hjq.toast.Toaster;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.CrashReporter;
import com.lanvano.supertoolkit.resourcetools.ContextProvider;
import com.lanvano.supertoolkit.widgets.toastcompat.ToastMonitor;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BaseUtils {
    /**
     * Multiplies by the display density; at density 2.0, 16 dp gives 32 px.
     */
    public static float dpToPx(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Looks up the constant by its exact, case-sensitive name; an unknown or null name makes
     * Enum.valueOf throw, which is reported and answered with defaultValue.
     */
    public static <T extends Enum<T>> T enumValueOrDefault(Class<T> enumClass, String s,
                                                           T defaultValue) {
        try {
            return Enum.valueOf(enumClass, s);
        } catch (Exception e) {
            CrashReporter.reportException(e);
            return defaultValue;
        }
    }

    public static boolean isSameUri(String left, String right) {
        if (TextUtils.equals(left, right)) return true;
        // An empty side that was not equal to the other cannot match.
        if (TextUtils.isEmpty(left) || TextUtils.isEmpty(right)) return false;
        boolean scheme = false;
        boolean host = false;
        boolean path = false;
        try {
            Uri uri0 = Uri.parse(left);
            Uri uri1 = Uri.parse(right);
            scheme = TextUtils.equals(uri0.getScheme(), uri1.getScheme());

            host = TextUtils.equals(uri0.getHost(), uri1.getHost());

            path = TextUtils.equals(uri0.getPath(), uri1.getPath());
            return scheme && host && path;
        } catch (Exception e) {
            CrashReporter.reportException(e);
            return false;
        }
    }

    /**
     * Copies each entry into jsonObject, replacing any key it already holds; an exception ends the
     * loop and keeps the entries already copied.
     */
    public static void putMapToJson(JSONObject jsonObject, HashMap<String, String> sourceParams) {
        if (CollectionUtils.isEmpty(sourceParams)) return;
        try {
            for (Map.Entry<String, String> entry : sourceParams.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
    }

    /**
     * Resolves actionBarSize through a wrapper that applies the AppCompat light no-action-bar
     * theme and converts it to pixels with the context's display metrics; returns 0 when the
     * attribute does not resolve.
     */
    public static int getActionBarSize(Context context) {
        int actionBarHeight = 0;
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context,
                R.style.Theme_AppCompat_Light_NoActionBar);
        TypedValue tv = new TypedValue();
        if (wrapper.getTheme().resolveAttribute(R.attr.actionBarSize,
                tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
                    context.getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    /**
     * A null number is formatted as 0, so pattern "0.00" gives "0.00"; otherwise 3.14159 gives
     * "3.14" in a locale that uses a dot.
     */
    public static String formatNumber(Object number, String pattern) {
        DecimalFormat df = new DecimalFormat(pattern);
        if (null == number) {
            return df.format(0L);
        }
        return df.format(number);
    }

    /**
     * Returns the music-stream volume as (current, max); a null context falls back to the app
     * context, and a missing service or any exception yields (0, 0) without reporting.
     */
    public static Pair<Integer, Integer> getVolumeInfo(Context context) {
        if (null == context) context = ContextProvider.getAppContext();
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (null == audioManager) return new Pair<>(0, 0);
            int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            return new Pair<>(current, max);
        } catch (Exception e) {
            return new Pair<>(0, 0);
        }
    }

    /**
     * Computes scaledDensity / density rounded half-up to two decimals, e.g. 3.45 / 3.0 gives
     * 1.15; null Resources or metrics return 0.
     */
    public static float getFontScale(Resources resources) {
        if (null == resources
                || null == resources.getDisplayMetrics()) {
            return 0F;
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        try {
            BigDecimal decimal = BigDecimal.valueOf(metrics.scaledDensity / metrics.density);
            decimal = decimal.setScale(2, RoundingMode.HALF_UP);
            return decimal.floatValue();
        } catch (Exception e) {
            // A zero density makes the quotient infinite or NaN, which BigDecimal.valueOf rejects,
            // so the configuration's fontScale is used instead.
            CrashReporter.reportException(e);
            return resources.getConfiguration().fontScale;
        }
    }

    public static String getUriPath(String uri) {
        String ret = uri;
        if (TextUtils.isEmpty(uri)) return ret;
        try {
            ret = Uri.parse(uri).getPath();
        } catch (Exception ignored) {
        }
        return ret;
    }

    /**
     * Time of the last click accepted by any isRapidClick method; because all three share it, a
     * click let through by one also starts the window for the others.
     */
    private static long lastClickTime = 0;

    /**
     * True when called within 200 ms of the last accepted click. A rapid call leaves the timestamp
     * alone, so the window runs from the first click: accepted at t=1000, a call at 1150 is rapid,
     * and one at 1250 is accepted and becomes the new base. A gap of zero or less is not rapid and
     * resets the base.
     */
    public static boolean isRapidClick200() {
        synchronized (BaseUtils.class) {
            long curTime = System.currentTimeMillis();
            long div = curTime - lastClickTime;
            if (div < 200 && div > 0) {
                return true;
            } else {
                lastClickTime = curTime;
            }
            return false;
        }
    }

    /**
     * Same rule as isRapidClick200 with a 500 ms window.
     */
    public static boolean isRapidClick500() {
        synchronized (BaseUtils.class) {
            long curTime = System.currentTimeMillis();
            long div = curTime - lastClickTime;
            if (div < 500 && div > 0) {
                return true;
            } else {
                lastClickTime = curTime;
            }
            return false;
        }
    }

    /**
     * Same rule with a 1000 ms window.
     */
    public static boolean isRapidClick1000() {
        synchronized (BaseUtils.class) {
            long curTime = System.currentTimeMillis();
            long div = curTime - lastClickTime;
            if (div < 1000 && div > 0) {
                return true;
            } else {
                lastClickTime = curTime;
            }
            return false;
        }
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33, so below that this always
     * returns false.
     */
    public static boolean lacksNotificationPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(ContextProvider.getAppContext(),
                Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Replaces each run of digits as one unit, so "a12b3" with "*" becomes "a*b*". des is a regex
     * replacement string, so a dollar sign or backslash in it has special meaning. If replaceAll
     * throws, source is returned unchanged, and a null or empty source gives "".
     */
    public static String replaceDigits(String source, String des) {
        if (TextUtils.isEmpty(source)) return "";
        try {
            source = source.replaceAll("\\d+", des);
        } catch (Exception e) {
        }
        return source;
    }

    /**
     * Records the message at ERROR level, then shows it through Toaster.
     */
    public static void showErrorToastText(Context context, String text) {
        ToastMonitor.getInstance().trackToast(context, ToastMonitor.ToastLevel.ERROR, text);
        Toaster.show(text);
    }

    /**
     * Records at NORMAL level and shows the text with Toast.LENGTH_LONG through a ToastParams.
     */
    public static void showNormalToastWithParams(Context context, String text) {
        ToastMonitor.getInstance().trackToast(context, ToastMonitor.ToastLevel.NORMAL, text);
        ToastParams toastParams = new ToastParams();
        toastParams.text = text;
        toastParams.duration = Toast.LENGTH_LONG;
        Toaster.show(toastParams);
    }

    /**
     * Records at NORMAL level, then shows the text without setting a duration.
     */
    public static void showNormalToast(Context context, String text) {
        ToastMonitor.getInstance().trackToast(context, ToastMonitor.ToastLevel.NORMAL, text);
        Toaster.show(text);
    }

    /**
     * Resolves the string resource through context, so context must not be null here.
     */
    public static void showErrorToast(Context context, @StringRes int id) {
        showErrorToastText(context, context.getString(id));
    }
}
