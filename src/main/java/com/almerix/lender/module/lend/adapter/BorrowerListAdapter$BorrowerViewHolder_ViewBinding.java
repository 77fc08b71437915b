/*
 * Binds the ten views of a non-debt borrower row onto a BorrowerListAdapter.BorrowerViewHolder and
 * clears them again. The constructor looks up each view by id in the given source view and writes
 * it into the holder's package-visible fields. unbind nulls those same fields and the stored
 * target. ButterKnife.bind finds this class by the holder's binary name plus the _ViewBinding
 * suffix, so the class name must follow the nested holder's name.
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

public class BorrowerListAdapter$BorrowerViewHolder_ViewBinding implements Unbinder {
  private BorrowerListAdapter.BorrowerViewHolder target;

  @UiThread
  public BorrowerListAdapter$BorrowerViewHolder_ViewBinding(BorrowerListAdapter.BorrowerViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // absent from the layout or the view is not of the given class.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLoanAmount = Utils.findRequiredViewAsType(source, R.id.tv_loan_amount, "field 'tvLoanAmount'", TextView.class);
    target.tvCreditScore = Utils.findRequiredViewAsType(source, R.id.tv_credit_score, "field 'tvCreditScore'", TextView.class);
    target.tvKtpNumber = Utils.findRequiredViewAsType(source, R.id.tv_ktp_number, "field 'tvKtpNumber'", TextView.class);
    target.tvTerm = Utils.findRequiredViewAsType(source, R.id.tv_term, "field 'tvTerm'", TextView.class);
    target.cbBorrower = Utils.findRequiredViewAsType(source, R.id.cb_borrower, "field 'cbBorrower'", CheckBox.class);
    target.tvProfession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tvProfession'", TextView.class);
    target.tvProfessionTitle = Utils.findRequiredViewAsType(source, R.id.tv_profession_title, "field 'tvProfessionTitle'", TextView.class);
    target.tvLoanUseTitle = Utils.findRequiredViewAsType(source, R.id.tv_loan_use_title, "field 'tvLoanUseTitle'", TextView.class);
    target.tvLoanUse = Utils.findRequiredViewAsType(source, R.id.tv_loan_use, "field 'tvLoanUse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BorrowerListAdapter.BorrowerViewHolder target = this.target;
    // A second unbind call fails here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvLoanAmount = null;
    target.tvCreditScore = null;
    target.tvKtpNumber = null;
    target.tvTerm = null;
    target.cbBorrower = null;
    target.tvProfession = null;
    target.tvProfessionTitle = null;
    target.tvLoanUseTitle = null;
    target.tvLoanUse = null;
  }
}
