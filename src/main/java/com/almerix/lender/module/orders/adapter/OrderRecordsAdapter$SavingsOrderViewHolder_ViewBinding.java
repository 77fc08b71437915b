/*
 * Binds the eight views of a savings-order row into OrderRecordsAdapter.SavingsOrderViewHolder and
 * nulls them again on unbind. Lookups run against the given source view. They throw when an id is
 * absent or, for the typed lookups, when the view has the wrong class, citing the quoted field
 * name. All eight ids also appear in the fixed-order row binding.
 */
package com.almerix.lender.module.orders.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class OrderRecordsAdapter$SavingsOrderViewHolder_ViewBinding implements Unbinder {
  private OrderRecordsAdapter.SavingsOrderViewHolder target;

  @UiThread
  public OrderRecordsAdapter$SavingsOrderViewHolder_ViewBinding(
      OrderRecordsAdapter.SavingsOrderViewHolder target, View source) {
    this.target = target;

    // cvItemView is untyped, so only its presence is checked.
    target.cvItemView = Utils.findRequiredView(source, R.id.cv_item_view, "field 'cvItemView'");
    target.tvLendingTime = Utils.findRequiredViewAsType(source, R.id.tv_lending_time, "field 'tvLendingTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvAnnualReturn = Utils.findRequiredViewAsType(source, R.id.tv_annual_return, "field 'tvAnnualReturn'", TextView.class);
    target.tvEarnings = Utils.findRequiredViewAsType(source, R.id.tv_earnings, "field 'tvEarnings'", TextView.class);
    // The Group ties several views to one visibility switch, which the holder uses to hide the
    // redeem entry.
    target.gpRedeem = Utils.findRequiredViewAsType(source, R.id.gp_redeem, "field 'gpRedeem'", Group.class);
    target.btnRedeem = Utils.findRequiredViewAsType(source, R.id.btn_redeem, "field 'btnRedeem'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRecordsAdapter.SavingsOrderViewHolder target = this.target;
    // Guards against a second unbind. target is cleared first, so this binding no longer holds the
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvItemView = null;
    target.tvLendingTime = null;
    target.tvName = null;
    target.tvAmount = null;
    target.tvAnnualReturn = null;
    target.tvEarnings = null;
    target.gpRedeem = null;
    target.btnRedeem = null;
  }
}
