/*
 * Attaches the views of one inflated bill row to the fields of a BillsAdapter.BillsBViewHolderV2,
 * then detaches them later. ButterKnife.bind in the holder's constructor finds this class by the
 * holder's binary name plus _ViewBinding and calls this constructor. The constructor looks up each
 * view by resource id and assigns it. unbind then sets the same thirteen fields back to null.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class BillsAdapter$BillsBViewHolderV2_ViewBinding implements Unbinder {
    /**
     * Holder being filled. unbind sets it to null so that a second unbind can be detected.
     */
    private BillsAdapter.BillsBViewHolderV2 target;

    @UiThread
    public BillsAdapter$BillsBViewHolderV2_ViewBinding(BillsAdapter.BillsBViewHolderV2 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the field from the
        // description string, when an id is missing from the row layout or the view has another
        // type. Every id below must therefore exist in easycash_item_bills_v2.
        target.ivRepayInstalment = Utils.findRequiredViewAsType(source, R.id.iv_repay_instalment, "field 'ivRepayInstalment'", ImageView.class);
        target.tvBillingDate = Utils.findRequiredViewAsType(source, R.id.tv_billing_date, "field 'tvBillingDate'", TextView.class);
        target.tvRemainingDays = Utils.findRequiredViewAsType(source, R.id.tv_remaining_days, "field 'tvRemainingDays'", TextView.class);
        target.tvUnpaidAmount = Utils.findRequiredViewAsType(source, R.id.tv_unpaid_amount, "field 'tvUnpaidAmount'", TextView.class);
        target.tvUnpaidAmountNew = Utils.findRequiredViewAsType(source, R.id.tv_unpaid_amount_new, "field 'tvUnpaidAmountNew'", TextView.class);
        target.ivRepayRateDetail = Utils.findRequiredViewAsType(source, R.id.iv_repay_rate_detail, "field 'ivRepayRateDetail'", ImageView.class);
        target.tvCollectionReductionTip = Utils.findRequiredViewAsType(source, R.id.tv_collection_reduction_tip, "field 'tvCollectionReductionTip'", TextView.class);
        target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
        target.tvMid = Utils.findRequiredViewAsType(source, R.id.tv_mid, "field 'tvMid'", TextView.class);
        target.tvRail = Utils.findRequiredViewAsType(source, R.id.tv_rail, "field 'tvRail'", TextView.class);
        target.tvDividerTitle = Utils.findRequiredViewAsType(source, R.id.tv_divider_title, "field 'tvDividerTitle'", TextView.class);
        target.llInnerBlock = Utils.findRequiredViewAsType(source, R.id.ll_inner_block, "field 'llInnerBlock'", LinearLayout.class);
        target.llRemaining = Utils.findRequiredViewAsType(source, R.id.ll_remaining, "field 'llRemaining'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BillsAdapter.BillsBViewHolderV2 target = this.target;
        // target is cleared before the fields are nulled, so the binding can be used once only. A
        // second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivRepayInstalment = null;
        target.tvBillingDate = null;
        target.tvRemainingDays = null;
        target.tvUnpaidAmount = null;
        target.tvUnpaidAmountNew = null;
        target.ivRepayRateDetail = null;
        target.tvCollectionReductionTip = null;
        target.tvHead = null;
        target.tvMid = null;
        target.tvRail = null;
        target.tvDividerTitle = null;
        target.llInnerBlock = null;
        target.llRemaining = null;
    }
}
