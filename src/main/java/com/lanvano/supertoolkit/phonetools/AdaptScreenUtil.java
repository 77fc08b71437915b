/*
 * Rescales a Resources object's DisplayMetrics so that a fixed design width in dp fills the
 * screen, and caps the text scale. adapt derives a new density from the pixel width (or height in
 * landscape) and the design width. It rewrites density, scaledDensity, densityDpi and the
 * configuration's dp sizes, then calls limitScaledDensity, which caps the system font scale at a
 * stored maximum. That method then calls clampDisplayMetrics, which on API 34 and above, when a
 * stored switch allows it, replaces any zero metric with the system value and reports the first
 * such case once. The maximum font scale and the switch are read lazily from shared preferences
 * and cached in static fields.
 */
package com.lanvano.supertoolkit.phonetools;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.lanvano.supertoolkit.customtools.CrashReporter;
import com.lanvano.supertoolkit.resourcetools.ContextProvider;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

/**
 * 屏幕适配工具
 */
public class AdaptScreenUtil {

    /**
     * Font scale last applied by limitScaledDensity; -1 until the first call.
     */
    public static float currentFontScale = -1;

    /**
     * Cached preference switch; null means it has not been read yet, see isFontScaleLimitEnabled.
     */
    public static volatile Boolean fontScaleLimitEnabled;

    /**
     * -1 marks the value as not loaded; once loaded it is at least 0.8.
     */
    private static float maxFontScale = -1;

    private AdaptScreenUtil() {
        throw new UnsupportedOperationException();
    }

    /**
     * Takes the font scale from originDm (scaledDensity / density) and applies it to systemDm's
     * density, capped at the stored maximum. Example: origin 3.3 / 2.75 = 1.2 with maximum 2.0
     * gives systemDm.density * 1.2, while an origin scale of 2.5 gives systemDm.density * 2.0.
     */
    public static void limitScaledDensity(DisplayMetrics originDm, DisplayMetrics systemDm) {
        float maxFont = loadMaxFontScale();
        // This local shadows the static field, so the field is written through the class name
        // below.
        float currentFontScale = originDm.scaledDensity / originDm.density;
        if (currentFontScale > maxFont) {
            systemDm.scaledDensity = systemDm.density * maxFont;
            AdaptScreenUtil.currentFontScale = maxFont;
        } else {
            systemDm.scaledDensity = systemDm.density * currentFontScale;
            AdaptScreenUtil.currentFontScale = currentFontScale;
        }
        clampDisplayMetrics(systemDm);
    }

    /**
     * 配置屏幕适配
     *
     * @param resources    Resource
     * @param designWidth 设计图宽度 (dp)
     * @return 添加过适配尺寸的资源对象
     */
    public static Resources adapt(@NonNull Resources resources, int designWidth) {
        Resources sysRes = Resources.getSystem();
        // The system Resources are shared by the whole process and are returned untouched.
        if (resources == sysRes) return resources;
        int orientation = resources.getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_UNDEFINED) return resources;

        DisplayMetrics sysDm = sysRes.getDisplayMetrics();
        DisplayMetrics currentDm = resources.getDisplayMetrics();
        // Portrait divides the width and landscape the height, so the edge that is the width in
        // portrait maps to designWidth. Example: 1080 px with designWidth 375 gives 2.88.
        float targetDensity = 1.0f * (orientation == Configuration.ORIENTATION_PORTRAIT ?
                currentDm.widthPixels : currentDm.heightPixels) / designWidth;

        // density（屏幕像素密度）是形变参考。双方系统具备相同的 density，设计图就基本不形变。
        currentDm.density = targetDensity;

        // Keeps the user's system font scale on top of the new density, e.g. 3.3 / 2.75 = 1.2
        // gives 2.88 * 1.2 = 3.456.
        float paddleFontScale = sysDm.scaledDensity / sysDm.density;
        currentDm.scaledDensity = targetDensity * paddleFontScale;

        // 160 dpi corresponds to density 1.0; 160 * 2.88 = 460.8 truncates to 460.
        currentDm.densityDpi = (int) (160F * targetDensity);

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            resources.getConfiguration().screenWidthDp = designWidth;
        } else {
            // In landscape the dp width follows from the pixels, e.g. 2340 / 2.88 = 812.5
            // truncates to 812.
            resources.getConfiguration().screenWidthDp = (int) (currentDm.widthPixels / currentDm.density);
        }

        resources.getConfiguration().screenHeightDp = (int) (currentDm.heightPixels / currentDm.density);

        // Re-derives scaledDensity from sysDm with the cap applied, overwriting the value set
        // above.
        limitScaledDensity(sysDm, currentDm);
        return resources;
    }

    /**
     * Uses 2.0 when nothing is stored and raises any value below 0.8 to 0.8, e.g. a stored 0.5
     * becomes 0.8.
     */
    public static void refreshMaxFontScale() {
        maxFontScale = Math.max(SharedPreferenceUtils.
                getFloat(ContextProvider.getAppContext(), "app_config.app_max_font_scale", 2.0f), 0.8f);
    }

    private static float loadMaxFontScale() {
        // -1 can only be present before the first load, since refreshed values are at least 0.8.
        if (maxFontScale == -1) {
            refreshMaxFontScale();
        }
        return maxFontScale;
    }

    /**
     * 已废弃，不做任何处理
     *
     * @param resources Resource
     */
    @Deprecated
    public static void cancelAdapt(@NonNull Resources resources) {
    }

    /**
     * Shared by both resolve helpers, so only the first zero field seen in the process is
     * reported.
     */
    static boolean fallbackWarned;
    /**
     * Returns value when nonzero, otherwise fallback; the first fallback reports an
     * IllegalStateException, with a different message when fallback is zero too. Example: density
     * 0 with system density 2.75 yields 2.75.
     */
    private static float resolveFloatOrFallback(float value, float fallback, String fieldName) {
        if (value != 0) {
            return value;
        } else if (!fallbackWarned){
            fallbackWarned = true;
            if (fallback != 0) {
                CrashReporter.report(new IllegalStateException("AdaptScreenFont " + fieldName + " is zero"));
                return fallback;
            } else {
                CrashReporter.report(new IllegalStateException("AdaptScreenFont " + fieldName + " is zero and fallback is zero"));
                return fallback;
            }
        } else {
            return fallback;
        }
    }

    /**
     * Integer twin of resolveFloatOrFallback, sharing its one-time report flag.
     */
    private static int resolveIntOrFallback(int value, int fallback, String fieldName) {
        if (value != 0) {
            return value;
        } else if (!fallbackWarned){
            fallbackWarned = true;
            if (fallback != 0) {
                CrashReporter.report(new IllegalStateException("AdaptScreenFont " + fieldName + " is zero"));
                return fallback;
            } else {
                CrashReporter.report(new IllegalStateException("AdaptScreenFont " + fieldName + " is zero and fallback is zero"));
                return fallback;
            }
        } else {
            return fallback;
        }
    }

    /**
     * Returns -1 until loadMaxFontScale or refreshMaxFontScale has run.
     */
    public static float getMaxFontScale(){
        return maxFontScale;
    }

    /**
     * 是否开启Android 14以上系统限制字体功能
     */
    public static boolean isFontScaleLimitEnabled(){
        // The preference is read once and cached; it defaults to true when unset.
        if (fontScaleLimitEnabled != null) {
            return fontScaleLimitEnabled;
        } else {
            fontScaleLimitEnabled = SharedPreferenceUtils.getBoolean2(
                    ContextProvider.getAppContext(),
                    "isEnableFontScaleLimitForAndroid14Plus", true);
            return fontScaleLimitEnabled;
        }
    }

    public static void clampDisplayMetrics(DisplayMetrics target) {
        // Does nothing below API 34 or when the switch is off.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE || !isFontScaleLimitEnabled()) {
            return;
        }
        try {
            DisplayMetrics sysMetrics = Resources.getSystem().getDisplayMetrics();
            // Resolves every field into a fresh instance first and copies it onto target with a
            // single setTo call.
            DisplayMetrics fixed = new DisplayMetrics();
            fixed.scaledDensity = resolveFloatOrFallback(target.scaledDensity, sysMetrics.scaledDensity, "scaledDensity");
            fixed.density = resolveFloatOrFallback(target.density, sysMetrics.density, "density");
            fixed.heightPixels = resolveIntOrFallback(target.heightPixels, sysMetrics.heightPixels, "heightPixel");
            fixed.widthPixels = resolveIntOrFallback(target.widthPixels, sysMetrics.widthPixels, "widthPixel");
            fixed.densityDpi = resolveIntOrFallback(target.densityDpi, sysMetrics.densityDpi, "densityDpi");
            fixed.xdpi = resolveFloatOrFallback(target.xdpi, sysMetrics.xdpi, "xdpi");
            fixed.ydpi = resolveFloatOrFallback(target.ydpi, sysMetrics.ydpi, "ydpi");
            target.setTo(fixed);
        } catch (Exception e) {
            // Failures are reported rather than thrown, so adapt still returns its resources.
            CrashReporter.report(e);
        }

    }

}
