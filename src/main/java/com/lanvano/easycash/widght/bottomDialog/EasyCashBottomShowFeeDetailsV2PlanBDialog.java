/*
 * Shows a full-screen bottom dialog with a received-amount row and a fee row, both built from one
 * OrderFeeDataDetail, plus an optional fee-splitting bubble and a fee-calculation link. The
 * constructor binds the views but the texts are filled only in onCreate, so the detail passed in
 * must not be null. Taps on the order button, the tips icon and the link text go through onClick.
 * onClick hands order and link actions to an OnDialogClickListener and reports taps to two
 * trackers. The close icon dismisses the dialog.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.response.ProductDetailResponse;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.lanvano.easycash.widght.popup.FeeDetailPlanBFloatBubbleView;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasyCashBottomShowFeeDetailsV2PlanBDialog extends FullScreenDialog {

    @BindView(R.id.iv_tips)
    View ivTips;
    @BindView(R.id.iv_close)
    View ivClose;
    @BindView(R.id.tv_loan_left_text)
    TextView tvLoanLeftText;
    @BindView(R.id.tv_loan_right_text)
    TextView tvLoanRightText;
    @BindView(R.id.tv_loan_right_text_discount)
    TextView tvLoanRightTextDiscount;
    @BindView(R.id.tv_total_left_text)
    TextView tvTotalLeftText;
    @BindView(R.id.tv_total_right_text)
    TextView tvTotalRightText;
    @BindView(R.id.tv_total_right_text_discount)
    TextView tvTotalRightTextDiscount;
    @BindView(R.id.tv_fee_details_tips)
    TextView tvFeeDetailsTips;

    private ProductDetailResponse.OrderFeeDataDetail feeDetail;
    /**
     * Page label sent with the AutoTrackHelper reports made from dismissDialog and from onClick.
     */
    private String pageName = "dialog_bottom_show_interest_363_b";
    /**
     * 弹窗点击回调
     */
    private OnDialogClickListener dialogClickListener;

    /**
     * onOrderButtonClick receives the dialog itself, because onClick never dismisses it on that
     * path. onDetailUrlClick only ever receives a non-empty url.
     */
    public interface OnDialogClickListener {
        /**
         * 点击按钮
         */
        void onOrderButtonClick(DialogInterface dialogInterface);

        void onDetailUrlClick(String url);
    }

    /**
     * Until a listener is set, order and link taps do nothing except a Sensors click report.
     */
    public void setDialogClickListener(OnDialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    public EasyCashBottomShowFeeDetailsV2PlanBDialog(Activity context, @NonNull ProductDetailResponse.OrderFeeDataDetail feeDetails) {
        super(context, R.layout.easycash_dialog_bottom_show_fee_detail_b);
        // Binds the fields to contentView from FullScreenDialog. The texts are only filled later,
        // in onCreate.
        ButterKnife.bind(this, contentView);

        this.feeDetail = feeDetails;
    }


    @OnClick(R.id.iv_close)
    public void dismissDialog(View view) {
        // A tap inside the rapid-click window is dropped with no tracking and no dismiss.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        AutoTrackHelper.trackViewOnClick(view,pageName);
        dismiss();
    }

    @OnClick({R.id.btn_go_to_order, R.id.iv_tips, R.id.tv_fee_details_tips})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Every exit from this method calls SensorsDataAutoTrackHelper exactly once, including
        // this early return and the returns taken when no listener is set. The page-labelled
        // AutoTrackHelper report happens only when a case reaches the end of the method.
        if (BaseUtils.isRapidClick500()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.btn_go_to_order:
                if (dialogClickListener == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                dialogClickListener.onOrderButtonClick(this);
                break;
            case R.id.iv_tips:
                // The bubble appears only when interestFeeDetail carries feeSplittingDetail, and
                // onCreate hides the icon in all other cases.
                showFeeSplittingBubble();
                break;
            case R.id.tv_fee_details_tips:
                if (dialogClickListener == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // If feeCalcDetailResponse is missing or its url is empty, the tap is still
                // tracked but nothing is opened.
                if (feeDetail.feeCalcDetailResponse != null) {
                    if (!TextUtils.isEmpty(feeDetail.feeCalcDetailResponse.url)) {
                        dialogClickListener.onDetailUrlClick(feeDetail.feeCalcDetailResponse.url);
                    }
                }

                break;
            default:
                break;
        }
        AutoTrackHelper.trackViewOnClick(view,pageName);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void showFeeSplittingBubble() {
        // The bubble view is built before the checks, so a missing detail just discards it. When
        // shown, it is placed against ivTips and tvTotalLeftText.
        FeeDetailPlanBFloatBubbleView floatBubbleView = new FeeDetailPlanBFloatBubbleView(activity);
        if (feeDetail == null) {
            return;
        }
        if (feeDetail.interestFeeDetail == null) {
            return;
        }
        if (feeDetail.interestFeeDetail.feeSplittingDetail != null) {
            floatBubbleView.showAtAnchorWithStatusBar(feeDetail.interestFeeDetail.feeSplittingDetail, ivTips, tvTotalLeftText, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each section is optional: a null receivedAmountDetail leaves the loan row showing the
        // layout's own texts.
        if (feeDetail.receivedAmountDetail != null) {
            tvLoanLeftText.setText(feeDetail.receivedAmountDetail.leftTextForReceivedAmount);
            tvLoanRightText.setText(feeDetail.receivedAmountDetail.rightTextForReceivedAmount);
            tvLoanRightTextDiscount.setText(feeDetail.receivedAmountDetail.rightTipsText);
        }

        if (feeDetail.interestFeeDetail != null) {
            tvTotalLeftText.setText(feeDetail.interestFeeDetail.leftTextForFeeTitle);
            tvTotalRightText.setText(feeDetail.interestFeeDetail.rightTextForActualFeeAmount);
            tvTotalRightTextDiscount.setText(feeDetail.interestFeeDetail.rightTextForDeductedFeeAmount);
            // The discount text is hidden when empty. For example, null or "" gives GONE, and any
            // non-empty text gives VISIBLE.
            if (TextUtils.isEmpty(feeDetail.interestFeeDetail.rightTextForDeductedFeeAmount)) {
                tvTotalRightTextDiscount.setVisibility(View.GONE);
            } else {
                tvTotalRightTextDiscount.setVisibility(View.VISIBLE);
            }

            if (feeDetail.interestFeeDetail.feeSplittingDetail != null) {
                ivTips.setVisibility(View.VISIBLE);
            } else {
                ivTips.setVisibility(View.GONE);
            }
            // The link text is set only inside the interestFeeDetail block. Without an interest
            // section it keeps its layout text, even when feeCalcDetailResponse exists.
            if (feeDetail.feeCalcDetailResponse != null) {
                tvFeeDetailsTips.setText(feeDetail.feeCalcDetailResponse.text);
            }
        }

    }
}
