/*
 * Connects a RepayPlanExpandDateBHolder to the six views of its row layout and releases them.
 * ButterKnife.bind in the holder's constructor reaches this binder through its class name. The
 * constructor assigns each field from the row by id, and unbind sets them back to null.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class RepayPlanExpandDateBAdapter$RepayPlanExpandDateBHolder_ViewBinding implements Unbinder {
  private RepayPlanExpandDateBAdapter.RepayPlanExpandDateBHolder target;

  @UiThread
  public RepayPlanExpandDateBAdapter$RepayPlanExpandDateBHolder_ViewBinding(
      RepayPlanExpandDateBAdapter.RepayPlanExpandDateBHolder target, View source) {
    this.target = target;

    // A missing id raises an exception whose message carries the quoted field name, so a layout
    // change shows up at bind time.
    target.tvTerm = Utils.findRequiredViewAsType(source, R.id.tv_term, "field 'tvTerm'", TextView.class);
    target.tvRepayTime = Utils.findRequiredViewAsType(source, R.id.tv_repay_time, "field 'tvRepayTime'", TextView.class);
    target.viewTopLine = Utils.findRequiredView(source, R.id.view_top_line, "field 'viewTopLine'");
    target.viewBottomLine = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'viewBottomLine'");
    target.tvOwedAmount = Utils.findRequiredViewAsType(source, R.id.tv_owed_amount, "field 'tvOwedAmount'", TextView.class);
    target.tvOwedAmountDetail = Utils.findRequiredViewAsType(source, R.id.tv_owed_amount_detail, "field 'tvOwedAmountDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepayPlanExpandDateBAdapter.RepayPlanExpandDateBHolder target = this.target;
    // target doubles as the bound flag: once it is cleared, any further unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTerm = null;
    target.tvRepayTime = null;
    target.viewTopLine = null;
    target.viewBottomLine = null;
    target.tvOwedAmount = null;
    target.tvOwedAmountDetail = null;
  }
}
