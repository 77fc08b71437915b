/*
 * Assigns the equity row's icon and title views into the view holder, and nulls them again on
 * unbind. A missing view or one of the wrong type fails while binding.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class VipUseEquityAdapter$VipUseEquityViewHolder_ViewBinding implements Unbinder {
  private VipUseEquityAdapter.VipUseEquityViewHolder target;

  @UiThread
  public VipUseEquityAdapter$VipUseEquityViewHolder_ViewBinding(
      VipUseEquityAdapter.VipUseEquityViewHolder target, View source) {
    this.target = target;

    // The description string names the field, so a failed lookup reports which binding broke.
    target.ivVipUseEquity = Utils.findRequiredViewAsType(source, R.id.iv_vip_use_equity, "field 'ivVipUseEquity'", ImageView.class);
    target.tvVipUseEquityTitle = Utils.findRequiredViewAsType(source, R.id.tv_vip_use_equity_title, "field 'tvVipUseEquityTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipUseEquityAdapter.VipUseEquityViewHolder target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVipUseEquity = null;
    target.tvVipUseEquityTitle = null;
  }
}
