/*
 * Binds the nine view fields of ECQuickRepayPayingAct to views from its layout by id, and nulls
 * them again on unbind. The one-argument constructor searches the activity's window decor view;
 * the two-argument one accepts any root view that holds these ids.
 */
package com.lanvano.easycash.business.quickrepay;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.easycash.widget.EasycashStatusView;

public class ECQuickRepayPayingAct_ViewBinding implements Unbinder {
  private ECQuickRepayPayingAct target;

  @UiThread
  public ECQuickRepayPayingAct_ViewBinding(ECQuickRepayPayingAct target) {
    // The decor view is the root of the whole window, so every id in the activity layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ECQuickRepayPayingAct_ViewBinding(ECQuickRepayPayingAct target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type; the quoted field
    // name goes into that error message.
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", EasycashStatusView.class);
    target.ivBankcardLogo = Utils.findRequiredViewAsType(source, R.id.iv_bankcard_logo, "field 'ivBankcardLogo'", AppCompatImageView.class);
    target.tvRepaymentAmount = Utils.findRequiredViewAsType(source, R.id.tv_repayment_amount, "field 'tvRepaymentAmount'", AppCompatTextView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", AppCompatTextView.class);
    target.tvBankcardNumber = Utils.findRequiredViewAsType(source, R.id.tv_bankcard_number, "field 'tvBankcardNumber'", AppCompatTextView.class);
    target.groupTransactionTime = Utils.findRequiredViewAsType(source, R.id.group_transaction_time, "field 'groupTransactionTime'", Group.class);
    target.groupTransactionNumber = Utils.findRequiredViewAsType(source, R.id.group_transaction_number, "field 'groupTransactionNumber'", Group.class);
    target.tvTransactionNumber = Utils.findRequiredViewAsType(source, R.id.tv_transaction_number, "field 'tvTransactionNumber'", AppCompatTextView.class);
    target.tvTransactionTime = Utils.findRequiredViewAsType(source, R.id.tv_transaction_time, "field 'tvTransactionTime'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ECQuickRepayPayingAct target = this.target;
    // unbind may run only once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so a repeat call is caught by the check above.
    this.target = null;

    target.statusView = null;
    target.ivBankcardLogo = null;
    target.tvRepaymentAmount = null;
    target.tvBank = null;
    target.tvBankcardNumber = null;
    target.groupTransactionTime = null;
    target.groupTransactionNumber = null;
    target.tvTransactionNumber = null;
    target.tvTransactionTime = null;
  }
}
