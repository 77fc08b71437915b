/*
 * Looks up the five child views of a bank search row (the clickable container, logo, name, tip
 * text and recommend badge) and assigns them to a BankViewHolder's fields, then nulls those fields
 * in unbind. The holder reference is cleared first in unbind, so calling it a second time throws
 * instead of clearing again.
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

public class SearchBankListAdapter$BankViewHolder_ViewBinding implements Unbinder {
  private SearchBankListAdapter.BankViewHolder target;

  @UiThread
  public SearchBankListAdapter$BankViewHolder_ViewBinding(
      SearchBankListAdapter.BankViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from the row or the found view is
    // not of the requested type.
    target.clSearchBankItem = Utils.findRequiredViewAsType(source, R.id.cl_search_bank_item, "field 'clSearchBankItem'", ConstraintLayout.class);
    target.ivBankLogo = Utils.findRequiredViewAsType(source, R.id.iv_bank_logo, "field 'ivBankLogo'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'ivRecommend'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchBankListAdapter.BankViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clSearchBankItem = null;
    target.ivBankLogo = null;
    target.tvBankName = null;
    target.tvTip = null;
    target.ivRecommend = null;
  }
}
