/*
 * Binds the type, amount and date text views of a trade record row to the holder by resource id.
 * Each lookup fails if the view is missing or not a TextView. unbind drops all three references
 * and the target, and refuses to run twice.
 */
package com.almerix.lender.module.orders.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class OrderFlowsAdapter$TradeRecordViewHolder_ViewBinding implements Unbinder {
  private OrderFlowsAdapter.TradeRecordViewHolder target;

  @UiThread
  public OrderFlowsAdapter$TradeRecordViewHolder_ViewBinding(
      OrderFlowsAdapter.TradeRecordViewHolder target, View source) {
    this.target = target;

    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFlowsAdapter.TradeRecordViewHolder target = this.target;
    // Nulling this.target before the fields makes any later call throw at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvAmount = null;
    target.tvDate = null;
  }
}
