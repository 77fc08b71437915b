/*
 * An image view the user drags inside its parent, which slides to the nearer left or right edge
 * when released. onTouchEvent uses the touch slop to tell a tap, which calls performClick, from a
 * drag, which dragBy follows and absorbToBorder finishes. Position is held only in translationX/Y,
 * while layout left and top stay where the parent put them.
 */
package com.lanvano.supertoolkit.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.math.MathUtils;

public class DragImageView extends AppCompatImageView {
    // 移动的阈值，大于此值就算拖动
    @SuppressWarnings("FieldCanBeLocal")
    private final float touchSlopSquared;
    // 手指放下去时的坐标
    private float downRawX, downRawY, lastRawX, lastRawY;
    // 是不是处于可以点击的候选状态
    private boolean isClickCandidate;


    public DragImageView(Context context) {
        this(context, null);
    }

    public DragImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * When false, a released drag stays where it was dropped.
     */
    private boolean absorbBorder = true;

    public DragImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration config = ViewConfiguration.get(context);
        float touchSlop = config.getScaledTouchSlop();
        // Kept squared so onTouchEvent can compare squared distances without a square root; a slop
        // of 8 px gives 64.
        this.touchSlopSquared = touchSlop * touchSlop;
    }

    /**
     * Picks the side by the view's current centre: in a 1000 px parent without padding, a 100 px
     * view with left 0 and translationX 600 has centre 650, past the middle 500, so it slides to x
     * 900.
     */
    private void absorbToBorder() {
        if (!absorbBorder) return;
        if (getParent() == null) return;
        int pWidth = ((ViewGroup) getParent()).getWidth();
        // 吸附到左边或者右边
        int targetX;
        int middleX = pWidth / 2;
        int selfX = (int) (getLeft() + getTranslationX() + getWidth() / 2);
        if (selfX > middleX) {
            targetX = pWidth - getPaddingRight() - getWidth();
        } else {
            targetX = getPaddingLeft();
        }
        // left和translationX是一对相互矛盾的属性
        targetX = targetX - getLeft();
        // Skips animating when the view is already on that edge.
        if (getTranslationX() != targetX) {
            animate().translationX(targetX).setDuration(200).start();
        }
    }

    /**
     * Clamps the new absolute position to the parent's padded content box, then stores it as
     * translation from the layout position. For example, parent width 500 without padding, view
     * width 100, left 0, translationX 380 and xOffset 50 give 430, clamped to 400. Expects a
     * ViewGroup parent.
     */
    private void dragBy(float xOffset, float yOffset) {
        ViewGroup pView = (ViewGroup) getParent();
        float targetX = MathUtils.clamp(
                getLeft() + getTranslationX() + xOffset,
                pView.getPaddingLeft(),
                pView.getWidth() - getWidth() - pView.getPaddingRight());
        float targetY = MathUtils.clamp(
                getTop() + getTranslationY() + yOffset,
                pView.getPaddingTop(),
                pView.getHeight() - getHeight() - pView.getPaddingBottom());
        // left/top 和translationX/Y是相互矛盾的属性
        setTranslationX(targetX - getLeft());
        setTranslationY(targetY - getTop());
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getAction();
        // Raw screen coordinates are used because the view moves under the finger, which would
        // shift view-relative ones.
        float rawX = e.getRawX(), rawY = e.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downRawX = rawX;
                lastRawX = rawX;
                downRawY = rawY;
                lastRawY = rawY;
                isClickCandidate = true;
                if (getParent() != null) {
                    // Stops the parent from intercepting the rest of the gesture, for example for
                    // its own scrolling.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isClickCandidate) {
                    int xi = (int) (downRawX - rawX);
                    int yi = (int) (downRawY - rawY);
                    if (xi * xi + yi * yi > touchSlopSquared) {
                        // 移动的距离超过阈值，则点击无效
                        isClickCandidate = false;
                    }
                } else {
                    // 不是点击，就执行拖动逻辑
                    float offX = rawX - lastRawX, offY = rawY - lastRawY;
                    dragBy(offX, offY);
                }
                // Updated during the tap phase too, so the first drag step starts from the latest
                // point instead of jumping by the whole slop distance.
                lastRawX = rawX;
                lastRawY = rawY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancelled tap neither clicks nor snaps.
                if (isClickCandidate) {
                    // 回调点击事件
                    if (action == MotionEvent.ACTION_UP) performClick();
                } else {
                    absorbToBorder();
                }
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setNeedAbsorbBorder(boolean need) {
        absorbBorder = need;
    }
}
