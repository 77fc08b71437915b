/*
 * Binds LoanAmountViewStrategyB's five view fields by looking each id up under the source view,
 * and unbind clears them. The constructor fails fast if any id is missing or its view has the
 * wrong type. Unbind may be called once, because a second call finds the target already cleared
 * and throws.
 */
package com.lanvano.easycash.business.loan.weights;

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
  public LoanAmountViewStrategyB_ViewBinding(LoanAmountViewStrategyB target, View source) {
    this.target = target;

    target.amountEnableAb = Utils.findRequiredViewAsType(source, R.id.amount_enable_ab, "field 'amountEnableAb'", TextView.class);
    target.tvAmountProactiveTips = Utils.findRequiredViewAsType(source, R.id.tv_amount_proactive_tips, "field 'tvAmountProactiveTips'", TextView.class);
    target.etAmountAb = Utils.findRequiredViewAsType(source, R.id.et_amount_ab, "field 'etAmountAb'", EditText.class);
    target.tvLoanAmountTipTop = Utils.findRequiredViewAsType(source, R.id.tv_loan_amount_tip_top, "field 'tvLoanAmountTipTop'", TextView.class);
    target.amountContent = Utils.findRequiredView(source, R.id.amount_content_ab, "field 'amountContent'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanAmountViewStrategyB target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so the binding no longer holds
    // the view afterwards.
    this.target = null;

    target.amountEnableAb = null;
    target.tvAmountProactiveTips = null;
    target.etAmountAb = null;
    target.tvLoanAmountTipTop = null;
    target.amountContent = null;
  }
}
