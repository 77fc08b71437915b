/*
 * Fills a withdrawal row holder's date, amount and expected-completion text fields from views
 * found by id under the row's root, and nulls those fields on unbind. The constructor needs all
 * three ids present under the source view, because each lookup is a required one.
 */
package com.almerix.lender.module.pendingtransaction.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class PendingTransactionAdapter$LoanViewWithDrawHolder_ViewBinding implements Unbinder {
    private PendingTransactionAdapter.LoanViewWithDrawHolder target;

    @UiThread
    public PendingTransactionAdapter$LoanViewWithDrawHolder_ViewBinding(PendingTransactionAdapter.LoanViewWithDrawHolder target, View source) {
        this.target = target;

        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.tvExpectedSuccessTime = Utils.findRequiredViewAsType(source, R.id.tv_expected_success_time, "field 'tvExpectedSuccessTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PendingTransactionAdapter.LoanViewWithDrawHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields are nulled, so any later unbind call hits the
        // exception above.
        this.target = null;

        target.tvDate = null;
        target.tvAmount = null;
        target.tvExpectedSuccessTime = null;
    }
}
