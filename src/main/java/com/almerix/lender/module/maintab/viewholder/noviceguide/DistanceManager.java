/*
 * Converts fixed dp sizes to pixels once and uses them to lay out the guide pager. A lone card is
 * full width, while several cards are narrower with margins only at the outer ends. It also gives
 * the scroll offset for the card the pager starts on.
 */
package com.almerix.lender.module.maintab.viewholder.noviceguide;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.supertoolkit.phonetools.ScreenUtils;

/**
 * 描述：负责计算偏移量
 *
 */
class DistanceManager {

    private final int itemGap;
    private final int pagerItemWidth;
    private final int fullItemWidth;
    private final int edgeMargin;

    public DistanceManager(Context context) {
        // Pixel sizes are computed from the given context at construction and stay fixed for this
        // instance.
        edgeMargin = ScreenUtils.dpToPxWithContext(context, 20);
        pagerItemWidth =  ScreenUtils.dpToPxWithContext(context, 269);
        fullItemWidth =  ScreenUtils.dpToPxWithContext(context, 335);
        itemGap =  ScreenUtils.dpToPxWithContext(context, 53);
    }

    /**
     * Gives the offset passed to scrollToPositionWithOffset. With three cards, positions 0 and 2
     * give 0, and position 1 gives the 53dp gap.
     */
    public int getSpacing(int position, int itemCount) {
        if (position == 0 || position == itemCount -1) {
            return 0;
        } else {
            return itemGap;
        }
    }

    public void setPagerLayoutParams(@NonNull ImageHolder holder, int position, int itemCount) {
        // The cast assumes the holder's item view sits in a RecyclerView, whose layout params
        // carry margins.
        ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // A single card takes the full width with edge margins on both sides. Otherwise only the
        // first card gets a left margin and only the last a right one. Both margins are always
        // set, so recycled views lose old margins.
        if (itemCount == 1) {
            lp.width = fullItemWidth;
            lp.rightMargin = edgeMargin;
            lp.leftMargin = edgeMargin;
            return;
        }
        lp.width = pagerItemWidth;

        if (position == 0) {
            lp.leftMargin = edgeMargin;
            lp.rightMargin = 0;
        } else if (position == itemCount -1) {
            lp.leftMargin = 0;
            lp.rightMargin = edgeMargin;
        } else {
            lp.leftMargin = 0;
            lp.rightMargin = 0;
        }
    }
}
