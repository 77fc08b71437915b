/*
 * Shows a text bubble whose bottom edge sits at a given screen point, with a bottom arrow moved to
 * point at the anchor's centre. showText measures the content to place its top at locationY +
 * paddingBottom - height. It then shows the popup with TOP|LEFT gravity at those absolute screen
 * coordinates.
 */
package com.lanvano.idnbaselib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvano.idnbaselib.R;
import com.lanvano.idnbaselib.utils.DevUtil;

public class FloatBubbleView extends PopupWindow {
    private ImageView arrowView;
    private TextView textView;

    private View contentView;

    public FloatBubbleView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.base_layout_bubble_tip_showup, null);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        arrowView = contentView.findViewById(R.id.iv_arrow_bottom);
        textView = contentView.findViewById(R.id.tv_tips);
    }

    public void showText(String text,
                         View anchorView,
                         int locationX,
                         int locationY,
                         int paddingLeft,
                         int paddingBottom) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        textView.setText(text);

        int xLoc = locationX + paddingLeft;
        // UNSPECIFIED measurement gives the natural height, which lifts the bubble so its bottom
        // lands on locationY + paddingBottom.
        contentView.measure(0, 0);
        int contentHeight = contentView.getMeasuredHeight();
        int yLoc = locationY + paddingBottom - contentHeight;

        if (anchorView != null) {
            int[] anchorViewLocArray = new int[2];
            anchorView.getLocationOnScreen(anchorViewLocArray);
            // The anchor's laid-out width.
            int anchorViewWidth = anchorView.getWidth();

            arrowView.measure(0, 0);
            int arrowWidth = arrowView.getMeasuredWidth();
            // Arrow margin relative to the bubble's left edge; e.g. anchor at 400 and 100 wide,
            // bubble at 300, arrow 40 wide: 400-300+50-30 = 120. Three quarters of the arrow width
            // is subtracted, not half.
            int arrowLeftMargin = (int) (anchorViewLocArray[0] - xLoc + anchorViewWidth / 2.0 - arrowWidth * 0.75);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) arrowView.getLayoutParams();
            params.leftMargin = arrowLeftMargin;
            arrowView.setLayoutParams(params);
            showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, xLoc, yLoc);
        } else {
            // Without an anchor the bubble is never shown; the error only goes to
            // DevUtil.throwIfDebug.
            DevUtil.throwIfDebug(new RuntimeException("in FloatBubbleView show anchorView is null"));
        }
    }

}
