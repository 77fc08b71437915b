/*
 * Looks up the two list views of OrderFlowsActivity by id and stores them in its fields, searching
 * either the window decor view or a given root view, and clears them again on unbind.
 * Utils.findRequiredViewAsType expects each view to exist with the stated type.
 */
package com.almerix.lender.module.orders;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class OrderFlowsActivity_ViewBinding implements Unbinder {
    private OrderFlowsActivity target;

    @UiThread
    public OrderFlowsActivity_ViewBinding(OrderFlowsActivity target) {
        // The one-argument form searches the whole window, so the activity's content must already
        // be set when it runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderFlowsActivity_ViewBinding(OrderFlowsActivity target, View source) {
        this.target = target;

        target.rvTradeRecords = Utils.findRequiredViewAsType(source, R.id.rv_trade_records, "field 'rvTradeRecords'", RecyclerView.class);
        target.llNoTradeRecord = Utils.findRequiredViewAsType(source, R.id.ll_no_record, "field 'llNoTradeRecord'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderFlowsActivity target = this.target;
        // The first unbind nulls target, so any later call on this binding throws instead of
        // clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTradeRecords = null;
        target.llNoTradeRecord = null;
    }
}
