/*
 * Fills a TipLinkViewHolder's link text and its clickable container from views under the source
 * view. unbind nulls both fields and can succeed only once.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class DynamicTextAdapter$TipLinkViewHolder_ViewBinding implements Unbinder {
  private DynamicTextAdapter.TipLinkViewHolder holder;

  @UiThread
  public DynamicTextAdapter$TipLinkViewHolder_ViewBinding(DynamicTextAdapter.TipLinkViewHolder holder,
      View source) {
    this.holder = holder;

    holder.tvTipLink = Utils.findRequiredViewAsType(source, R.id.tv_tip_link, "field 'tvTipLink'", TextView.class);
    // The holder field named clTipLink is bound from the ll_tip_link id and must be a
    // LinearLayout, matching the field's declared type. Any other view class there fails the
    // required lookup.
    holder.clTipLink = Utils.findRequiredViewAsType(source, R.id.ll_tip_link, "field 'clTipLink'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicTextAdapter.TipLinkViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference first turns a repeated unbind into an IllegalStateException.
    this.holder = null;

    holder.tvTipLink = null;
    holder.clTipLink = null;
  }
}
