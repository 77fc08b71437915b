/*
 * Assigns the tip text, the order list and the empty-state layout of a pending-confirm fragment
 * from views found by id under the source view, and nulls them on unbind. Each lookup is required,
 * so all three ids must exist in the layout. A second unbind throws because target is cleared
 * first.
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

public class PendingConfirmFragment_ViewBinding implements Unbinder {
  private PendingConfirmFragment target;

  @UiThread
  public PendingConfirmFragment_ViewBinding(PendingConfirmFragment target, View source) {
    this.target = target;

    target.tvConfirmTip = Utils.findRequiredViewAsType(source, R.id.tv_confirm_tip, "field 'tvConfirmTip'", TextView.class);
    target.rvConfirmOrders = Utils.findRequiredViewAsType(source, R.id.rv_confirm_orders, "field 'rvConfirmOrders'", RecyclerView.class);
    target.llNoTradeRecord = Utils.findRequiredViewAsType(source, R.id.ll_no_record, "field 'llNoTradeRecord'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingConfirmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfirmTip = null;
    target.rvConfirmOrders = null;
    target.llNoTradeRecord = null;
  }
}
