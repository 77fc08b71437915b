/*
 * View pager in which swiping and smooth page changes can each be switched off. With scrollable
 * false it neither intercepts nor handles touches, so they reach the children; with
 * smoothScrollable false every page change jumps. setCurrentItem(int) also clamps the index to the
 * adapter's range.
 */
package com.lanvano.idnbaselib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import io.sentry.IScope;
import io.sentry.ISpan;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.concurrent.atomic.AtomicReference;

public class UnSlidingConflictViewPager extends ViewPager {
    private boolean scrollable = true;
    private boolean smoothScrollable = true;

    public UnSlidingConflictViewPager(@NonNull Context context) {
        super(context);
    }

    public UnSlidingConflictViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    // 在当前 Sentry 事务下以子 span 记录 runnable 的执行
    private static void measureWithTransaction(@NonNull Runnable runnable, String operation) {
        AtomicReference<ITransaction> reference = new AtomicReference<>();
        Sentry.configureScope((IScope scope) -> reference.set(scope.getTransaction()));
        ITransaction transaction = reference.get();
        if (transaction != null && !transaction.isFinished()) {
            ISpan span = transaction.startChild(operation, "view.process");
            runnable.run();
            span.finish(SpanStatus.OK);
            return;
        }
        runnable.run();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setCurrentItem(int item) {
        // 处理传入的 position 超过实际范围的问题
        if (item < 0) {
            // Example: with 5 pages, -2 becomes 0 and 7 becomes 4; with no adapter only negative
            // values are clamped.
            item = 0;
        } else if (getAdapter() != null && item >= getAdapter().getCount()) {
            item = getAdapter().getCount() - 1;
        }

        // The one-argument super call keeps ViewPager's default smoothing; when smoothing is off,
        // the jump form is forced.
        if (smoothScrollable) {
            super.setCurrentItem(item);
        } else {
            // 不使用平滑滚动
            super.setCurrentItem(item, false);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // No clamping here; the pager smooth-scrolls only when both the caller and
        // smoothScrollable allow it.
        super.setCurrentItem(item, smoothScrollable && smoothScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Short-circuit: while scrolling is off, the superclass never sees the event, so no drag
        // starts.
        return scrollable && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scrollable && super.onTouchEvent(event);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setSmoothScrollable(boolean smoothScrollable) {
        this.smoothScrollable = smoothScrollable;
    }
}
