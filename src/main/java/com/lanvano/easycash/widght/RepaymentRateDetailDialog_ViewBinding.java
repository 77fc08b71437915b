/*
 * Binds the rate-detail dialog's fee list, cancel view and title view from a root view into its
 * fields, and nulls them on unbind. Each lookup throws if its id is missing or has the wrong view
 * type.
 */
package com.lanvano.easycash.widght;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class RepaymentRateDetailDialog_ViewBinding implements Unbinder {
    private RepaymentRateDetailDialog target;

    @UiThread
    public RepaymentRateDetailDialog_ViewBinding(RepaymentRateDetailDialog repaymentRateDetailDialog, View view) {
        this.target = repaymentRateDetailDialog;
        repaymentRateDetailDialog.rvFeeDetail = Utils.findRequiredViewAsType(view, R.id.rv_fee_detail, "field 'rvFeeDetail'", RecyclerView.class);
        repaymentRateDetailDialog.tvCancel = Utils.findRequiredViewAsType(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        repaymentRateDetailDialog.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        RepaymentRateDetailDialog repaymentRateDetailDialog = this.target;
        // A second unbind throws, because target is already null after the first.
        if (repaymentRateDetailDialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        repaymentRateDetailDialog.rvFeeDetail = null;
        repaymentRateDetailDialog.tvCancel = null;
        repaymentRateDetailDialog.tvTitle = null;
    }
}
