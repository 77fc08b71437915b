/*
 * ButterKnife view binding for one repay-list row: the constructor finds five views in source and
 * assigns them to the holder's package-visible fields, and unbind nulls those fields again so the
 * holder drops its view references.
 */
package com.lanvano.easycash.business.quickrepay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class QuickRepayListAdapter$BankCardViewHolder_ViewBinding implements Unbinder {
  private QuickRepayListAdapter.BankCardViewHolder target;

  @UiThread
  public QuickRepayListAdapter$BankCardViewHolder_ViewBinding(
      QuickRepayListAdapter.BankCardViewHolder target, View source) {
    this.target = target;

    // Each lookup fails immediately, naming the quoted field, when the id is absent from source or
    // the view has another class, so a layout out of step with the holder breaks at creation
    // rather than at bind.
    target.ivBankcardLogo = Utils.findRequiredViewAsType(source, R.id.iv_bankcard_logo, "field 'ivBankcardLogo'", ImageView.class);
    target.rlRepayBankCardItem = Utils.findRequiredViewAsType(source, R.id.rl_repay_bank_card_item, "field 'rlRepayBankCardItem'", RelativeLayout.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.tvBankcardTip = Utils.findRequiredViewAsType(source, R.id.tv_bankcard_tip, "field 'tvBankcardTip'", TextView.class);
    target.btnUse = Utils.findRequiredViewAsType(source, R.id.btn_use, "field 'btnUse'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickRepayListAdapter.BankCardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind call fail the check above rather than repeat
    // silently.
    this.target = null;

    target.ivBankcardLogo = null;
    target.rlRepayBankCardItem = null;
    target.tvBank = null;
    target.tvBankcardTip = null;
    target.btnUse = null;
  }
}
