/*
 * Shows a popup list of tip strings above or below an anchor, depending on the room beneath it.
 * showTooltipList fills the RecyclerView and asks computeOffset for a position. computeOffset also
 * switches the visible arrow and the card's margins to match the chosen side. The popup is then
 * shown with TOP|CENTER_HORIZONTAL gravity, so its x is relative to the screen centre.
 */
package com.lanvano.idnbaselib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.idnbaselib.R;
import com.lanvano.idnbaselib.adapter.TooltipTextAdapter;
import com.lanvano.supertoolkit.customtools.ScreenUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import java.util.List;

public class EasyCashTooltip extends PopupWindow {
    private ImageView arrowTop;
    private ImageView arrowBottom;
    private RecyclerView tipList;
    private CardView cardView;

    private View contentView;

    public EasyCashTooltip(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.base_layout_tooltip_easycash, null);
        // setElevation takes pixels, so this is 32 px whatever the density.
        contentView.setElevation(32);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        arrowTop = contentView.findViewById(R.id.iv_arrow_top);
        arrowBottom = contentView.findViewById(R.id.iv_arrow_bottom);
        tipList = contentView.findViewById(R.id.rv_tooltip);
        cardView = contentView.findViewById(R.id.cv_tooltip);
    }

    public void showTooltipList(View anchorView, List<String> tips, int xOff, int yOff) {
        if (tips == null || tips.isEmpty()) {
            return;
        }
        // A new adapter is made on every call, replacing any earlier list.
        TooltipTextAdapter adapter = new TooltipTextAdapter(contentView.getContext(), tips);
        tipList.setAdapter(adapter);

        // 计算提示框位置
        int[] offset = computeOffset(anchorView, contentView);
        int xLoc = offset[0] + xOff;
        int yLoc = offset[1] + yOff;
        // With CENTER_HORIZONTAL, x is an offset from the screen's horizontal centre; y is
        // measured from the top.
        showAtLocation(anchorView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, xLoc, yLoc);
    }

    private int[] computeOffset(View anchorView, View anchorContentView) {
        int[] result = new int[2];

        int[] anchorViewLocArray = new int[2];
        anchorView.getLocationOnScreen(anchorViewLocArray);

        int anchorViewHeight = anchorView.getHeight();
        int anchorViewWidth = anchorView.getWidth();
        int displayHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        int displayWidth = ScreenUtils.getScreenWidth(anchorView.getContext());

        // measure(0, 0) passes UNSPECIFIED specs, giving the content's natural height before the
        // popup is shown.
        anchorContentView.measure(0, 0);
        int contentHeight = anchorContentView.getMeasuredHeight();

        // True when the room below the anchor is smaller than the content; the tooltip then goes
        // above. E.g. screen 2000 tall, anchor top 1700 and 100 high, content 300: 200 < 300, so y
        // = 1700-300 = 1400.
        boolean hasBottomSpace = (displayHeight - anchorViewLocArray[1] - anchorViewHeight) < contentHeight;
        // 上下适配
        ViewGroup.MarginLayoutParams params = ((LinearLayout.LayoutParams) cardView.getLayoutParams());
        int margin = (int) BaseUtils.dpToPx(8.0f, anchorContentView.getContext());
        if (hasBottomSpace) {
            params.setMargins(margin, margin, margin, 0);
            arrowTop.setVisibility(View.GONE);
            arrowBottom.setVisibility(View.VISIBLE);
            result[1] = anchorViewLocArray[1] - contentHeight;
        } else {
            params.setMargins(margin, 0, margin, margin);
            arrowTop.setVisibility(View.VISIBLE);
            arrowBottom.setVisibility(View.GONE);
            result[1] = anchorViewLocArray[1] + anchorViewHeight;
        }
        // Anchor centre minus screen centre, matching the centre-based x of the gravity; e.g.
        // anchor at 100 and 200 wide on a 1080-wide screen: 100+100-540 = -340.
        result[0] = anchorViewLocArray[0] + anchorViewWidth / 2 - displayWidth / 2;

        return result;
    }
}
