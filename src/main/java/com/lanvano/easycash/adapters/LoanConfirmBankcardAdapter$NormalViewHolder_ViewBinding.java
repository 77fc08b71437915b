/*
 * Binds the four views of a bank card list row to the fields of
 * LoanConfirmBankcardAdapter.NormalViewHolder, and later releases them. The constructor looks up
 * each view by id in the row view and stores it on the holder. unbind clears the holder reference
 * and then nulls every bound field, so it undoes exactly what the constructor set.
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

public class LoanConfirmBankcardAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled; it stays non-null until unbind runs, and that null is how a
   * repeated unbind is detected.
   */
  private LoanConfirmBankcardAdapter.NormalViewHolder target;

  @UiThread
  public LoanConfirmBankcardAdapter$NormalViewHolder_ViewBinding(LoanConfirmBankcardAdapter.NormalViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the row layout lacks the id or holds a different view type,
    // binding fails here instead of leaving a null field.
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'clContainer'", ConstraintLayout.class);
    target.ivBankLogo = Utils.findRequiredViewAsType(source, R.id.iv_bankcard_logo, "field 'ivBankLogo'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBankName'", TextView.class);
    target.tvBankcard = Utils.findRequiredViewAsType(source, R.id.tv_bankcard_number, "field 'tvBankcard'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanConfirmBankcardAdapter.NormalViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clContainer = null;
    target.ivBankLogo = null;
    target.tvBankName = null;
    target.tvBankcard = null;
  }
}
