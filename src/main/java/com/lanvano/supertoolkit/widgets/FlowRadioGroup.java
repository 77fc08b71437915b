/*
 * A RadioGroup that places children left to right and wraps to a new row when the next one would
 * not fit, instead of using a single line. onMeasure sizes the group from the widest row and the
 * summed row heights. onLayout repeats the same walk to position each child, and checking
 * behaviour is left to RadioGroup.
 */
package com.lanvano.supertoolkit.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

public class FlowRadioGroup extends RadioGroup {

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int lineHeight = 0;
        int mLeft = getPaddingLeft();
        int mTop = getPaddingTop();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Space needed to end this child on the current row, counting the right padding; e.g.
            // width 300, padding 10 each side and 100 px children give two per row, since the
            // third needs 210 + 100 + 10 = 320.
            int marginWidth = lp.leftMargin + mLeft + child.getMeasuredWidth() + lp.rightMargin + getPaddingRight();
            int marginHeight = lp.topMargin + lp.bottomMargin;
            // Wrapping moves down by the tallest child of the finished row, and the new row's
            // height starts from this child.
            if (marginWidth > r - l) {
                mLeft = getPaddingLeft();
                mTop += lineHeight;
                lineHeight = marginHeight + child.getMeasuredHeight();
            } else {
                lineHeight = Math.max(lineHeight, marginHeight + child.getMeasuredHeight());
            }
            int left = lp.leftMargin + mLeft;
            int top = lp.topMargin + mTop;
            int right = left + child.getMeasuredWidth();
            int bottom = top + child.getMeasuredHeight();
            child.layout(left, top, right, bottom);
            // Advances past this child and its margins for the next one on the row.
            mLeft += lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // Children are measured first so the loop below can read their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        int lineWidth = 0; // 子元素的宽度不断累计，根据情况增加
        int lineHeight = 0; //子元素最大高度
        int width = 0; //控件宽度
        int height = 0; //控件高度

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int childHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            int wantedWidth = lineWidth + childWidth;
            // A child wraps when it would push the row past the spec width less the horizontal
            // padding, e.g. width 300, no padding and children 120 wide give two per row.
            if (wantedWidth + getPaddingLeft() + getPaddingRight() <= widthSpecSize) {
                if (lineHeight < childHeight) {
                    lineHeight = childHeight;
                }
                lineWidth = wantedWidth;
            } else {
                // Closing a row keeps the widest row so far and adds that row's height.
                if (lineWidth > width) {
                    width = lineWidth;
                }
                height += lineHeight;
                lineHeight = childHeight;
                lineWidth = childWidth;
            }
            // The last row is never closed by a wrap, so it is added here; with no children the
            // size is only the padding.
            if (i == childCount - 1) {
                if (lineWidth > width) {
                    width = lineWidth;
                }
                height += lineHeight;
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // EXACTLY takes the spec size; AT_MOST and UNSPECIFIED take the content size, which is not
        // clipped to the spec.
        setMeasuredDimension(widthSpecMode == MeasureSpec.EXACTLY ? widthSpecSize : width, heightSpecMode == MeasureSpec.EXACTLY ? heightSpecSize : height);
    }
}
