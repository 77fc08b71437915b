/*
 * Finds the eight views of a pending-match row in a root view by resource ID and assigns them to
 * the fields of a PendingMatchAdapter.PendingMatchViewHolder; unbind later sets those fields back
 * to null.
 */
package com.almerix.lender.module.pendingtransaction.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class PendingMatchAdapter$PendingMatchViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind call throws IllegalStateException instead of repeating
   * the work.
   */
  private PendingMatchAdapter.PendingMatchViewHolder target;

  @UiThread
  public PendingMatchAdapter$PendingMatchViewHolder_ViewBinding(
      PendingMatchAdapter.PendingMatchViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is missing from source or the found view has
    // another type, and the quoted field name appears in that error. A layout lacking any of these
    // IDs fails as soon as a holder is created.
    target.cvMatchOrder = Utils.findRequiredViewAsType(source, R.id.cv_match_order, "field 'cvMatchOrder'", CardView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvPeriodTitle = Utils.findRequiredViewAsType(source, R.id.tv_period_title, "field 'tvPeriodTitle'", TextView.class);
    target.tvPeriod = Utils.findRequiredViewAsType(source, R.id.tv_period, "field 'tvPeriod'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.tvMatchProgress = Utils.findRequiredViewAsType(source, R.id.tv_match_progress, "field 'tvMatchProgress'", TextView.class);
    target.tvMatchStartTime = Utils.findRequiredViewAsType(source, R.id.tv_match_start_time, "field 'tvMatchStartTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingMatchAdapter.PendingMatchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvMatchOrder = null;
    target.tvProductName = null;
    target.tvAmount = null;
    target.tvPeriodTitle = null;
    target.tvPeriod = null;
    target.tvRate = null;
    target.tvMatchProgress = null;
    target.tvMatchStartTime = null;
  }
}
