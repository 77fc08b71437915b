/*
 * Fills and later clears the four text view fields of a ConfirmRedeemDialogViewHolder. The
 * constructor looks each one up by id in the source view, and each lookup fails if that view is
 * missing or has another type.
 */
package com.almerix.lender.module.orders.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class ConfirmRedeemDialogViewHolder_ViewBinding implements Unbinder {
  private ConfirmRedeemDialogViewHolder target;

  @UiThread
  public ConfirmRedeemDialogViewHolder_ViewBinding(ConfirmRedeemDialogViewHolder target,
      View source) {
    this.target = target;

    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvThinkAgain = Utils.findRequiredViewAsType(source, R.id.tv_think_again, "field 'tvThinkAgain'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmRedeemDialogViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.tvThinkAgain = null;
    target.tvConfirm = null;
    target.tvTip = null;
  }
}
