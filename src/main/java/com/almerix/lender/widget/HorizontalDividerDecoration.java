/*
 * Paints filled rectangles on top of the rows of a vertical linear RecyclerView. Each rectangle
 * sits in the strip just above a row. A subclass decides, from each pair of neighbouring view
 * holders, whether a divider belongs between them. No item offsets are added, so the divider
 * covers whatever is drawn in that strip rather than pushing rows apart.
 */
package com.almerix.lender.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almerix.lender.R;

public abstract class HorizontalDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * A single paint is shared by every divider. Its colour is fixed at construction.
     */
    private Paint paint = new Paint();

    private int leftInset;
    private int rightInset;
    private int dividerHeight;

    public HorizontalDividerDecoration(int color, int leftInset, int rightInset, int dividerHeight) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        this.leftInset = leftInset;
        this.rightInset = rightInset;
        this.dividerHeight = dividerHeight;
    }

    /**
     * Defaults: mid-gray colour, ds50 pixel insets on both sides, and a ds2 pixel height.
     */
    public HorizontalDividerDecoration(Context context) {
        this(
                context.getResources().getColor(R.color.c_base_mid_gray),
                context.getResources().getDimensionPixelSize(R.dimen.ds50),
                context.getResources().getDimensionPixelSize(R.dimen.ds50),
                context.getResources().getDimensionPixelSize(R.dimen.ds2)
        );
    }


    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Grid and other non-linear managers, and horizontal linear ones, get no dividers at all.
        if (!(layoutManager instanceof LinearLayoutManager) || ((LinearLayoutManager) layoutManager).getOrientation() != LinearLayoutManager.VERTICAL) {
            return;
        }
        int childCount = parent.getChildCount();
        // Starts as null, so the first attached child is passed a null previous holder.
        // shouldDrawDivider must accept that.
        RecyclerView.ViewHolder previousViewHolder = null;
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.ViewHolder currentViewHolder = parent.getChildViewHolder(view);

            // the divider is drawn just above the current child
            if (shouldDrawDivider(previousViewHolder, currentViewHolder)) {
                // Example: for a child with left 0, right 1080 and top 300, with insets 50 and
                // height 4, the rectangle is (50, 296, 1030, 300).
                c.drawRect(view.getLeft() + leftInset,
                        view.getTop() - dividerHeight,
                        view.getRight() - rightInset,
                        view.getTop(), paint);
            }

            previousViewHolder = currentViewHolder;
        }

    }

    /**
     * Called once per attached child per draw, with the previous child in layout order. Return
     * true to paint the strip above currentViewHolder.
     */
    public abstract boolean shouldDrawDivider(RecyclerView.ViewHolder previousViewHolder, RecyclerView.ViewHolder currentViewHolder);

}
