/*
 * Connects the three view fields of PendingReinvestFragment to views looked up by id in the
 * inflated layout, and nulls them again on unbind. unbind may succeed only once, because a second
 * call finds target already null and throws IllegalStateException. The quoted field names are used
 * in the error message raised when a required view is missing or has the wrong type.
 */
package com.almerix.lender.module.pendingtransaction.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class PendingReinvestFragment_ViewBinding implements Unbinder {
  private PendingReinvestFragment target;

  @UiThread
  public PendingReinvestFragment_ViewBinding(PendingReinvestFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or cannot be cast to the requested
    // class.
    target.tvReinvestTip = Utils.findRequiredViewAsType(source, R.id.tv_reinvest_tip, "field 'tvReinvestTip'", TextView.class);
    target.rvReinvestOrders = Utils.findRequiredViewAsType(source, R.id.rv_reinvest_orders, "field 'rvReinvestOrders'", RecyclerView.class);
    target.llNoTradeRecord = Utils.findRequiredViewAsType(source, R.id.ll_no_record, "field 'llNoTradeRecord'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingReinvestFragment target = this.target;
    // The first unbind sets target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReinvestTip = null;
    target.rvReinvestOrders = null;
    target.llNoTradeRecord = null;
  }
}
