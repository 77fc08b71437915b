/*
 * Connects a RepayPlanExpandDateHolder to the views of its row layout and later lets them go
 * again. ButterKnife.bind in the holder's constructor reaches this binder by its class name. The
 * constructor fills each annotated field by id, and unbind clears them.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class RepayPlanExpandDateAdapter$RepayPlanExpandDateHolder_ViewBinding implements Unbinder {
  private RepayPlanExpandDateAdapter.RepayPlanExpandDateHolder target;

  @UiThread
  public RepayPlanExpandDateAdapter$RepayPlanExpandDateHolder_ViewBinding(
      RepayPlanExpandDateAdapter.RepayPlanExpandDateHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception when the id is absent from the row, and that message
    // shows the quoted field name.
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
    RepayPlanExpandDateAdapter.RepayPlanExpandDateHolder target = this.target;
    // A second unbind call throws instead of doing nothing, because target is cleared just below.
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
