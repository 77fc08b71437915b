/*
 * Looks up a bank-channel row's views and stores them in the holder: bank name, logo, the
 * clickable header, the arrow and the ViewStub that later becomes the detail panel. All five
 * lookups are required. The stub reference is kept so the adapter can inflate it when the row
 * first expands. unbind clears the fields once and throws on a second call.
 */
package com.almerix.lender.module.lend.adapter;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class BankChannelAdapter$ChannelViewHolder_ViewBinding implements Unbinder {
  private BankChannelAdapter.ChannelViewHolder target;

  @UiThread
  public BankChannelAdapter$ChannelViewHolder_ViewBinding(BankChannelAdapter.ChannelViewHolder target,
      View source) {
    this.target = target;

    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.ivBankLogo = Utils.findRequiredViewAsType(source, R.id.iv_bank_logo, "field 'ivBankLogo'", ImageView.class);
    // The field holds the stub itself; after the adapter inflates it, the detail panel's views
    // come from the view that inflate returns.
    target.vsDetail = Utils.findRequiredViewAsType(source, R.id.vs_detail, "field 'vsDetail'", ViewStub.class);
    target.clTopInfo = Utils.findRequiredViewAsType(source, R.id.cl_top_info, "field 'clTopInfo'", ConstraintLayout.class);
    target.ivArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'ivArrowRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankChannelAdapter.ChannelViewHolder target = this.target;
    // Throws on a repeated unbind, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBankName = null;
    target.ivBankLogo = null;
    target.vsDetail = null;
    target.clTopInfo = null;
    target.ivArrowRight = null;
  }
}
