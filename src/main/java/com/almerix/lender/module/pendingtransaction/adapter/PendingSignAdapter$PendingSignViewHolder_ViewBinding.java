/*
 * Connects the five view fields of a pending-sign row holder to views found in the row, and clears
 * them again in unbind. Each lookup throws if its id is absent or the view has another class.
 * unbind works once and then throws, because it nulls target before clearing the fields.
 */
package com.almerix.lender.module.pendingtransaction.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class PendingSignAdapter$PendingSignViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which tells a second unbind call that the bindings are gone.
   */
  private PendingSignAdapter.PendingSignViewHolder target;

  @UiThread
  public PendingSignAdapter$PendingSignViewHolder_ViewBinding(
      PendingSignAdapter.PendingSignViewHolder target, View source) {
    this.target = target;

    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvTimeDeadline = Utils.findRequiredViewAsType(source, R.id.tv_time_deadline, "field 'tvTimeDeadline'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingSignAdapter.PendingSignViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProductName = null;
    target.tvAmount = null;
    target.tvTimeDeadline = null;
    target.tvCancel = null;
    target.tvSign = null;
  }
}
