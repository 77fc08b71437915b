/*
 * Binds a MarketingRightViewHolder's item, icon and name fields to views in its row layout,
 * looking each view up by id and expected class. unbind() later clears those fields and the stored
 * holder reference.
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

public class MarketingRightsAdapter$MarketingRightViewHolder_ViewBinding implements Unbinder {
  private MarketingRightsAdapter.MarketingRightViewHolder target;

  @UiThread
  public MarketingRightsAdapter$MarketingRightViewHolder_ViewBinding(
      MarketingRightsAdapter.MarketingRightViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different class, so the
    // row layout must contain all three ids with these types.
    target.clItem = Utils.findRequiredViewAsType(source, R.id.cl_coupon_marketing_vertical, "field 'clItem'", ConstraintLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_coupon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketingRightsAdapter.MarketingRightViewHolder target = this.target;
    // The holder reference is cleared on the first call, so a second unbind call fails here
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clItem = null;
    target.ivIcon = null;
    target.tvName = null;
  }
}
