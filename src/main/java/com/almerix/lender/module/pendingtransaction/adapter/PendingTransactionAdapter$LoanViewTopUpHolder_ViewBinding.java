/*
 * Copies three views, found by id under a row's root view, into a top-up row holder's date, amount
 * and delete-icon fields, and clears those fields again on unbind. The source view must contain
 * all three ids, because each lookup is a required one. Unbind may be called only once per
 * binding.
 */
package com.almerix.lender.module.pendingtransaction.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class PendingTransactionAdapter$LoanViewTopUpHolder_ViewBinding implements Unbinder {
    private PendingTransactionAdapter.LoanViewTopUpHolder target;

    @UiThread
    public PendingTransactionAdapter$LoanViewTopUpHolder_ViewBinding(PendingTransactionAdapter.LoanViewTopUpHolder target, View source) {
        this.target = target;

        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PendingTransactionAdapter.LoanViewTopUpHolder target = this.target;
        // A second unbind finds target already null and fails here instead of quietly doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDate = null;
        target.tvAmount = null;
        target.ivDelete = null;
    }
}
