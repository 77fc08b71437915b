/*
 * Connects the view fields of an IntentOrderExp4Adapter normal-row holder to the views inside its
 * inflated row, and later disconnects them. The constructor looks up each of the eight views by
 * resource id under the given source view and casts it to the field's type. unbind reverses this
 * by nulling every field. It works only once per binding: it must come after construction and may
 * not be repeated.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class IntentOrderExp4Adapter$InnerViewNormalHolder_ViewBinding implements Unbinder {
  private IntentOrderExp4Adapter.InnerViewNormalHolder target;

  @UiThread
  public IntentOrderExp4Adapter$InnerViewNormalHolder_ViewBinding(
      IntentOrderExp4Adapter.InnerViewNormalHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if this id is missing from the row layout or the view is of
    // another type, and the quoted field name goes into that error message.
    target.cbSelected = Utils.findRequiredViewAsType(source, R.id.cb_selected, "field 'cbSelected'", AppCompatCheckBox.class);
    target.tvLoanAmount = Utils.findRequiredViewAsType(source, R.id.tv_loan_amount, "field 'tvLoanAmount'", TextView.class);
    target.tvLoanTerms = Utils.findRequiredViewAsType(source, R.id.tv_loan_terms, "field 'tvLoanTerms'", TextView.class);
    target.ivLoanInfoRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_loan_info_right_arrow, "field 'ivLoanInfoRightArrow'", ImageView.class);
    target.clLoanInfo = Utils.findRequiredViewAsType(source, R.id.cl_loan_info, "field 'clLoanInfo'", ConstraintLayout.class);
    target.tvLoanDuration = Utils.findRequiredViewAsType(source, R.id.tv_loan_duration, "field 'tvLoanDuration'", TextView.class);
    target.tvDailyInterest = Utils.findRequiredViewAsType(source, R.id.tv_daily_interest, "field 'tvDailyInterest'", TextView.class);
    target.tvInstallmentPrincipal = Utils.findRequiredViewAsType(source, R.id.tv_installment_principal, "field 'tvInstallmentPrincipal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntentOrderExp4Adapter.InnerViewNormalHolder target = this.target;
    // A second unbind fails here instead of doing nothing, because the first call already cleared
    // the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbSelected = null;
    target.tvLoanAmount = null;
    target.tvLoanTerms = null;
    target.ivLoanInfoRightArrow = null;
    target.clLoanInfo = null;
    target.tvLoanDuration = null;
    target.tvDailyInterest = null;
    target.tvInstallmentPrincipal = null;
  }
}
