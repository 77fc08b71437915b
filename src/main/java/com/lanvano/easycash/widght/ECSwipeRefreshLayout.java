/*
 * A SwipeRefreshLayout that intercepts every touch event while a refresh is showing, so its
 * children receive none until refreshing stops.
 */
package com.lanvano.easycash.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class ECSwipeRefreshLayout extends SwipeRefreshLayout {

    public ECSwipeRefreshLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true routes the rest of the gesture to this layout instead of the child.
        if (isRefreshing())
            return true;

        return super.onInterceptTouchEvent(ev);
    }

    public ECSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
