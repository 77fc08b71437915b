/*
 * Assigns the six views of an order row to a BillsAdapter.EasyPlusBillsViewHolder when
 * ButterKnife.bind runs, and nulls them again in unbind.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class BillsAdapter$EasyPlusBillsViewHolder_ViewBinding implements Unbinder {
    private BillsAdapter.EasyPlusBillsViewHolder target;

    @UiThread
    public BillsAdapter$EasyPlusBillsViewHolder_ViewBinding(BillsAdapter.EasyPlusBillsViewHolder target, View source) {
        this.target = target;

        // Lookups fail with IllegalStateException, naming the quoted field, when
        // easycash_item_bills_easyplus lacks the id or holds a different view type there.
        target.clItemBillsEasyplus = Utils.findRequiredViewAsType(source, R.id.cl_item_bills_easyplus, "field 'clItemBillsEasyplus'", ConstraintLayout.class);
        target.ivRepayInstalment = Utils.findRequiredViewAsType(source, R.id.iv_repay_instalment, "field 'ivRepayInstalment'", ImageView.class);
        target.tvBillingDate = Utils.findRequiredViewAsType(source, R.id.tv_billing_date, "field 'tvBillingDate'", TextView.class);
        target.tvMemberId = Utils.findRequiredViewAsType(source, R.id.tv_member_id, "field 'tvMemberId'", TextView.class);
        target.tvUnpaidAmount = Utils.findRequiredViewAsType(source, R.id.tv_unpaid_amount, "field 'tvUnpaidAmount'", TextView.class);
        target.ivRepayRateDetail = Utils.findRequiredViewAsType(source, R.id.iv_repay_rate_detail, "field 'ivRepayRateDetail'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BillsAdapter.EasyPlusBillsViewHolder target = this.target;
        // target is cleared before the fields, so calling unbind a second time throws instead of
        // repeating the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clItemBillsEasyplus = null;
        target.ivRepayInstalment = null;
        target.tvBillingDate = null;
        target.tvMemberId = null;
        target.tvUnpaidAmount = null;
        target.ivRepayRateDetail = null;
    }
}
