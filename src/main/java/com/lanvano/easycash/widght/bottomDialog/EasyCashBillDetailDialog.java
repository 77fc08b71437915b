package com.lanvano.easycash.widght.bottomDialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.ECBillFeeDetailActivity;
import com.lanvano.easycash.adapters.DynamicTextNewAdapter;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.EasyCashDynamicTextInfo;
import com.lanvano.easycash.models.order.FeeAmountDetails;
import com.lanvano.easycash.route.RouteCenter;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.statistics.AutoTrackHelper;

/**
 * Bottom sheet with the amounts of one bill: the total, its fee rows, the paid and the unpaid
 * part. Its button opens the fee calculation of the bill's instalment.
 */
public class EasyCashBillDetailDialog extends BottomSheetDialog {

    private TextView tvTotalLeftText;
    private TextView tvTotalRightText;
    private RecyclerView rvFeeDetail;
    private TextView tvPaidLeftText;
    private TextView tvPaidRightText;
    private TextView tvUnpaidLeftText;
    private TextView tvUnpaidRightText;
    private TextView tvFeeCalculation;

    private final EasyCashCommonActivity activity;
    private final FeeAmountDetails feeAmountDetails;
    private final String orderId;
    private final String instalmentId;

    public EasyCashBillDetailDialog(EasyCashCommonActivity activity, FeeAmountDetails feeAmountDetails, String orderId, String instalmentId) {
        super(activity, R.style.base_bottom_dialog);
        this.activity = activity;
        this.feeAmountDetails = feeAmountDetails;
        this.orderId = orderId;
        this.instalmentId = instalmentId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.easycash_dialog_bottom_bill_detail);
        super.onCreate(savedInstanceState);
        tvTotalLeftText = findViewById(R.id.tv_total_left_text);
        tvTotalRightText = findViewById(R.id.tv_total_right_text);
        rvFeeDetail = findViewById(R.id.rv_fee_detail);
        tvPaidLeftText = findViewById(R.id.tv_paid_left_text);
        tvPaidRightText = findViewById(R.id.tv_paid_right_text);
        tvUnpaidLeftText = findViewById(R.id.tv_unpaid_left_text);
        tvUnpaidRightText = findViewById(R.id.tv_unpaid_right_text);
        tvFeeCalculation = findViewById(R.id.tv_fee_calculation);
        tvFeeCalculation.setOnClickListener(this::clickFeeCalculation);
        findViewById(R.id.iv_close).setOnClickListener(this::clickClose);
        bindAmount(feeAmountDetails.getTotalAmount(), tvTotalLeftText, tvTotalRightText);
        bindAmount(feeAmountDetails.getPaidAmount(), tvPaidLeftText, tvPaidRightText);
        bindAmount(feeAmountDetails.getUnpaidAmount(), tvUnpaidLeftText, tvUnpaidRightText);

        DynamicTextNewAdapter adapter = new DynamicTextNewAdapter(activity, feeAmountDetails.getTotalAmountList());
        adapter.setCallback(new DynamicTextNewAdapter.Callback() {
            @Override
            public void onUrlClick(String url) {
                RouteCenter.openUrl(activity, url);
            }

            @Override
            public void onTipShown() {
            }
        });
        rvFeeDetail.setLayoutManager(new LinearLayoutManager(activity));
        rvFeeDetail.setAdapter(adapter);

        // Without a button from the server the fee calculation stays out of reach.
        FeeAmountDetails.Button button = feeAmountDetails.getButton();
        if (button != null && button.isShow()) {
            tvFeeCalculation.setVisibility(View.VISIBLE);
            tvFeeCalculation.setText(button.getTitle());
        } else {
            tvFeeCalculation.setVisibility(View.GONE);
        }
    }

    /**
     * A missing row is hidden with both its texts.
     */
    private void bindAmount(EasyCashDynamicTextInfo info, TextView left, TextView right) {
        int visibility = info == null ? View.GONE : View.VISIBLE;
        left.setVisibility(visibility);
        right.setVisibility(visibility);
        if (info != null) {
            left.setText(info.title);
            right.setText(info.content);
        }
    }

    private void clickFeeCalculation(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        dismiss();
        ECBillFeeDetailActivity.startECBillFeeDetailActivity(activity, orderId, instalmentId);
        AutoTrackHelper.trackViewOnClick(view);
    }

    private void clickClose(View view) {
        dismiss();
        AutoTrackHelper.trackViewOnClick(view);
    }
}
