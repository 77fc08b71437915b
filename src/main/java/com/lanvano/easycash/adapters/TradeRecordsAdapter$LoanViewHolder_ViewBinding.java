/*
 * Wires the three TextViews of a TradeRecordsAdapter.LoanViewHolder from its item view. The
 * constructor assigns each required view to the holder's package-visible field. unbind nulls the
 * target and all three fields, and throws if the bindings were already cleared.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class TradeRecordsAdapter$LoanViewHolder_ViewBinding implements Unbinder {
  private TradeRecordsAdapter.LoanViewHolder target;

  @UiThread
  public TradeRecordsAdapter$LoanViewHolder_ViewBinding(
      TradeRecordsAdapter.LoanViewHolder target, View source) {
    this.target = target;

    // Each lookup fails fast when the layout lacks the id or the view is not a TextView, so these
    // fields are not left null after construction.
    target.tvLoanDetail = Utils.findRequiredViewAsType(source, R.id.tv_loan_detail, "field 'tvLoanDetail'", TextView.class);
    target.tvShowProtocol = Utils.findRequiredViewAsType(source, R.id.tv_show_protocol, "field 'tvShowProtocol'", TextView.class);
    target.tvShowAssignmentProtocol = Utils.findRequiredViewAsType(source, R.id.tv_show_assignment_protocol, "field 'tvShowAssignmentProtocol'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeRecordsAdapter.LoanViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is nulled before the fields are cleared, so a second unbind call hits the check
    // above and throws.
    this.target = null;

    target.tvLoanDetail = null;
    target.tvShowProtocol = null;
    target.tvShowAssignmentProtocol = null;
  }
}
