/*
 * Connects the five view fields of a BankCardViewHolder to the views of a bank card row by
 * resource id, and releases them again. The constructor resolves each view with ButterKnife's
 * Utils, which raises an error naming the field if the view is absent or not of the expected
 * class. unbind copies the target, clears the stored reference, then nulls each field, and calling
 * it twice throws.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class BankCardListAdapter$BankCardViewHolder_ViewBinding implements Unbinder {
  private BankCardListAdapter.BankCardViewHolder target;

  @UiThread
  public BankCardListAdapter$BankCardViewHolder_ViewBinding(BankCardListAdapter.BankCardViewHolder target,
      View source) {
    this.target = target;

    target.ivBankcardLogo = Utils.findRequiredViewAsType(source, R.id.iv_bankcard_logo, "field 'ivBankcardLogo'", ImageView.class);
    target.rlRepayBankCardItem = Utils.findRequiredViewAsType(source, R.id.rl_repay_bank_card_item, "field 'rlRepayBankCardItem'", RelativeLayout.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.tvBankcardNumber = Utils.findRequiredViewAsType(source, R.id.tv_bankcard_number, "field 'tvBankcardNumber'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardListAdapter.BankCardViewHolder target = this.target;
    // Clearing this.target before the fields makes a repeated unbind fail here rather than pass
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBankcardLogo = null;
    target.rlRepayBankCardItem = null;
    target.tvBank = null;
    target.tvBankcardNumber = null;
    target.ivDelete = null;
  }
}
