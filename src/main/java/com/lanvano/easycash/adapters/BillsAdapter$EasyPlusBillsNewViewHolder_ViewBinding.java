/*
 * Assigns the five views of an order row shown under reminder experiment C to a
 * BillsAdapter.EasyPlusBillsNewViewHolder, and clears them again in unbind.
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

public class BillsAdapter$EasyPlusBillsNewViewHolder_ViewBinding implements Unbinder {
    private BillsAdapter.EasyPlusBillsNewViewHolder target;

    @UiThread
    public BillsAdapter$EasyPlusBillsNewViewHolder_ViewBinding(BillsAdapter.EasyPlusBillsNewViewHolder target, View source) {
        this.target = target;

        // A missing id or an unexpected view type raises IllegalStateException naming the field in
        // quotes. easycash_item_bills_easyplus_v2 must supply every one of these ids.
        target.clItemBillsEasyplus = Utils.findRequiredViewAsType(source, R.id.cl_item_bills_easyplus, "field 'clItemBillsEasyplus'", ConstraintLayout.class);
        target.ivRepayInstalment = Utils.findRequiredViewAsType(source, R.id.iv_repay_instalment, "field 'ivRepayInstalment'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvUnpaidAmount = Utils.findRequiredViewAsType(source, R.id.tv_unpaid_amount, "field 'tvUnpaidAmount'", TextView.class);
        target.ivRepayRateDetail = Utils.findRequiredViewAsType(source, R.id.iv_repay_rate_detail, "field 'ivRepayRateDetail'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BillsAdapter.EasyPlusBillsNewViewHolder target = this.target;
        // unbind works only once. The target reference is dropped first, and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clItemBillsEasyplus = null;
        target.ivRepayInstalment = null;
        target.tvTitle = null;
        target.tvUnpaidAmount = null;
        target.ivRepayRateDetail = null;
    }
}
