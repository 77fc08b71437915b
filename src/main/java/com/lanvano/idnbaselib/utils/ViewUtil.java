/*
 * Static helpers for Android views: animated expand and collapse, a larger touch area, one-shot
 * layout callbacks, background tinting, ConstraintLayout top margins given in dp, and hint text
 * sizing. Expand and collapse share createHeightAnimator, which changes the layout params height
 * and alpha together, and both finish by restoring WRAP_CONTENT height. The margin helpers end in
 * setTopMargin or setTopAndGoneTopMargin, which return false on failure instead of throwing.
 */
package com.lanvano.idnbaselib.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableCompat;

import com.lanvano.supertoolkit.phonetools.ScreenUtils;

import java.util.Map;

public class ViewUtil {
    /**
     * Animates from the current laid-out height down to 0 while fading out, so the view must
     * already be laid out; getHeight is read only once, at the start.
     */
    public static void collapseView(View v) {
        final int initialHeight = v.getHeight();
        v.setAlpha(1);
        ValueAnimator va = createHeightAnimator(v, initialHeight, 0);
        // End and cancel run the same cleanup: the view is hidden and its height set back to
        // WRAP_CONTENT, so a later expandView measures it from its content.
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                v.setVisibility(View.GONE);
                final ViewGroup.LayoutParams lp = v.getLayoutParams();
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                v.setLayoutParams(lp);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                v.setVisibility(View.GONE);
                final ViewGroup.LayoutParams lp = v.getLayoutParams();
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                v.setLayoutParams(lp);
            }
        });
        va.start();
    }

    /**
     * The view is made visible but transparent before measuring, so the first frame starts hidden;
     * the parent must be a View that has already been measured.
     */
    public static void expandView(View v) {
        v.setVisibility(View.VISIBLE);
        v.setAlpha(0);
        // Width is capped at the parent's width and height is left unbounded, so getMeasuredHeight
        // gives the natural content height; text wrapping to 300 px animates from 0 to 300.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getMeasuredWidth(),
                View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int initialHeight = 0;
        final int targetHeight = v.getMeasuredHeight();
        ValueAnimator va = createHeightAnimator(v, initialHeight, targetHeight);
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                final ViewGroup.LayoutParams lp = v.getLayoutParams();
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                v.setLayoutParams(lp);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                final ViewGroup.LayoutParams lp = v.getLayoutParams();
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                v.setLayoutParams(lp);
            }
        });
        va.start();
    }

    /**
     * Each frame writes the animated value into layoutParams.height and sets alpha to value
     * divided by the full distance: a 0 to 300 expand at 150 gives alpha 0.5, and a collapse fades
     * from 1 to 0.
     */
    private static ValueAnimator createHeightAnimator(View v, int initialHeight, int targetHeight) {
        ValueAnimator va = ValueAnimator.ofInt(initialHeight, targetHeight);
        va.addUpdateListener(animation -> {
            final int value = (int) animation.getAnimatedValue();
            final ViewGroup.LayoutParams lp = v.getLayoutParams();
            lp.height = value;
            v.setAlpha((float) value / Math.abs(initialHeight - targetHeight));
            v.setLayoutParams(lp);
        });
        return va;
    }

    /**
     * Grows the touchable rectangle by padding pixels on every side, in the parent's coordinates;
     * a parent holds one TouchDelegate, so a second call for another child of the same parent
     * replaces the first.
     */
    public static void expandTouchArea(final View expTouchView, final int padding) {
        final View parentView = (View) expTouchView.getParent();
        if (parentView == null) {
            return;
        }
        // Posted so the hit rect is read after the pending layout pass; bounds (100,100,200,150)
        // with padding 20 become (80,80,220,170).
        parentView.post(() -> {
            final Rect bounds = new Rect();
            expTouchView.getHitRect(bounds);
            bounds.top -= padding;
            bounds.bottom += padding;
            bounds.left -= padding;
            bounds.right += padding;
            parentView.setTouchDelegate(new TouchDelegate(bounds, expTouchView));
        });
    }

    /**
     * Runs task once, at the next global layout of the view's tree; a null view or a dead observer
     * skips the task.
     */
    public static void runOnGlobalLayout(View sourceView, Runnable task) {
        if (sourceView == null) {
            return;
        }
        if (!sourceView.getViewTreeObserver().isAlive()) {
            return;
        }
        final ViewTreeObserver observer = sourceView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean called = false;
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener throws on a dead observer, so removal is guarded;
                // when removal is skipped the listener can fire again, and the called flag stops
                // task from running twice.
                if (observer.isAlive()) {
                    observer.removeOnGlobalLayoutListener(this);
                }
                if (called) {
                    return;
                }
                task.run();
                called = true;
            }
        });
    }

    /**
     * mutate gives this view its own drawable state, so the tint does not reach other views that
     * share the same background resource.
     */
    public static void tintBackground(int tintColor, View source) {
        if (source == null || source.getBackground() == null) {
            return;
        }
        try {
            Drawable wrappedDrawable = DrawableCompat.wrap(source.getBackground().mutate());
            DrawableCompat.setTint(wrappedDrawable, tintColor);
            source.setBackground(wrappedDrawable);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * The string goes through Color.parseColor, such as "#FF0000", or "#80FF0000" with alpha; an
     * unparsable value throws, and the exception is passed to DevUtil.throwIfDebug with no tint
     * applied.
     */
    public static void tintBackgroundWithColorString(String color, View source) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        try {
            int colorValue = Color.parseColor(color);
            tintBackground(colorValue, source);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    public static void runAfterLayout(View sourceView, Runnable task) {
        ScreenUtils.runOnPreDraw(sourceView, task);
    }

    /**
     * 动态设置 View 的顶部边距（直接设置 topMargin，不设置 goneTopMargin）。
     *
     * @param view     目标 View（LayoutParams 必须是 ConstraintLayout.LayoutParams）
     * @param marginPx 顶部边距值（dp 值，内部转换为像素）
     * @return true 表示设置成功，false 表示失败（view 为 null 或 LayoutParams 类型不兼容）
     */
    public static boolean setTopMargin(View view, int marginPx) {
        if (view == null) {
            return false;
        }
        try {
            // The cast throws ClassCastException when the params are not ConstraintLayout params,
            // and only that failure is turned into false here.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            layoutParams.topMargin = ScreenUtils.dpToPx(marginPx);
            view.requestLayout();
            return true;
        } catch (ClassCastException e) {
            DevUtil.throwIfDebug(new RuntimeException(
                    "View does not support ConstraintLayout.LayoutParams: " + view.getClass().getSimpleName(), e));
            return false;
        }
    }

    /**
     * 根据配置 Map 中的 dp 值字符串动态设置 View 的顶部边距。
     *
     * <p>若 gonemarginKey 对应的值非空，则同时设置 goneTopMargin。
     *
     * @param view          目标 View（LayoutParams 必须是 ConstraintLayout.LayoutParams）
     * @param config        边距配置
     * @param marginKey     topMargin 对应的键
     * @param gonemarginKey goneTopMargin 对应的键，可为空
     * @return true 表示设置成功，false 表示失败（view 或 config 为 null、键或值为空、解析失败或 LayoutParams 类型不兼容）
     */
    public static boolean applyMarginFromConfig(View view, Map<String, String> config, String marginKey, String gonemarginKey) {

        if (view == null || config == null || TextUtils.isEmpty(marginKey)) {
            return false;
        }
        try {
            String marginPx = "";
            if (config.containsKey(marginKey)) {
                marginPx = config.get(marginKey);
            }
            if (TextUtils.isEmpty(marginPx)) {
                return false;
            }
            // Both values are parsed before any margin is set, so a non-numeric gone value such as
            // "4px" returns false and leaves the top margin unchanged too.
            int marginValue = Integer.parseInt(marginPx);
            // Config top=12, gone=4 calls setTopAndGoneTopMargin(view, 12, 4); top=12 with the
            // gone value missing or empty falls back to setTopMargin(view, 12).
            if (!TextUtils.isEmpty(gonemarginKey) && config.containsKey(gonemarginKey)) {
                String goneMarginStr = config.get(gonemarginKey);
                if (!TextUtils.isEmpty(goneMarginStr)) {
                    return setTopAndGoneTopMargin(view, marginValue, Integer.parseInt(goneMarginStr));
                }
            }
            return setTopMargin(view, marginValue);
        } catch (NumberFormatException e) {
            DevUtil.throwIfDebug(new RuntimeException(
                    "Invalid margin value in config: topMarginKey=" + marginKey + ", goneTopMarginKey=" + gonemarginKey, e));
            return false;
        }
    }

    /**
     * 动态设置 View 在可见和隐藏时的不同顶部边距（topMargin 和 goneTopMargin）。
     *
     * @param view          目标 View（LayoutParams 必须是 ConstraintLayout.LayoutParams）
     * @param topMarginPx   顶部边距值（dp 值，内部转换为像素）
     * @param goneMarginPx  goneTopMargin 值（dp 值，内部转换为像素）
     * @return true 表示设置成功，false 表示失败（view 为 null 或 LayoutParams 类型不兼容）
     */
    public static boolean setTopAndGoneTopMargin(View view, int topMarginPx, int goneMarginPx) {
        if (view == null) {
            return false;
        }
        try {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            layoutParams.topMargin = ScreenUtils.dpToPx(topMarginPx);
            // ConstraintLayout uses goneTopMargin in place of topMargin when the view's top
            // constraint target is GONE, so both values are stored.
            layoutParams.goneTopMargin = ScreenUtils.dpToPx(goneMarginPx);
            view.requestLayout();
            return true;
        } catch (ClassCastException e) {
            DevUtil.throwIfDebug(new RuntimeException(
                    "View does not support ConstraintLayout.LayoutParams: " + view.getClass().getSimpleName(), e));
            return false;
        }
    }

    /**
     * 设置 EditText 的 hint 及其字体大小。
     *
     * <p>使用 SpannableString 包装 hint 字符串，保持 hint 文本不变的同时设置字体大小。
     *
     * @param editText    EditText 实例
     * @param hint        hint 字符串
     * @param textSizePx  字体大小（单位：dp）
     */
    public static void setHintWithSize(EditText editText, String hint, int textSizePx) {
        // The true flag makes AbsoluteSizeSpan read the size as dp, so the hint size scales with
        // screen density.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSizePx, true);
        StyleSpan completionStyle = new StyleSpan(Typeface.NORMAL);
        SpannableString spannableString = new SpannableString(hint);
        spannableString.setSpan(sizeSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(completionStyle, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(spannableString);
    }

}
