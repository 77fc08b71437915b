/*
 * Fills and wires the text-and-image retain dialog for one popup type. The constructor binds the
 * annotated fields through the generated binding. initView then picks the header image and which
 * of the discount or credit groups shows, copies the matching strings from RetainDlgParams, and
 * attaches the close and confirm handlers. Closing dismisses the dialog, runs the cancel callback
 * and finishes the host activity, while confirming only dismisses and runs the confirm callback.
 * Both buttons get a tracking view id derived from the popup type.
 */
package com.lanvano.easycash.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.datiandlg.OrderPageBackButtonPopupType;
import com.lanvano.easycash.models.datiandlg.RetainDlgParams;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.autotrack.TrackDataApi;

public class RetainWithTextDialogViewHolder {
    /**
     * Every field except btnConfirm is package-private, so the binding class in this package can
     * assign them directly.
     */
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.group_discounts)
    Group groupDiscounts;
    @BindView(R.id.tv_coupon_num)
    TextView tvCouponNum;
    @BindView(R.id.tv_expire_time)
    TextView tvExpireTime;
    @BindView(R.id.tv_discounts_title)
    TextView tvDiscountsTitle;
    @BindView(R.id.tv_discounts)
    TextView tvDiscounts;
    @BindView(R.id.group_credits)
    Group groupCredits;
    @BindView(R.id.tv_credits_amount_tip)
    TextView tvCreditsAmountTip;
    @BindView(R.id.tv_credits_amount)
    TextView tvCreditsAmount;
    @BindView(R.id.tv_credits_amount_expire_time)
    TextView tvCreditsAmountExpireTime;
    @BindView(R.id.btn_confirm)
    public Button btnConfirm;

    public RetainWithTextDialogViewHolder(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    /**
     * Gives both buttons the same view id, pageName, for the click-tracking library.
     */
    private void setTrackIds(String pageName) {
        TrackDataApi.getInstance().setViewID(btnConfirm, pageName);
        TrackDataApi.getInstance().setViewID(ivClose, pageName);
    }

    public void initView(final Activity activity,
                         final FullScreenDialog retainDialog,
                         OrderPageBackButtonPopupType popupType,
                         RetainDlgParams data,
                         @NonNull Runnable confirmListener,
                         @NonNull Runnable cancelListener
    ) {
        // A null popupType throws NullPointerException at this switch, and data must be non-null
        // for the two handled types.
        switch (popupType) {
            case DISCOUNT_TEXT_IMAGE:
                ivTop.setImageResource(R.drawable.easycash_loan_discounts_tips_top_img);
                groupDiscounts.setVisibility(View.VISIBLE);
                groupCredits.setVisibility(View.GONE);
                tvCouponNum.setText(data.couponCountText);
                tvExpireTime.setText(data.expiredTimeText);
                tvDiscountsTitle.setText(data.maxDeductText);
                tvDiscounts.setText(data.maxDeductAmountText);
                break;
            case CREDITS_TEXT_IMAGE:
                ivTop.setImageResource(R.drawable.easycash_loan_discounts_tips_top_img_2);
                groupCredits.setVisibility(View.VISIBLE);
                groupDiscounts.setVisibility(View.GONE);

                tvCreditsAmountTip.setText(data.creditsText);
                tvCreditsAmount.setText(data.creditsAmount);
                tvCreditsAmountExpireTime.setText(data.expiredTimeText);
                break;
            // Any other type leaves the header image and both groups as the layout inflated them,
            // and sets no text.
            default:
                break;
        }

        // The dialog is dismissed and the cancel callback runs before the activity finishes. Only
        // after that is the click reported to both analytics helpers.
        ivClose.setOnClickListener(v -> {
            retainDialog.dismiss();
            cancelListener.run();
            activity.finish();
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        btnConfirm.setOnClickListener(v -> {
            retainDialog.dismiss();
            confirmListener.run();
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // For DISCOUNT_TEXT_IMAGE this yields dialog_retain_with_text_discount_text_image.
        setTrackIds("dialog_retain_with_text" + "_" + popupType.name().toLowerCase());
    }
}
