/*
 * ButterKnife binding that looks up the OK button in a source view and assigns it to the holder,
 * then clears it again on unbind.
 */
package com.almerix.lender.module.withdraw.viewholder;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class WithdrawSuccessDialogViewHolder_ViewBinding implements Unbinder {
  private WithdrawSuccessDialogViewHolder target;

  @UiThread
  public WithdrawSuccessDialogViewHolder_ViewBinding(WithdrawSuccessDialogViewHolder target,
      View source) {
    this.target = target;

    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawSuccessDialogViewHolder target = this.target;
    // The target is nulled on the first unbind, so each binding can be unbound only once and a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOk = null;
  }
}
