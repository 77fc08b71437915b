/*
 * Adds vertical space above and below every RecyclerView item. When built with a color, it also
 * fills the gap between neighbouring children with that color. getItemOffsets reserves the top and
 * bottom dimensions around each item. onDraw runs before the items are drawn and paints rectangles
 * into those gaps.
 */
package com.lanvano.easycash.adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class LinearVerticalDecoration extends RecyclerView.ItemDecoration {
    private Context context;
    private @DimenRes
    int topSpaceRes;
    private @DimenRes
    int bottomSpaceRes;
    private @ColorRes
    int colorRes;
    private Paint paint;

    /**
     * With this constructor, paint stays null and colorRes stays 0, so onDraw draws nothing and
     * only spacing is applied.
     */
    public LinearVerticalDecoration(Context context, @DimenRes int topSpaceRes, @DimenRes int bottomSpaceRes) {
        this.context = context;
        this.topSpaceRes = topSpaceRes;
        this.bottomSpaceRes = bottomSpaceRes;
    }

    public LinearVerticalDecoration(Context context, @DimenRes int topSpaceRes, @DimenRes int bottomSpaceRes, @ColorRes int colorRes) {
        this.context = context;
        this.topSpaceRes = topSpaceRes;
        this.bottomSpaceRes = bottomSpaceRes;
        this.colorRes = colorRes;
        paint = new Paint();
        paint.setColor(context.getResources().getColor(colorRes));
    }

    /**
     * @param canvas 在recyclerView画之前画
     */
    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        // Both a positive color id and a created Paint are required, which holds only after the
        // four-argument constructor.
        if (colorRes > 0 && paint != null) {
            final int childCount = parent.getChildCount();
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            // The loop stops before the last child, so no band is drawn below the final visible
            // item. For example, a top of 4px and a bottom of 6px give a 10px band starting at the
            // child's bottom. That band covers this item's bottom offset plus the next item's top
            // offset.
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                canvas.drawRect(left, child.getBottom(), right, child.getBottom() + context.getResources().getDimensionPixelOffset(topSpaceRes) + context.getResources().getDimensionPixelOffset(bottomSpaceRes), paint);
            }
        }
    }

    /**
     * @param outRect item的偏移量
     * @param parent RecyclerView
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The dimensions are resolved again on every call and are not cached.
        outRect.top = context.getResources().getDimensionPixelOffset(topSpaceRes);
        outRect.bottom = context.getResources().getDimensionPixelOffset(bottomSpaceRes);
    }
}
