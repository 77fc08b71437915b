/*
 * Binds the five views of a bank card row to a BottomBankcardViewHolder and releases them: card
 * container, bank logo, bank name, account number and status label. Each view is resolved by id
 * with ButterKnife's Utils, which reports the field name when a view is missing or has the wrong
 * type. unbind drops the holder reference before nulling the fields, so it can run only once.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class BottomBankcardAdapter$BottomBankcardViewHolder_ViewBinding implements Unbinder {
  private BottomBankcardAdapter.BottomBankcardViewHolder target;

  @UiThread
  public BottomBankcardAdapter$BottomBankcardViewHolder_ViewBinding(
      BottomBankcardAdapter.BottomBankcardViewHolder target, View source) {
    this.target = target;

    target.clBankCard = Utils.findRequiredViewAsType(source, R.id.cl_bank_card, "field 'clBankCard'", ConstraintLayout.class);
    target.ivBankLogo = Utils.findRequiredViewAsType(source, R.id.iv_bank_logo, "field 'ivBankLogo'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvBankNumber = Utils.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'tvBankNumber'", TextView.class);
    target.tvBankStatus = Utils.findRequiredViewAsType(source, R.id.tv_bank_status, "field 'tvBankStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomBankcardAdapter.BottomBankcardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw.
    this.target = null;

    target.clBankCard = null;
    target.ivBankLogo = null;
    target.tvBankName = null;
    target.tvBankNumber = null;
    target.tvBankStatus = null;
  }
}
