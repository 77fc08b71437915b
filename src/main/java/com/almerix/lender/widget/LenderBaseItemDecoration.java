/*
 * Gives every RecyclerView item the left, top, right and bottom offsets passed to the constructor,
 * and doubles the top offset for the item at adapter position 0.
 */
package com.almerix.lender.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LenderBaseItemDecoration extends RecyclerView.ItemDecoration {

    private int top;
    private int left;
    private int right;
    private int bottom;

    /**
     * 参数顺序：左、上、右、下；第一项的上边距加倍
     */
    public LenderBaseItemDecoration(int l, int t, int r, int b) {
        this.top = t;
        this.left = l;
        this.right = r;
        this.bottom = b;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = bottom;
        outRect.top = top;
        outRect.left = left;
        outRect.right = right;
        // For t = 12, the first item gets a top offset of 24 and every other item gets 12. A view
        // with no adapter position yields -1, so it keeps the plain top.
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.top = top * 2;
        }
    }
}
