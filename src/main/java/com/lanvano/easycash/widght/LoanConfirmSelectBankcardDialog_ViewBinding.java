/*
 * Binds the dialog's bank-card RecyclerView and add-bank TextView from a view tree, checking each
 * one's id and type, and clears both fields on unbind. The one-argument constructor, used by
 * ButterKnife.bind(dialog), searches the window's decor view, so it must run after setContentView.
 */
package com.lanvano.easycash.widght;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class LoanConfirmSelectBankcardDialog_ViewBinding implements Unbinder {
  private LoanConfirmSelectBankcardDialog target;

  @UiThread
  public LoanConfirmSelectBankcardDialog_ViewBinding(LoanConfirmSelectBankcardDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoanConfirmSelectBankcardDialog_ViewBinding(LoanConfirmSelectBankcardDialog target, View source) {
    this.target = target;

    // Throws if either id is missing from the tree or belongs to a view of another class, naming
    // the field in the message.
    target.rvBankcardList = Utils.findRequiredViewAsType(source, R.id.rv_bankcard_list, "field 'rvBankcardList'", RecyclerView.class);
    target.tvAddBank = Utils.findRequiredViewAsType(source, R.id.tv_add_bank, "field 'tvAddBank'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanConfirmSelectBankcardDialog target = this.target;
    // Unbinding twice throws instead of succeeding silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBankcardList = null;
    target.tvAddBank = null;
  }
}
