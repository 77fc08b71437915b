/*
 * Binds an OrderIncentiveViewHolder's icon, name, description and icon-text fields to views in its
 * row layout, looking each view up by id and expected class. unbind() later clears those fields
 * and the stored holder reference.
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

public class OrderIncentiveAdapter$OrderIncentiveViewHolder_ViewBinding implements Unbinder {
  private OrderIncentiveAdapter.OrderIncentiveViewHolder target;

  @UiThread
  public OrderIncentiveAdapter$OrderIncentiveViewHolder_ViewBinding(
      OrderIncentiveAdapter.OrderIncentiveViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or holds another view class, so the row layout has
    // to provide all four.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvIconContent = Utils.findRequiredViewAsType(source, R.id.tv_icon_content, "field 'tvIconContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderIncentiveAdapter.OrderIncentiveViewHolder target = this.target;
    // The stored holder is set to null on the first unbind, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvIconContent = null;
  }
}
