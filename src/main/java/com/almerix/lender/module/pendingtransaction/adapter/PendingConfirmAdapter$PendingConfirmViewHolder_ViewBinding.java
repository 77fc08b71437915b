/*
 * Looks up the eight views of a pending-confirm row in a given root view by resource ID, stores
 * each into the matching field of a PendingConfirmAdapter.PendingConfirmViewHolder, and later
 * clears those fields again. The constructor does the lookup and unbind undoes it, and unbind may
 * run only once per instance.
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

public class PendingConfirmAdapter$PendingConfirmViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets it to null, which marks the binding as
   * released.
   */
  private PendingConfirmAdapter.PendingConfirmViewHolder target;

  @UiThread
  public PendingConfirmAdapter$PendingConfirmViewHolder_ViewBinding(PendingConfirmAdapter.PendingConfirmViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the ID is absent from source or the view is not of the requested type,
    // and the quoted field name appears in that error. A layout missing any of these IDs therefore
    // fails when the holder is built, not later.
    target.cvConfirmOrder = Utils.findRequiredViewAsType(source, R.id.cv_confirm_order, "field 'cvConfirmOrder'", CardView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.tvPeriodTitle = Utils.findRequiredViewAsType(source, R.id.tv_period_title, "field 'tvPeriodTitle'", TextView.class);
    target.tvPeriod = Utils.findRequiredViewAsType(source, R.id.tv_period, "field 'tvPeriod'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvProgressTitle = Utils.findRequiredViewAsType(source, R.id.tv_progress_title, "field 'tvProgressTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingConfirmAdapter.PendingConfirmViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvConfirmOrder = null;
    target.tvProductName = null;
    target.tvAmount = null;
    target.tvRate = null;
    target.tvPeriodTitle = null;
    target.tvPeriod = null;
    target.tvProgress = null;
    target.tvProgressTitle = null;
  }
}
