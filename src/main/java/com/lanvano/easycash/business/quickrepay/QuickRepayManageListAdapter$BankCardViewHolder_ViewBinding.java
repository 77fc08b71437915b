/*
 * ButterKnife view binding for one manage-list row: the constructor finds five views, including
 * the status switch image, in source and stores them into the holder's package-visible fields, and
 * unbind nulls them again so the holder stops referring to the views.
 */
package com.lanvano.easycash.business.quickrepay;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class QuickRepayManageListAdapter$BankCardViewHolder_ViewBinding implements Unbinder {
  private QuickRepayManageListAdapter.BankCardViewHolder target;

  @UiThread
  public QuickRepayManageListAdapter$BankCardViewHolder_ViewBinding(
      QuickRepayManageListAdapter.BankCardViewHolder target, View source) {
    this.target = target;

    // Each required lookup fails immediately, naming the quoted field, when the id is absent from
    // source or the view has another class, so a layout mismatch surfaces as soon as the holder is
    // built.
    target.ivBankcardLogo = Utils.findRequiredViewAsType(source, R.id.iv_bankcard_logo, "field 'ivBankcardLogo'", ImageView.class);
    target.rlRepayBankCardItem = Utils.findRequiredViewAsType(source, R.id.rl_repay_bank_card_item, "field 'rlRepayBankCardItem'", RelativeLayout.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.tvBankcardTip = Utils.findRequiredViewAsType(source, R.id.tv_bankcard_tip, "field 'tvBankcardTip'", TextView.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickRepayManageListAdapter.BankCardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first so that any second unbind call fails the check above instead of
    // running again.
    this.target = null;

    target.ivBankcardLogo = null;
    target.rlRepayBankCardItem = null;
    target.tvBank = null;
    target.tvBankcardTip = null;
    target.ivSwitch = null;
  }
}
