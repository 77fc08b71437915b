/*
 * Binds the loan amount row holder's tvContent field to the tv_content view and clears it on
 * unbind. The lookup fails with an exception naming the field if the row layout lacks that id.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class AuthLoanAmountAdapter$AuthLoanAmountViewHolder_ViewBinding implements Unbinder {
  private AuthLoanAmountAdapter.AuthLoanAmountViewHolder target;

  @UiThread
  public AuthLoanAmountAdapter$AuthLoanAmountViewHolder_ViewBinding(
      AuthLoanAmountAdapter.AuthLoanAmountViewHolder target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthLoanAmountAdapter.AuthLoanAmountViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw rather than touch a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
