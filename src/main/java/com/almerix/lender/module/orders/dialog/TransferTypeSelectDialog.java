/*
 * Lets the user choose between reinvesting and redeeming. The choice is kept in curTransferType,
 * and both options are redrawn whenever it changes. Reinvest applies at once. Redeem first opens a
 * confirmation dialog with a message built from the reward and reinvest amounts, and only its
 * positive button switches the choice. Confirm passes the current type to the listener, while
 * cancel closes without a callback.
 */
package com.almerix.lender.module.orders.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.orders.models.TransferType;
import com.almerix.lender.module.utils.AutoReinvestUtil;
import com.almerix.lender.widget.FullScreenDialog;
import com.almerix.lender.widget.LenderConfirmDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.autotrack.TrackDataApi;

import java.math.BigDecimal;

public class TransferTypeSelectDialog extends FullScreenDialog {
    @BindView(R2.id.tv_reinvest)
    TextView tvReinvest;
    @BindView(R2.id.tv_redeem)
    TextView tvRedeem;
    @BindView(R2.id.iv_reinvest)
    ImageView ivReinvest;
    @BindView(R2.id.iv_redeem)
    ImageView ivRedeem;
    @BindView(R2.id.tv_reinvest_reward_tip)
    TextView tvReinvestRewardTip;

    @NonNull
    private TransferType curTransferType;
    /**
     * Never null after construction, because a null argument becomes zero.
     */
    private final BigDecimal autoReinvestRewardAmount;
    /**
     * May be null. It is passed unchanged into the redeem confirmation message.
     */
    private final BigDecimal autoReinvestAmount;

    private LenderCommonActivity activity;
    private Listener transferTypeListener;
    private String pageTrackId = "dialog_transfer_type_select";

    public TransferTypeSelectDialog(@NonNull LenderCommonActivity activity, @NonNull TransferType transferType, @Nullable BigDecimal autoReinvestRewardAmount, @Nullable BigDecimal autoReinvestAmount) {
        super(activity, R.layout.layout_dialog_select_transfer_type);
        // Binding must come before refreshTypeViews and the reward tip code, which use the bound
        // views.
        ButterKnife.bind(this, inflatedView);

        // A null reward counts as zero, so the compareTo below and the message builder always get
        // a value.
        if (autoReinvestRewardAmount == null) autoReinvestRewardAmount = BigDecimal.ZERO;

        this.activity = activity;
        this.curTransferType = transferType;
        this.autoReinvestRewardAmount = autoReinvestRewardAmount;
        this.autoReinvestAmount = autoReinvestAmount;

        // Draws the initial choice before the dialog is shown.
        refreshTypeViews();

        // compareTo ignores scale, so 0.00 counts as zero and the tip stays as the layout defines
        // it, while 0.01 makes it visible.
        if (autoReinvestRewardAmount.compareTo(BigDecimal.ZERO) > 0) {
            tvReinvestRewardTip.setVisibility(View.VISIBLE);
            tvReinvestRewardTip.setText(AutoReinvestUtil.getAutoReinvestRewardTip2(activity, autoReinvestRewardAmount));
        }

        TrackDataApi.getInstance().setViewID(inflatedView.findViewById(R.id.tv_cancel), pageTrackId);
        TrackDataApi.getInstance().setViewID(inflatedView.findViewById(R.id.tv_confirm), pageTrackId);
        TrackDataApi.getInstance().setViewID(inflatedView.findViewById(R.id.fl_reinvest), pageTrackId);
        TrackDataApi.getInstance().setViewID(inflatedView.findViewById(R.id.fl_redeem), pageTrackId);
    }

    private void refreshTypeViews() {
        // The chosen option gets the subtitle style and the checked icon, and the other gets the
        // body style and the unchecked icon. Any other type leaves the views as they are.
        if (curTransferType == TransferType.REINVEST) {
            TextViewCompat.setTextAppearance(tvReinvest, R.style.base_text_subtitle);
            TextViewCompat.setTextAppearance(tvRedeem, R.style.base_text_body_light_black);
            ivReinvest.setImageResource(R.drawable.lender_ic_checked_agreement);
            ivRedeem.setImageResource(R.drawable.lender_ic_unchecked_agreement);
        } else if (curTransferType == TransferType.REDEEM) {
            TextViewCompat.setTextAppearance(tvReinvest, R.style.base_text_body_light_black);
            TextViewCompat.setTextAppearance(tvRedeem, R.style.base_text_subtitle);
            ivReinvest.setImageResource(R.drawable.lender_ic_unchecked_agreement);
            ivRedeem.setImageResource(R.drawable.lender_ic_checked_agreement);
        }
    }

    public interface Listener {
        void onConfirmSelectTransferType(@NonNull TransferType selectedType);
    }

    public void setTransferTypeListener(Listener transferTypeListener) {
        this.transferTypeListener = transferTypeListener;
    }

    @OnClick(R2.id.tv_cancel)
    public void onCancelClicked(View view) {
        dismiss();
    }

    @OnClick(R2.id.tv_confirm)
    public void onConfirmClicked(View view) {
        // Reports the current type even if the user never changed it. With no listener, the dialog
        // just closes.
        if (transferTypeListener != null) {
            transferTypeListener.onConfirmSelectTransferType(curTransferType);
        }
        dismiss();
    }

    @OnClick(R2.id.fl_redeem)
    public void onSelectRedeemClicked(View view) {
        // Tapping redeem when it is already chosen does nothing.
        if (curTransferType != TransferType.REDEEM) {
            CharSequence stayMessage = AutoReinvestUtil.getAutoReinvestStayMessage(activity, autoReinvestRewardAmount, autoReinvestAmount);

            LenderConfirmDialog.create(activity)
                    .setTitleText(activity.getString(R.string.lender_transfer_type_redeem))
                    .setTrackContent("dialog_select_redeem")
                    .setMessageGravity(Gravity.START)
                    .setMessageText(stayMessage)
                    .setNegativeLabel(activity.getString(R.string.lender_cancel))
                    .setNegativeTextColorList(ContextCompat.getColorStateList(activity, R.color.lender_selector_button_textcolor_blue))
                    .setNegativeListener((dialog, which) -> {
                        // Cancelling leaves curTransferType unchanged, so the outer dialog still
                        // shows the previous choice.
                        dialog.dismiss();
                        AutoTrackHelper.trackViewOnClick(dialog, which);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    })
                    .setPositiveLabel(activity.getString(R.string.lender_confirm))
                    .setPositiveTextColorList(ContextCompat.getColorStateList(activity, R.color.lender_selector_button_textcolor_blue_gray))
                    .setPositiveListener((dialog, which) -> {
                        dialog.dismiss();
                        // The switch to redeem happens only here, after the user confirms.
                        curTransferType = TransferType.REDEEM;
                        refreshTypeViews();
                        AutoTrackHelper.trackViewOnClick(dialog, which);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    })
                    .show();
        }
    }

    @OnClick(R2.id.fl_reinvest)
    public void onSelectReinvestClicked(View view) {
        // Reinvest switches at once, with no confirmation step.
        if (curTransferType != TransferType.REINVEST) {
            curTransferType = TransferType.REINVEST;
            refreshTypeViews();
        }
    }
}
