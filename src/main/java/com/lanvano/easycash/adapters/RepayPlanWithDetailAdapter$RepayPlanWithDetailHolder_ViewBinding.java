/*
 * Connects a RepayPlanWithDetailHolder to its row views: the clickable container, the term, date
 * and amount texts, the arrow icon, the nested fee list and the bottom divider. ButterKnife.bind
 * in the holder's constructor reaches this binder by its class name. The constructor fills each
 * field by id and type, and unbind releases them.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class RepayPlanWithDetailAdapter$RepayPlanWithDetailHolder_ViewBinding implements Unbinder {
  private RepayPlanWithDetailAdapter.RepayPlanWithDetailHolder target;

  @UiThread
  public RepayPlanWithDetailAdapter$RepayPlanWithDetailHolder_ViewBinding(
      RepayPlanWithDetailAdapter.RepayPlanWithDetailHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is not of the requested class; the
    // quoted field name goes into that error.
    target.clRepayPlan = Utils.findRequiredViewAsType(source, R.id.cl_repay_plan, "field 'clRepayPlan'", ConstraintLayout.class);
    target.tvTerm = Utils.findRequiredViewAsType(source, R.id.tv_term, "field 'tvTerm'", TextView.class);
    target.tvRepayDate = Utils.findRequiredViewAsType(source, R.id.tv_repay_date, "field 'tvRepayDate'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.rvRepayPlanDetail = Utils.findRequiredViewAsType(source, R.id.rv_repay_plan_detail, "field 'rvRepayPlanDetail'", RecyclerView.class);
    target.viewBottomLine = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'viewBottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RepayPlanWithDetailAdapter.RepayPlanWithDetailHolder target = this.target;
    // Clearing target first means a second unbind throws rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clRepayPlan = null;
    target.tvTerm = null;
    target.tvRepayDate = null;
    target.tvAmount = null;
    target.ivArrow = null;
    target.rvRepayPlanDetail = null;
    target.viewBottomLine = null;
  }
}
