/*
 * Connects the savings order detail activity to its eight views. Each id is looked up under a root
 * view and stored in the activity's field. unbind nulls those fields again. Construct the binding
 * after the layout is inflated, and call unbind at most once.
 */
package com.almerix.lender.module.orders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.almerix.lender.widget.ExpectTotalEarningsView;

public class SavingsOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private SavingsOrderDetailActivity target;

  @UiThread
  public SavingsOrderDetailActivity_ViewBinding(SavingsOrderDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SavingsOrderDetailActivity_ViewBinding(SavingsOrderDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view is not the field's declared class, naming
    // the field in the message.
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.expectTotalEarningsView = Utils.findRequiredViewAsType(source, R.id.expect_total_earnings_view, "field 'expectTotalEarningsView'", ExpectTotalEarningsView.class);
    target.tvLendingAmount = Utils.findRequiredViewAsType(source, R.id.tv_lending_amount, "field 'tvLendingAmount'", TextView.class);
    target.tvAnnualReturn = Utils.findRequiredViewAsType(source, R.id.tv_annual_return, "field 'tvAnnualReturn'", TextView.class);
    target.tvLendingTime = Utils.findRequiredViewAsType(source, R.id.tv_lending_time, "field 'tvLendingTime'", TextView.class);
    // The divider field is a plain View, so it is fetched without any type check.
    target.viewPaybackTime = Utils.findRequiredView(source, R.id.view_payback_time, "field 'viewPaybackTime'");
    target.llPaybackTime = Utils.findRequiredViewAsType(source, R.id.ll_payback_time, "field 'llPaybackTime'", LinearLayout.class);
    target.tvPaybackTime = Utils.findRequiredViewAsType(source, R.id.tv_payback_time, "field 'tvPaybackTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SavingsOrderDetailActivity target = this.target;
    // A second unbind throws instead of silently passing, which exposes lifecycle misuse.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProductName = null;
    target.expectTotalEarningsView = null;
    target.tvLendingAmount = null;
    target.tvAnnualReturn = null;
    target.tvLendingTime = null;
    target.viewPaybackTime = null;
    target.llPaybackTime = null;
    target.tvPaybackTime = null;
  }
}
