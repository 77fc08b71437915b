/*
 * Wraps an existing Window and sends each call it overrides to that wrapped window, so code
 * holding this object reads and changes the wrapped window's state. The wrapped window is kept in
 * one final field, set once by the constructor, and every forwarding method uses it. Many methods
 * first compare Build.VERSION.SDK_INT with the API level the call needs; on older releases they
 * skip the call, or return a fixed fallback such as 0, false, null or a new empty list.
 * getDecorView adds its own logic for threads other than the main thread: it reports the call to
 * Sentry, polls for an existing decor, and if none appears, waits while the main thread creates
 * it.
 */
package com.lanvano.idnbaselib.framework;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.session.MediaController;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.transition.Scene;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.AttachedSurfaceControl;
import android.view.InputEvent;
import android.view.InputQueue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScrollCaptureCallback;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.window.OnBackInvokedDispatcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvano.idnbaselib.utils.DevUtil;

import io.sentry.Sentry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

/**
 * Subclassing Window lets this wrapper be passed wherever a Window is expected, while the
 * overrides below act on the delegate rather than on the state this object builds for itself.
 */
public class ECCustomWindow extends Window {

    /**
     * Target of every forwarded call. It is assigned only in the constructor and is never checked
     * for null, so a null delegate fails with NullPointerException at the first forwarded call.
     */
    private final Window delegate;

    /**
     * 传入将要被装饰的 window
     *
     * @param context  context
     * @param delegate: 需要处理的 Window
     */
    public ECCustomWindow(Context context, Window delegate) {
        // The context goes only to this wrapper's own Window base; the delegate keeps the context
        // it was created with.
        super(context);
        this.delegate = delegate;
    }

    public void addContentView(View view, ViewGroup.LayoutParams params) {
        this.delegate.addContentView(view, params);
    }

    public void addFlags(int flags) {
        this.delegate.addFlags(flags);
    }

    public void clearFlags(int flags) {
        this.delegate.clearFlags(flags);
    }

    public void closeAllPanels() {
        this.delegate.closeAllPanels();
    }

    public void closePanel(int featureId) {
        this.delegate.closePanel(featureId);
    }

    /**
     * The view type is inferred at the call site and passed through, so asking for the wrong view
     * type surfaces as a ClassCastException in the caller.
     */
    public <T extends View> T findViewById(int id) {
        return this.delegate.findViewById(id);
    }

    public boolean getAllowEnterTransitionOverlap() {
        return this.delegate.getAllowEnterTransitionOverlap();
    }

    public boolean getAllowReturnTransitionOverlap() {
        return this.delegate.getAllowReturnTransitionOverlap();
    }

    public int getColorMode() {
        // Below API 26 (O) the delegate is not asked and 0 is returned; for example, on API 25 the
        // condition 25 >= 26 is false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? this.delegate.getColorMode() : 0;
    }

    public Scene getContentScene() {
        return this.delegate.getContentScene();
    }

    @Nullable
    public View getCurrentFocus() {
        return this.delegate.getCurrentFocus();
    }


    /**
     * Main thread: plain forwarding. Other threads: report the call, return an existing decor at
     * once, otherwise poll for it and then wait while the main thread creates it.
     */
    @NonNull
    public View getDecorView() {

        // 主线程直接转发；其他线程先上报，再等待 decor 创建

        if (Looper.myLooper() == Looper.getMainLooper()) {
            return this.delegate.getDecorView();
        } else {
            // Every off-main-thread call is reported, even when a decor already exists; the
            // boolean in the message records whether peekDecorView was null at that moment. The
            // exception is only built for reporting and is never thrown.
            Sentry.captureException(new IllegalStateException("getDecorView on io thread decor is null " + (this.delegate.peekDecorView() == null)));
            // peekDecorView is read again instead of reusing the value from the report, so a decor
            // created between the two reads is still returned at once.
            if (this.delegate.peekDecorView() != null) {
                return this.delegate.peekDecorView();
            }
        }

        // The loop ends as soon as a decor appears. For example, a decor created during the third
        // 20 ms sleep is seen at the next check, with count at 3.
        int count = 0;
        // 子线程最多轮询约 1 s
        while (this.delegate.peekDecorView() == null && count < 50) {
            count += 1;
            try {
                //noinspection BusyWait
                Thread.sleep(20L);
            } catch (Exception e) {
                // An interrupted sleep ends the wait and keeps the thread's interrupt status set.
                Thread.currentThread().interrupt();
                // DevUtil.throwIfDebug runs after the interrupt flag is restored, and the break
                // below runs only if that call returns normally.
                DevUtil.throwIfDebug(e);
                break;
            }
        }
        // Reached only off the main thread when no decor existed at first. A decor still absent
        // after the poll is created on the main thread while this thread waits for it. Only an
        // interrupted wait, or a failure there, leaves the delegate to create it on this thread.
        if (this.delegate.peekDecorView() == null) {
            // FutureTask wraps the delegate's getDecorView so that its result, or the exception it
            // throws, can be read back on this thread.
            FutureTask<View> decorTask = new FutureTask<>(this.delegate::getDecorView);
            // Posting to the main Looper queues the task behind any messages already waiting
            // there, so it runs only when the main thread reaches it.
            new Handler(Looper.getMainLooper()).post(decorTask);
            try {
                // get has no timeout. It blocks until the main thread has run the task, then
                // returns the decor or throws an ExecutionException that wraps the delegate's
                // failure.
                return decorTask.get();
            } catch (Exception e) {
                // cancel(false) keeps the task from running if the main thread has not started it
                // yet, and it does not interrupt a run already in progress.
                decorTask.cancel(false);
                if (e instanceof InterruptedException) {
                    // Throwing InterruptedException clears the thread's interrupt flag, so the
                    // flag is set again for callers further up the stack.
                    Thread.currentThread().interrupt();
                }
            }
        }
        // Reached when polling found a decor, in which case the existing decor is returned, or
        // when the main-thread task failed or was interrupted.
        return this.delegate.getDecorView();
    }

    public Transition getEnterTransition() {
        return this.delegate.getEnterTransition();
    }

    public Transition getExitTransition() {
        return this.delegate.getExitTransition();
    }

    @Nullable
    public WindowInsetsController getInsetsController() {
        // Below API 30 (R) this returns null without calling the delegate, so callers must handle
        // null on older devices.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? this.delegate.getInsetsController() : null;
    }

    @NonNull
    public LayoutInflater getLayoutInflater() {
        return this.delegate.getLayoutInflater();
    }

    public MediaController getMediaController() {
        return this.delegate.getMediaController();
    }

    public int getNavigationBarColor() {
        return this.delegate.getNavigationBarColor();
    }

    public int getNavigationBarDividerColor() {
        // Below API 28 (P) this returns 0 instead of asking the delegate.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? this.delegate.getNavigationBarDividerColor() : 0;
    }

    @NonNull
    public OnBackInvokedDispatcher getOnBackInvokedDispatcher() {
        // noinspection Java8ApiChecker
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? this.delegate.getOnBackInvokedDispatcher() : null;
    }

    public Transition getReenterTransition() {
        return this.delegate.getReenterTransition();
    }

    public Transition getReturnTransition() {
        return this.delegate.getReturnTransition();
    }

    @Nullable
    public AttachedSurfaceControl getRootSurfaceControl() {
        // noinspection Java8ApiChecker
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? this.delegate.getRootSurfaceControl() : null;
    }

    public Transition getSharedElementEnterTransition() {
        return this.delegate.getSharedElementEnterTransition();
    }

    public Transition getSharedElementExitTransition() {
        return this.delegate.getSharedElementExitTransition();
    }

    public Transition getSharedElementReenterTransition() {
        return this.delegate.getSharedElementReenterTransition();
    }

    public Transition getSharedElementReturnTransition() {
        return this.delegate.getSharedElementReturnTransition();
    }

    public boolean getSharedElementsUseOverlay() {
        return this.delegate.getSharedElementsUseOverlay();
    }

    public int getStatusBarColor() {
        return this.delegate.getStatusBarColor();
    }

    @NonNull
    public List<Rect> getSystemGestureExclusionRects() {
        //noinspection Java8ApiChecker
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? this.delegate.getSystemGestureExclusionRects() : new ArrayList<>();
    }

    public long getTransitionBackgroundFadeDuration() {
        return this.delegate.getTransitionBackgroundFadeDuration();
    }

    public TransitionManager getTransitionManager() {
        return this.delegate.getTransitionManager();
    }

    public int getVolumeControlStream() {
        return this.delegate.getVolumeControlStream();
    }

    public WindowManager getWindowManager() {
        return this.delegate.getWindowManager();
    }

    public boolean hasFeature(int feature) {
        return this.delegate.hasFeature(feature);
    }

    public void injectInputEvent(InputEvent event) {
        this.delegate.injectInputEvent(event);
    }

    public void invalidatePanelMenu(int featureId) {
        this.delegate.invalidatePanelMenu(featureId);
    }

    public boolean isFloating() {
        return this.delegate.isFloating();
    }

    public boolean isNavigationBarContrastEnforced() {
        //noinspection Java8ApiChecker
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && this.delegate.isNavigationBarContrastEnforced();
    }

    public boolean isShortcutKey(int keyCode, KeyEvent event) {
        return this.delegate.isShortcutKey(keyCode, event);
    }

    public boolean isStatusBarContrastEnforced() {
        //noinspection Java8ApiChecker
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && this.delegate.isStatusBarContrastEnforced();
    }

    public boolean isWideColorGamut() {
        // 宽色域接口自 API 27 起提供
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && this.delegate.isWideColorGamut();
    }

    protected void onActive() {
        // 仅作为内层 Window 的转发器，此处不做处理
    }

    public void onConfigurationChanged(Configuration newConfig) {
        this.delegate.onConfigurationChanged(newConfig);
    }

    public void openPanel(int featureId, KeyEvent event) {
        this.delegate.openPanel(featureId, event);
    }

    /**
     * Unlike getDecorView, this never reports, waits or creates anything. It returns whatever the
     * delegate holds, which is null before a decor exists. getDecorView relies on it for each of
     * its checks.
     */
    public View peekDecorView() {
        return this.delegate.peekDecorView();
    }

    public boolean performContextMenuIdentifierAction(int id, int flags) {
        return this.delegate.performContextMenuIdentifierAction(id, flags);
    }

    public boolean performPanelIdentifierAction(int featureId, int id, int flags) {
        return this.delegate.performPanelIdentifierAction(featureId, id, flags);
    }

    public boolean performPanelShortcut(int featureId, int keyCode, KeyEvent event, int flags) {
        return this.delegate.performPanelShortcut(featureId, keyCode, event, flags);
    }

    public void registerScrollCaptureCallback(@NonNull ScrollCaptureCallback callback) {
        //noinspection Java8ApiChecker
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Below API 31 (S) the callback is dropped without error, and the matching unregister
            // below is skipped too, so the pair stays balanced.
            this.delegate.registerScrollCaptureCallback(callback);
        }
    }

    public boolean requestFeature(int featureId) {
        return this.delegate.requestFeature(featureId);
    }

    public void restoreHierarchyState(Bundle savedInstanceState) {
        this.delegate.restoreHierarchyState(savedInstanceState);
    }

    public Bundle saveHierarchyState() {
        return this.delegate.saveHierarchyState();
    }

    public void setAllowEnterTransitionOverlap(boolean allow) {
        this.delegate.setAllowEnterTransitionOverlap(allow);
    }

    public void setAllowReturnTransitionOverlap(boolean allowExitTransitionOverlap) {
        this.delegate.setAllowReturnTransitionOverlap(allowExitTransitionOverlap);
    }

    protected void setDefaultWindowFormat(int format) {
        // 该方法不做处理
    }

    public void setAttributes(WindowManager.LayoutParams params) {
        this.delegate.setAttributes(params);
    }

    public void setBackgroundBlurRadius(int blurRadius) {
        //noinspection Java8ApiChecker
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            // Below API 31 the blur radius is ignored, and the delegate keeps its current
            // background.
            this.delegate.setBackgroundBlurRadius(blurRadius);
        }
    }

    public void setBackgroundDrawable(Drawable drawable) {
        this.delegate.setBackgroundDrawable(drawable);
    }

    public void setBackgroundDrawableResource(int resId) {
        this.delegate.setBackgroundDrawableResource(resId);
    }

    public void setCallback(Callback callback) {
        this.delegate.setCallback(callback);
    }

    public void setChildDrawable(int featureId, Drawable drawable) {
        this.delegate.setChildDrawable(featureId, drawable);
    }

    public void setChildInt(int featureId, int value) {
        this.delegate.setChildInt(featureId, value);
    }

    public void setClipToOutline(boolean clipToOutline) {
        // Below API 22 (LOLLIPOP_MR1) the outline setting never reaches the delegate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            this.delegate.setClipToOutline(clipToOutline);
        }
    }

    public void setColorMode(int colorMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Below API 26 the requested color mode is discarded; getColorMode above then reports
            // 0 on those devices.
            this.delegate.setColorMode(colorMode);
        }
    }

    public void setContainer(Window container) {
        this.delegate.setContainer(container);
    }

    public void setContentView(int layoutResID) {
        this.delegate.setContentView(layoutResID);
    }

    public void setContentView(View view) {
        this.delegate.setContentView(view);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        this.delegate.setContentView(view, params);
    }

    public void setDecorCaptionShade(int decorCaptionShade) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Below API 24 (N) the caption shade is not forwarded.
            this.delegate.setDecorCaptionShade(decorCaptionShade);
        }
    }

    public void setDecorFitsSystemWindows(boolean decorFitsSystemWindows) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Below API 30 (R) the call is ignored, so on older devices the delegate's fitting
            // behavior stays unchanged.
            this.delegate.setDecorFitsSystemWindows(decorFitsSystemWindows);
        }
    }

    public void setDimAmount(float amount) {
        this.delegate.setDimAmount(amount);
    }

    public void setElevation(float elevation) {
        // Below API 22 the elevation is not forwarded, which matches the outline setter above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            this.delegate.setElevation(elevation);
        }
    }

    public void setEnterTransition(Transition enterTransition) {
        this.delegate.setEnterTransition(enterTransition);
    }

    public void setExitTransition(Transition exitTransition) {
        this.delegate.setExitTransition(exitTransition);
    }

    public void setFeatureDrawable(int featureId, Drawable drawable) {
        this.delegate.setFeatureDrawable(featureId, drawable);
    }

    public void setFeatureDrawableAlpha(int featureId, int alpha) {
        this.delegate.setFeatureDrawableAlpha(featureId, alpha);
    }

    public void setFeatureDrawableResource(int featureId, int resId) {
        this.delegate.setFeatureDrawableResource(featureId, resId);
    }

    public void setFeatureDrawableUri(int featureId, Uri uri) {
        this.delegate.setFeatureDrawableUri(featureId, uri);
    }

    public void setFeatureInt(int featureId, int value) {
        this.delegate.setFeatureInt(featureId, value);
    }

    public void setFlags(int flags, int mask) {
        this.delegate.setFlags(flags, mask);
    }

    public void setFormat(int format) {
        this.delegate.setFormat(format);
    }

    public void setGravity(int gravity) {
        this.delegate.setGravity(gravity);
    }

    public void setIcon(int resId) {
        this.delegate.setIcon(resId);
    }

    public void setLayout(int w, int h) {
        this.delegate.setLayout(w, h);
    }

    public void setLocalFocus(boolean hasFocus, boolean inTouchMode) {
        this.delegate.setLocalFocus(hasFocus, inTouchMode);
    }

    public void setLogo(int resId) {
        this.delegate.setLogo(resId);
    }

    public void setMediaController(MediaController mediaController) {
        this.delegate.setMediaController(mediaController);
    }

    public void setNavigationBarColor(int color) {
        this.delegate.setNavigationBarColor(color);
    }

    public void setNavigationBarContrastEnforced(boolean enforceContrast) {
        //noinspection Java8ApiChecker
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Below API 29 the setting is dropped, and isNavigationBarContrastEnforced reports
            // false on those devices whatever was passed.
            this.delegate.setNavigationBarContrastEnforced(enforceContrast);
        }
    }

    public void setNavigationBarDividerColor(int dividerColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Below API 28 the divider color is not forwarded, and getNavigationBarDividerColor
            // then reports 0.
            this.delegate.setNavigationBarDividerColor(dividerColor);
        }
    }

    public void setPreferMinimalPostProcessing(boolean enable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Below API 30 this request is ignored.
            this.delegate.setPreferMinimalPostProcessing(enable);
        }
    }

    public void setReenterTransition(Transition reenterTransition) {
        this.delegate.setReenterTransition(reenterTransition);
    }

    public void setResizingCaptionDrawable(Drawable drawable) {
        //noinspection Java8ApiChecker
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Below API 24 the drawable is not handed to the delegate.
            this.delegate.setResizingCaptionDrawable(drawable);
        }
    }

    public void setReturnTransition(Transition transition) {
        this.delegate.setReturnTransition(transition);
    }

    public void setSharedElementEnterTransition(Transition sharedElementEnterTransition) {
        this.delegate.setSharedElementEnterTransition(sharedElementEnterTransition);
    }

    public void setSharedElementExitTransition(Transition sharedElementExitTransition) {
        this.delegate.setSharedElementExitTransition(sharedElementExitTransition);
    }

    public void setSharedElementReenterTransition(Transition sharedElementReenterTransition) {
        this.delegate.setSharedElementReenterTransition(sharedElementReenterTransition);
    }

    public void setSharedElementReturnTransition(Transition sharedElementReturnTransition) {
        this.delegate.setSharedElementReturnTransition(sharedElementReturnTransition);
    }

    public void setSharedElementsUseOverlay(boolean sharedElementsUseOverlay) {
        this.delegate.setSharedElementsUseOverlay(sharedElementsUseOverlay);
    }

    public void setSoftInputMode(int mode) {
        this.delegate.setSoftInputMode(mode);
    }

    public void setStatusBarColor(int color) {
        this.delegate.setStatusBarColor(color);
    }

    public void setStatusBarContrastEnforced(boolean enforceContrast) {
        //noinspection Java8ApiChecker
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Below API 29 the setting is dropped, and isStatusBarContrastEnforced reports false
            // on those devices.
            this.delegate.setStatusBarContrastEnforced(enforceContrast);
        }
    }

    public void setSustainedPerformanceMode(boolean enable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Below API 24 the performance-mode request is ignored.
            this.delegate.setSustainedPerformanceMode(enable);
        }
    }

    public void setSystemGestureExclusionRects(@NonNull List<Rect> rects) {
        //noinspection Java8ApiChecker
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Below API 29 the rectangles are not forwarded, and the getter above returns a new
            // empty list instead.
            this.delegate.setSystemGestureExclusionRects(rects);
        }
    }

    public void setTitle(CharSequence title) {
        this.delegate.setTitle(title);
    }

    public void setTitleColor(int textColor) {
        this.delegate.setTitleColor(textColor);
    }

    public void setTransitionBackgroundFadeDuration(long fadeDurationMillis) {
        this.delegate.setTransitionBackgroundFadeDuration(fadeDurationMillis);
    }

    public void setTransitionManager(TransitionManager tm) {
        this.delegate.setTransitionManager(tm);
    }

    public void setType(int type) {
        this.delegate.setType(type);
    }

    public void setUiOptions(int uiOptions) {
        this.delegate.setUiOptions(uiOptions);
    }

    public void setUiOptions(int uiOptions, int uiOptionsMask) {
        this.delegate.setUiOptions(uiOptions, uiOptionsMask);
    }

    public void setVolumeControlStream(int streamType) {
        this.delegate.setVolumeControlStream(streamType);
    }

    public void setWindowAnimations(int resId) {
        this.delegate.setWindowAnimations(resId);
    }

    public void setWindowManager(WindowManager wm, IBinder appToken, String appName) {
        // The window manager, token and name are set on the delegate, so getWindowManager above
        // returns what the delegate holds, not anything stored in this wrapper.
        this.delegate.setWindowManager(wm, appToken, appName);
    }

    public void setWindowManager(WindowManager wm, IBinder appToken, String appName, boolean hardwareAccelerated) {
        this.delegate.setWindowManager(wm, appToken, appName, hardwareAccelerated);
    }

    public boolean superDispatchGenericMotionEvent(MotionEvent event) {
        return this.delegate.superDispatchGenericMotionEvent(event);
    }

    public boolean superDispatchKeyEvent(KeyEvent event) {
        return this.delegate.superDispatchKeyEvent(event);
    }

    public boolean superDispatchKeyShortcutEvent(KeyEvent event) {
        return this.delegate.superDispatchKeyShortcutEvent(event);
    }

    public boolean superDispatchTouchEvent(MotionEvent event) {
        return this.delegate.superDispatchTouchEvent(event);
    }

    public boolean superDispatchTrackballEvent(MotionEvent event) {
        return this.delegate.superDispatchTrackballEvent(event);
    }

    public void takeInputQueue(InputQueue.Callback callback) {
        this.delegate.takeInputQueue(callback);
    }

    public void takeKeyEvents(boolean get) {
        this.delegate.takeKeyEvents(get);
    }

    /*
     * The four below are abstract in the platform's Window but hidden from the SDK stubs, so the
     * wrapper forwards them too.
     */
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        this.delegate.onPictureInPictureModeChanged(isInPictureInPictureMode);
    }

    public void onMultiWindowModeChanged() {
        this.delegate.onMultiWindowModeChanged();
    }

    public void alwaysReadCloseOnTouchAttr() {
        this.delegate.alwaysReadCloseOnTouchAttr();
    }

    public void clearContentView() {
        this.delegate.clearContentView();
    }

    public void takeSurface(SurfaceHolder.Callback2 callback) {
        this.delegate.takeSurface(callback);
    }

    public void togglePanel(int featureId, KeyEvent event) {
        this.delegate.togglePanel(featureId, event);
    }

    public void unregisterScrollCaptureCallback(@NonNull ScrollCaptureCallback callback) {
        //noinspection Java8ApiChecker
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Skipped below API 31, matching registerScrollCaptureCallback, so no unregister
            // reaches the delegate for a callback that was never registered.
            this.delegate.unregisterScrollCaptureCallback(callback);
        }
    }
}
