/*
 * Binds the five TextViews that HomeOperationDataHolder writes to: the user-number value and
 * title, the loan-money value and title, and the closing-date line. Each lookup throws if its id
 * is missing from the item view or the view is not a TextView, so the layout must contain all
 * five.
 */
package com.almerix.lender.module.maintab.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class HomeOperationDataHolder_ViewBinding implements Unbinder {
  private HomeOperationDataHolder target;

  @UiThread
  public HomeOperationDataHolder_ViewBinding(HomeOperationDataHolder target, View source) {
    this.target = target;

    target.tvUserNum = Utils.findRequiredViewAsType(source, R.id.tv_user_num, "field 'tvUserNum'", TextView.class);
    target.tvUserNumTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_num_title, "field 'tvUserNumTitle'", TextView.class);
    target.tvLoanMoney = Utils.findRequiredViewAsType(source, R.id.tv_loan_money, "field 'tvLoanMoney'", TextView.class);
    target.tvLoanMoneyTitle = Utils.findRequiredViewAsType(source, R.id.tv_loan_money_title, "field 'tvLoanMoneyTitle'", TextView.class);
    target.tvOperationClosingDate = Utils.findRequiredViewAsType(source, R.id.tv_operation_closing_date, "field 'tvOperationClosingDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeOperationDataHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so that a second unbind fails at the guard above rather than
    // nulling the fields again.
    this.target = null;

    target.tvUserNum = null;
    target.tvUserNumTitle = null;
    target.tvLoanMoney = null;
    target.tvLoanMoneyTitle = null;
    target.tvOperationClosingDate = null;
  }
}
