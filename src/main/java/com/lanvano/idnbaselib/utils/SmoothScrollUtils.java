package com.lanvano.idnbaselib.utils;

import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

/**
 * @desc 解决滚动问题
 */
public class SmoothScrollUtils {
    /**
     * 获取焦点
     * <p>
     * 需配合两个条件：
     * <p>1, 父布局设置{@code android:descendantFocusability = "afterDescendants"}
     * <p>2, View设置{@code android:focusable = "true", android:focusableInTouchMode = "true"}
     *
     * @param view 获取焦点view
     */
    public static void requestFocusForView(View view) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            parent.requestChildFocus(view, view);
        }
    }

    /**
     * Smooth animation
     *
     * @param scrollView {@link ScrollView}
     * @param target     要移动到的目标view
     */
    public static void smoothScrollToView(@NonNull ScrollView scrollView, @NonNull View target) {
        scrollView.smoothScrollTo((int) target.getX(), (int) target.getY());
    }

    /**
     * Smooth animation
     *
     * @param scrollView {@link NestedScrollView}
     * @param target     要移动到的目标view
     */
    public static void smoothScrollToView(@NonNull NestedScrollView scrollView, @NonNull View target) {
        scrollView.smoothScrollTo((int) target.getX(), (int) target.getY());
    }


}
