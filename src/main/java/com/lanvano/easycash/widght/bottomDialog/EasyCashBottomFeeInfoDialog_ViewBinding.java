/*
 * Looks up the fee list and close icon in a source view and assigns the list to the dialog. It
 * routes debounced close-icon clicks to dismissRepaymentPlanDialog. unbind reverses both steps and
 * may run only once.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class EasyCashBottomFeeInfoDialog_ViewBinding implements Unbinder {
    private EasyCashBottomFeeInfoDialog target;

    private View closeView;

    @UiThread
    public EasyCashBottomFeeInfoDialog_ViewBinding(EasyCashBottomFeeInfoDialog target, View source) {
        this.target = target;

        // Throws at bind time with a message naming rvFeeDetail if the id is absent or the view is
        // not a RecyclerView.
        target.rvFeeDetail = Utils.findRequiredViewAsType(source, R.id.rv_fee_detail, "field 'rvFeeDetail'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'dismissRepaymentPlanDialog'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.dismissRepaymentPlanDialog(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EasyCashBottomFeeInfoDialog target = this.target;
        // Clearing target first makes a repeated unbind throw instead of touching fields that are
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvFeeDetail = null;

        // Removing the listener stops a later tap from reaching the dialog.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
