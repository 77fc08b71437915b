/*
 * Touch delegate that keeps one plain TouchDelegate per view and offers every event to all of
 * them. The empty rectangle only satisfies the base constructor, because onTouchEvent is fully
 * overridden.
 */
package com.lanvano.idnbaselib.widget;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 组合的 Touch 事件代理
 */
public class TouchDelegateComposite extends TouchDelegate {
    private static final Rect emptyRect = new Rect();
    private final Map<View, TouchDelegate> delegates = new HashMap<>();

    public TouchDelegateComposite(View view) {
        super(emptyRect, view);
    }

    /**
     * 清除所有 delegate
     */
    public void clearDelegates() {
        delegates.clear();
    }

    /**
     * 添加一个 delegate
     */
    public void addDelegate(View view, Rect rect) {
        if (view == null || rect == null) {
            return;
        }

        // Adding a view again replaces its earlier rectangle.
        delegates.put(view, new TouchDelegate(rect, view));
    }

    /**
     * 把事件分发给添加进来的 delegate.
     * 只要有一个 delegate 处理了事件，就返回 true
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float originWidth = event.getX();
        float originHeight = event.getY();

        boolean handled = false;
        for (TouchDelegate delegate : delegates.values()) {
            // A delegate may move the event into its own view's coordinates, so the original point
            // is restored before each delegate and once more before returning.
            event.setLocation(originWidth, originHeight);
            handled = delegate.onTouchEvent(event) || handled;
        }
        event.setLocation(originWidth, originHeight);

        return handled;
    }
}
