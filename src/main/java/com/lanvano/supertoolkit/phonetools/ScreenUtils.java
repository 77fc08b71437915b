/*
 * Static helpers for window chrome: system bar colours and flags, status and navigation bar
 * heights, dp/px conversion, searches of the view tree for fitsSystemWindows, and wiring a
 * KeyboardAdapter to a view. The bar heights are held in static caches. The getters fill these
 * caches from system dimension resources, and the inset listeners in applyNavigationBarPadding and
 * applyStatusBarPadding overwrite them with live insets. A cached value above 0 is returned as is
 * and never recomputed.
 */
package com.lanvano.supertoolkit.phonetools;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.R;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.lanvano.supertoolkit.customtools.CrashReporter;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.functions.Func1;
import com.lanvano.supertoolkit.lifecycle.LifecycleObservable;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public class ScreenUtils {


    public static void resetWindow(Window window){
    }

    /**
     * Status bar height in px; 0 means not yet known.
     */
    private static volatile int cachedStatusBarHeight;

    /**
     * Lets content draw behind transparent status and navigation bars with dark navigation icons;
     * on Q and later the system contrast scrim is turned off too. Failures are reported rather
     * than thrown.
     */
    public static void setTransparentSystemBars(Window window){
        try {
            if (window != null) {
                WindowCompat.setDecorFitsSystemWindows(window, false);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setNavigationBarColor(Color.TRANSPARENT);
                WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightNavigationBars(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    window.setStatusBarContrastEnforced(false);
                    window.setNavigationBarContrastEnforced(false);
                }
            }
        }catch (Exception e){
            CrashReporter.report(e);
        }
    }

    /**
     * Hides (true) or shows (false) the status bar for this window.
     */
    public static void setFullScreen(boolean fullScreen, Window window) {
        if (window == null) return;
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Makes the view pad itself by the system bar insets.
     */
    public static void fitSystemWindow(View view) {
        if (view == null) return;
        view.setFitsSystemWindows(true);
        ViewCompat.requestApplyInsets(view);
    }

    /**
     * Adds the status bar height to the existing top padding and sets left, right and bottom
     * padding to 0; each call adds the height again.
     */
    public static void addStatusBarPadding(View view) {
        if (view == null) return;
        int paddingTop = view.getPaddingTop();
        int statusBarHeight = getStatusBarHeight(view.getContext());
        view.setPadding(0,paddingTop+statusBarHeight,0,0);
    }


    /**
     * Hands the same insets to each direct child; an inset listener set on a parent would
     * otherwise keep them from the children.
     */
    public static void dispatchInsetsToChildren(View v,WindowInsetsCompat windowInsetsCompat){
        try {
            if (v instanceof ViewGroup) {
                ViewGroup view = (ViewGroup) v;
                for (int i = 0, count = view.getChildCount(); i < count; i++) {
                    View child = view.getChildAt(i);
                    ViewCompat.dispatchApplyWindowInsets(child, windowInsetsCompat);
                }
            }
        }catch (Exception e){
            CrashReporter.report(e);
        }
    }

    /**
     * Navigation bar height in px; 0 means unknown or no bar.
     */
    private static int cachedNavBarHeight;

    public static int getStatusBarHeight(@NonNull Context context) {
        if (cachedStatusBarHeight > 0) return cachedStatusBarHeight;

        // The resource id is looked up through a themed wrapper, but the size is read from the
        // context's own resources. If resources are null, the method returns 0 and the next call
        // tries again.
        if (context.getResources() != null) {
            ContextThemeWrapper cw = new ContextThemeWrapper(context, R.style.Theme_AppCompat_Light_NoActionBar);
            int resourceId = cw.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                cachedStatusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }

            // Fallback of 24dp, e.g. 63px at density 2.625.
            if (cachedStatusBarHeight == 0) {
                cachedStatusBarHeight = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
            }
        }
        return cachedStatusBarHeight;
    }

    public static int getStatusBarHeightInDp(@NonNull Context context) {
        return pxToDp(getStatusBarHeight(context));
    }

    /**
     * Uses the system display metrics rather than any context, and keeps the fraction.
     */
    public static float dipToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, Resources.getSystem().getDisplayMetrics());
    }

    // 90 means the threshold has not yet been converted from dp to px
    private static int thresholdPx = 90;
    /**
     * Reads the framework flag config_showNavigationBar. On an emulator, the qemu.hw.mainkeys
     * property overrides it: "1" means hardware keys and no bar, "0" forces a bar. Without the
     * flag, a device with no permanent menu key is taken to have a bar.
     */
    @TargetApi(14)
    private static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // emulator property may override the navigation bar setting
            String sNavBarOverride = getEmulatorMainKeys();
            // The literal is on the left, so a null result from getEmulatorMainKeys keeps the
            // framework value.
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else { // fallback
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    /**
     * Calls the hidden SystemProperties.get by reflection; any failure yields null.
     */
    private static String getEmulatorMainKeys() {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method m = c.getDeclaredMethod("get", String.class);
            m.setAccessible(true);
            return (String) m.invoke(null, "qemu.hw.mainkeys");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Truncates toward zero: 30dp at density 2.625 is 78.75, which gives 78.
     */
    public static int dpToPx(int i) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                i, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Same as dpToPx but uses the context's display metrics, which may differ from the system
     * ones.
     */
    public static int dpToPxWithContext(Context context,int i) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                i, context.getResources().getDisplayMetrics());
    }

    /**
     * Walks container and all its descendants. With needOne set it stops at the first match, so
     * the list holds at most one view. A null container gives an empty list.
     */
    private static List<View> findViews(ViewGroup container, Func1<View, Boolean> finder, boolean needOne) {
        List<View> results = new ArrayList<>();

        if (container != null) {
            ArrayDeque<View> deque = new ArrayDeque<>();
            deque.push(container);

            while (!deque.isEmpty()) {
                // push adds at the head and poll takes from the head, so the deque works as a
                // stack: the walk is depth-first and visits the last child first.
                View current = deque.poll();

                if (finder.call(current)) {
                    results.add(current);
                    if (needOne) break;
                }

                if (current instanceof ViewGroup) {
                    ViewGroup currentGroup = (ViewGroup) current;
                    for (int i = 0; i < currentGroup.getChildCount(); i++) {
                        deque.push(currentGroup.getChildAt(i));
                    }
                }
            }
        }

        return results;
    }

    /**
     * Threshold of 30dp in px (60px at density 2), used to ignore bottom insets too small to count
     * as a navigation bar.
     */
    public static int getKeyboardThreshold() {
        if (thresholdPx == 90) {
            thresholdPx = dpToPx(30);
        }
        return thresholdPx;
    }

    /**
     * Returns 0 when there is no bar or no resource; because 0 is not cached, later calls query
     * again.
     */
    public static int getNavigationBarHeight(Context context) {
        if (cachedNavBarHeight > 0) return cachedNavBarHeight;

        if (hasNavBar(context)) {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                cachedNavBarHeight = resources.getDimensionPixelSize(resourceId);
            }
        }
        Logger.getInstance().debug("navigationBarHeight ---------- get " + cachedNavBarHeight);
        return cachedNavBarHeight;
    }

    public static int getActivityScreenHeight(Activity context){
        DisplayMetrics outMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * If the window service lookup or the metrics call throws, it falls back to the resource
     * display metrics.
     */
    public static int getScreenHeight(Context context) {
        try {
            WindowManager windowManager = (WindowManager) context.
                    getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            return outMetrics.heightPixels;
        } catch (Exception e) {
            return context.getResources().getDisplayMetrics().heightPixels;
        }
    }

    public static int getActivityScreenWidth(Activity context){
        DisplayMetrics outMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getScreenWidth(Context context) {
        try {
            WindowManager windowManager = (WindowManager) context.
                    getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            return outMetrics.widthPixels;
        } catch (Exception e) {
            return context.getResources().getDisplayMetrics().widthPixels;
        }
    }

    /**
     * Insets reach only attached views, so the request is deferred until attachment when needed.
     */
    public static void requestApplyInsetsWhenAttached(@NonNull View v) {
        if (ViewCompat.isAttachedToWindow(v)) {
            // We're already attached, just request as normal
            ViewCompat.requestApplyInsets(v);
        } else {
            // We're not attached to the hierarchy, add a listener to
            // request when we are
            v.addOnAttachStateChangeListener(
                    new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(@NonNull View v) {
                            // Removed first so the request happens once, on the first attach.
                            v.removeOnAttachStateChangeListener(this);
                            ViewCompat.requestApplyInsets(v);
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            // no-op
                        }
                    });
        }
    }

    /**
     * The container itself counts as a match.
     */
    public static boolean hasFitSystemWindowsView(ViewGroup container) {
        if (container == null) return false;
        return !findViews(container,
                v -> v != null && v.getFitsSystemWindows(), true).isEmpty();
    }

    /**
     * Runs action once, just before the next draw of view; nothing is registered if view is null
     * or its observer is dead.
     */
    public static void runOnPreDraw(View view, Runnable action) {
        if (view != null && view.getViewTreeObserver().isAlive()) {
            final ViewTreeObserver observer = view.getViewTreeObserver();
            ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener() {
                boolean executed = false;

                @Override
                public boolean onPreDraw() {
                    // Fetched again because the observer captured at registration may no longer be
                    // alive by the time of the draw.
                    ViewTreeObserver current = view.getViewTreeObserver();
                    if (current.isAlive()) {
                        current.removeOnPreDrawListener(this);
                    }
                    // Guard for the case where the listener could not be removed and is called
                    // again. Returning true lets the draw go ahead.
                    if (executed) {
                        return true;
                    }
                    action.run();
                    executed = true;
                    return true;
                }
            };
            observer.addOnPreDrawListener(listener);
        }
    }

    /**
     * Rounds to the nearest dp: 80px at density 3 gives 26.67 + 0.5, which becomes 27.
     */
    public static int pxToDp(float px) {
        // 防止精度丢失
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * Clears the flag on container and every descendant that has it.
     */
    public static void clearFitsSystemWindows(ViewGroup container) {
        List<View> optimisedViews = findViews(container, v -> v != null && v.getFitsSystemWindows(), false);
        for (View v : optimisedViews) v.setFitsSystemWindows(false);
    }

    /**
     * observers is the view that gets resized, and its parent gets the padding. Without an
     * observable the adapter runs at the first pre-draw, when the parent is usually in place;
     * otherwise the observable's runOnActiveEvent receives it.
     */
    public static void viewAdapterForKeyBoard(@Nullable LifecycleObservable target, View observers, View content, boolean adaptNavigation) {
        if (observers == null || content == null) return;
        KeyboardAdapter adapter = new KeyboardAdapter(observers, target, content, adaptNavigation);
        if (target != null){
            target.runOnActiveEvent(adapter);
        }else {
            runOnPreDraw(observers,adapter);
        }
    }

    public static void adaptNavigationBar(View view) {
        applyNavigationBarPadding(view, getKeyboardThreshold());
    }

    @Deprecated
    public static void webviewAdapterForKeyBoard(@Nullable LifecycleObservable target, View observers, View content, boolean adaptNavigation) {
        viewAdapterForKeyBoard(target, observers, content, adaptNavigation);
    }

    /**
     * Installs the view's single inset listener, replacing any earlier one. The listener stores
     * the bottom navigation inset in the shared cache, forwards the insets to the children and
     * returns them unconsumed. Bottom padding is set only when the inset exceeds minHeight; for
     * example, an inset of 48px stays unpadded against a 90px minimum.
     */
    public static void applyNavigationBarPadding(View view,int minHeight) {
        if (view == null) return;
        try {
            ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
                Insets navigationBarInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                cachedNavBarHeight = navigationBarInset.bottom;
                dispatchInsetsToChildren(v,insets);
                Logger.getInstance().debug("navigationBarHeightInset -------------- " + navigationBarInset.bottom + "    " + navigationBarInset.toString());
                // Comparing first skips a redundant setPadding and the relayout it would cause.
                if (cachedNavBarHeight > minHeight && view.getPaddingBottom() != cachedNavBarHeight) {
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), cachedNavBarHeight);
                }
                return insets;
            });
            requestApplyInsetsWhenAttached(view);
        }catch (Exception e){
            CrashReporter.report(e);
        }

    }

    /**
     * Like applyNavigationBarPadding, but sets the top padding to the status bar inset and
     * refreshes both caches. Because the top padding is replaced rather than added to, repeated
     * inset passes do not stack.
     */
    public static void applyStatusBarPadding(View view) {
        if (view == null) return;
        try {
            ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
                dispatchInsetsToChildren(v, insets);
                Insets statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                Insets navBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());

                cachedNavBarHeight = navBarInsets.bottom;
                cachedStatusBarHeight = statusBarInsets.top;

                Logger.getInstance().debug("statusBarInset ----- " + cachedStatusBarHeight);
                // 适配状态栏
                view.setPadding(view.getPaddingLeft(), statusBarInsets.top, view.getPaddingRight(), view.getPaddingBottom());
                return insets;
            });
            requestApplyInsetsWhenAttached(view);
        }catch (Exception e){
            CrashReporter.report(e);
        }

    }

    /**
     * Below M nothing happens. On R and later only the light-status-bar bit is changed, through
     * the mask argument; on M through Q the same bit is set or cleared in the decor view's system
     * UI flags.
     */
    public static void setLightStatusBar(boolean lightStatusBar, Window window) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || window == null) return;

        View decorView = window.getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController wic = window.getInsetsController();
            if (wic != null) {
                wic.setSystemBarsAppearance(
                        lightStatusBar ? WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS : 0,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                );
            }
        } else {
            int flags = decorView.getSystemUiVisibility();
            if (lightStatusBar) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

}
