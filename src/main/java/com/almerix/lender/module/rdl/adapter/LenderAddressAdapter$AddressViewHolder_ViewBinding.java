/*
 * Binds an AddressViewHolder to its row view by looking up the required tv_address TextView, and
 * clears that reference again on unbind.
 */
package com.almerix.lender.module.rdl.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class LenderAddressAdapter$AddressViewHolder_ViewBinding implements Unbinder {
  private LenderAddressAdapter.AddressViewHolder target;

  @UiThread
  public LenderAddressAdapter$AddressViewHolder_ViewBinding(
      LenderAddressAdapter.AddressViewHolder target, View source) {
    this.target = target;

    // ButterKnife throws here if the view lacks a tv_address view or it is not a TextView, so the
    // layout must provide one.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LenderAddressAdapter.AddressViewHolder target = this.target;
    // Unbind works only once; a second call finds the target already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
  }
}
