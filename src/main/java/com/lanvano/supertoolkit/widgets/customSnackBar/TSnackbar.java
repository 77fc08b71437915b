package com.lanvano.supertoolkit.widgets.customSnackBar;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/**
 * A message shown at the top of the window, with an optional icon above the text. Its showing and
 * timeout go through SnackbarManager, so one bar is visible at a time and a new one replaces it.
 */
public final class TSnackbar {

    private final ViewGroup parent;
    private final TextView view;
    private final int duration;
    // Showing and hiding run on the main thread whether or not the bar or its window is attached.
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final SnackbarManager.Callback managerCallback = new SnackbarManager.Callback() {
        @Override
        public void show() {
            handler.post(TSnackbar.this::showView);
        }

        @Override
        public void dismiss(int event) {
            handler.post(TSnackbar.this::hideView);
        }
    };

    private TSnackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        int padding = dp(16);
        view = new TextView(parent.getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, padding, padding, padding);
        view.setCompoundDrawablePadding(dp(8));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6333333);
        background.setCornerRadius(dp(8));
        view.setBackground(background);
    }

    /**
     * duration as SnackbarManager reads it: -1 short, -2 until dismissed, a time in milliseconds,
     * else the long default.
     */
    @NonNull
    public static TSnackbar make(@NonNull View view, @StringRes int resId, int duration) {
        return new TSnackbar(findSuitableParent(view), view.getResources().getText(resId), duration);
    }

    /**
     * Puts the icon above the text, drawn sizeDp square.
     */
    public TSnackbar setIconTop(@DrawableRes int drawableRes, float sizeDp) {
        Drawable icon = ContextCompat.getDrawable(view.getContext(), drawableRes);
        if (icon != null) {
            int size = dp(sizeDp);
            icon.setBounds(0, 0, size, size);
        }
        view.setCompoundDrawables(null, icon, null, null);
        return this;
    }

    public void show() {
        SnackbarManager.getInstance().enqueue(duration, managerCallback);
    }

    private void showView() {
        if (view.getParent() == null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            lp.topMargin = dp(64);
            parent.addView(view, lp);
        }
        // The timeout starts once the bar is on screen.
        SnackbarManager.getInstance().resumeTimeout(managerCallback);
    }

    private void hideView() {
        parent.removeView(view);
        SnackbarManager.getInstance().onDismissed(managerCallback);
    }

    /**
     * The window's content frame when the view is in it or is the decor view; else the nearest
     * FrameLayout above the view.
     */
    private static ViewGroup findSuitableParent(View view) {
        View content = view.getRootView().findViewById(android.R.id.content);
        if (content instanceof FrameLayout) {
            return (ViewGroup) content;
        }
        ViewGroup fallback = null;
        View current = view;
        while (current != null) {
            if (current instanceof FrameLayout) {
                fallback = (ViewGroup) current;
                break;
            }
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        return fallback;
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                parent.getResources().getDisplayMetrics()));
    }
}
