/*
 * Shows a full-screen tip with a loan's total discount in one of two layouts. A low-interest
 * product shows its standard and daily rates plus an optional coupon hint. Otherwise, when a
 * coupon exists, the layout shows the coupon's name and countdown. Views are bound in the
 * constructor, and the content is filled in onCreate. The close icon's hit area is enlarged once
 * layout has run. Close and confirm share one debounced handler that calls the matching optional
 * listener and then dismisses.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.home.ProductDiscountInfo;
import com.lanvano.easycash.models.response.ProductDetailResponse;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class EasyCashBottomLoanDiscountsTipsDialog extends FullScreenDialog {


    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.tv_discounts)
    TextView tvDiscounts;
    @BindView(R.id.tv_coupon_name)
    TextView tvCouponName;
    @BindView(R.id.tv_expire_time)
    TextView tvExpireTime;
    @BindView(R.id.cl_coupon_detail)
    ConstraintLayout clCouponDetail;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    @BindView(R.id.cl_low_interest)
    ConstraintLayout clLowInterest;
    @BindView(R.id.tv_day_rate_percent_format)
    TextView tvDayRatePercentFormat;
    @BindView(R.id.tv_standard_interest_rate)
    TextView tvStandardInterestRate;
    @BindView(R.id.tv_coupon_tip)
    TextView tvCouponTip;

    private ProductDetailResponse.LoanCouponInfo couponInfo;
    private ProductDiscountInfo discountInfo;
    /**
     * Typed as EasyCashCommonActivity and used to read dimensions for the close hit area.
     */
    private EasyCashCommonActivity activity;
    private OnClickCloseListener closeListener;
    private OnClickConfirmListener confirmListener;


    public EasyCashBottomLoanDiscountsTipsDialog(EasyCashCommonActivity activity, @NonNull ProductDetailResponse.LoanCouponInfo couponInfo, ProductDiscountInfo discountInfo) {
        super(activity, R.layout.easycash_dialog_loan_discounts_tips, R.style.easycash_full_screen_dialog_keyboard);
        this.activity = activity;
        this.couponInfo = couponInfo;
        this.discountInfo = discountInfo;
        ButterKnife.bind(this, contentView);
        // Posting defers the call until after layout, so getHitRect returns the icon's real bounds
        // instead of an empty rect.
        ivClose.post(() -> expandCloseHitArea(activity));
    }

    /**
     * Grows the close icon's hit rect by the ds8 dimension on every side and installs it as the
     * parent's TouchDelegate. For example, a 24x24 rect at (100,100) with 16 px becomes
     * (84,84)-(140,140). A view holds one TouchDelegate, so this replaces any the parent had.
     */
    private void expandCloseHitArea(EasyCashCommonActivity activity) {
        Rect bounds = new Rect();
        ivClose.getHitRect(bounds);
        int valueSp4 = activity.getResources().getDimensionPixelSize(R.dimen.ds8);
        bounds.left -= valueSp4;
        bounds.top -= valueSp4;
        bounds.right += valueSp4;
        bounds.bottom += valueSp4;
        ((View) ivClose.getParent()).setTouchDelegate(new TouchDelegate(bounds, ivClose));
    }

    private void refreshDiscountViews() {
        // With no discount info, every view keeps its layout default.
        if (discountInfo != null) {
            tvDiscounts.setText(discountInfo.negativeTotalDiscountAmountFormat);
            // The low-interest layout replaces the coupon detail area and swaps the top image.
            if (discountInfo.lowInterestProduct) {
                ivTop.setImageResource(R.drawable.easycash_loan_discounts_tips_top_img_2);
                clCouponDetail.setVisibility(View.GONE);
                clLowInterest.setVisibility(View.VISIBLE);

                tvStandardInterestRate.setText(discountInfo.standardRatePercentFormat);
                tvDayRatePercentFormat.setText(discountInfo.dayRatePercentFormat);
                // The coupon hint line appears only when a coupon was passed.
                if (couponInfo != null) {
                    tvCouponTip.setVisibility(View.VISIBLE);
                    tvCouponTip.setText(couponInfo.couponHintOfIdlePopupWindow);
                } else {
                    tvCouponTip.setVisibility(View.GONE);
                }

            } else {
                // Without low interest or a coupon, only the discount amount is set, and the top
                // image and both areas stay as the layout defines them.
                if (couponInfo != null) {
                    ivTop.setImageResource(R.drawable.easycash_loan_discounts_tips_top_img);
                    clLowInterest.setVisibility(View.GONE);
                    clCouponDetail.setVisibility(View.VISIBLE);
                    tvCouponName.setText(couponInfo.configName);
                    tvExpireTime.setText(couponInfo.countdown);
                }
            }
        }
    }

    /**
     * May be set at any time before a click; leaving it null still lets close dismiss.
     */
    public void setCloseListener(OnClickCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setConfirmListener(OnClickConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Both ids route here, and the view id picks which listener runs.
     */
    @OnClick({R.id.iv_close, R.id.btn_confirm})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A tap inside the rapid-click window is tracked but neither notifies nor dismisses.
        if (BaseUtils.isRapidClick500()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.iv_close: {
                if (closeListener != null) {
                    closeListener.onClose();
                }
                break;
            }
            case R.id.btn_confirm: {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                break;
            }
        }
        // Dismisses after either button, whether or not a listener is set.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is filled here rather than in the constructor, after the base dialog is created.
        refreshDiscountViews();
    }


    /**
     * Notified when the close icon is tapped, before the dialog dismisses.
     */
    public interface OnClickCloseListener {
        void onClose();
    }

    /**
     * Notified when the confirm button is tapped, before the dialog dismisses.
     */
    public interface OnClickConfirmListener {
        void onConfirm();
    }
}
