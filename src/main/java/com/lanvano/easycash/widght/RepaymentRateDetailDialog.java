/*
 * A centered dialog that lists fee lines in a RecyclerView under an optional title, with a cancel
 * view that closes it. Callers set a title and a fee list on the Builder, then call build or
 * buildAndShow. The constructor only stores these values; onCreate sets the layout, binds the
 * views, fills them, and adjusts the window. An empty title hides the title view, and a null or
 * empty list hides the fee list.
 */
package com.lanvano.easycash.widght;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.DynamicTextAdapter;
import com.lanvano.easycash.models.EasyCashDynamicTextInfo;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import java.util.List;

public class RepaymentRateDetailDialog extends AlertDialog {
    private Context context;
    private List<EasyCashDynamicTextInfo> feeAmountList;
    private String title;
    /**
     * Filled by ButterKnife.bind in onCreate, so it is null before then.
     */
    @BindView(R.id.rv_fee_detail)
    RecyclerView rvFeeDetail;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private DynamicTextAdapter dynamicTextFeeDetailAdapter;

    /**
     * Collects the optional title and fee list; values left unset reach the dialog as null and are
     * hidden by initData.
     */
    public static class Builder {
        private Context context;

        private List<EasyCashDynamicTextInfo> feeAmountList;
        private String title;

        public Builder(Context context) {
            this.context = context;
        }

        public RepaymentRateDetailDialog build() {
            return new RepaymentRateDetailDialog(this.context,  this.title,  this.feeAmountList);
        }

        public Builder setFeeAmountList(List<EasyCashDynamicTextInfo> list) {
            this.feeAmountList = list;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Returns the dialog that is already showing, so the caller can dismiss it later.
         */
        public RepaymentRateDetailDialog buildAndShow() {
            RepaymentRateDetailDialog build = build();
            build.show();
            return build;
        }
    }

    /**
     * Protected, so outside this package and its subclasses the Builder is the way in.
     */
    protected RepaymentRateDetailDialog(@NonNull Context context, String title, List<EasyCashDynamicTextInfo> feeAmountList) {
        super(context, R.style.easycash_alert_dialog);
        this.context = context;
        this.title = title;
        this.feeAmountList = feeAmountList;
    }

    private void initData() {
        // A null or empty title hides the view instead of showing blank text.
        if (TextUtils.isEmpty(this.title)) {
            this.tvTitle.setVisibility(View.GONE);
        } else {
            this.tvTitle.setVisibility(View.VISIBLE);
            this.tvTitle.setText(this.title);
        }
        // With no fee lines, the list is hidden and no layout manager or adapter is attached.
        if (CollectionUtils.isEmpty(this.feeAmountList)) {
            this.rvFeeDetail.setVisibility(View.GONE);
            return;
        }
        this.rvFeeDetail.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        this.rvFeeDetail.setLayoutManager(linearLayoutManager);
        // The adapter gets the caller's list as passed to the Builder.
        DynamicTextAdapter dynamicTextAdapter = new DynamicTextAdapter(this.context,  this.feeAmountList);
        this.dynamicTextFeeDetailAdapter = dynamicTextAdapter;
        this.rvFeeDetail.setAdapter(dynamicTextAdapter);
    }

    private void initParams() {
        Window window = getWindow();
        if (window != null) {
            // Clearing both flags lets the window take focus and interact with the input method.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // A transparent window background leaves only the layout's own drawing visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override // android.app.Dialog
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binding must follow setContentView, because the views come from that content, and
        // initData needs the bound fields.
        setContentView(R.layout.easycash_dialog_rate_detail);
        ButterKnife.bind(this);
        initData();
        initParams();

        this.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            @NonDataTrack
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The dialog is dismissed first, then the click is reported to both tracking
                // helpers; one of them is tagged with this dialog's name.
                RepaymentRateDetailDialog.this.dismiss();
                AutoTrackHelper.trackViewOnClick(view, "dialog_repayment_rate_detail");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }
}
