/*
 * Binds the seven views of a debt-mode borrower row onto a
 * BorrowerListAdapter.DebtBorrowerViewHolder and releases them on unbind. Each view is found by id
 * in the source view and cast to its field's type. unbind clears those fields and the held target,
 * after which the holder's views are null.
 */
package com.almerix.lender.module.lend.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class BorrowerListAdapter$DebtBorrowerViewHolder_ViewBinding implements Unbinder {
  private BorrowerListAdapter.DebtBorrowerViewHolder target;

  @UiThread
  public BorrowerListAdapter$DebtBorrowerViewHolder_ViewBinding(BorrowerListAdapter.DebtBorrowerViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: a layout without one of these ids, or with a different view class,
    // makes construction throw IllegalStateException.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLoanAmount = Utils.findRequiredViewAsType(source, R.id.tv_loan_amount, "field 'tvLoanAmount'", TextView.class);
    target.tvKtpNumber = Utils.findRequiredViewAsType(source, R.id.tv_ktp_number, "field 'tvKtpNumber'", TextView.class);
    target.tvTerms = Utils.findRequiredViewAsType(source, R.id.tv_terms, "field 'tvTerms'", TextView.class);
    target.tvTermsTitle = Utils.findRequiredViewAsType(source, R.id.tv_terms_title, "field 'tvTermsTitle'", TextView.class);
    target.cbBorrower = Utils.findRequiredViewAsType(source, R.id.cb_borrower, "field 'cbBorrower'", CheckBox.class);
    target.tvClickToView = Utils.findRequiredViewAsType(source, R.id.tv_click_to_view, "field 'tvClickToView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BorrowerListAdapter.DebtBorrowerViewHolder target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvLoanAmount = null;
    target.tvKtpNumber = null;
    target.tvTerms = null;
    target.tvTermsTitle = null;
    target.cbBorrower = null;
    target.tvClickToView = null;
  }
}
