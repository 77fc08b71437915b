/*
 * Horizontal scroll view that reveals a side menu when dragged. Its LinearLayout child holds a
 * content view as wide as this view and a menu 30% of the activity screen width. Menus that share
 * one SlidingManager let only one of them handle a gesture at a time: ACTION_DOWN claims the
 * manager, UP or CANCEL releases it, and the others return false meanwhile. On release, the menu
 * either snaps open or closed or reports a quick tap as a click, and it notifies the MenuHandler.
 */
package com.almerix.lender.widget.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;

public class SlidingMenu extends HorizontalScrollView {

    /**
     * Menu width, which is also the scroll offset at which the menu is fully open; it stays 0 when
     * the context is not an Activity.
     */
    private int menuWidth;

    private MenuHandler menuHandler;
    private OnClickListener clickListener;
    /**
     * Time of the last ACTION_DOWN, used on ACTION_UP to tell a tap from a drag.
     */
    private long lastDownTime = 0;
    private boolean opened;
    /**
     * Widths are set only on the first measure pass, so later passes keep them even if the measure
     * spec changes.
     */
    private boolean needsMeasure = true;
    public int menuIndex = -1;

    private SlidingManager slidingManager;
    private int screenWidth;

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (context instanceof Activity) {
            screenWidth = ScreenUtils.getActivityScreenWidth((Activity) context);
            // For example, a 1080 px screen gives a 324 px menu.
            menuWidth = (int) (screenWidth * 0.3f);
            setOverScrollMode(OVER_SCROLL_NEVER);
            setHorizontalScrollBarEnabled(false);
        } else {
            Logger.getInstance().log("You should incoming a Activity");
        }

    }

    public void setSlidingManager(SlidingManager slidingManager) {
        this.slidingManager = slidingManager;
    }

    public SlidingMenu getScrollingMenu() {
        if (slidingManager == null) {
            // onTouchEvent calls this, so setSlidingManager must be called before any touch
            // reaches the view.
            throw new RuntimeException("Should addSlidingManager before call getScrollingMenu() ");
        }
        return slidingManager.getMenu();
    }

    public void setScrollingMenu(SlidingMenu slidingMenu) {
        if (slidingManager == null) {
            throw new RuntimeException("Should addSlidingManager before call setScrollingMenu() ");
        }
        slidingManager.setMenu(slidingMenu);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (needsMeasure) {
            // The first child must be a LinearLayout with the content at index 0 and the menu at
            // index 1, or the cast and lookups fail.
            ViewGroup wrapper = (LinearLayout) getChildAt(0);
            View content = wrapper.getChildAt(0);
            // The content fills the visible width, so the scroll range equals menuWidth: with a
            // width of 1080 and a menu of 324, the range is 0 to 324.
            content.getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec);
            View menu = wrapper.getChildAt(1);
            menu.getLayoutParams().width = menuWidth;
            needsMeasure = false;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Another menu owns the current gesture, so this one ignores the event.
        if (getScrollingMenu() != null && getScrollingMenu() != this) {
            return false;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDownTime = System.currentTimeMillis();
                notifyTouchDown();
                // Claims the shared manager so the other menus ignore this gesture.
                setScrollingMenu(this);
                break;
            case MotionEvent.ACTION_CANCEL:
                setScrollingMenu(null);
                // Releases ownership and skips the superclass, so a cancelled drag does not snap.
                return false;
            case MotionEvent.ACTION_UP:
                setScrollingMenu(null);
                int scrollX = getScrollX();
                // A release within 100 ms of touch down while still fully closed counts as a tap;
                // without a click listener, it is not consumed.
                if (System.currentTimeMillis() - lastDownTime <= 100L && scrollX == 0) {
                    if (clickListener != null) {
                        clickListener.onClick(this);
                        return true;
                    }
                    return false;
                }

                // For example, with menuWidth 324, a release past 162 opens the menu and anything
                // up to 162 closes it.
                if (Math.abs(scrollX) > menuWidth / 2) {
                    open();
                } else {
                    close();
                }
                // Returning false after the snap skips the superclass's ACTION_UP handling, so its
                // fling does not compete with the snap scroll.
                return false;
        }

        // Move events reach the superclass here, which performs the actual drag scrolling.
        return super.onTouchEvent(ev);
    }

    private void notifyTouchDown() {
        if (menuHandler != null) {
            menuHandler.onTouchDown();
        }
    }

    /**
     * The handler is notified as soon as the scroll starts, before the animation ends, and even if
     * the menu was already closed.
     */
    public void close() {
        smoothScrollTo(0, 0);
        if (menuHandler != null) {
            menuHandler.onMenuClosed(this);
        }
        opened = false;
    }

    public void open() {
        smoothScrollTo(menuWidth, 0);
        if (menuHandler != null) {
            menuHandler.onMenuOpened(this);
        }
        opened = true;
    }

    public void setMenuHandler(MenuHandler menuHandler) {
        this.menuHandler = menuHandler;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The listener is kept here instead of being passed to View, so clicks come only from the
        // tap check in onTouchEvent.
        clickListener = l;
    }
}
