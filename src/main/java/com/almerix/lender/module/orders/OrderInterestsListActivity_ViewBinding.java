/*
 * Looks up the RecyclerView and empty-state layout of OrderInterestsListActivity by id, using the
 * same ids as the lender_activity_order_flows layout that the activity inflates. It clears both
 * fields on unbind. Utils.findRequiredViewAsType expects each view to exist with the stated type.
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

public class OrderInterestsListActivity_ViewBinding implements Unbinder {
    private OrderInterestsListActivity target;

    @UiThread
    public OrderInterestsListActivity_ViewBinding(OrderInterestsListActivity target) {
        // The one-argument form searches the whole window, so the activity's content must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderInterestsListActivity_ViewBinding(OrderInterestsListActivity target, View source) {
        this.target = target;

        target.rvTradeRecords = Utils.findRequiredViewAsType(source, R.id.rv_trade_records, "field 'rvTradeRecords'", RecyclerView.class);
        target.llNoTradeRecord = Utils.findRequiredViewAsType(source, R.id.ll_no_record, "field 'llNoTradeRecord'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderInterestsListActivity target = this.target;
        // target is nulled on the first unbind, so calling it again throws rather than clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTradeRecords = null;
        target.llNoTradeRecord = null;
    }
}
