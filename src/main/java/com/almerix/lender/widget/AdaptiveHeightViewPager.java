/*
 * Makes a ViewPager as tall as the child view at the index equal to the current item. Each page
 * selection requests a new layout. onMeasure then measures the pager normally, measures that child
 * with no height limit, and measures the pager again at exactly the child's height.
 */
package com.almerix.lender.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 根据当前子 View 的高度计算 View 最终的高度。
 * <p>
 * 在 onPageSelected(int) 中调用 requestLayout()，页面切换后重新测量高度。
 */
public class AdaptiveHeightViewPager extends ViewPager {
    public AdaptiveHeightViewPager(Context context) {
        this(context, null);
    }

    public AdaptiveHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Page switches trigger a new measure only through this listener; without it the pager
        // keeps the previous page's height.
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass measures the pager and its children normally, so the child looked up
        // below already has up-to-date layout state.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // get the current item of ViewPager
        View child = getChildAt(getCurrentItem());
        // If no child exists at that index, the incoming heightMeasureSpec is passed through
        // unchanged.
        if (child != null) {
            // UNSPECIFIED lets the child report its natural height rather than one clipped to the
            // pager's current height.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                    0, MeasureSpec.UNSPECIFIED));

            int newHeight = 0;
            // get the measured height of this view
            newHeight = child.getMeasuredHeight();

            heightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY);
        }

        // For example, a child that reports 420 px makes the pager exactly 420 px tall.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
