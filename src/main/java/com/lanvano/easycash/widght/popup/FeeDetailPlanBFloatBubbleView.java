/*
 * Shows a popup bubble with a transparent background that lists a fee breakdown: a title, a
 * service fee label and amount, and an interest label and amount. The constructor inflates the
 * layout once and caches its child views. showAtAnchor fills those views from a
 * FeeSplittingDetail, places the bubble so its bottom edge sits at the reference view's top plus
 * the offsets, and clamps it inside the screen. It then moves the arrow with a left margin taken
 * from the anchor's position and shows the popup at the anchor. showAtAnchorWithStatusBar only
 * picks the vertical offset and hands off to showAtAnchor.
 */
package com.lanvano.easycash.widght.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.response.ProductDetailResponse;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;

public class FeeDetailPlanBFloatBubbleView extends PopupWindow {
    /**
     * Kept for the screen-size and status-bar lookups made each time the bubble is shown.
     */
    private Context context;
    private TextView tipsTitle;
    private TextView serviceFeeLabel;
    private TextView serviceFeeValue;
    private TextView interestLabel;
    private TextView interestValue;
    private View contentView;
    private ImageView arrowImage;

    public FeeDetailPlanBFloatBubbleView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        contentView = mInflater.inflate(R.layout.easycash_popupwindow_show_fee_detail_b, null);
        setContentView(contentView);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable, together with a background drawable (even a fully
        // transparent one), lets a tap outside the bubble dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);

        arrowImage = contentView.findViewById(R.id.iv_arrow_bottom);
        tipsTitle = contentView.findViewById(R.id.tv_tips_title);
        serviceFeeLabel = contentView.findViewById(R.id.tv_platform_service_fee);
        serviceFeeValue = contentView.findViewById(R.id.tv_platform_service_fee_value);
        interestLabel = contentView.findViewById(R.id.tv_loan_interest);
        interestValue = contentView.findViewById(R.id.tv_loan_interest_value);

    }

    public void showAtAnchor(ProductDetailResponse.FeeSplittingDetail splittingDetail, View anchor,
                             View anchorLocationReferenceView, int xoffSet, int yoffSet) {

        // With no detail there is nothing to display, so the call returns before any measuring,
        // positioning or showing.
        if (splittingDetail == null) {
            return;
        }
        int location[] = new int[2];
        // The bubble's position comes from this reference view's on-screen top-left, which may be
        // a different view from the anchor used for the arrow and for showAtLocation.
        anchorLocationReferenceView.getLocationOnScreen(location);
        int anchorX = location[0];
        int anchorY = location[1];

        tipsTitle.setText(splittingDetail.title);
        serviceFeeLabel.setText(splittingDetail.serviceFeeText);
        serviceFeeValue.setText(splittingDetail.serviceFeeAmount);
        interestLabel.setText(splittingDetail.interestText);
        interestValue.setText(splittingDetail.interestAmount);

        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        int x = anchorX + xoffSet;
        // Measured with unspecified specs after the texts are set, so the size reflects the new
        // content; e.g. anchorY 800, yoffSet 0 and measured height 200 give y 600, putting the
        // bubble's bottom on the reference view's top.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int y = anchorY + yoffSet - contentView.getMeasuredHeight();

        // A negative x snaps to 0, and a bubble that runs past the right edge is pulled left until
        // its right side touches it; e.g. screen 1080, width 400 and x 900 give x 680.
        if (x < 0) {
            x = 0;
        } else if ((x + contentView.getMeasuredWidth()) > screenWidth) {
            x = screenWidth - contentView.getMeasuredWidth();
        }
        // The same clamp applied vertically: the top is held at 0 or above, and the bottom is held
        // at the screen height or above it.
        if (y < 0) {
            y = 0;
        } else if ((y + contentView.getMeasuredHeight()) > screenHeight) {
            y = screenHeight - contentView.getMeasuredHeight();
        }

        // A null anchor is checked only here, after positioning; it is passed to
        // DevUtil.throwIfDebug and the popup is not shown.
        if (anchor == null) {
            DevUtil.throwIfDebug(new RuntimeException("in FeeDetailPlanBFloatBubbleView show anchorView is null"));
            return;
        }
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        anchor.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int anchorWidth = anchor.getMeasuredWidth();
        arrowImage.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int arrowImageWidth = arrowImage.getMeasuredWidth();
        // The arrow margin is the anchor's screen x minus the bubble's x minus half the absolute
        // width difference; e.g. anchor x 300, bubble x 100, anchor width 60 and arrow width 20
        // give 300 - 100 - 20 = 180.
        int margin = (int) (anchorLocation[0] - x - Math.abs(anchorWidth - arrowImageWidth) / 2.0);
        // This cast requires the arrow's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) arrowImage.getLayoutParams();
        layoutParams.leftMargin = margin;
        arrowImage.setLayoutParams(layoutParams);

        // 起始位置的坐标，即popWindow的左上角的坐标
        showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, x, y);
    }

    /**
     * @param offsetWithStatusBar 是否需要单独计算状态栏高度
     */
    public void showAtAnchorWithStatusBar(ProductDetailResponse.FeeSplittingDetail splittingDetail, View anchor,
                                          View anchorLocationReferenceView, boolean offsetWithStatusBar) {

        int statusBarHeight = 0;
        // When the flag is set, the negated status-bar height is passed as yoffSet, which raises
        // the bubble by that amount. When it is not set, both offsets are zero.
        if (offsetWithStatusBar) {
            statusBarHeight = ScreenUtils.getStatusBarHeight(context);
            showAtAnchor(splittingDetail, anchor, anchorLocationReferenceView, 0, -statusBarHeight);
        } else {
            showAtAnchor(splittingDetail, anchor, anchorLocationReferenceView, 0, 0);

        }
    }
}
