/*
 * Binds the agreement row holder's single text view by id on construction and clears it on unbind.
 * A second unbind throws IllegalStateException because the target is already gone.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class LoanAgreementAdapter$LoanAgreementViewHolder_ViewBinding implements Unbinder {
  private LoanAgreementAdapter.LoanAgreementViewHolder target;

  @UiThread
  public LoanAgreementAdapter$LoanAgreementViewHolder_ViewBinding(
      LoanAgreementAdapter.LoanAgreementViewHolder target, View source) {
    this.target = target;

    // Fails at once if tv_content is missing from the row or is not a TextView.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanAgreementAdapter.LoanAgreementViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
