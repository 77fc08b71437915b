/*
 * ButterKnife binding for LoanAmountViewStrategyB: the constructor looks up each bound id under a
 * source view and writes the typed view into the target's fields, and unbind drops the target
 * reference and nulls those fields again.
 */
package com.lanvano.easycash.business.loan.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class LoanAmountViewStrategyB_ViewBinding implements Unbinder {
  private LoanAmountViewStrategyB target;

  @UiThread
  public LoanAmountViewStrategyB_ViewBinding(LoanAmountViewStrategyB target) {
    // Uses the target view itself as the root to search.
    this(target, target);
  }

  @UiThread
  public LoanAmountViewStrategyB_ViewBinding(LoanAmountViewStrategyB target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the view has another type; the quoted
    // string names the field in that error.
    target.amountEnableAb = Utils.findRequiredViewAsType(source, R.id.amount_enable_ab, "field 'amountEnableAb'", TextView.class);
    target.tvAmountProactiveTips = Utils.findRequiredViewAsType(source, R.id.tv_amount_proactive_tips, "field 'tvAmountProactiveTips'", TextView.class);
    target.etAmountAb = Utils.findRequiredViewAsType(source, R.id.et_amount_ab, "field 'etAmountAb'", EditText.class);
    target.tvLoanAmountTipTop = Utils.findRequiredViewAsType(source, R.id.tv_loan_amount_tip_top, "field 'tvLoanAmountTipTop'", TextView.class);
    target.tvLoanAmountTipReplace = Utils.findRequiredViewAsType(source, R.id.tv_loan_amount_tip_replace, "field 'tvLoanAmountTipReplace'", TextView.class);
    target.amountContent = Utils.findRequiredView(source, R.id.amount_content_ab, "field 'amountContent'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanAmountViewStrategyB target = this.target;
    // A second unbind throws, since the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amountEnableAb = null;
    target.tvAmountProactiveTips = null;
    target.etAmountAb = null;
    target.tvLoanAmountTipTop = null;
    target.tvLoanAmountTipReplace = null;
    target.amountContent = null;
  }
}
