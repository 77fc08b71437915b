/*
 * Fills the eight view fields of a BillsAdapter.BillsBViewHolder from its row view when
 * ButterKnife.bind runs in the holder's constructor. unbind nulls the same fields once.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class BillsAdapter$BillsBViewHolder_ViewBinding implements Unbinder {
    private BillsAdapter.BillsBViewHolder target;

    @UiThread
    public BillsAdapter$BillsBViewHolder_ViewBinding(BillsAdapter.BillsBViewHolder target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException with the quoted field name if the id is absent
        // or has the wrong view type. The row layout inflated for this holder must contain all
        // eight ids.
        target.ivRepayInstalment = Utils.findRequiredViewAsType(source, R.id.iv_repay_instalment, "field 'ivRepayInstalment'", ImageView.class);
        target.tvBillingDate = Utils.findRequiredViewAsType(source, R.id.tv_billing_date, "field 'tvBillingDate'", TextView.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
        target.tvRemainingDays = Utils.findRequiredViewAsType(source, R.id.tv_remaining_days, "field 'tvRemainingDays'", TextView.class);
        target.tvUnpaidAmount = Utils.findRequiredViewAsType(source, R.id.tv_unpaid_amount, "field 'tvUnpaidAmount'", TextView.class);
        target.tvCompletedTime = Utils.findRequiredViewAsType(source, R.id.tv_completed_time, "field 'tvCompletedTime'", TextView.class);
        target.ivRepayRateDetail = Utils.findRequiredViewAsType(source, R.id.iv_repay_rate_detail, "field 'ivRepayRateDetail'", ImageView.class);
        target.tvCollectionReductionTip = Utils.findRequiredViewAsType(source, R.id.tv_collection_reduction_tip, "field 'tvCollectionReductionTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BillsAdapter.BillsBViewHolder target = this.target;
        // Setting target to null before clearing the fields means a repeated unbind throws rather
        // than clearing an already cleared holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivRepayInstalment = null;
        target.tvBillingDate = null;
        target.tvOrderId = null;
        target.tvRemainingDays = null;
        target.tvUnpaidAmount = null;
        target.tvCompletedTime = null;
        target.ivRepayRateDetail = null;
        target.tvCollectionReductionTip = null;
    }
}
