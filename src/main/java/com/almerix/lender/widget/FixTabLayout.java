/*
 * Widens the tabs of a scrollable TabLayout so together they fill the layout's width. After a
 * normal measure it sums each tab's measured width in the first child strip. If the sum falls
 * short, each tab's layout width grows by a share of the surplus in proportion to its own width,
 * and the layout is measured again. In fixed mode, with no tabs, or when the tabs already fill the
 * width, the first measurement stands.
 */
package com.almerix.lender.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

/**
 *  删除TabLayout.getTabMode() == MODE_SCROLLABLE 时,各Tab title间隔空白现象.
 */

public class FixTabLayout extends TabLayout {

    public FixTabLayout(Context context) {
        super(context);
    }

    public FixTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reused across measure passes; reallocated only when the tab count changes.
     */
    int[] tabWidths = null;

    // 可滚动模式下各 Tab 总宽度不足时，按原宽度比例把剩余宽度分给各 Tab
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int tabsCount = getTabCount();
        if (getTabMode() == MODE_SCROLLABLE && tabsCount != 0) {
            // Child 0 is the tab strip; a zero width means there is nothing to distribute yet.
            if (getChildAt(0) != null && getMeasuredWidth() != 0) {
                if(getChildAt(0) instanceof LinearLayout){
                    int measuredWidth = getMeasuredWidth();
                    if(tabWidths == null || tabWidths.length != tabsCount){
                        tabWidths = new int[tabsCount];
                    }
                    int totalWidth = 0;
                    ViewGroup linearLayout = (LinearLayout)getChildAt(0);
                    for (int i = 0; i < tabsCount; i++) {
                        // Needs the strip to hold at least tabsCount children.
                        View tabChild = linearLayout.getChildAt(i);
                        tabWidths[i] = tabChild.getMeasuredWidth();
                        totalWidth += tabWidths[i];
                    }
                    // For example, width 1000 with tabs of 200 and 300 leaves a surplus of 500.
                    // The tabs become 200 + 0.4 × 500 = 400 and 300 + 0.6 × 500 = 600. Truncation
                    // can leave a few pixels over. The written widths persist, so later passes
                    // read the widened widths.
                    if(totalWidth < measuredWidth){
                        int sumMargins = measuredWidth - totalWidth;
                        for (int i = 0; i < tabsCount; i++) {
                            int childOriginalWidth = tabWidths[i];
                            View tabChild = linearLayout.getChildAt(i);
                            // These widths are written after the children were already measured,
                            // so the layout is measured again below to apply them.
                            tabChild.getLayoutParams().width = (int) (childOriginalWidth + (((double) childOriginalWidth / (double) totalWidth) * sumMargins));
                        }
                        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    }
                }
            }
        }
    }
}
