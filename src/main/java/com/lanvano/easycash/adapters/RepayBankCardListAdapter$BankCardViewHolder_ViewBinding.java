/*
 * Ties the six annotated view fields of the repayment bank card row holder to their views in the
 * row layout, and nulls them all on unbind. ButterKnife.bind in the holder's constructor creates
 * this binding, so the fields are set before bindCard reads them.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class RepayBankCardListAdapter$BankCardViewHolder_ViewBinding implements Unbinder {
  private RepayBankCardListAdapter.BankCardViewHolder target;

  @UiThread
  public RepayBankCardListAdapter$BankCardViewHolder_ViewBinding(
      RepayBankCardListAdapter.BankCardViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another class; the
    // quoted field name appears in that error.
    target.llRepayBankCardItem = Utils.findRequiredViewAsType(source, R.id.ll_repay_bank_card_item, "field 'llRepayBankCardItem'", LinearLayout.class);
    target.ivBankcardLogo = Utils.findRequiredViewAsType(source, R.id.iv_bankcard_logo, "field 'ivBankcardLogo'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvUseDenied = Utils.findRequiredViewAsType(source, R.id.tv_use_denied, "field 'tvUseDenied'", TextView.class);
    target.ivArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'ivArrowRight'", ImageView.class);
    // The stub is found while still uninflated. Once it inflates it leaves the hierarchy, but this
    // field keeps its reference, and setDetailVisible later relies on that.
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.viewStub, "field 'viewStub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepayBankCardListAdapter.BankCardViewHolder target = this.target;
    // Unbinding twice throws because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRepayBankCardItem = null;
    target.ivBankcardLogo = null;
    target.tvBankName = null;
    target.tvUseDenied = null;
    target.ivArrowRight = null;
    target.viewStub = null;
  }
}
