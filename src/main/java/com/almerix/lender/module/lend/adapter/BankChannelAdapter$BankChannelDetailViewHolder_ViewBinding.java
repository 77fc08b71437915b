/*
 * Looks up the detail panel's four views (amount text, account number, copy label and the
 * container that receives mode rows) inside the inflated stub and assigns them to the holder.
 * Every lookup is required, so a layout missing any id fails here. unbind nulls the fields and
 * throws if the binding was already cleared.
 */
package com.almerix.lender.module.lend.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class BankChannelAdapter$BankChannelDetailViewHolder_ViewBinding implements Unbinder {
  private BankChannelAdapter.BankChannelDetailViewHolder target;

  @UiThread
  public BankChannelAdapter$BankChannelDetailViewHolder_ViewBinding(
      BankChannelAdapter.BankChannelDetailViewHolder target, View source) {
    this.target = target;

    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvBankNumber = Utils.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'tvBankNumber'", TextView.class);
    target.tvBankNumberCopy = Utils.findRequiredViewAsType(source, R.id.tv_bank_number_copy, "field 'tvBankNumberCopy'", TextView.class);
    target.llChannelModes = Utils.findRequiredViewAsType(source, R.id.ll_channel_modes, "field 'llChannelModes'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankChannelAdapter.BankChannelDetailViewHolder target = this.target;
    // Guards against a repeated unbind: the first call clears target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.tvBankNumber = null;
    target.tvBankNumberCopy = null;
    target.llChannelModes = null;
  }
}
