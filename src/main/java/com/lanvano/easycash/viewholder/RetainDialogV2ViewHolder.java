/*
 * Fills and wires a retention dialog whose middle section depends on an
 * OrderPageBackButtonPopupType: one card for a coupon, one for a credit increase, or both side by
 * side with a plus sign. initView sets the shared texts, picks the layout and top image by type,
 * and installs close and confirm handlers that dismiss the dialog and then run the caller's
 * runnables. It also tags the two buttons with a tracking id built from the type name.
 */
package com.lanvano.easycash.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.datiandlg.OrderPageBackButtonPopupType;
import com.lanvano.easycash.models.datiandlg.RetainDlgParams;
import com.lanvano.easycash.utils.LoanInputRetainDialogUtil;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.autotrack.TrackDataApi;

public class RetainDialogV2ViewHolder {

    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_username_desc)
    TextView tvUsernameDesc;
    @BindView(R.id.tv_alert_desc)
    TextView tvAlertDesc;
    @BindView(R.id.ll_middle)
    LinearLayout llMiddle;
    @BindView(R.id.tv_middle_title)
    TextView tvMiddleTitle;
    @BindView(R.id.tv_middle_amount)
    TextView tvMiddleAmount;
    @BindView(R.id.tv_middle_tail)
    TextView tvMiddleTail;
    @BindView(R.id.ll_middle_combine)
    LinearLayout llMiddleCombine;
    @BindView(R.id.iv_plus_sign)
    ImageView ivPlusSign;
    @BindView(R.id.tv_left_tail)
    TextView tvLeftTail;
    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.tv_left_amount)
    TextView tvLeftAmount;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.tv_right_tail)
    TextView tvRightTail;
    @BindView(R.id.tv_right_amount)
    TextView tvRightAmount;
    @BindView(R.id.tv_alert_expired_desc)
    TextView tvAlertExpiredDesc;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * The fields are package-private and only initView fills and wires them, so it must be called
     * after construction.
     */
    public RetainDialogV2ViewHolder(View view) {

        ButterKnife.bind(this, view);

    }

    /**
     * Gives the confirm and close buttons the same prefix as their tracking view id.
     */
    private void setTrackViewIds(String namePrefix) {
        TrackDataApi.getInstance().setViewID(btnConfirm, namePrefix);
        TrackDataApi.getInstance().setViewID(ivClose, namePrefix);
    }


    public void initView(Activity activity, FullScreenDialog dialog, OrderPageBackButtonPopupType orderPageBackButtonPopupType, RetainDlgParams retainDlgParams, LoanInputRetainDialogUtil.Provider provider, @NonNull Runnable onContinue, @NonNull Runnable onClose) {
        tvUsernameDesc.setText(retainDlgParams.usernameDesc);
        tvAlertDesc.setText(retainDlgParams.alertDesc);
        tvAlertExpiredDesc.setText(retainDlgParams.alertExpiredDesc);
        // A null type throws here before any listener is set; types other than the three cases
        // reach default and leave the middle sections, the plus sign and the top image as the
        // layout defines them.
        switch (orderPageBackButtonPopupType) {
            case COUPON_TEXT_IMAGE:
                llMiddle.setVisibility(View.VISIBLE);
                llMiddleCombine.setVisibility(View.GONE);
                ivPlusSign.setVisibility(View.GONE);
                ivTop.setImageResource(R.drawable.easycash_home_dialog_v2_top_2);
                tvMiddleTitle.setText(retainDlgParams.couponName);
                tvMiddleAmount.setText(retainDlgParams.couponAmountDesc);
                tvMiddleTail.setText(retainDlgParams.couponExpiredDesc);
                break;
            case INCREASE_CREDITS_TEXT_IMAGE:
                llMiddle.setVisibility(View.VISIBLE);
                llMiddleCombine.setVisibility(View.GONE);
                ivPlusSign.setVisibility(View.GONE);
                ivTop.setImageResource(R.drawable.easycash_home_dialog_v2_top_1);
                tvMiddleTitle.setText(retainDlgParams.increaseCreditsDesc);
                tvMiddleAmount.setText(retainDlgParams.increaseCreditsAmountDesc);
                tvMiddleTail.setText(retainDlgParams.increaseCreditsExpiredDesc);
                break;
            // The combined case hides the single card and fills the left card with credit-increase
            // texts and the right card with coupon texts.
            case INCREASE_CREDITS_COUPON_TEXT_IMAGE:
                llMiddle.setVisibility(View.GONE);
                llMiddleCombine.setVisibility(View.VISIBLE);
                ivPlusSign.setVisibility(View.VISIBLE);
                tvLeftTitle.setText(retainDlgParams.increaseCreditsDesc);
                tvLeftAmount.setText(retainDlgParams.increaseCreditsAmountDesc);
                tvLeftTail.setText(retainDlgParams.increaseCreditsExpiredDesc);
                tvRightTitle.setText(retainDlgParams.couponName);
                tvRightAmount.setText(retainDlgParams.couponAmountDesc);
                tvRightTail.setText(retainDlgParams.couponExpiredDesc);
                ivTop.setImageResource(R.drawable.easycash_home_dialog_v2_top_3);
                break;
            default:
                break;
        }

        // Close dismisses the dialog, runs onClose, then finishes the host activity, so the whole
        // screen closes, not just the dialog.
        ivClose.setOnClickListener(view -> {
            dialog.dismiss();
            onClose.run();
            activity.finish();
            AutoTrackHelper.trackViewOnClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        btnConfirm.setOnClickListener(view -> {
            // Each of the three handled types refreshes home before continuing; any other type
            // skips the refresh but still dismisses and continues.
            if (orderPageBackButtonPopupType == OrderPageBackButtonPopupType.COUPON_TEXT_IMAGE
                    || orderPageBackButtonPopupType == OrderPageBackButtonPopupType.INCREASE_CREDITS_COUPON_TEXT_IMAGE
                    || orderPageBackButtonPopupType == OrderPageBackButtonPopupType.INCREASE_CREDITS_TEXT_IMAGE
            ) {
                // refreshHomeFun returns a Runnable, and it runs here at once, before the dialog
                // is dismissed.
                provider.refreshHomeFun().run();
            }
            dialog.dismiss();
            onContinue.run();
            AutoTrackHelper.trackViewOnClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // For example, INCREASE_CREDITS_TEXT_IMAGE gives
        // "dialog_retain_increase_credits_text_image".
        String pageName = "dialog_retain_" + orderPageBackButtonPopupType.name().toLowerCase();

        setTrackViewIds(pageName);
    }
}
